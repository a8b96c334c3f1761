package app.session;

import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import auth.AuthEntry;
import util.Clock;

public final class ExpiryChecker {

	public static final long hourInSeconds = TimeUnit.HOURS.toSeconds(1);
	/**
	 * Matches the whole input only: an 'A' followed by exactly 38 word characters or hyphens, 39
	 * characters in all.
	 */
	public static final Pattern tokenPattern = Pattern.compile("\\AA[\\w-]{38}\\z");


	public static ExpiryChecker instance;

	public ExpiryChecker(final Clock clock) {
		this.clock = clock;
	}

	/**
	 * Creates the shared Clock and then the shared checker on first use; later changes to
	 * Clock.instance do not reach an existing checker.
	 */
	public static ExpiryChecker getInstance() {

		if (Clock.instance == null) {
			Clock.instance = new Clock(5);
		}
		final Clock clock = Clock.instance;

		if (instance == null) {
			instance = new ExpiryChecker(clock);
		}

		return instance;
	}

	public final Clock clock;




	/**
	 * Throws NullPointerException when built without a clock, although the time itself comes from
	 * System.currentTimeMillis.
	 */
	public long currentMillis( ) {
		Objects.requireNonNull( clock );
		return System.currentTimeMillis( );
	}


	public long currentSeconds( ) {
		return TimeUnit.MILLISECONDS.toSeconds( currentMillis( ) );
	}

	/**
	 * An authentication is over when:
	 * <ul>
	 * <li>the token is empty or null
	 * <li>the token expires within the next hour
	 * </ul>
	 *
	 * @param auth The auth entry to be checked.
	 */
	public boolean isExpired( final AuthEntry auth ) {
		final boolean expired;

		// A null auth throws NullPointerException; a null or empty token counts as expired.
		if ( TextUtils.isEmpty( auth.getToken() ) ) {
			expired = true;
		} else {
			// Example: created at 1000 s with 7200 s to live gives 8200, which counts as expired
			// once the current time passes 4600.
			final long exp = auth.getCreatedAtSeconds() + auth.getExpiresInSeconds();

			expired = exp < currentSeconds( ) + hourInSeconds;
		}

		return expired;
	}
}
