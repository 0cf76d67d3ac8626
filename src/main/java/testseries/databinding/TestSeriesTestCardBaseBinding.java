/*
 * Declares the test card's views as typed fields, along with the test section variable that the
 * subclass binds into them. The subclass passes the layout's views and guidelines to the
 * constructor, which stores most of them, some under other names. setTestSection is left to the
 * subclass, which stores the value in mTestSection, and getTestSection reads it back.
 */
package testseries.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest;

public abstract class TestSeriesTestCardBaseBinding extends ViewDataBinding {
  /**
   * Same view as attemptedPb, since both are assigned from the attemptedPb argument.
   */
  @NonNull
  public final ProgressBar attemptedProgressBar;

  @NonNull
  public final LinearLayout availableInfoTooltipLl;

  @NonNull
  public final TextView availableInfoTooltipTv;

  @NonNull
  public final ImageView clockBlueIv;

  @NonNull
  public final ImageView clockIv;

  @NonNull
  public final ImageView ctaIv;

  @NonNull
  public final View cutoffView;

  @NonNull
  public final TextView exams2Tv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView tagTextTv;

  @NonNull
  public final ConstraintLayout greyFooterCl;

  @NonNull
  public final LinearLayout languageInfoTooltipLl;

  @NonNull
  public final TextView languageInfoTooltipTv;

  @NonNull
  public final TextView languageInfoTv;

  @NonNull
  public final TextView scholarshipTagTv;

  @NonNull
  public final TextView quizAttemptedTv;

  @NonNull
  public final View quizDividerView;

  @NonNull
  public final ImageView quizIconIv;

  /**
   * Taken from the quizInclude argument.
   */
  @NonNull
  public final ConstraintLayout quizCl;

  @NonNull
  public final ImageView saveIv;

  @NonNull
  public final View scholarshipDividerView;

  @NonNull
  public final LinearLayout syllabusInfoTooltipLl;

  @NonNull
  public final TextView syllabusInfoTooltipTv;

  @NonNull
  public final TextView syllabusInfoTv;

  @NonNull
  public final ImageView tag2Iv;

  /**
   * Taken from the tagIv argument; the subclass sets its start margin from the test section.
   */
  @NonNull
  public final ImageView quizTagIv;

  @NonNull
  public final TextView tagsStringTooltipTv;

  @NonNull
  public final LinearLayout tagsTooltipLl;

  /**
   * Taken from the testInclude1 argument, not testInclude; the subclass sets its visibility and
   * start margin.
   */
  @NonNull
  public final ConstraintLayout testCl;

  @NonNull
  public final TextView testSectionTestTitleTv;

  @NonNull
  public final TextView testCtaTv;

  @NonNull
  public final TextView testInfoTv;

  /**
   * Taken from the topCl argument.
   */
  @NonNull
  public final ConstraintLayout includeCl;

  @NonNull
  public final TextView text1Tv;

  @NonNull
  public final TextView text2Tv;

  @NonNull
  public final ProgressBar attemptedPb;

  /**
   * Assigned the scholarshipDividerView argument, so this field and scholarshipDividerView reach
   * one view.
   */
  @NonNull
  public final View scholarshipTagInclude;

  @NonNull
  public final View attemptsDotView;

  @NonNull
  public final ImageView attemptsIv;

  @NonNull
  public final TextView attemptsTv;

  /**
   * Last value given to setTestSection, possibly null; the subclass copies it into a local once
   * per binding pass.
   */
  protected TestSeriesSectionTest mTestSection;

  /**
   * The subclass fills these parameters by casting its slots in this order. Because many
   * parameters share a type, swapping two arguments still compiles but binds the wrong view.
   * _localFieldCount is passed through unchanged.
   */
  protected TestSeriesTestCardBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar attemptedPb, LinearLayout availableInfoTooltipLl,
      TextView availableInfoTooltipTv, Guideline bottomGl, ImageView clockBlueIv, ImageView clockIv,
      ImageView ctaIv, View cutoffView, Guideline endGl, TextView exams2Tv,
      TextView tagTv, TextView tagTextTv, ConstraintLayout greyFooterCl, View greyView,
      LinearLayout languageInfoTooltipLl, TextView languageInfoTooltipTv, TextView languageInfoTv,
      TextView scholarshipTagTv, TextView quizAttemptedTv, View quizDividerView,
      ImageView quizIconIv, ConstraintLayout quizInclude, ImageView saveIv,
      View scholarshipDividerView, Guideline startGl, LinearLayout syllabusInfoTooltipLl,
      TextView syllabusInfoTooltipTv, TextView syllabusInfoTv, ImageView tag2Iv, ImageView tagIv,
      TextView tagsStringTooltipTv, LinearLayout tagsTooltip, ConstraintLayout testInclude,
      ConstraintLayout testInclude1, TextView testSectionTestTitleTv, TextView testSeriesTestCtaTv,
      TextView testSeriesTestInfoTv, ConstraintLayout topCl, TextView text1Tv, TextView text2Tv,
      Guideline topGl, TextView videoSolutionTagTv, ImageView videoTagIconIv, View attemptsDotView,
      ImageView attemptsIv, TextView attemptsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attemptedProgressBar = attemptedPb;
    this.availableInfoTooltipLl = availableInfoTooltipLl;
    this.availableInfoTooltipTv = availableInfoTooltipTv;
    this.clockBlueIv = clockBlueIv;
    this.clockIv = clockIv;
    this.ctaIv = ctaIv;
    this.cutoffView = cutoffView;
    this.exams2Tv = exams2Tv;
    this.tagTv = tagTv;
    this.tagTextTv = tagTextTv;
    this.greyFooterCl = greyFooterCl;
    this.languageInfoTooltipLl = languageInfoTooltipLl;
    this.languageInfoTooltipTv = languageInfoTooltipTv;
    this.languageInfoTv = languageInfoTv;
    this.scholarshipTagTv = scholarshipTagTv;
    this.quizAttemptedTv = quizAttemptedTv;
    this.quizDividerView = quizDividerView;
    this.quizIconIv = quizIconIv;
    this.quizCl = quizInclude;
    this.saveIv = saveIv;
    this.scholarshipDividerView = scholarshipDividerView;
    this.syllabusInfoTooltipLl = syllabusInfoTooltipLl;
    this.syllabusInfoTooltipTv = syllabusInfoTooltipTv;
    this.syllabusInfoTv = syllabusInfoTv;
    this.tag2Iv = tag2Iv;
    this.quizTagIv = tagIv;
    this.tagsStringTooltipTv = tagsStringTooltipTv;
    this.tagsTooltipLl = tagsTooltip;
    this.testCl = testInclude1;
    this.testSectionTestTitleTv = testSectionTestTitleTv;
    this.testCtaTv = testSeriesTestCtaTv;
    this.testInfoTv = testSeriesTestInfoTv;
    this.includeCl = topCl;
    this.text1Tv = text1Tv;
    this.text2Tv = text2Tv;
    this.attemptedPb = attemptedPb;
    this.scholarshipTagInclude = scholarshipDividerView;
    this.attemptsDotView = attemptsDotView;
    this.attemptsIv = attemptsIv;
    this.attemptsTv = attemptsTv;
  }

  /**
   * In TestSeriesTestCardBinding this stores the value, marks it dirty and requests a rebind; null
   * is accepted.
   */
  public abstract void setTestSection(@Nullable TestSeriesSectionTest testSection);

  /**
   * Returns the stored value, which is null before any set or after null was set.
   */
  @Nullable
  public TestSeriesSectionTest getTestSection() {
    return mTestSection;
  }
}
