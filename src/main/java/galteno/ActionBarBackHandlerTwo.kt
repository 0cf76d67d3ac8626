package galteno

import androidx.appcompat.app.e_2

/**
 * Lets back navigation be passed wherever an (e_2) -> Unit callback is expected.
 */
object ActionBarBackHandlerTwo : (e_2) -> Unit {
    override fun invoke(host: e_2) {
        pressBack(host)
    }

    private fun pressBack(setupActionBar: e_2) {
        setupActionBar.onBackPressed()
    }
}
