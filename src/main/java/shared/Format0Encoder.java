package shared;

import barcode.common.WriterEncoder;

import com.google.zxing.aztec.AztecWriter;

/**
 * Encodes Aztec barcodes.
 */
public final class Format0Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing Aztec writer.
     */
    public Format0Encoder() {
        super(new AztecWriter());
    }
}
