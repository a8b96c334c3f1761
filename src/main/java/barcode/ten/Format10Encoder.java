package barcode.ten;

import barcode.common.WriterEncoder;

import com.google.zxing.pdf417.PDF417Writer;

/**
 * Encodes PDF417 barcodes.
 */
public final class Format10Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing PDF417 writer.
     */
    public Format10Encoder() {
        super(new PDF417Writer());
    }
}
