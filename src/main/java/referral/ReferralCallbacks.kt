/*
 * Presenter contract for the referral screen: loading data, handling conversion selection.
 */
package referral

import com.dornerio.tbapp.base_question.BasePresenter
import com.dornerio.tbapp.models.referral.Conversion

interface ReferralCallbacks : BasePresenter {
    fun onConversionSelected(conversion: Conversion)
    fun loadData()
}
