package barcode.simple;

import barcode.common.WriterEncoder;

import com.google.zxing.oned.UPCEWriter;

/**
 * Encodes UPC-E barcodes.
 */
public final class Format15Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing UPC-E writer.
     */
    public Format15Encoder() {
        super(new UPCEWriter());
    }
}
