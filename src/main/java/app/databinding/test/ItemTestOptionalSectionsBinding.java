/*
 * Binds the item_test_optional_sections layout and exposes a section container and its title text
 * as fields. Inflating or binding through DataBindingUtil reaches the public constructor, which
 * maps the two ids into slots 1 and 2. The private constructor stores them, tags the root and
 * requests the first rebind, which only clears the dirty flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemTestOptionalSectionsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.section_container, 1);
    VIEWS_WITH_IDS.put(R.id.section_title_text, 2);
  }

  /**
   * Typed as plain View, so any widget can carry the section_container id without breaking the
   * cast.
   */
  public final View sectionContainer;
  public final TextView sectionTitleText;

  private long dirtyFlags = -1;

  public ItemTestOptionalSectionsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTestOptionalSectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.sectionContainer = (View) bindings[1];
    this.sectionTitleText = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemTestOptionalSectionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates with root as the parent. When attachToRoot is false the view comes back detached
    // but sized with the parent's layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.item_test_optional_sections, root, attachToRoot);
  }

  public static ItemTestOptionalSectionsBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_test_optional_sections, null, false);
  }

  public static ItemTestOptionalSectionsBinding bind(View view) {
    // For an existing view from this layout, the tag set by setRootTag is how an already bound
    // view maps back to its binding.
    return DataBindingUtil.bind(view);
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
