package barcode.simple;

import barcode.common.WriterEncoder;

import com.google.zxing.oned.Code128Writer;

/**
 * Encodes Code 128 barcodes.
 */
public final class Format4Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing Code 128 writer.
     */
    public Format4Encoder() {
        super(new Code128Writer());
    }
}
