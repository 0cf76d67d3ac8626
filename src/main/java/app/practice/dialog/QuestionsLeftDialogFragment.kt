/*
 * Shows a full-screen dialog that tells the user how many questions remain in a test, quiz or
 * practice. newInstance packs a parcelable params object into the fragment arguments. Once the
 * view exists, init reads those params, gets the activity-scoped shared view model, sets the icon,
 * label and header, and wires up both buttons. The entity type string is matched by substring
 * against "Test", "Quiz" and "Practice", checked in that order. The ignore button posts the
 * matching pause event, and the okay button only dismisses the dialog.
 */
package app.practice.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.question.html.TestAttemptSharedViewModel
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.questionsLeftDialog.QuestionsLeftDialogFragmentParams
import com.dornerio.tbapp.models.dailyQuiz.model.QuizPausedFromQuestionsLeftFragment
import com.dornerio.tbapp.models.tests.TestPausedFromQuestionsLeftDialog
import com.dornerio.tbapp.resource_module.R as ResourceR
import de.greenrobot.event.EventBus

class QuestionsLeftDialogFragment : DialogFragment() {
    /**
     * These three fields stay null until readParams runs.
     */
    private var params: QuestionsLeftDialogFragmentParams? = null
    private var entityType: String? = null
    private var leftCount: String? = null

    /**
     * It is assigned in initViewModel, and the quiz branch of postPausedEvent depends on it.
     */
    private lateinit var sharedViewModel: TestAttemptSharedViewModel

    companion object {
        fun newInstance(
            questionsLeftDialogFragmentParams: QuestionsLeftDialogFragmentParams
        ): QuestionsLeftDialogFragment {
            val bundle = Bundle().apply {
                // This key must match the one that readParams reads back.
                putParcelable(
                    "key_questions_left_dialog_fragment",
                    questionsLeftDialogFragmentParams
                )
            }
            return QuestionsLeftDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun setupDialogWindow() {
        dialog?.let {
            if (it.window != null) {
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // requestFeature must run before the window's content is set, which is why it is
                // called from onCreateView.
                it.window?.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
    }

    /**
     * readParams runs first because every bind step reads the fields it fills; the click listeners
     * are set last, after the view model exists.
     */
    private fun init() {
        readParams()
        initViewModel()
        bindEntityType()
        bindQuestionsLeftHeader()
        initClickListeners()
    }

    private fun initClickListeners() {
        // Ignore posts a pause event but leaves the dialog open.
        requireView().findViewById<TextView>(R.id.ignore_btn).setOnClickListener {
            postPausedEvent()
        }

        requireView().findViewById<MaterialButton>(R.id.okay_btn).setOnClickListener {
            dismiss()
        }
    }

    private fun initViewModel() {
        sharedViewModel = ViewModelProvider(requireActivity()).get(
            TestAttemptSharedViewModel::class.java
        )
    }

    private fun postPausedEvent() {
        // A type containing none of the three words posts nothing, and a type matching several
        // takes the first branch that matches.
        if (entityType?.contains("Test") == true) {
            EventBus.getDefault().post(TestPausedFromQuestionsLeftDialog())
        } else if (entityType?.contains("Quiz") == true) {
            // The quiz branch first asks the shared view model to show the timer, then posts its
            // event.
            sharedViewModel.postShowTimer()
            EventBus.getDefault().post(QuizPausedFromQuestionsLeftFragment())
        } else if (entityType?.contains("Practice") == true) {
            EventBus.getDefault().post(PracticePausedEvent())
        }
    }

    private fun readParams() {
        arguments?.let {
            params =
                it.getParcelable("key_questions_left_dialog_fragment")

        }
        params?.let {
            it.entityId
            entityType = it.entityType
            leftCount = it.questionsLeftCount
        }
    }

    private fun bindEntityType() {
        // Any type that is not Test or Quiz keeps the icon and label defined in the layout.
        if (entityType?.contains("Test") == true) {
            requireView().findViewById<ImageView>(R.id.practice_logo_iv)
                .setImageResource(ResourceR.drawable.ic_test_lesson)
            requireView().findViewById<TextView>(R.id.entity_type_tv)
                .setText(getString(ResourceR.string.test))
        } else if (entityType?.contains("Quiz") == true) {
            requireView().findViewById<ImageView>(R.id.practice_logo_iv)
                .setImageResource(ResourceR.drawable.ic_lessons_quizz)
            requireView().findViewById<TextView>(R.id.entity_type_tv)
                .setText(getString(ResourceR.string.quiz))
        }
    }

    private fun bindQuestionsLeftHeader() {
        leftCount?.let {
            // An exact "1" selects the singular string, so "1" gives "1 " plus question_left while
            // "3" uses questions_left; a null count leaves the header unchanged.
            if (it == "1") {
                requireView().findViewById<TextView>(R.id.name_header_tv)
                    .setText("$leftCount ${requireContext().getString(ResourceR.string.question_left)}")
            } else {
                requireView().findViewById<TextView>(R.id.name_header_tv)
                    .setText("$leftCount ${requireContext().getString(ResourceR.string.questions_left)}")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog is returned unchanged; the window is set up later in onCreateView and
        // onStart.
        val dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setupDialogWindow()
        return inflater.inflate(R.layout.dialog_entity_questions_left, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window is stretched to fill the screen here, and together with the transparent
        // background set earlier the layout draws its own frame.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs only after the view exists, because every step of it calls requireView.
        init()
    }
}
