package barcode.simple;

import barcode.common.WriterEncoder;

import com.google.zxing.oned.UPCAWriter;

/**
 * Encodes UPC-A barcodes.
 */
public final class Format14Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing UPC-A writer.
     */
    public Format14Encoder() {
        super(new UPCAWriter());
    }
}
