package peltedor.bridge

import com.fentavio.peltedor.PeltedorView

/**
 * Makes the same PeltedorView.onStoriesDismissed call as PeltedorDismissListener, as a
 * no-argument function.
 */
class PeltedorDismissAction(private val peltedorView: PeltedorView) : Function0<Unit> {
    override fun invoke() {
        PeltedorView.onStoriesDismissed(peltedorView)
    }
}
