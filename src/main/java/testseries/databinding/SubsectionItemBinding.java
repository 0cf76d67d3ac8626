/*
 * Abstract binding of a subsection row. The constructor hands in its four views, which are kept
 * final. It also has a view model and a subsection variable, which subclasses store through the
 * abstract setters and the getters read back.
 */
package testseries.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.models.testSeriesSections.models.Subsection;

import app.sections.adapter.SectionViewModel;

public abstract class SubsectionItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView subsectionNameTv;

  @NonNull
  public final TextView testInfoTv;

  /**
   * Null until setViewModel stores one; getViewModel returns the stored value.
   */
  @Nullable
  protected SectionViewModel mViewModel;

  @Nullable
  protected Subsection mSubsection;

  /**
   * The underscored parameters go straight to ViewDataBinding; the remaining four become the view
   * fields.
   */
  protected SubsectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, View indicator, TextView subsectionNameTv, TextView testInfoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.indicator = indicator;
    this.subsectionNameTv = subsectionNameTv;
    this.testInfoTv = testInfoTv;
  }

  public abstract void setViewModel(@Nullable SectionViewModel viewModel);

  @Nullable
  public SectionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * A subclass stores the value in mSubsection, and getSubsection returns it.
   */
  public abstract void setSubsection(@Nullable Subsection subsection);

  @Nullable
  public Subsection getSubsection() {
    return mSubsection;
  }
}
