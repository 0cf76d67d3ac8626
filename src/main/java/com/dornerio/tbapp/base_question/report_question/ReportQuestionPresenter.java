/*
 * Actions the report dialog forwards: one toggle per reason plus submit; start and stop come from
 * BasePresenter.
 */
package com.dornerio.tbapp.base_question.report_question;

import com.dornerio.tbapp.base.BasePresenter;

public interface ReportQuestionPresenter extends BasePresenter {

    void toggleWrongQuestion();

    void toggleNoSolution();

    void toggleFormatIssue();

    void toggleOther();

    void submit();

    void toggleWrongAnswer();

    void toggleWrongTranslation();
}
