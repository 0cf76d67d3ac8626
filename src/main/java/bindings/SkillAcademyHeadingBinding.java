/*
 * Declares the typed handle for the heading layout, with one TextView field. Static entry points
 * inflate or bind that layout through DataBindingUtil. The class is abstract, so these static
 * methods are how callers obtain an instance.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

/** The views of skill_academy_heading; the select mapper builds selectbinding.SkillAcademyHeadingBindingImpl. */
public abstract class SkillAcademyHeadingBinding extends ViewDataBinding {
  public final TextView headingTv;

  protected SkillAcademyHeadingBinding(Object bindingComponent, View root, int localFieldCount, TextView headingTv) {
    super(bindingComponent, root, localFieldCount);
    this.headingTv = headingTv;
  }

  public static SkillAcademyHeadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.skill_academy_heading, root, attachToRoot);
  }

  public static SkillAcademyHeadingBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is inflated detached, and the caller
    // must add it to a view tree.
    return DataBindingUtil.inflate(inflater, R.layout.skill_academy_heading, null, false);
  }

  public static SkillAcademyHeadingBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
