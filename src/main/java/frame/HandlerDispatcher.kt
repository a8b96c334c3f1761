package frame

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlin.jvm.internal.DefaultConstructorMarker

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
abstract class HandlerDispatcher : MainCoroutineDispatcher, Delay {
    constructor() : super()

    /**
     * The DefaultConstructorMarker argument is ignored; both constructors call the same super constructor.
     */
    constructor(e: DefaultConstructorMarker?) : super()
}
