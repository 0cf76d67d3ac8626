/*
 * Holds the views of a practice chapter level card: twenty-six views, from the title and menu
 * through the progress, accuracy, speed, stage, students and action rows, are found by id once and
 * kept in public final fields for callers. With no variables, executeBindings only clears the
 * dirty flag, and onFieldChange reports no change because no observable field is watched.
 */
package studybinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_study_module.R;

public class ItemPracticeChapterLevelBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps each view id to its slot in the bindings array; slot 0 stays the root, and these numbers
   * must match the indexes the constructor reads.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.practice_layout, 1);
    VIEWS_WITH_IDS.put(R.id.main_iv, 2);
    VIEWS_WITH_IDS.put(R.id.title_tv, 3);
    VIEWS_WITH_IDS.put(R.id.sub_title_tv, 4);
    VIEWS_WITH_IDS.put(R.id.menu_iv, 5);
    VIEWS_WITH_IDS.put(R.id.chapter_title_layout, 6);
    VIEWS_WITH_IDS.put(R.id.chapter_title_tv, 7);
    VIEWS_WITH_IDS.put(R.id.language_info, 8);
    VIEWS_WITH_IDS.put(R.id.language_popup_layout, 9);
    VIEWS_WITH_IDS.put(R.id.language_popup_tv, 10);
    VIEWS_WITH_IDS.put(R.id.progress_stats_layout, 11);
    VIEWS_WITH_IDS.put(R.id.progress_bar, 12);
    VIEWS_WITH_IDS.put(R.id.accuracy_label_tv, 13);
    VIEWS_WITH_IDS.put(R.id.accuracy_tv, 14);
    VIEWS_WITH_IDS.put(R.id.speed_label_tv, 15);
    VIEWS_WITH_IDS.put(R.id.speed_tv, 16);
    VIEWS_WITH_IDS.put(R.id.stage_layout, 17);
    VIEWS_WITH_IDS.put(R.id.stage_icon_iv, 18);
    VIEWS_WITH_IDS.put(R.id.stage_title_tv, 19);
    VIEWS_WITH_IDS.put(R.id.students_layout, 20);
    VIEWS_WITH_IDS.put(R.id.user_image1, 21);
    VIEWS_WITH_IDS.put(R.id.user_image2, 22);
    VIEWS_WITH_IDS.put(R.id.user_image3, 23);
    VIEWS_WITH_IDS.put(R.id.completed_students_tv, 24);
    VIEWS_WITH_IDS.put(R.id.action_layout, 25);
    VIEWS_WITH_IDS.put(R.id.action_tv, 26);
  }

  @NonNull
  public final LinearLayout practiceLayout;
  @NonNull
  public final ImageView mainIv;
  @NonNull
  public final TextView titleTv;
  @NonNull
  public final TextView subTitleTv;
  @NonNull
  public final ImageView menuIv;
  @NonNull
  public final LinearLayout chapterTitleLayout;
  @NonNull
  public final TextView chapterTitleTv;
  @NonNull
  public final TextView languageInfo;
  @NonNull
  public final FrameLayout languagePopupLayout;
  @NonNull
  public final TextView languagePopupTv;
  @NonNull
  public final LinearLayout progressStatsLayout;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView accuracyLabelTv;
  @NonNull
  public final TextView accuracyTv;
  @NonNull
  public final TextView speedLabelTv;
  @NonNull
  public final TextView speedTv;
  @NonNull
  public final LinearLayout stageLayout;
  @NonNull
  public final ImageView stageIconIv;
  @NonNull
  public final TextView stageTitleTv;
  @NonNull
  public final LinearLayout studentsLayout;
  @NonNull
  public final ImageView userImage1;
  @NonNull
  public final ImageView userImage2;
  @NonNull
  public final ImageView userImage3;
  @NonNull
  public final TextView completedStudentsTv;
  @NonNull
  public final LinearLayout actionLayout;
  @NonNull
  public final TextView actionTv;


  /**
   * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
   * executeBindings clears it.
   */
  private long dirtyFlags = -1;

  public ItemPracticeChapterLevelBinding(DataBindingComponent bindingComponent, View root) {
    // 27 is one slot for the root plus the 26 mapped ids, the highest index being 26.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemPracticeChapterLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of local observed fields, matching onFieldChange, which never has a field
    // to react to.
    super(bindingComponent, root, 0);
    this.practiceLayout = (LinearLayout) bindings[1];
    this.mainIv = (ImageView) bindings[2];
    this.titleTv = (TextView) bindings[3];
    this.subTitleTv = (TextView) bindings[4];
    this.menuIv = (ImageView) bindings[5];
    this.chapterTitleLayout = (LinearLayout) bindings[6];
    this.chapterTitleTv = (TextView) bindings[7];
    this.languageInfo = (TextView) bindings[8];
    this.languagePopupLayout = (FrameLayout) bindings[9];
    this.languagePopupTv = (TextView) bindings[10];
    this.progressStatsLayout = (LinearLayout) bindings[11];
    this.progressBar = (ProgressBar) bindings[12];
    this.accuracyLabelTv = (TextView) bindings[13];
    this.accuracyTv = (TextView) bindings[14];
    this.speedLabelTv = (TextView) bindings[15];
    this.speedTv = (TextView) bindings[16];
    this.stageLayout = (LinearLayout) bindings[17];
    this.stageIconIv = (ImageView) bindings[18];
    this.stageTitleTv = (TextView) bindings[19];
    this.studentsLayout = (LinearLayout) bindings[20];
    this.userImage1 = (ImageView) bindings[21];
    this.userImage2 = (ImageView) bindings[22];
    this.userImage3 = (ImageView) bindings[23];
    this.completedStudentsTv = (TextView) bindings[24];
    this.actionLayout = (LinearLayout) bindings[25];
    this.actionTv = (TextView) bindings[26];
    // Clearing the root's tag drops the layout tag left there at inflation; setRootTag then stores
    // this binding on the root so the binding can be looked up from the view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * No variables are bound, so running the bindings only marks them as applied.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // The flag is read under the same lock that invalidateAll and executeBindings use to write it,
    // so a check from another thread sees a finished write.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings for later instead of running it now.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
