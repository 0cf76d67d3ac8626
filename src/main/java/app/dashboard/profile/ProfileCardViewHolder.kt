/*
 * Shows one of four profile prompts (mobile, pincode, date of birth, email) on a card with a
 * single text field and a submit button, checks the typed value on submit, and either saves it or
 * shows an error toast. Mobile, pincode and date of birth go out through DashboardViewModel save
 * calls, and their results come back through LiveData observers that raise the shared completion
 * counter, write to MySharedPreferences, show a toast and reset the result to null. Email and date
 * of birth raise the counter when submitted, while mobile and pincode raise it only when a success
 * result arrives. A valid submit removes the card's own entry from the adapter list at once,
 * without waiting for the server result.
 */
package app.dashboard.profile

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.android.DashboardView
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.userprofile.edit.models.UserProfileUpdateResponse
import app.dashboard2.DashboardViewModel
import app.dashboard2.ViewModelAccess
import bindings.ProfileCardWithEditTextBinding
import dashboard.location.DashboardLocationViewModel
import app.utils.KeyboardUtils
import app.utils.ToastUtils
import watcher.DateInputWatcher
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The item view's context is cast to BaseActivity, DashboardView, LifecycleOwner and
 * AppCompatActivity, so the list must be hosted in an activity that is all of these, or binding
 * and submitting throw ClassCastException.
 */
class ProfileCardViewHolder(val binding: ProfileCardWithEditTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Set on every bind by initViewModels. Handlers only run after observers are attached in
     * bindField, so they never see it uninitialised.
     */
    private lateinit var dashboardViewModel: DashboardViewModel

    private lateinit var dashboardSharedViewModel: DashboardLocationViewModel

    /**
     * This flag is per holder instance. Each holder the RecyclerView creates registers its own
     * observers on its first bind, so a posted result reaches every holder that has been bound so
     * far.
     */
    private var observersAdded = false

    companion object {
        /**
         * Comes from the app module's R, while all strings use resource_module's R.
         */
        val layoutId = com.dornerio.tbapp.R.layout.profile_card_with_edit_text

        /**
         * attachToParent is false because the RecyclerView attaches the item view itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ProfileCardViewHolder {
            return ProfileCardViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    layoutId,
                    viewGroup,
                    false
                )
            )
        }
    }

    /**
     * Every bind fetches the view models again; observers are added on the first bind only. Those observers follow the
     * activity's lifecycle, not this holder's. An item value outside the four handled keys leaves
     * the card's views as they were.
     */
    fun bindField(item: String, currentList: MutableList<String>) {
        val context = itemView.context
        // Must run before observeViewModels, which reads the lateinit fields this sets.
        initViewModels(context)
        observeViewModels(context)

        when (item) {
            "mobile" -> bindMobileField(currentList, context)
            "pincode" -> bindPincodeField(currentList, context)
            "dob" -> bindDobField(currentList, context)
            "email" -> bindEmailField(currentList, context)
        }
    }

    private fun initViewModels(context: Context) {
        // Scoped to the activity, so every holder and every bind gets the same DashboardViewModel
        // instance and sees the same LiveData.
        dashboardViewModel = ViewModelProvider(context as BaseActivity)
            .get(DashboardViewModel::class.java)

        dashboardSharedViewModel = ViewModelAccess.getDashboardSharedViewModel(context as DashboardView)
    }

    private fun observeViewModels(context: Context) {
        if (observersAdded) return
        observersAdded = true
        // After the cast, Kotlin smart-casts context to LifecycleOwner, so the next two observe
        // calls need no cast.
        dashboardViewModel.dobResult().observe(context as LifecycleOwner, ::onDobResult)
        dashboardViewModel.mobileResult().observe(context, ::onMobileResult)
        dashboardViewModel.pincodeResult().observe(context, ::onPincodeResult)
    }

    private fun onDobResult(result: RequestResult<*>?) {
        handleDobResult(result)
    }

    private fun onMobileResult(result: RequestResult<*>?) {
        handleMobileResult(result)
    }

    private fun onPincodeResult(result: RequestResult<*>?) {
        handlePincodeResult(result)
    }

    private fun bindDobField(currentList: MutableList<String>, context: Context) {
        binding.tvCompleteString.text =
            itemView.context.getString(R.string.when_were_you_born)
        binding.editBoxLayout.hint =
            itemView.context.getString(R.string.dob_string)
        binding.tvRewardPercentage.text =
            (itemView.context.getString(R.string.add) + " 10%").toString()

        val dobEditText = binding.editBoxTv
        dobEditText.inputType = InputType.TYPE_CLASS_DATETIME
        // Clearing filters drops any LengthFilter left by an earlier mobile or pincode bind,
        // because holders are reused across items.
        dobEditText.filters = arrayOf<InputFilter>()

        // A new DateInputWatcher is built on every bind of a date card, and the reference is not
        // kept.
        DateInputWatcher(dobEditText)

        // Replacing the listener on each bind keeps it tied to the current item's list and
        // context.
        binding.btnSubmit.setOnClickListener { submitDobClick(currentList, context, it) }
    }

    private fun bindEmailField(currentList: MutableList<String>, context: Context) {
        // This card uses literal text instead of string resources.
        binding.tvCompleteString.text = ("Enter your email")
        binding.editBoxLayout.hint =
            ("Email")
        binding.tvRewardPercentage.text =
            (itemView.context.getString(R.string.add) + " 10%").toString()
        binding.editBoxTv.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.editBoxTv.filters = arrayOf<InputFilter>()
        binding.btnSubmit.setOnClickListener { submitEmailClick(context, currentList, it) }
    }

    private fun bindMobileField(currentList: MutableList<String>, context: Context) {
        binding.tvCompleteString.text =
            itemView.context.getString(R.string.what_is_mob_no)
        binding.editBoxLayout.hint = itemView.context.getString(R.string.mobile_number)
        binding.tvRewardPercentage.text =
            (itemView.context.getString(R.string.add) + " 10%").toString()
        binding.editBoxTv.inputType = InputType.TYPE_CLASS_PHONE
        // The limit of 10 matches the exact length that isValidMobile requires, so only an input
        // that is too short can fail on length.
        binding.editBoxTv.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        // Resetting editState to false happens on bind, and the mobile result handlers set it back
        // to true on both error and success.
        dashboardViewModel.editState().value = false
        binding.btnSubmit.setOnClickListener { submitMobileClick(currentList, context, it) }
    }

    private fun bindPincodeField(currentList: MutableList<String>, context: Context) {
        binding.tvCompleteString.text =
            itemView.context.getString(R.string.enter_your_pincode)
        binding.editBoxLayout.hint = itemView.context.getString(R.string.pincode)
        binding.editBoxTv.inputType = InputType.TYPE_CLASS_PHONE
        binding.editBoxTv.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        // The 15% shown here matches the +15 added in handlePincodeSuccess, and the other cards
        // show 10% to match their +10.
        binding.tvRewardPercentage.text =
            (itemView.context.getString(R.string.add) + " 15%").toString()
        dashboardViewModel.editState().setValue(false)

        binding.btnSubmit.setOnClickListener { submitPincodeClick(currentList, context, it) }
    }

    private fun submitMobileClick(
        currentList: MutableList<String>,
        context: Context,
        view: View
    ) {
        val input = binding.editBoxTv.text.toString()
        if (isValidMobile(input)) {
            dashboardViewModel.saveMobile(input)
            // The number is kept in mobile() so that handleMobileSuccess can read it back and
            // store it once the server succeeds.
            dashboardViewModel.mobile().setValue(input)
            // The card is removed now, before the result arrives. Later feedback comes only from
            // the activity-scoped observers.
            removeCurrentItem(currentList)
            KeyboardUtils.hideKeyboard(context as AppCompatActivity)
        } else {
            ToastUtils.showToast(
                context,
                itemView.context.getString(R.string.enter_valid_mobile_number)
            )
        }
    }

    private fun submitEmailClick(
        context: Context,
        currentList: MutableList<String>,
        view: View
    ) {
        val input = binding.editBoxTv.text.toString()
        if (isValidEmail(input)) {
            MySharedPreferences.setEmail(input)
            ToastUtils.showToast(
                context,
                "Congrats Email Added!"
            )
            // Raise the profile completion counter by the reward shown on the card
            dashboardSharedViewModel.counter.value = (
                    if (dashboardSharedViewModel.counter.value != null)
                        dashboardSharedViewModel.counter.value!! + 10
                    else null
                    )
            // Removal comes after the preference write and the counter update, so both happen even
            // if removal is skipped for a missing adapter position.
            removeCurrentItem(currentList)
            KeyboardUtils.hideKeyboard(context as AppCompatActivity)
        } else {
            ToastUtils.showToast(
                context,
                "Enter Valid Email Address!"
            )
        }
    }

    private fun submitDobClick(
        currentList: MutableList<String>,
        context: Context,
        view: View
    ) {
        val input = binding.editBoxTv.text.toString()
        // isValidDate runs first and rejects malformed or rolled-over dates. isPastDate then
        // rejects today and any future date.
        if (isValidDate(input) && isPastDate(input)) {
            // The server gets the RFC 3339 form, while preferences keep the dd/MM/yyyy text the
            // user typed.
            val dobWithRFC = convertDobToRfc3339(input)
            dashboardViewModel.saveDob(dobWithRFC)
            MySharedPreferences.setDob(input)
            // A null counter stays null; otherwise it rises by 10, e.g. 30 becomes 40.
            dashboardSharedViewModel.counter.value = (
                    if (dashboardSharedViewModel.counter.value != null)
                        dashboardSharedViewModel.counter.value!! + 10
                    else null
                    )
            removeCurrentItem(currentList)
            KeyboardUtils.hideKeyboard(context as AppCompatActivity)
        } else {
            ToastUtils.showToast(
                context,
                itemView.context.getString(R.string.enter_valid_date_of_birth)
            )
        }
    }

    private fun submitPincodeClick(
        currentList: MutableList<String>,
        context: Context,
        view: View
    ) {
        val input = binding.editBoxTv.text.toString()
        if (isValidPincode(input)) {
            dashboardViewModel.savePincode(input)
            dashboardViewModel.pincode().setValue(input)
            removeCurrentItem(currentList)
            KeyboardUtils.hideKeyboard(context as AppCompatActivity)
        } else {
            ToastUtils.showToast(
                context,
                itemView.context.getString(R.string.enter_valid_pincode)
            )
        }
    }

    private fun handleDobResult(result: RequestResult<*>?) {
        // For date of birth only success acts. Loading, Error and the null written back after a
        // success all fall through without effect.
        when (result) {
            is RequestResult.Loading -> {
            }
            is RequestResult.Success<*> -> {
                handleDobSuccess(result)
            }
            is RequestResult.Error -> {
            }
            else -> {
            }
        }
    }

    private fun handleMobileResult(result: RequestResult<*>?) {
        when (result) {
            is RequestResult.Loading -> {
            }
            is RequestResult.Success<*> -> {
                handleMobileSuccess(result)
            }
            is RequestResult.Error -> {
                // Writing null clears the stored error, so the observers get null next and take
                // the else branch instead of handling the error again.
                dashboardViewModel.mobileResult().value = null
                dashboardViewModel.editState().value = true
                ToastUtils.showToast(
                    itemView.context,
                    itemView.context.getString(R.string.mobile_already_linked)
                )
            }
            else -> {
            }
        }
    }

    private fun handlePincodeResult(result: RequestResult<*>?) {
        when (result) {
            is RequestResult.Loading -> {
            }
            is RequestResult.Success<*> -> {
                handlePincodeSuccess(result)
            }
            is RequestResult.Error -> {
                dashboardViewModel.pincodeResult().value = null
                dashboardViewModel.editState().value = true
                ToastUtils.showToast(
                    itemView.context,
                    itemView.context.getString(R.string.pincode_seems_incorrect)
                )
            }
            else -> {
            }
        }
    }

    /**
     * Only a UserProfileUpdateResponse payload counts. Any other data leaves dobResult unchanged
     * and shows no toast.
     */
    private fun handleDobSuccess(result: RequestResult.Success<*>) {
        val data = result.data
        if (data is UserProfileUpdateResponse) {
            ToastUtils.showToast(
                itemView.context,
                itemView.context.getString(R.string.congrats_dob_added)
            )
            dashboardViewModel.dobResult().value = null
        }
    }

    private fun handleMobileSuccess(result: RequestResult.Success<*>) {
        val data = result.data
        if (data is UserProfileUpdateResponse) {
            dashboardSharedViewModel.counter.value = (
                    if (dashboardSharedViewModel.counter.value != null)
                        dashboardSharedViewModel.counter.value!! + 10
                    else null
                    )

            // The safe cast and the empty check mean a missing, non-String or empty value skips
            // the preference write but still gives the toast and state changes.
            val mobile = dashboardViewModel.mobile().value as? String
            mobile?.let {
                if (it.isNotEmpty()) {
                    // The stored value has "91" put in front, e.g. "9876543210" is saved as
                    // "919876543210".
                    MySharedPreferences.setMobile("91$it")
                }
            }

            ToastUtils.showToast(
                itemView.context,
                itemView.context.getString(R.string.congrats_mobile_added)
            )
            dashboardViewModel.editState().setValue(true)
            // Only the mobile success path sets dismissState, and together with editState true it
            // reverses the false set in bindMobileField.
            dashboardViewModel.dismissState().setValue(true)
            dashboardViewModel.mobileResult().value = null
        }
    }

    private fun handlePincodeSuccess(result: RequestResult.Success<*>) {
        val data = result.data
        if (data is UserProfileUpdateResponse) {
            dashboardSharedViewModel.counter.value = (
                    if (dashboardSharedViewModel.counter.value != null)
                        dashboardSharedViewModel.counter.value!! + 15
                    else null
                    )

            // Read back from pincode(), which submitPincodeClick filled before the request. An
            // empty or non-String value is not stored.
            val pincode = dashboardViewModel.pincode().value as? String
            pincode?.let {
                if (it.isNotEmpty()) {
                    MySharedPreferences.setPincode(it)
                }
            }

            ToastUtils.showToast(
                itemView.context,
                itemView.context.getString(R.string.congrats_pincode_added)
            )
            dashboardViewModel.pincodeResult().value = null
        }
    }

    // Drops this card from the list once its field has been filled in
    private fun removeCurrentItem(currentList: MutableList<String>) {
        // NO_POSITION is returned while the holder is detached or waiting for an adapter update.
        // Returning early then avoids removing the wrong entry.
        val currentPosition = bindingAdapterPosition
        if (currentPosition == RecyclerView.NO_POSITION) return
        if (currentPosition < currentList.size) {
            currentList.removeAt(currentPosition)
        }
        bindingAdapter?.notifyItemRemoved(currentPosition)
        // Later cards are rebound so their positions shift down. E.g. in a list of 4, removing
        // index 1 sends removed(1), then changed(1, 3).
        bindingAdapter?.notifyItemRangeChanged(currentPosition, currentList.size)
    }

    private fun isValidEmail(target: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    private fun isValidMobile(stringToCheck: String): Boolean {
        // True only when the text is exactly 10 characters and is not made only of letters, e.g.
        // "9876543210" passes and "abcdefghij" fails.
        return !(stringToCheck.matches("[a-zA-Z]+".toRegex()) || stringToCheck.length != 10)
    }

    fun isValidDate(inputDate: String?): Boolean {
        // SimpleDateFormat is lenient by default, so parse alone would accept "31/02/2020" as
        // 02/03/2020. Formatting the result and comparing it with the input rejects that.
        val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        var date: Date? = null
        date = try {
            dateFormat.parse(inputDate)
        } catch (e: ParseException) {
            return false
        }
        // The round trip also rejects unpadded input: "1/2/2020" formats back as "01/02/2020", so
        // the result is false.
        return dateFormat.format(date) == inputDate
    }

    private fun isValidPincode(pincode: String): Boolean {
        return pincode.length == 6
    }

    private fun isPastDate(inputDate: String): Boolean {
        try {
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            // Formatting today and parsing it back sets the time to midnight, so before() compares
            // calendar days. Today's date therefore returns false.
            val todayDate = sdf.format(Date())
            val parsedDate: Date = sdf.parse(inputDate)
            val currentDate: Date = sdf.parse(todayDate)
            return parsedDate.before(currentDate)
        } catch (e: Exception) {
        }
        // Any parse failure is caught above and ends here as false.
        return false
    }

    private fun convertDobToRfc3339(inputDob: String): String {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        var formattedDob = ""
        try {
            // If parsing or the conversion throws, the exception is printed and the empty string
            // is returned and passed to saveDob.
            formattedDob = DateUtils3.toRFC3339(dateFormat.parse(inputDob))
        } catch (e: Exception) {
            println("Excep$e")
        }
        return formattedDob
    }
}
