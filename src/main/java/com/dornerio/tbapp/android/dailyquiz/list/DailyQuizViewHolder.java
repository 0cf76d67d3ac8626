/*
 * Shows one of today's quizzes as a row with a title, an optional tag, an expiry notice, a
 * subtitle and a start button. bind picks one of two layouts depending on whether the quiz carries
 * attempt details: attempted quizzes show score and time with a view button, and others show
 * question count and length with a start or resume button. A tap records the row's adapter
 * position on the quiz and hands the quiz to the listener stored by bind.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.resource_module.R;

import java.util.Locale;

public class DailyQuizViewHolder extends RecyclerView.ViewHolder {

    public DailyQuizViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    // Formats a duration in seconds as minutes:seconds
    private String formatDuration(long duration) {

        if(duration == 0)
            return "00:00";

        // Example: 125 seconds gives s = 5 and m = 2, returned as "2:05"; 600 gives "10:00".
        // Minutes are not padded, so 59 gives "0:59".
        long s = duration % 60;
        long m = duration / 60;

        if(s < 10)
            return (m + ":0" + s);
        else
            return (m + ":" + s);
    }

    private String buildQuestionsAndDuration(long duration, int totalQuestions) {
        String questions = totalQuestions + " " + itemView.getContext().getString(R.string.question_short);
        // Minutes are truncated: 150 seconds become 2, so 10 questions read "10 " plus the short
        // questions string, then " | 2 " plus the minutes string.
        duration /= 60;
        String minutes = duration + " " + itemView.getContext().getString(R.string.mins);

        return questions + " | " + minutes;

    }

    private String buildAttemptedSummary(MyTests.TestDetails testDetails, int totalQuestions) {
        if(testDetails == null)
            return "";

        // Example: 7 correct out of 10 questions with a time of 125 seconds gives "7/10 " plus the
        // correct string, then " | 2:05 " plus the minutes string.
        String score = String.format(Locale.US, "%d", testDetails.correctQuestions) + "/" + totalQuestions;
        score += " " + itemView.getContext().getString(R.string.correct);

        String time = formatDuration(testDetails.time) + " " + itemView.getContext().getString(R.string.mins);

        return score + " | " + time;

    }

    private void bindAttemptedQuiz(DailyQuizQuizItem quizItem) {
        startQuizButton.setText(R.string.view_quiz);
        startQuizButton.setBackgroundResource(R.drawable.selector_bg_button_default);
        subTitleTextView.setText(buildAttemptedSummary(quizItem.quiz.getAttemptedTestDetails(),
                quizItem.quiz.getTotalQuestions()));
    }

    private void bindUnattemptedQuiz(DailyQuizQuizItem quizItem) {
        startQuizButton.setBackgroundResource(R.drawable.selector_bg_button_secondary);

        if(quizItem.quiz.resumable)
            startQuizButton.setText(R.string.resume_quiz);
        else
            startQuizButton.setText(R.string.start_quiz);
        // getTestDuration() is divided by 1000 here, and the result is divided again by 60 in
        // buildQuestionsAndDuration.
        subTitleTextView.setText(buildQuestionsAndDuration(quizItem.quiz.getTestDuration()/1000,
                quizItem.quiz.getTotalQuestions()));
    }

    public void bind(DailyQuizQuizItem quizItem, OnQuizClickListener listener,
                     boolean isLast, boolean isFirst) {

        // Any exception while binding is caught and printed, and the row keeps whatever was set
        // before it.
        try {


            this.quizItem = quizItem;
            this.listener = listener;

            if (TextUtils.isEmpty(quizItem.tag)) {
                tagTextView.setVisibility(View.GONE);
            } else {
                tagTextView.setText(quizItem.tag);
                tagTextView.setVisibility(View.VISIBLE);
            }

            titleTextView.setText(quizItem.quiz.title);

            divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
            bottomShadow.setVisibility(isLast ? View.VISIBLE : View.GONE);
            topShadow.setVisibility(isFirst ? View.VISIBLE : View.GONE);

            if (quizItem.quiz.getAvailTillDateObject() == null) {
                expiry.setVisibility(View.GONE);
            } else {
                // Example: 50 hours is under a week (168) and over 24, so days = 50/24 + 1 = 3,
                // followed by the plural day string for 3. Times of 24 hours or less are shown in
                // hours, with the singular string only for exactly 1.
                int hours = Common.hoursUntil(quizItem.quiz.getAvailTillDateObject());
                // Expiry is shown only when less than a week remains
                if (hours < 7 * 24) {
                    expiry.setVisibility(View.VISIBLE);
                    String expiry = itemView.getContext().getString(R.string.expires_in_space);
                    if (hours > 24) {
                        int days = (hours / 24) + 1;
                        expiry += days +
                                itemView.getContext().getResources().getQuantityString(R.plurals.day, days);
                    } else {
                        expiry += hours + itemView.getContext().getString(hours == 1 ? R.string.space_hour : R.string.space_hours);
                    }
                    this.expiry.setText(expiry);
                } else {
                    expiry.setVisibility(View.GONE);
                }
            }

            // The presenter's grouper sets attempt details on a quiz the user has attempted.
            if (quizItem.quiz.getAttemptedTestDetails() != null)
                bindAttemptedQuiz(quizItem);
            else
                bindUnattemptedQuiz(quizItem);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @BindView(R.id.divider) View divider;
    @BindView(R.id.bottom_shadow) View bottomShadow;
    @BindView(R.id.top_shadow) View topShadow;
    @BindView(R.id.daily_quiz_title) TextView titleTextView;
    @BindView(R.id.daily_quiz_sub_title) TextView subTitleTextView;
    @BindView(R.id.button_start_quiz) TextView startQuizButton;
    @BindView(R.id.daily_quiz_tag) TextView tagTextView;
    @BindView(R.id.daily_quiz_expires) TextView expiry;

    private DailyQuizQuizItem quizItem;
    private OnQuizClickListener listener;

    @OnClick(R.id.button_start_quiz) public void startQuiz() {
        // getAdapterPosition is read at tap time, so it reflects the row's current position rather
        // than the one at bind.
        quizItem.quiz.rvPosition = getAdapterPosition();
        listener.onQuizStart(quizItem.quiz);
    }

    public interface OnQuizClickListener {
        void onQuizStart(Test mQuizTest);
    }


}
