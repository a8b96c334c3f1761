package barcode.simple;

import barcode.common.WriterEncoder;

import com.google.zxing.oned.Code39Writer;

/**
 * Encodes Code 39 barcodes.
 */
public final class Format2Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing Code 39 writer.
     */
    public Format2Encoder() {
        super(new Code39Writer());
    }
}
