/*
 * Keeps the selected state of each report reason and checks a report before it is sent. Each
 * toggle flips a flag, mirrors it to the view and recomputes whether the details field is shown.
 * submit validates the selection and the text length, turns the flags into label strings in a
 * fixed order, and passes them to the sender with a callback. The active flag, set by start and
 * cleared by stop, decides whether that callback may touch the view.
 */
package com.dornerio.tbapp.base_question.report_question;

import android.text.TextUtils;

import app.install.DataCallback;

import com.dornerio.tbapp.resource_module.R;

import java.util.ArrayList;

class ReportQuestionPresenterImpl implements ReportQuestionPresenter {

    private ReportQuestionView view;

    /**
     * One flag per reason. Each starts false, is flipped only by its own toggle, and is read by
     * hasAnySelection and submit.
     */
    public boolean wrongQuestionSelected;
    public boolean wrongAnswerSelected;
    public boolean formatIssueSelected;
    public boolean noSolutionSelected;
    public boolean otherSelected;
    public boolean wrongTranslationSelected;
    /**
     * True between start() and stop(); both submit callbacks return early when it is false.
     */
    private boolean active;
    private final QuestionReportSender sender;
    private final ReportAnalytics analytics;
    private String questionLanguage = "";
    private String moduleId = "";
    private String moduleType = "";

    public ReportQuestionPresenterImpl(ReportQuestionView view,
            QuestionReportSender sender, ReportAnalytics analytics, String questionLanguage, String moduleId, String moduleType) {
        this.view = view;
        this.sender = sender;
        this.analytics = analytics;
        this.questionLanguage = questionLanguage;
        this.moduleType = moduleType;
        this.moduleId = moduleId;
        // Registers with the view before the constructor returns, so the view can route clicks
        // here as soon as it is built.
        view.setPresenter(this);
    }

    /**
     * Decides both whether the details field is visible and whether submit proceeds.
     */
    private boolean hasAnySelection() {
        return formatIssueSelected || noSolutionSelected || otherSelected || wrongAnswerSelected
                || wrongQuestionSelected || wrongTranslationSelected;
    }

    /**
     * Selecting wrong question alone makes hasAnySelection true and shows the field. Toggling it
     * off with nothing else selected hides the field again.
     */
    @Override
    public void toggleWrongQuestion() {
        wrongQuestionSelected = !wrongQuestionSelected;
        view.setWrongQuestionSelected(wrongQuestionSelected);
        view.setOptionsVisible(hasAnySelection());
    }

    @Override
    public void toggleFormatIssue() {
        formatIssueSelected = !formatIssueSelected;
        view.setFormatIssueSelected(formatIssueSelected);
        view.setOptionsVisible(hasAnySelection());
    }

    @Override
    public void toggleOther() {
        otherSelected = !otherSelected;
        view.setOtherSelected(otherSelected);
        view.setOptionsVisible(hasAnySelection());
    }

    @Override
    public void toggleWrongTranslation(){
        wrongTranslationSelected = !wrongTranslationSelected;
        view.setWrongTranslationSelected(wrongTranslationSelected);
        view.setOptionsVisible(hasAnySelection());
    }

    @Override
    public void start() {
        active = true;
        // Both rows follow the same flag: when hasSolution is false, neither the no-solution
        // option nor the wrong-answer option is offered.
        view.setNoSolutionVisible(sender.getHasSolution());
        view.setWrongAnsVisible(sender.getHasSolution());
    }

    @Override
    public void toggleWrongAnswer() {
        wrongAnswerSelected = !wrongAnswerSelected;
        view.setWrongAnsSelected(wrongAnswerSelected);
        view.setOptionsVisible(hasAnySelection());
    }

    @Override
    public void submit() {
        if (!hasAnySelection()) {
            view.showErrorMessage(R.string.report_question_select_an_option);
            return;
        }

        String message = view.getOtherText();
        // Details must be at least 20 characters: the 9-character text "too short" is rejected,
        // while any 20 characters pass. TextUtils.isEmpty also covers a null text.
        if (TextUtils.isEmpty(message) || message.length() < 20) {
            view.showErrorMessage(R.string.report_question_request_details);
            return;
        }

        // Labels are added in this fixed order, not in click order. Selecting other and then wrong
        // answer yields ["Wrong Answer", "Other"].
        ArrayList<String> optionsSelected = new ArrayList<>();

        if (wrongQuestionSelected) {
            optionsSelected.add("Wrong Question");
        }

        if (wrongAnswerSelected) {
            optionsSelected.add("Wrong Answer");
        }

        if (noSolutionSelected) {
            optionsSelected.add("No Solution");
        }

        if (formatIssueSelected) {
            optionsSelected.add("Formatting Issue");
        }

        if (wrongTranslationSelected) {
            optionsSelected.add("Wrong Translation");
        }

        if (otherSelected) {
            optionsSelected.add("Other");
        }

        sender.submitReport(optionsSelected,
                message,
                questionLanguage,
                new DataCallback<String>() {
                    @Override
                    public void onError(int errorCode, String error) {
                        // A reply after stop() is dropped, so no toast or dismiss reaches a
                        // stopped view.
                        if (!active) {
                            return;
                        }

                        view.showErrorMessage(R.string.could_not_report);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!active) {
                            return;
                        }

                        // The dialog is dismissed before the toast. Analytics is recorded only on
                        // success, never on error.
                        view.close();
                        view.showSuccessMessage(R.string.report_successful_message);
                        analytics.trackReported();
                    }
                }, moduleId, moduleType);

    }

    @Override
    public void stop() {
        active = false;
    }

    @Override
    public void toggleNoSolution() {
        noSolutionSelected = !noSolutionSelected;
        view.setNoSolutionSelected(noSolutionSelected);
        view.setOptionsVisible(hasAnySelection());
    }
}
