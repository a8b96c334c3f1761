package barcode.simple;

import barcode.common.WriterEncoder;

import com.google.zxing.oned.ITFWriter;

/**
 * Encodes ITF barcodes.
 */
public final class Format8Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing ITF writer.
     */
    public Format8Encoder() {
        super(new ITFWriter());
    }
}
