/*
 * Draws one numbered question label: an index text whose background circle and text colour show
 * the question's state, plus a small mark icon. bindResponse colours a label by selection, then
 * answered, then seen state, while bindAnswerState colours answered questions by whether the
 * response was correct, partial or wrong. The flag set through setSelected is read only by
 * bindResponse, so it must be set before that call to have any effect. The index view's inflated
 * background is captured once and restored whenever bindResponse finds no state to show.
 */
package com.dornerio.tbapp.test;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.models.misc.TestAnswer;
import com.dornerio.tbapp.models.misc.TestResponse;

import androidx.core.content.res.ResourcesCompat;
import app.utils.ThemeUtils;

public class QuestionLabelHolder {
    private boolean selected;
    private TextView indexText;
    private ImageView reviewMarkView;
    /**
     * Captured before any bind replaces the background, so it can be restored after
     * setBackgroundResource has overwritten it.
     */
    private Drawable defaultIndexBackground;
    private static final int circleBlueDrawable = com.dornerio.tbapp.resource_module.R.drawable.circle_blue_test;
    private static final int circleCorrectDrawable = com.dornerio.tbapp.resource_module.R.drawable.circle_correct_drawable;
    private static final int circleWrongDrawable = com.dornerio.tbapp.resource_module.R.drawable.circle_wrong_drawable;
    private static final int circlePartialDrawable = com.dornerio.tbapp.resource_module.R.drawable.circle_partial_drawable;
    /**
     * Text colour for the selected label, paired with the themed blue border.
     */
    private static final int blueColor = Color.parseColor("#11ABD5");

    /**
     * Looks up the two child views and remembers the index view's original background.
     */
    public QuestionLabelHolder(View view, boolean isAnswerView) {
        indexText = view.findViewById(R.id.question_label_index);
        reviewMarkView = view.findViewById(R.id.question_label_review_mark);
        defaultIndexBackground = indexText.getBackground();
    }

    /**
     * The first matching case wins: selected gives the themed border with blue text, answered
     * gives the filled blue circle, and seen gives the themed skip circle, both with white text.
     * With none of these, the label keeps the secondary text colour and its default background.
     */
    public void bindResponse(TestResponse genericModel,
                             int position,
                             TestAnswer testAnswer,
                             boolean isPactice) {
        int indexTextColor = ThemeUtils.getAttrColor(indexText.getContext(), com.dornerio.tbapp.resource_module.R.attr.color_textSecondary);
        // -1 means "use the default background", so an unselected question with no answered or
        // seen state shows the background the view was inflated with.
        int circleDrawable = -1;

        Drawable reviewMarkDrawable = ResourcesCompat.getDrawable(reviewMarkView.getResources(), com.dornerio.tbapp.resource_module.R.drawable.ic_test_question_marked_for_review, null);

        // Selection outranks the response state, so a selected question that is already answered
        // still shows the border, not the filled circle.
        if (selected) {
            circleDrawable = ThemeUtils.getAttrResourceId(indexText.getContext(), com.dornerio.tbapp.resource_module.R.attr.circle_blue_border);
            indexTextColor = blueColor;
        } else if (genericModel != null) {
            if (genericModel.isAnswered()) {
                indexTextColor = Color.WHITE;
                circleDrawable = circleBlueDrawable;
            } else if (genericModel.isSeen()) {
                indexTextColor = Color.WHITE;
                circleDrawable = ThemeUtils.getAttrResourceId(indexText.getContext(), com.dornerio.tbapp.resource_module.R.attr.circle_skip_drawable);
            }
        }

        // Labels are 1-based: position 4 shows "5".
        indexText.setText((position + 1) + "");
        // A null response hides the mark, as does a response that is not bookmarked.
        reviewMarkView.setVisibility((genericModel != null && genericModel.isBookmarked) ? View.VISIBLE : View.GONE);
        reviewMarkView.setImageDrawable(reviewMarkDrawable);


        // The else branch matters for reused views, which would otherwise keep a circle from an
        // earlier bind.
        if (circleDrawable !=  -1) {
            indexText.setBackgroundResource(circleDrawable);
        } else {
            indexText.setBackground(defaultIndexBackground);
        }
        indexText.setTextColor(indexTextColor);
    }


    /**
     * Every label starts as white text on the themed skip circle. Only an answered response with a
     * matching answer switches it to the correct, partial or wrong circle. The mark's visibility
     * comes from the mark argument, not from the response.
     */
    public void bindAnswerState(TestResponse genericModel,
                             int position,
                             TestAnswer testAnswer,
                             boolean isPactice, boolean mark) {
        int indexTextColor = Color.WHITE;
        int circleDrawable = ThemeUtils.getAttrResourceId(indexText.getContext(), com.dornerio.tbapp.resource_module.R.attr.circle_skip_drawable);

        Drawable reviewMarkDrawable = ResourcesCompat.getDrawable(reviewMarkView.getResources(), com.dornerio.tbapp.resource_module.R.drawable.ic_bookmark_vault_blue, null);

        if (genericModel != null) {
            if (genericModel.isAnswered()) {
                if (testAnswer == null) {
                    // An answered response without an answer is reported to Crashlytics and keeps
                    // the skip circle, rather than throwing.
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Answer Not Found"));
                } else {
                    // CORRECT maps to the correct circle and PARTIAL to the partial circle. Any
                    // other state, including one for an unanswered-looking result, maps to the
                    // wrong circle.
                    circleDrawable = (genericModel.getState(testAnswer.getAnswer(), isPactice, testAnswer.multiCorrectOptions) == Questions.QuestionState.CORRECT) ? circleCorrectDrawable :
                            (genericModel.getState(testAnswer.getAnswer(), isPactice, testAnswer.multiCorrectOptions) == Questions.QuestionState.PARTIAL) ? circlePartialDrawable : circleWrongDrawable;
                }
            }
        }

        int reviewMarkVisibility = mark ? View.VISIBLE : View.GONE;

        indexText.setText((position + 1) + "");
        reviewMarkView.setVisibility(reviewMarkVisibility);
        reviewMarkView.setImageDrawable(reviewMarkDrawable);

        // Unlike bindResponse, this always sets a resource and never restores the default
        // background.
        indexText.setBackgroundResource(circleDrawable);
        indexText.setTextColor(indexTextColor);

    }

    /**
     * Only stores the flag; the label changes on the next bindResponse call.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
