/*
 * Maps a requested barcode format to a matching ZXing writer and returns that writer's bit matrix,
 * creating a fresh writer on each call. No state is kept between calls, so one instance can be
 * reused for any format. Formats with no case here are rejected before any encoding starts.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * Picks an encoder for the requested format and delegates to it.
 */
public final class MultiFormatEncoder {

    // ============================================================================
    // === Constructors
    // ============================================================================
    public MultiFormatEncoder() {
    }

    // ============================================================================
    // === Methods
    // ============================================================================
    public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        Writer encoder;

        // Cases are the ordinals of the requested format.
        switch (format.ordinal()) {
            // The mapping depends on the declaration order of the BarcodeFormat constants; if that
            // order changed, a format would reach the wrong writer. Ordinals 9, 12, 13 and any
            // above 15 have no case and fall to default.
            case 0:
                encoder = new AztecWriter();
                break;
            case 1:
                encoder = new CodaBarWriter();
                break;
            case 2:
                encoder = new Code39Writer();
                break;
            case 3:
                encoder = new Code93Writer();
                break;
            case 4:
                encoder = new Code128Writer();
                break;
            case 5:
                encoder = new DataMatrixWriter();
                break;
            case 6:
                encoder = new EAN8Writer();
                break;
            case 7:
                encoder = new EAN13Writer();
                break;
            case 8:
                encoder = new ITFWriter();
                break;
            case 10:
                encoder = new PDF417Writer();
                break;
            case 11:
                encoder = new QRCodeWriter();
                break;
            case 14:
                encoder = new UPCAWriter();
                break;
            case 15:
                encoder = new UPCEWriter();
                break;
            default:
                // This is an unchecked exception, unlike writer failures, so callers that catch
                // only WriterException will not catch it.
                throw new IllegalArgumentException("No encoder available for format " + format);
        }

        // Contents, dimensions and hints pass through unchanged, and a ZXing WriterException from
        // the chosen writer propagates to the caller.
        return encoder.encode(contents, format, width, height, hints);
    }
}
