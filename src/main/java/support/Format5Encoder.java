package support;

import barcode.common.WriterEncoder;

import com.google.zxing.datamatrix.DataMatrixWriter;

/**
 * Encodes Data Matrix barcodes.
 */
public final class Format5Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing Data Matrix writer.
     */
    public Format5Encoder() {
        super(new DataMatrixWriter());
    }
}
