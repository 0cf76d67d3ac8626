/*
 * Binds the scholarship_course_promotion_card layout, which has no variables. mapBindings walks
 * the view tree into eight slots: slot 0 is the root, and slots 1 to 7 are the views listed in
 * VIEWS_WITH_IDS. The constructor casts those slots to the typed fields. With no expressions,
 * executeBindings only clears the dirty flag, so a rebind changes no view.
 */
package app.scholarship.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ScholarshipCourseBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Each id maps to its slot in the bindings array, and the constructor reads the same numbers
   * back, so the two must change together.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.faculties_iv, 1);
    VIEWS_WITH_IDS.put(R.id.live_class_tv, 2);
    VIEWS_WITH_IDS.put(R.id.notes_tv, 3);
    VIEWS_WITH_IDS.put(R.id.popular_courses_cl, 4);
    VIEWS_WITH_IDS.put(R.id.questions_tv, 5);
    VIEWS_WITH_IDS.put(R.id.starts_in_tv, 6);
    VIEWS_WITH_IDS.put(R.id.titleTv, 7);
  }

  public final ImageView facultiesIv;
  public final TextView liveClassTv;
  public final TextView notesTv;
  public final ConstraintLayout popularCoursesCl;
  public final TextView questionsTv;
  public final TextView startsInTv;
  public final TextView titleTv;

  /**
   * -1 marks all bits dirty, so a new binding reports pending work until executeBindings first
   * runs.
   */
  private long dirtyFlags = -1;

  public ScholarshipCourseBinding(DataBindingComponent bindingComponent, View root) {
    // 8 is the root plus the seven ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private ScholarshipCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.facultiesIv = (ImageView) bindings[1];
    this.liveClassTv = (TextView) bindings[2];
    this.notesTv = (TextView) bindings[3];
    this.popularCoursesCl = (ConstraintLayout) bindings[4];
    this.questionsTv = (TextView) bindings[5];
    this.startsInTv = (TextView) bindings[6];
    this.titleTv = (TextView) bindings[7];
    // Tags the root with this binding, which lets bind find it again through
    // DataBindingUtil.getBinding.
    setRootTag(root);
    invalidateAll();
  }

  public static ScholarshipCourseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The view is inflated without attaching, so it joins root only when attachToRoot is set; with
    // a null root it gets no parent layout params.
    View view = inflater.inflate(R.layout.scholarship_course_promotion_card, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ScholarshipCourseBinding(null, view);
  }

  public static ScholarshipCourseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScholarshipCourseBinding bind(View view) {
    // A view that is already tagged keeps its binding instead of getting a second one.
    ScholarshipCourseBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new ScholarshipCourseBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are bound, so no field change ever marks this binding dirty.
    return false;
  }
}
