package galteno

import androidx.appcompat.app.AppCompatActivity

/**
 * Lets back navigation be passed wherever an (AppCompatActivity) -> Unit callback is expected.
 */
object ActionBarBackHandlerTwo : (AppCompatActivity) -> Unit {
    override fun invoke(host: AppCompatActivity) {
        pressBack(host)
    }

    private fun pressBack(setupActionBar: AppCompatActivity) {
        setupActionBar.onBackPressed()
    }
}
