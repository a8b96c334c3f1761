package barcode.simple;

import barcode.common.WriterEncoder;

import com.google.zxing.oned.EAN13Writer;

/**
 * Encodes EAN-13 barcodes.
 */
public final class Format7Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing EAN-13 writer.
     */
    public Format7Encoder() {
        super(new EAN13Writer());
    }
}
