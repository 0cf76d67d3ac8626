/*
 * Shows a bottom-sheet confirmation after a call request, built from the values that newInstance
 * puts in the fragment arguments. onViewCreated calls init, which must parse the arguments first
 * so that courseId, courseName and curriculum are set before the views are bound and the id is
 * stored. The download button posts a CurriculumDownloadClickEvent on the default EventBus and
 * then closes the dialog. Hiding the sheet or tapping close also dismisses it. Each course id
 * shown is added to a set kept in MySharedPreferences.
 */
package app.courses.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.utils.setOnClickWithDelay
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.models.velviRa.CurriculumDownloadClickEvent
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.select.R
import de.greenrobot.event.EventBus

class RequestCallSuccessDialog : BottomSheetDialogFragment() {
    
    private var curriculum: Curriculum? = null
    /**
     * Starts as "" but becomes null if the arguments lack "courseId", because getString returns
     * null for a missing key.
     */
    private var courseId: String? = ""
    private var courseName: String? = ""
    /**
     * Assigned in setupBottomSheet; initViews registers a callback on it, so setupBottomSheet must
     * run before initViews.
     */
    private lateinit var behavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Passes the values through the arguments bundle under the same keys that parseArguments reads
     * back.
     */
    companion object FACTORY {
        fun newInstance(
            curriculum: Curriculum, courseId: String, courseName: String
        ): RequestCallSuccessDialog {
            val bundle = Bundle()
            bundle.putParcelable("curriculum", curriculum)
            bundle.putString("courseId", courseId)
            bundle.putString("courseName", courseName)
            val dialog = RequestCallSuccessDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Merges the stored ids with this courseId into a new set and writes it back, so an id already
     * present is not duplicated: stored {"a"} with courseId "b" gives {"a","b"}, and with "a"
     * stays {"a"}. A null courseId writes nothing.
     */
    private fun saveCourseIdToPrefs(){
        val coursesSetForDialog = MySharedPreferences.getCoursesForSuccessDialog()
        val set = HashSet<String>()
        coursesSetForDialog?.run {
            set.addAll(this)
        }
        courseId?.run {
            set.add(this)
            MySharedPreferences.setCoursesForSuccessDialog(set)
        }
    }
    
    private fun setupBottomSheet() {
        // The sheet behaviour is attached to the root ConstraintLayout of the inflated layout.
        behavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.req_call_success_dialog_cl))
        // The peek height is the layout's height at this moment, so the collapsed and expanded
        // sizes match.
        behavior.setPeekHeight(view!!.findViewById<ConstraintLayout>(R.id.req_call_success_dialog_cl).height)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Order matters: arguments feed every later step, and behavior must exist before initViews
     * uses it.
     */
    private fun init() {
        parseArguments()
        setupBottomSheet()
        initViews()
        saveCourseIdToPrefs()
    }

    private fun initViews() {

        // Null when courseName is null, and then the sub-heading text is left as the layout
        // defines it.
        var subHeadingText = courseName?.let {
            val string = getString(com.dornerio.tbapp.resource_module.R.string.our_expert_will_you_contact_you_soon_meanwhile)
            string.replace("{course}", it, false)
        }
        subHeadingText?.let {subHeading ->
            // Bold the text from the course name up to the word "course"
            val firstIndex = subHeading.indexOf(courseName!!, 0, false)
            // The bold span runs from the first match of the name up to, but not including, the
            // first "course" (case-sensitive). For "Join Java course", the span covers indices 5
            // to 10, which is "Java ". setSpan needs both indices to be valid and ordered.
            val lastIndex = subHeading.indexOf("course", 0, false)

            val spannableString = SpannableStringBuilder(subHeading)
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                firstIndex,
                lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Set Text
            view!!.findViewById<TextView>(R.id.sub_heading_tv).text = spannableString
        }

        val downloadCurriculumButton: View = view!!.findViewById(R.id.download_curriculum_button)
        
        // The event is posted only when a curriculum was passed, but the dialog is dismissed
        // either way; courseId and courseName must be non-null here.
        downloadCurriculumButton.setOnClickWithDelay {
            curriculum?.let {
                EventBus.getDefault().post(
                    CurriculumDownloadClickEvent(
                        it,
                        this@RequestCallSuccessDialog.courseId!!,
                        this@RequestCallSuccessDialog.courseName!!,
                        "CurriculumDownloaded"
                    )
                )
            }
            
            dismiss()
        }
        
        // When the sheet is dragged to hidden, the fragment is dismissed.
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }
        })

        // This local function is used as the close icon's click listener through a function
        // reference.
        fun onCloseClick(view: View) {
            dismiss()
        }

        view!!.findViewById<ImageView>(R.id.close_dialog).setOnClickListener(::onCloseClick)
    }

    /**
     * With no arguments, the fields keep their initial values.
     */
    fun parseArguments() {
        val bundle = arguments
        bundle?.let {
            courseId = it.getString("courseId")
            courseName = it.getString("courseName")
            if (it.containsKey("curriculum")) {
                curriculum = it.getParcelable("curriculum")
                if (curriculum?.url.isNullOrEmpty()) {
                    curriculum?.title
                }
            }
        }
    }
    
    /**
     * Runs after onViewCreated, so requireView is available; it clears the background of the
     * sheet's container.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (this.requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.dornerio.tbapp.resource_module.R.style.DialogStyleWithEditText)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        
        // The window background is transparent, so only the layout's own shape is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(
            R.layout.request_a_call_success_dialog_fragment, container, false
        )
    }
    
    override fun onStart() {
        super.onStart()
        // Sets the window to full screen once the dialog is started.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        init()
    }
}
