package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ByteUtilsTest {

	@Test
	public void readsAndPrintsBytes() {
		final byte[] bytes = {(byte) 0xFF, 0x00, 0x12, 0x34};
		assertEquals("FF001234", ByteUtils.toHexString(bytes));
		assertEquals(0x1234, ByteUtils.readShort(bytes, 2));
		assertEquals(0xFF001234L, ByteUtils.readUnsignedInt(bytes, 0));
		assertArrayEquals(new byte[] {0x00, 0x12}, ByteUtils.copyOfRange(bytes, 1, 3));
		assertNull(ByteUtils.copyOfRange(bytes, 2, 5));
	}
}
