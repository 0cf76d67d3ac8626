/*
 * Binds the certificate_header layout, keeping one RecyclerView found by ID in slot 1, with the
 * root in slot 0 and no variables. The static inflate methods always create a new view and
 * binding, bind reuses a binding already recorded on the view, and the remaining overrides only
 * track one dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class CertificateHeaderBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.recycler_view, 1);
  }

  public final RecyclerView recyclerView;

  private long dirtyFlags = -1;

  public CertificateHeaderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private CertificateHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.recyclerView = (RecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The view is inflated unattached and added by hand when attachToRoot is true, so that case
   * needs a non-null root; with false the root only supplies layout params.
   */
  public static CertificateHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.certificate_header, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new CertificateHeaderBinding(null, view);
  }

  public static CertificateHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Looks up an existing binding first so one view never gets two bindings; a fresh one records
   * itself on the view in its constructor.
   */
  public static CertificateHeaderBinding bind(View view) {
    CertificateHeaderBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new CertificateHeaderBinding(null, view);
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
