/*
 * Encodes text with MultiFormatEncoder and reads it back with ZXing's own reader, so the round
 * trip checks what the matrix says rather than its exact bits. A format without an encoder must be
 * refused with a set message.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import org.junit.Test;

public class MultiFormatEncoderTest {

	/** Reads the matrix back with ZXing's reader. */
	private static String decode(final BitMatrix matrix) throws Exception {
		final int width = matrix.getWidth();
		final int height = matrix.getHeight();
		final int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Set modules become opaque black and clear ones opaque white. They are stored row
				// by row at y * width + x, the layout RGBLuminanceSource reads.
				pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		// HybridBinarizer turns the luminance back into black and white. If no code is found, the
		// reader throws and the test fails before any text is compared.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
	}

	@Test
	public void encodesQrAndCode128AndRefusesMaxiCode() throws Exception {
		final MultiFormatEncoder encoder = new MultiFormatEncoder();
		assertEquals("card 1234", decode(encoder.encode("card 1234", BarcodeFormat.QR_CODE, 200, 200, Map.of(EncodeHintType.MARGIN, 2))));
		// A null hints map must be accepted as well as a filled one.
		assertEquals("CARD-0042", decode(encoder.encode("CARD-0042", BarcodeFormat.CODE_128, 300, 80, null)));
		final IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
				() -> encoder.encode("x", BarcodeFormat.MAXICODE, 100, 100, null));
		// The exact message is asserted, so its wording is part of what the test pins.
		assertEquals("No encoder available for format MAXICODE", refused.getMessage());
	}
}
