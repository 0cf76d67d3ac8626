/*
 * Wraps one existing fragment as a function returning that same instance every call.
 */
package lessons.ui

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
