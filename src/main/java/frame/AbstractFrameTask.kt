package frame

import ek.u0_2
import ek.x_2
import ph.e_2

abstract class AbstractFrameTask : u0_2, x_2 {
    constructor() : super()

    /**
     * The e_2 argument is ignored; both constructors call the same super constructor.
     */
    constructor(e: e_2?) : super()
}
