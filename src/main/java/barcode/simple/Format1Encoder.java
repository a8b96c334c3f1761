package barcode.simple;

import barcode.common.WriterEncoder;

import com.google.zxing.oned.CodaBarWriter;

/**
 * Encodes Codabar barcodes.
 */
public final class Format1Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing Codabar writer.
     */
    public Format1Encoder() {
        super(new CodaBarWriter());
    }
}
