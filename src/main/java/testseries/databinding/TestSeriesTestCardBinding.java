/*
 * Binds one TestSeriesSectionTest to the test card. setTestSection stores it, marks bit 0x1 and
 * schedules a rebind; executeBindings then reads the live, free and discussion flags to show or
 * hide three tag views and to set four margins. invalidateAll forces the same pass through bit
 * 0x2. The private constructor maps the 47 slots from mapBindings onto the base fields and clears
 * the tags of the views found by tag. A null section is treated as all flags false.
 */
package testseries.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_test_series_module.R;
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest;

import binding.DataBindingIds;
import bindingadapters.ViewMarginUtils;

public class TestSeriesTestCardBinding extends TestSeriesTestCardBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Slot 0 of the bindings array; its tag is cleared after mapping.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  // 0x1: test section changed, 0x2: everything invalidated
  private long mDirtyFlags = -1L;

  static {
    // Only slots 8 to 46 come from ids. Slots 1 to 7 are the views mapBindings finds through their
    // binding tags, and exactly those views have their tags cleared in the constructor. Slot 0 is
    // the root, and 47 is the total.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scholarship_tag_include, 8);
    sViewsWithIds.put(R.id.quiz_divider_include, 9);
    sViewsWithIds.put(R.id.tagsTooltip, 10);
    sViewsWithIds.put(R.id.tags_string_tooltip, 11);
    sViewsWithIds.put(R.id.start_gl, 12);
    sViewsWithIds.put(R.id.top_gl, 13);
    sViewsWithIds.put(R.id.bottom_gl, 14);
    sViewsWithIds.put(R.id.end_gl, 15);
    sViewsWithIds.put(R.id.test_cl, 16);
    sViewsWithIds.put(R.id.tag2_iv, 17);
    sViewsWithIds.put(R.id.exams2_tv, 18);
    sViewsWithIds.put(R.id.video_tag_icon_iv, 19);
    sViewsWithIds.put(R.id.video_solution_tag_tv, 20);
    sViewsWithIds.put(R.id.test_series_section_test_title_tv, 21);
    sViewsWithIds.put(R.id.quiz_icon_iv, 22);
    sViewsWithIds.put(R.id.quiz_attempted_tv, 23);
    sViewsWithIds.put(R.id.test_series_test_info_tv, 24);
    sViewsWithIds.put(R.id.test_series_test_cta_tv, 25);
    sViewsWithIds.put(R.id.cta_iv, 26);
    sViewsWithIds.put(R.id.attempted_pb, 27);
    sViewsWithIds.put(R.id.cutoff_view, 28);
    sViewsWithIds.put(R.id.save_iv, 29);
    sViewsWithIds.put(R.id.syllabus_info_tooltip_ll, 30);
    sViewsWithIds.put(R.id.syllabus_info_tooltip_tv, 31);
    sViewsWithIds.put(R.id.language_info_tooltip_ll, 32);
    sViewsWithIds.put(R.id.language_info_tooltip_tv, 33);
    sViewsWithIds.put(R.id.available_info_tooltip_ll, 34);
    sViewsWithIds.put(R.id.available_info_tooltip_tv, 35);
    sViewsWithIds.put(R.id.grey_footer_cl, 36);
    sViewsWithIds.put(R.id.grey_view, 37);
    sViewsWithIds.put(R.id.syllabus_info_tv, 38);
    sViewsWithIds.put(R.id.language_info_tv, 39);
    sViewsWithIds.put(R.id.clock_iv, 40);
    sViewsWithIds.put(R.id.text1_tv, 41);
    sViewsWithIds.put(R.id.clock_blue_iv, 42);
    sViewsWithIds.put(R.id.text2_tv, 43);
    sViewsWithIds.put(R.id.attempts_dot_view, 44);
    sViewsWithIds.put(R.id.attempts_iv, 45);
    sViewsWithIds.put(R.id.attempts_tv, 46);
  }

  /**
   * mapBindings receives 47 as the array size, so the largest id slot, 46, fits.
   */
  public TestSeriesTestCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
  }

  /**
   * The field is written outside the lock and the dirty bit is then set under it.
   * notifyPropertyChanged informs observers of the testSection property, and requestRebind
   * schedules executeBindings rather than running it.
   */
  @Override
  public void setTestSection(@Nullable TestSeriesSectionTest testSection) {
    this.mTestSection = testSection;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(DataBindingIds.testSection);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copies and zeroes the flags under the lock, so a setTestSection arriving during the pass
    // marks the binding dirty again and leads to another pass.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    // Read once into a local so the whole pass uses one section even if setTestSection runs
    // meanwhile.
    TestSeriesSectionTest testSection = mTestSection;
    boolean testSectionIsLiveOrTestSectionIsFree = false;
    boolean testSectionIsTestDiscussionPresent = false;
    boolean testSectionIsLive = false;
    boolean testSectionIsFree = false;
    int testSectionIsFreeViewVISIBLEViewGONE = 0;
    int testSectionIsTestDiscussionPresentViewVISIBLEViewGONE = 0;
    int testSectionIsLiveViewVISIBLEViewGONE = 0;
    float scholarshipTagTvDp8ScholarshipTagTvDp0 = 0;
    // Work happens only when the section changed (0x1) or everything was invalidated (0x2); with
    // neither bit, every block below is skipped.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null section the three flags stay false, which hides all three tag views.
      if (testSection != null) {
        testSectionIsTestDiscussionPresent = testSection.isTestDiscussionPresent();
        testSectionIsLive = testSection.isLive();
        testSectionIsFree = testSection.isFree();
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= testSectionIsTestDiscussionPresent ? 0x200L : 0x100L;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= testSectionIsLive ? (0x80L | 0x800L) : (0x40L | 0x400L);
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= testSectionIsFree ? (0x8L | 0x2000L) : (0x4L | 0x1000L);
      }
      testSectionIsFreeViewVISIBLEViewGONE = testSectionIsFree ? View.VISIBLE : View.GONE;
      testSectionIsTestDiscussionPresentViewVISIBLEViewGONE = testSectionIsTestDiscussionPresent ? View.VISIBLE : View.GONE;
      testSectionIsLiveViewVISIBLEViewGONE = testSectionIsLive ? View.VISIBLE : View.GONE;
      // The scholarship tag's start margin is the dp8 dimension when the test is free and dp0
      // otherwise; getDimension returns pixels as a float.
      scholarshipTagTvDp8ScholarshipTagTvDp0 = testSectionIsFree ? scholarshipTagTv.getResources().getDimension(R.dimen.dp8) : scholarshipTagTv.getResources().getDimension(R.dimen.dp0);
    }
    float tagTvDp0TagTvDp8 = 0;
    float testClDp8TestClDp0 = 0;
    if ((dirtyFlags & 0x3L) != 0) {
      // True when the test is live or free. It picks tagTv's top margin (dp0 if true, dp8 if not)
      // and testCl's start margin (dp8 if true, dp0 if not).
      testSectionIsLiveOrTestSectionIsFree = testSectionIsLive ? true : testSectionIsFree;
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= testSectionIsLiveOrTestSectionIsFree ? (0x8000L | 0x20000L | 0x80000L) : (0x4000L | 0x10000L | 0x40000L);
      }
      tagTvDp0TagTvDp8 = tagTv.getResources().getDimension(testSectionIsLiveOrTestSectionIsFree ? R.dimen.dp0 : R.dimen.dp8);
      testClDp8TestClDp0 = testCl.getResources().getDimension(testSectionIsLiveOrTestSectionIsFree ? R.dimen.dp8 : R.dimen.dp0);
    }
    float quizTagIvDp8QuizTagIvDp0 = 0;
    if ((dirtyFlags & 0x3L) != 0) {
      // from here on the flag also covers the live and free tags
      if (testSectionIsLiveOrTestSectionIsFree) {
        testSectionIsTestDiscussionPresent = true;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= testSectionIsTestDiscussionPresent ? 0x20L : 0x10L;
      }
      // Example: a live, not free test without discussion gives true here, so quizTagIv gets dp8.
      // testCl still stays GONE, because its visibility was fixed above from the unmodified flag.
      quizTagIvDp8QuizTagIvDp0 = testSectionIsTestDiscussionPresent ? quizTagIv.getResources().getDimension(R.dimen.dp8) : quizTagIv.getResources().getDimension(R.dimen.dp0);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // All view writes come last, after every value is computed. Null section trace: tagTextTv,
      // scholarshipTagTv and testCl are GONE, tagTv's top margin is dp8, and the three start
      // margins are dp0.
      ViewMarginUtils.setMarginTop(tagTv, tagTvDp0TagTvDp8);
      // tagTextTv follows isFree, while scholarshipTagTv below follows isLive.
      tagTextTv.setVisibility(testSectionIsFreeViewVISIBLEViewGONE);
      scholarshipTagTv.setVisibility(testSectionIsLiveViewVISIBLEViewGONE);
      ViewMarginUtils.setMarginStart(scholarshipTagTv, scholarshipTagTvDp8ScholarshipTagTvDp0);
      ViewMarginUtils.setMarginStart(quizTagIv, quizTagIvDp8QuizTagIvDp0);
      testCl.setVisibility(testSectionIsTestDiscussionPresentViewVISIBLEViewGONE);
      ViewMarginUtils.setMarginStart(testCl, testClDp8TestClDp0);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any pending bits are replaced with 0x2; the constructor's call
      // turns the initial -1 into 2.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  private TestSeriesTestCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Base arguments are cast from slots in parameter order. Slots 1 to 7 become includeCl,
    // tagTextTv, scholarshipTagTv, testCl, quizTagIv, tagTv and quizCl. A layout view whose type
    // differs from its cast throws ClassCastException.
    super(bindingComponent, root, 0, (ProgressBar) bindings[27], (LinearLayout) bindings[34], (TextView) bindings[35], (Guideline) bindings[14], (ImageView) bindings[42], (ImageView) bindings[40], (ImageView) bindings[26], (View) bindings[28], (Guideline) bindings[15], (TextView) bindings[18], (TextView) bindings[6], (TextView) bindings[2], (ConstraintLayout) bindings[36], (View) bindings[37], (LinearLayout) bindings[32], (TextView) bindings[33], (TextView) bindings[39], (TextView) bindings[3], (TextView) bindings[23], (View) bindings[9], (ImageView) bindings[22], (ConstraintLayout) bindings[7], (ImageView) bindings[29], (View) bindings[8], (Guideline) bindings[12], (LinearLayout) bindings[30], (TextView) bindings[31], (TextView) bindings[38], (ImageView) bindings[17], (ImageView) bindings[5], (TextView) bindings[11], (LinearLayout) bindings[10], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[4], (TextView) bindings[21], (TextView) bindings[25], (TextView) bindings[24], (ConstraintLayout) bindings[1], (TextView) bindings[41], (TextView) bindings[43], (Guideline) bindings[13], (TextView) bindings[20], (ImageView) bindings[19], (View) bindings[44], (ImageView) bindings[45], (TextView) bindings[46]);
    this.tagTv.setTag(null);
    this.tagTextTv.setTag(null);
    this.scholarshipTagTv.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.quizCl.setTag(null);
    this.quizTagIv.setTag(null);
    this.testCl.setTag(null);
    this.includeCl.setTag(null);
    // setRootTag attaches this binding to the root. invalidateAll then schedules the first pass,
    // which applies the null-section defaults until setTestSection is called.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Returns false because no observable fields are registered. Changes inside the section object
   * do not trigger a rebind; only setTestSection or invalidateAll does.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    return false;
  }
}
