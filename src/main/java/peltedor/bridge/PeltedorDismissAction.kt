package peltedor.bridge

import com.fentavio.peltedor.PeltedorView

/**
 * Makes the same PeltedorView.n call as PeltedorDismissListener, as a no-argument function.
 */
class PeltedorDismissAction(private val peltedorView: PeltedorView) : Function0<Unit> {
    override fun invoke() {
        PeltedorView.n(peltedorView)
    }
}
