/*
 * Checks that a main-looper handler from MainHandlerFactory sends its messages as asynchronous.
 */
package frame;

import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerFactoryTest {

	@Test
	public void handlerSendsAsynchronousMessages() {
		final Handler handler = MainHandlerFactory.createHandler(Looper.getMainLooper());
		final Message message = handler.obtainMessage(1);
		handler.sendMessage(message);
		// Checked after sending, so the flag reflects what the handler did on the way.
		assertTrue(message.isAsynchronous());
	}
}
