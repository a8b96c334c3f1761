package barcode.simple;

import barcode.common.WriterEncoder;

import com.google.zxing.oned.Code93Writer;

/**
 * Encodes Code 93 barcodes.
 */
public final class Format3Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing Code 93 writer.
     */
    public Format3Encoder() {
        super(new Code93Writer());
    }
}
