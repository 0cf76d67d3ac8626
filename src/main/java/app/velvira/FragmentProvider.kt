/*
 * Adapts an existing fragment into a function that returns that same instance.
 */
package app.velvira

import androidx.fragment.app.Fragment

class FragmentProvider(configurationFragment: Fragment) :
    (() -> Fragment) {
    val fragment = configurationFragment

    override fun invoke(): Fragment {
        return fragment
    }

}
