/*
 * Checks that PerfLogger's shared instance writes nothing while disabled and, once enabled, logs
 * formatted messages under the FirebasePerformance tag.
 */
package perf;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PerfLoggerTest {

	@Test
	public void logsOnlyWhenEnabled() {
		final PerfLogger logger = PerfLogger.getInstance();
		logger.info("hidden");
		logger.enabled = true;
		logger.warnFormatted("took %d ms", 12);
		final List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebasePerformance");
		// The single entry proves the earlier "hidden" call was dropped.
		assertEquals(1, logs.size());
		assertEquals("took 12 ms", logs.get(0).msg);
	}
}
