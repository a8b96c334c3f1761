package barcode.eleven;

import barcode.common.WriterEncoder;

import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Encodes QR Code barcodes.
 */
public final class Format11Encoder extends WriterEncoder {

    /**
     * Hands on to the ZXing QR Code writer.
     */
    public Format11Encoder() {
        super(new QRCodeWriter());
    }
}
