/*
 * Abstract binding base that takes every view of a large layout through one long constructor and
 * publishes a chosen set of them as public final fields. Several fields are named unlike the
 * parameter they come from. To know which view a field holds, follow the assignments in the
 * constructor, not the names.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding class for a test analysis layout.
 */
public abstract class TestAnalysisLayoutBinding extends ViewDataBinding {
    /**
     * rankText and scoreText keep their parameter names; the renamed fields are noted at their
     * assignments below.
     */
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ConstraintLayout compareLayout;
    @NonNull
    public final TextView accuracyText;
    @NonNull
    public final ConstraintLayout chipsLayout;
    @NonNull
    public final ConstraintLayout graphLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView correctText;
    @NonNull
    public final TextView partialText;
    @NonNull
    public final TextView incorrectText;
    @NonNull
    public final TextView tScoreText;
    @NonNull
    public final TextView scoreInfoText;
    @NonNull
    public final TextView zeroText;
    @NonNull
    public final TextView oneText;
    @NonNull
    public final TextView twoText;
    @NonNull
    public final ConstraintLayout tooltipLayout;
    @NonNull
    public final TextView tScoreTooltipText;
    @NonNull
    public final ImageView dropDownIv;

    /**
     * The parameter order is the contract with subclasses. Every parameter is a TextView,
     * ImageView, View or ConstraintLayout, often in long same-type runs, so a subclass passing
     * arguments in the wrong order compiles but binds the wrong views.
     */
    protected TestAnalysisLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ConstraintLayout headerLayout,
                                        ImageView iconChip,
                                        TextView chipText,
                                        TextView rankText,
                                        ConstraintLayout bodyLayout,
                                        ImageView rankIcon,
                                        TextView scoreLabel,
                                        TextView scoreText,
                                        View verticalGuideStart,
                                        View verticalGuideEnd,
                                        View horizontalGuideTop,
                                        View horizontalGuideBottom,
                                        View graphGuide,
                                        View dividerLine,
                                        ConstraintLayout compareLayout,
                                        TextView compareAccuracy,
                                        ConstraintLayout chipsLayout,
                                        TextView compareAttemptLabel,
                                        ConstraintLayout graphLayout,
                                        TextView compareTimeText,
                                        ImageView iconImage,
                                        ConstraintLayout compareCorrectLayout,
                                        ImageView compareCorrectIcon,
                                        TextView compareCorrectLabel,
                                        TextView compareCorrectValue,
                                        ConstraintLayout comparePartialLayout,
                                        ImageView comparePartialIcon,
                                        TextView comparePartialLabel,
                                        TextView comparePartialValue,
                                        ConstraintLayout compareIncorrectLayout,
                                        ImageView compareIncorrectIcon,
                                        TextView compareIncorrectLabel,
                                        TextView compareIncorrectValue,
                                        TextView tScoreText,
                                        TextView graphText,
                                        ImageView firstGraphImage,
                                        TextView firstGraphText,
                                        TextView zeroLabel,
                                        TextView oneLabel,
                                        TextView twoLabel,
                                        ConstraintLayout legendLayout,
                                        ImageView tooltipIcon,
                                        TextView tooltipText,
                                        TextView tScoreDescription,
                                        View decoratorView,
                                        ImageView dropDownIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rankText = rankText;
        this.scoreText = scoreText;
        // dividerView holds the dividerLine argument, not one of the guide Views listed before it.
        this.dividerView = dividerLine;
        this.compareLayout = compareLayout;
        // accuracyText takes compareAccuracy, and timeText below takes compareTimeText; the
        // compare prefix is dropped in the field names.
        this.accuracyText = compareAccuracy;
        this.chipsLayout = chipsLayout;
        this.graphLayout = graphLayout;
        this.timeText = compareTimeText;
        this.iconImage = iconImage;
        // correctText, partialText and incorrectText each take the Value TextView of their group
        // (compareCorrectValue, comparePartialValue, compareIncorrectValue), not the Label
        // TextView passed just before it.
        this.correctText = compareCorrectValue;
        this.partialText = comparePartialValue;
        this.incorrectText = compareIncorrectValue;
        this.tScoreText = tScoreText;
        // scoreInfoText holds the graphText argument, not firstGraphText or tooltipText.
        this.scoreInfoText = graphText;
        // zeroText, oneText and twoText take zeroLabel, oneLabel and twoLabel, in that order.
        this.zeroText = zeroLabel;
        this.oneText = oneLabel;
        this.twoText = twoLabel;
        // tooltipLayout holds the legendLayout argument. tScoreTooltipText below holds
        // tScoreDescription, not tooltipText.
        this.tooltipLayout = legendLayout;
        this.tScoreTooltipText = tScoreDescription;
        this.dropDownIv = dropDownIv;
    }
}
