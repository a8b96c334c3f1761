package frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Creates the main-thread dispatcher and the handlers it runs on.
 */
object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    // Null when the main-thread dispatcher could not be created.
    private val instance = runCatching {
        // Built once when the object is first used; any failure leaves instance null instead of
        // throwing.
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    /**
     * Creates a handler usable by the MainHandlerFactory
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Handlers from createAsync send asynchronous messages, which are not held back by
            // sync barriers.
            val asyncInitMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            val result = asyncInitMethod.invoke(null, looper)
            return result as Handler
        } else {
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Fall back to a plain handler.
                return Handler(looper)
            }
            // The final true asks for an asynchronous handler, matching the createAsync path.
            return constructor.newInstance(looper, null, true)
        }
    }

}
