/*
 * Abstract base for a quiz or test card binding that exposes fifteen views as public final fields
 * for subclasses and other code to read. A subclass collects the views from the inflated layout
 * and passes them in the constructor's parameter order. The constructor forwards the component,
 * root and field count to ViewDataBinding and then stores the views that have a field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class QuizTestBaseBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar attemptedPb;
    @NonNull
    public final View cutoffView;
    @NonNull
    public final TextView freeTestTv;
    @NonNull
    public final ConstraintLayout greyFooterCl;
    @NonNull
    public final LinearLayout languageInfoTooltipLl;
    @NonNull
    public final TextView languageInfoTooltipTv;
    @NonNull
    public final TextView languageInfoTv;
    @NonNull
    public final TextView liveTagTv;
    @NonNull
    public final ConstraintLayout contentCl;
    @NonNull
    public final LinearLayout syllabusInfoTooltipLl;
    @NonNull
    public final TextView syllabusInfoTooltipTv;
    @NonNull
    public final TextView syllabusInfoTv;
    @NonNull
    public final TextView testSeriesSectionTestTitleTv;
    @NonNull
    public final TextView testSeriesTestCtaTv;
    @NonNull
    public final TextView testSeriesTestInfoTv;

    /**
     * Takes twenty-two view arguments in a fixed order, many of the same type, so a subclass that
     * swaps two TextViews or two ConstraintLayouts still compiles but wires the wrong views; only
     * the fifteen with a matching field are stored.
     */
    protected QuizTestBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar attemptedPb, ImageView ctaIv, View cutoffView, TextView freeTestTv,
            ConstraintLayout greyFooterCl, View greyView, LinearLayout languageInfoTooltipLl,
            TextView languageInfoTooltipTv, TextView languageInfoTv, TextView liveTagTv,
            TextView quizAttemptedTv, View quizDividerInclude, ImageView quizIconIv,
            ConstraintLayout contentCl, LinearLayout syllabusInfoTooltipLl,
            TextView syllabusInfoTooltipTv, TextView syllabusInfoTv,
            ConstraintLayout testCl, TextView testSeriesSectionTestTitleTv,
            TextView testSeriesTestCtaTv, TextView testSeriesTestInfoTv, LinearLayout testTypeLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attemptedPb = attemptedPb;
        this.cutoffView = cutoffView;
        this.freeTestTv = freeTestTv;
        this.greyFooterCl = greyFooterCl;
        this.languageInfoTooltipLl = languageInfoTooltipLl;
        this.languageInfoTooltipTv = languageInfoTooltipTv;
        this.languageInfoTv = languageInfoTv;
        this.liveTagTv = liveTagTv;
        this.contentCl = contentCl;
        this.syllabusInfoTooltipLl = syllabusInfoTooltipLl;
        this.syllabusInfoTooltipTv = syllabusInfoTooltipTv;
        this.syllabusInfoTv = syllabusInfoTv;
        this.testSeriesSectionTestTitleTv = testSeriesSectionTestTitleTv;
        this.testSeriesTestCtaTv = testSeriesTestCtaTv;
        this.testSeriesTestInfoTv = testSeriesTestInfoTv;
    }
}
