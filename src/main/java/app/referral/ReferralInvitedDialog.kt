/*
 * Bottom sheet shown to a user who was invited by a friend: a greeting, a gift line, and coupon
 * code text. `newInstance` stores the arguments bundle, and `onViewCreated` calls `init`, which
 * reads the bundle and then fills the views. When both course id and course name are non-blank,
 * the sheet shows course-specific text, a visible close icon, and a button that emits a
 * `ReferralEvents` pair. Otherwise it shows first-purchase text, hides the close icon, and lets
 * the button dismiss. Finally, a global layout listener forces the sheet into the expanded state
 * with a transparent background.
 */
package app.referral

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.referral.referAndEarnPopup.ReferredCourse
import com.dornerio.tbapp.prefs.MySharedPreferences
import referralbinding.ReferralInvitedPopupBinding

class ReferralInvitedDialog : BottomSheetDialogFragment() {
    /**
     * Assigned in `onCreateView`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var binding: ReferralInvitedPopupBinding
    /**
     * Any key missing from the arguments leaves its field at this default.
     */
    private var courseId = ""
    private var courseName = ""
    private var friendsName = ""
    private var discountPercentage = ""

    companion object FACTORY {
        /**
         * Data is passed through `arguments` rather than the constructor, because the framework
         * keeps fragment arguments when it recreates the fragment.
         */
        fun newInstance(args: Bundle): ReferralInvitedDialog{
            val referralInvitedDialog  = ReferralInvitedDialog()
            referralInvitedDialog.arguments = args
            return referralInvitedDialog
        }
    }

    /**
     * Each field is overwritten only when its key holds a non-null string.
     */
    private fun readArguments(){
        arguments?.getString("course_id")?.let {
            courseId  = it
        }
        arguments?.getString("course_name")?.let {
            courseName  = it
        }
        arguments?.getString("friends_name")?.let {
            friendsName = it
        }
        arguments?.getString("discount_percentage")?.let {
            discountPercentage = it
        }
    }

    fun init(){
        // Arguments must be read first, because `initViews` chooses its branch from `courseId` and
        // `courseName`.
        readArguments()
        initViews()
    }
    @SuppressLint("SetTextI18n")
    fun initViews() {

        // Appends a fixed suffix after the stored student name.
        val name = MySharedPreferences.getName() + " \uD83D\uDC4B"
        val code = MySharedPreferences.getReferredFriendsCode()
        // With no attached activity, this chain evaluates to null and the text is cleared.
        binding.NTXHi.text = activity?.resources?.getString(com.dornerio.tbapp.resource_module.R.string.hi_student)?.replace("{studentName}", name, false)
        binding.NTXGiftInfoLine.text = activity?.resources?.getString(com.dornerio.tbapp.resource_module.R.string.you_have_received_a_gift_coupon_from_friend)?.replace("{friendsName}", friendsName, false)
        // A value that is only whitespace counts as blank, which sends the dialog down the
        // first-purchase branch.
        if(courseId.isNotBlank() && courseName.isNotBlank()){
            binding.NTXCode.text = activity?.resources?.getString(com.dornerio.tbapp.resource_module.R.string.use_code_to_get_a_percent_discount_select_course)
                ?.replace("{couponCode}", code, false)
                ?.replace("{percent}", discountPercentage, false)
                ?.replace("{courseName}", courseName, false)
            binding.BTXCta.text = activity?.resources?.getString(com.dornerio.tbapp.resource_module.R.string.explore_this_course)
            binding.BTXCta.setOnClickListener {
                // When the fragment is detached, `context` is null and nothing is emitted.
                context?.let { context ->
                    ReferralEvents.emit(Pair(context, ReferredCourse(courseId, true)))
                }
            }
            binding.NIVClose.visibility = View.VISIBLE
            binding.NIVClose.setOnClickListener{ dismiss() }
        } else {
            binding.NIVClose.visibility = View.GONE
            binding.BTXCta.setOnClickListener{ dismiss() }
            binding.NTXCode.text = activity?.resources?.getString(com.dornerio.tbapp.resource_module.R.string.use_code_to_get_a_percent_discount_on_first_purchase)
                ?.replace("{couponCode}", code, false)
                ?.replace("{percent}", discountPercentage, false)
        }
        // Expand the bottom sheet fully once laid out
        view?.viewTreeObserver?.addOnGlobalLayoutListener {
            // The listener is never removed, so it runs on every global layout pass and re-applies
            // the expanded state and transparent background each time.
            val dialog = dialog as BottomSheetDialog
            // This is the Material frame that hosts the sheet content; `!!` throws if the dialog
            // has no such view.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behaviour  = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in `onCreate` because it has to be in place before the dialog is
        // created.
        setStyle(STYLE_NORMAL, com.dornerio.tbapp.resource_module.R.style.DialogStyle)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, com.dornerio.tbapp.referral.R.layout.refer_and_earn_invited_popup, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after `onCreateView`, so `binding` and the fragment's `view` already exist
        // when `init` touches them.
        init()
    }
}
