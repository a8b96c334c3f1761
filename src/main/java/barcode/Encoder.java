package barcode;

import barcode.common.BarcodeMatrix;

import java.util.Map;

/**
 * Encodes text as a barcode of a given format.
 */
public interface Encoder {

    /**
     * Encodes the contents as a matrix of modules.
     *
     * @param contents the text to encode
     * @param format   the barcode format to produce
     * @param width    the preferred width in pixels
     * @param height   the preferred height in pixels
     * @param hints    extra encoding parameters, or null
     * @return the encoded matrix
     * @throws WriterException when the contents cannot be encoded
     */
    BarcodeMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHint, ?> hints) throws WriterException;
}
