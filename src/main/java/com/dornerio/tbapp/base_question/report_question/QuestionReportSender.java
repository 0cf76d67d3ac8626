/*
 * Holds one question's id, a weak reference to the context and its has-solution flag, and hands a
 * finished report to QuestionReportApi. The presenter reads the flag to choose which rows to show.
 * It calls submitReport only after the user's input has passed its checks.
 */
package com.dornerio.tbapp.base_question.report_question;

import android.content.Context;

import app.install.DataCallback;

import com.dornerio.tbapp.volley.QuestionReportApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Very simple class to set up the question report API to the submit
 * method.
 */
class QuestionReportSender {

    private final String questionId;
    /**
     * Weak, so holding this sender does not keep the dialog's context alive. If the context has
     * been collected, get() yields null and that null is what reaches reportQuestion.
     */
    private final WeakReference<Context> contextRef;
    private final boolean hasSolution;

    public QuestionReportSender(Context context, String questionId, boolean hasSolution) {
        contextRef = new WeakReference(context);
        this.questionId = questionId;
        this.hasSolution = hasSolution;
    }

    public boolean getHasSolution() {
        return hasSolution;
    }

    public void submitReport(ArrayList<String> optionsSelected,
                             String message,
                             String questionLanguage,
                             DataCallback<String> callback,
                             String moduleId,
                             String moduleType) {

        new QuestionReportApi().reportQuestion(contextRef.get(),
                questionId,
                questionLanguage,
                optionsSelected,
                message,
                callback,
                moduleId, moduleType);
    }
}
