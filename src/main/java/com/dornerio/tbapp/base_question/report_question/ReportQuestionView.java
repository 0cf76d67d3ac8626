/*
 * Operations the presenter uses on the report dialog: marking each reason row selected, showing or
 * hiding the no-solution row, the wrong-answer row and the details field, reading the typed
 * details, showing toasts from string resources, and closing.
 */
package com.dornerio.tbapp.base_question.report_question;

import com.dornerio.tbapp.base_question.BaseAttemptView;

public interface ReportQuestionView extends BaseAttemptView<ReportQuestionPresenter> {

    void showSuccessMessage(int resId);

    void setWrongQuestionSelected(boolean selected);

    void setOtherSelected(boolean selected);

    /**
     * Returns the current details text, which submit checks for a minimum length of 20.
     */
    String getOtherText();

    void close();

    void setNoSolutionVisible(boolean visible);

    void setOptionsVisible(boolean b);

    void setNoSolutionSelected(boolean selected);

    void showErrorMessage(int tryAgain);

    void setFormatIssueSelected(boolean selected);

    void setWrongAnsVisible(boolean visible);

    void setWrongAnsSelected(boolean selected);

    void setWrongTranslationSelected(boolean opposite);
}
