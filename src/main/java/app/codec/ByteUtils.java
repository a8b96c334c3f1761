package app.codec;

public final class ByteUtils {

  public static final char[] UPPER_HEX_DIGITS = "0123456789ABCDEF".toCharArray();
  public static final char[] LOWER_HEX_DIGITS = "0123456789abcdef".toCharArray();


  /**
   * Copies a range of the specified array.
   *
   * @param original the array from which a range is copied
   * @param from     the initial index of the range to be copied, inclusive
   * @param to       the final index of the range to be copied, exclusive
   * @return a new array with the specified range copied, or {@code null} if any parameter is invalid
   */
  public static byte[] copyOfRange(final byte[] original, final int from, final int to) {
    final byte[] result;

    // Returns null for a null array or a negative bound; from equal to to gives an empty array.
    if (original != null && from >= 0 && to >= 0) {
      final int length = to - from;

      if (length < 0) {
        result = null;
      } else if (original.length < from + length) {
        result = null;
      } else {
        result = new byte[length];

        System.arraycopy(original, from, result, 0, length);
      }
    } else {
      result = null;
    }
    return result;
  }

  /**
   * @param raw The raw data.
   * @return The input raw as an upper-case Hex string, or {@code null} if the input is {@code null}.
   */
  public static String toHexString(final byte[] raw) {
    final String result;

    if (raw == null) {
      result = null;
    } else {
      final char[] hexDigits = ByteUtils.UPPER_HEX_DIGITS;
      final char[] bytesHex = new char[raw.length * 2];

      for (int index = 0; index < raw.length; index++) {
        final int hexIndex = index * 2;

        // Masking before the shift keeps the index in 0..15 despite sign extension, so byte -1
        // gives "FF".
        bytesHex[hexIndex] = hexDigits[(raw[index] & 0xF0) >> 4];
        bytesHex[hexIndex + 1] = hexDigits[raw[index] & 0x0F];
      }
      result = new String(bytesHex);
    }
    return result;
  }

  /**
   * Reads a 16 bits value from a byte array, at a given index.
   * Value is read in big endian.
   *
   * @param bytes the byte array to read
   * @param from the read starting index (inclusive)
   * @return the 16 bits value
   */
  public static int readShort(final byte[] bytes, final int from) {
    // Big endian and unsigned, 0 to 65535; bytes 0x12 0x34 give 0x1234 = 4660. Needs from + 1
    // inside the array.
    int result = bytes[from + 0] & 0xFF;

    result <<= 8;
    result |= bytes[from + 1] & 0xFF;

    return result;
  }

  /**
   * Reads a 32 bits unsigned int from a byte array, at a given index.
   * Unsigned integers are read in big endian.
   *
   * @param bytes the byte array to read
   * @param from the read starting index (inclusive)
   * @return the read 32 bits unsigned int.
   **/
  public static long readUnsignedInt(final byte[] bytes, final int from) {
    /*
     * we extract each of the 4 bytes one by one, mask them,
     * and shift them into position.
     */
    long value = (((long) (bytes[from + 0] & 0x00FF)) << 24);
    // Each byte is masked and widened to long before shifting, so a leading 0xFF stays positive:
    // 0xFF 00 00 01 gives 4278190081.
    value |= (((long) (bytes[from + 1] & 0x00FF)) << 16);
    value |= (((long) (bytes[from + 2] & 0x00FF)) << 8);
    value |= (((long) (bytes[from + 3] & 0x00FF)) << 0);
    return value;
  }
}
