/*
 * Generates two ids, checks the first one's length, alphabet and leading character, and checks
 * that the two differ.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdGeneratorTest {
	@Test
	public void idsAreUrlSafeAndDiffer() {
		final IdGenerator generator = new IdGenerator();
		final String id = generator.generateId();
		assertEquals(22, id.length());
		// Letters, digits, '-' and '_' are all unreserved in URLs, so an id made of 22 such
		// characters needs no escaping.
		assertTrue(id, id.matches("[A-Za-z0-9_-]{22}"));
		// the first byte's high bits 0111 make the first character one of c..f (0x70-0x7f >> 2)
		assertTrue(id, "cdef".indexOf(id.charAt(0)) >= 0);
		// A fixed or repeated value would fail here.
		assertNotEquals(id, generator.generateId());
	}
}
