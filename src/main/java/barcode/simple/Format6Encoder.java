package barcode.simple;

import barcode.common.WriterEncoder;

import com.google.zxing.oned.EAN8Writer;

/**
 * Encodes EAN-8 barcodes.
 */
public final class Format6Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing EAN-8 writer.
     */
    public Format6Encoder() {
        super(new EAN8Writer());
    }
}
