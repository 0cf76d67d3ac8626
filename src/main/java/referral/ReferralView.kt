/*
 * View contract the referral presenter drives: replacing or appending list items, showing
 * conversions, reporting whether active, toggling loading.
 */
package referral

import com.dornerio.tbapp.base_question.BaseAttemptView
import com.dornerio.tbapp.models.referral.Conversion

interface ReferralView : BaseAttemptView<ReferralCallbacks> {
    fun showConversion(conversion: Conversion)
    fun showItems(items: ArrayList<Any>)
    fun appendItems(items: ArrayList<Any>)
    fun showNewConversion(conversion: Conversion)
    fun isActive(): Boolean
    fun setLoading(loading: Boolean)
}
