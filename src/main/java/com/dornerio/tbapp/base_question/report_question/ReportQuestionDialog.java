/*
 * Dialog that lets the user tick one or more report reasons, type details and submit. It builds
 * its own presenter in onCreateView from the fragment arguments. The presenter registers itself
 * back through setPresenter. From then on, clicks go to the presenter, which decides state and
 * calls back into the setters here to update row selection and visibility. onStart and onStop
 * bracket the window in which the presenter may change the view.
 */
package com.dornerio.tbapp.base_question.report_question;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import app.utils.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornerio.tbapp.base_question.R;
import com.dornerio.tbapp.base_question.R2;

public class ReportQuestionDialog extends DialogFragment implements ReportQuestionView {

    @BindView(R2.id.container_wrong_ques)
    RelativeLayout containerWrongQues;
    @BindView(R2.id.container_wrong_answer)
    RelativeLayout containerWrongAns;
    @BindView(R2.id.container_format_issue)
    RelativeLayout containerFormatIssue;
    @BindView(R2.id.container_no_solution)
    RelativeLayout containerNoSolution;
    @BindView(R2.id.container_other)
    RelativeLayout containerOther;
    @BindView(R2.id.edit_text_divider_flag_incorrect)
    View divider;
    @BindView(R2.id.other_edit_text)
    EditText otherEditText;
    @BindView(R2.id.options_scroll_view)
    ScrollView optionsScrollView;
    @BindView(R2.id.buttin_submit_flag_incorrect)
    Button submit;
    @BindView(R2.id.container_report_wrong_translated_question)
    RelativeLayout containerReportWrongTranslatedQuestion;
    Unbinder unbinder;

    private ReportQuestionPresenter presenter;

    /**
     * The argument getters fall back when there are no arguments at all: an empty string for
     * module type, from, module id and language, null for question id, and true for has-solution.
     * If arguments exist but a key is missing, Bundle returns null for strings and false for the
     * boolean.
     */
    private String getModuleType() {
        if (getArguments() == null) {
            return "";
        }

        return getArguments().getString("module_type");
    }

    private String getFrom() {
        if (getArguments() == null) {
            return "";
        }

        return getArguments().getString("from");
    }

    private String getModuleId() {
        if (getArguments() == null) {
            return "";
        }
        return getArguments().getString("module_id");
    }

    private String getQuestionId() {
        if (getArguments() == null) {
            return null;
        }

        return getArguments().getString("question_id");
    }

   private String getQuestionLanguage() {
        if (getArguments() == null) {
            return "";
        }

        return getArguments().getString("question_language");
    }

    /**
     * The default of true means both the no-solution row and the wrong-answer row are shown when
     * the dialog was created without arguments.
     */
    private boolean hasSolution() {
        if (getArguments() == null) {
            return true;
        }

        return getArguments().getBoolean("has_solution");
    }

    /**
     * Called from the presenter's constructor, so the field is set before onStart calls
     * presenter.start().
     */
    @Override
    public void setPresenter(ReportQuestionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSuccessMessage(int resId) {
        ToastUtils.showToast(getActivity(), getActivity().getString(resId));

    }

    @Override
    public void setWrongQuestionSelected(boolean selected) {
        containerWrongQues.setSelected(selected);
    }

    @Override
    public void setWrongTranslationSelected(boolean selected){
        containerReportWrongTranslatedQuestion.setSelected(selected);
    }

    @Override
    public void setOtherSelected(boolean selected) {
        containerOther.setSelected(selected);
    }

    @Override
    public String getOtherText() {
        return otherEditText.getText().toString();
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void setNoSolutionVisible(boolean visible) {
        containerNoSolution.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the details field and its divider. The scroll runs only when the field is
     * being revealed and was not visible yet. It is posted so that it runs after the visibility
     * change below has been applied, not before it within this same call.
     */
    @Override
    public void setOptionsVisible(boolean b) {

        if (b && otherEditText.getVisibility() != View.VISIBLE) {
            optionsScrollView.post(new Runnable() {
                @Override
                public void run() {
                    optionsScrollView.smoothScrollTo(0, otherEditText.getTop());
                }
            });
        }

        int visibility = b ? View.VISIBLE : View.GONE;
        divider.setVisibility(visibility);
        otherEditText.setVisibility(visibility);
    }

    @OnClick(R2.id.container_no_solution)
    public void onNoSolutionClicked() {
        presenter.toggleNoSolution();
    }

    @Override
    public void setNoSolutionSelected(boolean selected) {
        containerNoSolution.setSelected(selected);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window title so only the inflated layout appears.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void showErrorMessage(int resId) {
        ToastUtils.showToast(getActivity(), getActivity().getString(resId));
    }

    @Override
    public void setFormatIssueSelected(boolean selected) {
        containerFormatIssue.setSelected(selected);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup containerx, Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.dialog_flag_incorrect, containerx, false);

        // Binding must come before the presenter is built and before onStart, because start() and
        // every toggle write to these bound views.
        unbinder = ButterKnife.bind(this, root);

        // The presenter is not stored here; its constructor calls setPresenter(this), which is how
        // this dialog gets its reference.
        new ReportQuestionPresenterImpl(this,
                new QuestionReportSender(getActivity(), getQuestionId(),
                        hasSolution()), new ReportAnalytics(getActivity(), getFrom()) ,
                getQuestionLanguage(), getModuleId(), getModuleType());

        return root;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and their listeners before teardown; calling unbind a
        // second time throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R2.id.container_format_issue)
    public void onFormatIssueClicked() {
        presenter.toggleFormatIssue();
    }

    @OnClick(R2.id.container_other)
    public void onOtherClicked() {
        presenter.toggleOther();
    }

    /**
     * start() marks the presenter active and sets row visibility. stop() marks it inactive, so a
     * report reply arriving after that is ignored.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @OnClick(R2.id.container_wrong_ques)
    public void onWrongQuesClicked() {
        presenter.toggleWrongQuestion();
    }

    @OnClick(R2.id.buttin_submit_flag_incorrect)
    public void onSubmitClicked() {
        presenter.submit();
    }

    @Override
    public void setWrongAnsVisible(boolean visible) {
        containerWrongAns.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R2.id.container_wrong_answer)
    public void onWrongAnsClicked() {
        presenter.toggleWrongAnswer();
    }

    @Override
    public void setWrongAnsSelected(boolean selected) {
        containerWrongAns.setSelected(selected);
    }

    @OnClick(R2.id.container_report_wrong_translated_question)
    public void onWrongTranslatedQuestionClicked(){
        presenter.toggleWrongTranslation();
    }

}
