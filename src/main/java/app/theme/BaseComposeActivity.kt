package app.theme

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable

/**
 * Base Activity class that automatically handles theme wrapping
 * and provides a content composition area for theme-aware components
 */
abstract class BaseComposeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

            // Runs after super.onCreate. Subclasses supply only Content, which is already inside
            // wrapWithTheme.
            setContent {
                wrapWithTheme {
                        Content()
                }
            }
    }

    /**
     * Override this method to provide the actual content composition.
     * This content will be automatically wrapped with theme support.
     */
    @Composable
    abstract fun Content()
}
