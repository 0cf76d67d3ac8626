package app.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/**
 * Base Fragment class that automatically handles theme wrapping
 * and provides a content composition area for theme-aware components
 */
abstract class BaseComposeFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called from onCreate, before onCreateView, so no view exists yet; overrides must not
        // touch views.
        onSetupViews()
    }

    open fun onSetupViews() {
        // Default implementation does nothing
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is built on every onCreateView, so after the view is destroyed and
        // recreated, composition starts fresh inside wrapWithTheme.
        val composeView = ComposeView(requireContext()).apply {

            setContent {
                wrapWithTheme {
                        this@BaseComposeFragment.Content()
                    }
            }


        }
        return composeView
    }

    /**
     * Override this method to provide the actual content composition.
     * This content will be automatically wrapped with theme support.
     */
    @Composable
    abstract fun Content()
}
