package barcode;

import barcode.simple.Format14Encoder;

import barcode.common.BarcodeMatrix;
import barcode.eleven.Format11Encoder;
import barcode.simple.Format15Encoder;
import barcode.simple.Format1Encoder;
import barcode.simple.Format2Encoder;
import barcode.simple.Format3Encoder;
import barcode.simple.Format4Encoder;
import barcode.simple.Format6Encoder;
import barcode.simple.Format7Encoder;
import barcode.simple.Format8Encoder;
import barcode.ten.Format10Encoder;

import java.util.Map;

import shared.Format0Encoder;

import support.Format5Encoder;

/**
 * Picks an encoder for the requested format and delegates to it.
 */
public final class MultiFormatEncoder implements Encoder {

    // ============================================================================
    // === Constructors
    // ============================================================================
    public MultiFormatEncoder() {
    }

    // ============================================================================
    // === Methods
    // ============================================================================
    @Override
    public final BarcodeMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHint, ?> hints) throws WriterException {
        // Because cases match ordinals, reordering or inserting BarcodeFormat constants silently
        // changes which encoder each format gets.
        Encoder encoder;

        // Cases are the ordinals of the requested format.
        switch (format.ordinal()) {
            case 0:
                encoder = new Format0Encoder();
                break;
            case 1:
                encoder = new Format1Encoder();
                break;
            case 2:
                encoder = new Format2Encoder();
                break;
            case 3:
                encoder = new Format3Encoder();
                break;
            case 4:
                encoder = new Format4Encoder();
                break;
            case 5:
                encoder = new Format5Encoder();
                break;
            case 6:
                encoder = new Format6Encoder();
                break;
            case 7:
                encoder = new Format7Encoder();
                break;
            case 8:
                encoder = new Format8Encoder();
                break;
            case 10:
                encoder = new Format10Encoder();
                break;
            case 11:
                encoder = new Format11Encoder();
                break;
            case 14:
                encoder = new Format14Encoder();
                break;
            case 15:
                encoder = new Format15Encoder();
                break;
            // Ordinals 9, 12 and 13, and any above 15, have no encoder and end up here.
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }

        // A fresh encoder is built on every call, so no state carries between calls. All
        // arguments, including hints, are forwarded unchanged.
        return encoder.encode(contents, format, width, height, hints);
    }
}
