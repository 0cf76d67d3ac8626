/*
 * Binds one goal row's layout, logo and title views to typed fields; the layout has no variables.
 * The public constructor maps the row's tree by id, and the private one casts the three slots,
 * tags the root and requests a first rebind. bind returns the tagged binding if one exists.
 * dirtyFlags is shared by executeBindings, hasPendingBindings and invalidateAll under the object's
 * lock.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class TellaNiaGoalsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 3 match the casts in the private constructor; the 4 passed to mapBindings is one
    // past the last slot.
    VIEWS_WITH_IDS.put(R.id.goal_item_layout, 1);
    VIEWS_WITH_IDS.put(R.id.goal_logo_iv, 2);
    VIEWS_WITH_IDS.put(R.id.goal_title_tv, 3);
  }

  public final View goalItemLayout;
  public final ImageView goalLogoIv;
  public final TextView goalTitleTv;

  /**
   * Stays at -1 until the first executeBindings, so hasPendingBindings is true right after
   * creation.
   */
  private long dirtyFlags = -1;

  public TellaNiaGoalsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private TellaNiaGoalsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.goalItemLayout = (View) bindings[1];
    this.goalLogoIv = (ImageView) bindings[2];
    this.goalTitleTv = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  public static TellaNiaGoalsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot is held back from the inflater and applied with addView, so both paths reach
    // the binding constructor with the same view.
    View view = inflater.inflate(R.layout.tella_nia_goals, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new TellaNiaGoalsBinding(null, view);
  }

  public static TellaNiaGoalsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TellaNiaGoalsBinding bind(View view) {
    TellaNiaGoalsBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new TellaNiaGoalsBinding(null, view);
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
    return false;
  }
}
