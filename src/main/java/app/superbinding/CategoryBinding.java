/*
 * Gives typed access to the card and title of the category layout, looked up once by id in the
 * constructor. With no variables, executeBindings has nothing to set and only clears the dirty
 * flag. The root is tagged with this binding, which is how bind finds it again instead of making a
 * second one.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import com.dornerio.tbapp.R;

public class CategoryBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.category_card, 1);
    VIEWS_WITH_IDS.put(R.id.category_title, 2);
  }

  public final MaterialCardView categoryCard;
  public final TextView categoryTitle;

  private long dirtyFlags = -1;

  public CategoryBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the view tree and puts the card in slot 1 and the title in slot 2 of a
    // three-slot array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private CategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.categoryCard = (MaterialCardView) bindings[1];
    this.categoryTitle = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  public static CategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.category, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new CategoryBinding(null, view);
  }

  public static CategoryBinding inflate(LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout
    // attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  public static CategoryBinding bind(View view) {
    CategoryBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new CategoryBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the same lock that invalidateAll and executeBindings take.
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
