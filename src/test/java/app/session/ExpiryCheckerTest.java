/*
 * Checks ExpiryChecker's rule that a token counts as expired when it is empty or null, or when it
 * ends within an hour.
 */
package app.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import auth.AuthEntry;

@RunWith(RobolectricTestRunner.class)
public class ExpiryCheckerTest {
	@Test
	public void tokenIsExpiredWhenEmptyOrEndingWithinTheHour() {
		final ExpiryChecker checker = ExpiryChecker.getInstance();
		final long now = checker.currentSeconds();
		// The day-long lifetime shows that an empty or null token is expired however long it would
		// last.
		assertTrue(checker.isExpired(new AuthEntry("", now, 86400)));
		assertTrue(checker.isExpired(new AuthEntry(null, now, 86400)));
		// created a minute ago, lives 30 minutes: ends within the hour
		assertTrue(checker.isExpired(new AuthEntry("token", now - 60, 1800)));
		// created now, lives two hours
		assertFalse(checker.isExpired(new AuthEntry("token", now, 7200)));
	}
}
