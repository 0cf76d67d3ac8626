/*
 * Binds the certificate_detail_item layout, keeping one TextView found by ID and no variables.
 * Besides the public constructor, the static inflate and bind methods create bindings: inflate
 * builds a new view and binding on each call, while bind reuses any binding already recorded on
 * the view. Beyond that the class only tracks a single dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class CertificateDetailBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.textView, 1);
  }

  public final TextView textView;

  private long dirtyFlags = -1;

  public CertificateDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private CertificateDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.textView = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Inflates without attaching so the parent only supplies layout params, then adds the view by
   * hand when attachToRoot is true; that case needs a non-null root, or addView throws a
   * NullPointerException.
   */
  public static CertificateDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.certificate_detail_item, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new CertificateDetailBinding(null, view);
  }

  public static CertificateDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling bind twice on one view returns the same object, because the constructor's setRootTag
   * records the first binding where getBinding looks for it.
   */
  public static CertificateDetailBinding bind(View view) {
    CertificateDetailBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new CertificateDetailBinding(null, view);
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
