/*
 * Runs the number checks and the lead request for LeadGenerationDialogFragment and reports
 * outcomes through LiveData instead of return values. The stored number starts as the repository's
 * mobile number; removeCountryCode trims and publishes it, and clearNumber empties it. postLead
 * sends the chosen number and reports Loading, then Success or Error.
 */
package lead

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.testbookSelect.lead.SkillLeadBundle
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import kotlinx.coroutines.launch

class LeadGenerationViewModel(
    val testBookSelectRepo: TestBookSelectRepo
) : ViewModel() {

    val resultData = MutableLiveData<RequestResult<Any>>()
    private var mobileNumber = testBookSelectRepo.getMobileNumber()
    val validatedNumber = MutableLiveData<String>()
    val mobileNumberError = MutableLiveData<String>()
    val strippedNumber = MutableLiveData<String>()
    val invalidNumberError = MutableLiveData<String>()

    fun removeCountryCode() {
        // Any 12-character value loses its first two characters, whatever they are, e.g.
        // "919812345678" gives "9812345678"; every other length reports invalidNumberError.
        if (mobileNumber.length == 12) {
            mobileNumber = mobileNumber.substring(2)
            strippedNumber.value = mobileNumber
        } else {
            invalidNumberError.value = "Invalid Number"
        }
    }

    fun validateNumber(validateMobileNumber: String) {
        // Only the length is checked, exactly 10 characters, and an empty input falls back to the
        // stored number.
        when {
            validateMobileNumber.isEmpty() -> {
                if (this.mobileNumber.length == 10) {
                    validatedNumber.value = this.mobileNumber
                } else {
                    mobileNumberError.value = "Invalid Mobile Number"
                }
            }
            validateMobileNumber.length != 10 -> {
                mobileNumberError.value = "Invalid Mobile Number"

            }
            else -> {
                validatedNumber.value = validateMobileNumber

            }
        }
    }

    fun postLead(mobileNumber: String) {
        // viewModelScope runs on the main thread, so value can be set directly.
        viewModelScope.launch {
            try {
                resultData.value = RequestResult.Loading("")
                testBookSelectRepo.postLeadForSkill(SkillLeadBundle(mobileNumber))
                resultData.value = RequestResult.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                resultData.value = RequestResult.Error(e)
            }
        }
    }


    fun clearNumber() {
        mobileNumber = ""
    }
}
