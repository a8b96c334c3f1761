package app.session;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Builds 22-character URL-safe ids from random UUIDs; the high four bits of the first byte are
 * always 0111.
 */
public final class IdGenerator {

	public static final byte versionBits = Byte.parseByte("01110000", 2);

	public static final byte versionMask = Byte.parseByte( "00001111", 2);


	/**
	 * Generates a random id from a UUID, encoded as URL-safe Base64.
	 *
	 * @return the randomly generated id.
	 */
	public String generateId() {

		final UUID uuid = UUID.randomUUID();

		// One byte more than the UUID's 16, so the original first byte can be kept after the first
		// byte is overwritten.
		ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
		buffer.putLong(uuid.getMostSignificantBits());
		buffer.putLong(uuid.getLeastSignificantBits());
		byte[] uuidData = buffer.array();

		// Keep the original leading byte as the 17th byte and force the high bits of the first byte to 0111
		uuidData[16] = uuidData[0];
		// The mask keeps the low four bits and the OR sets the high four to 0111, e.g. 0xA5
		// becomes 0x75.
		uuidData[0] = (byte) ((uuidData[0] & versionMask) | versionBits);

		final int FLAGS = Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE;

		// Encode the bytes as a Base64 string and keep the first 22 characters.
		String type6Uuid = new String(Base64.encode(uuidData, FLAGS), Charset.defaultCharset());
		// 17 bytes encode to 23 characters unpadded; keeping 22 keeps 132 bits, so the low four
		// bits of the 17th byte are dropped.
		type6Uuid = type6Uuid.substring(0, 22);

		return type6Uuid;
	}
}
