/*
 * Binds the certificate_details_container_layout layout, keeping an ImageView and a RecyclerView
 * found by ID and no variables. mapBindings fills three slots, the root in 0 and the two views in
 * 1 and 2. The static inflate methods always build a new view and binding, bind reuses a binding
 * already recorded on the view, and the overrides only keep a flag of whether a rebind is due.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class CertificateDetailsContainerBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.course_certificate_iv, 1);
    VIEWS_WITH_IDS.put(R.id.recycler_view, 2);
  }

  public final ImageView courseCertificateIv;
  public final RecyclerView recyclerView;

  private long dirtyFlags = -1;

  public CertificateDetailsContainerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private CertificateDetailsContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.courseCertificateIv = (ImageView) bindings[1];
    this.recyclerView = (RecyclerView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Inflates without attaching so the parent only supplies layout params, then adds the view
   * itself when attachToRoot is true; with a null root that case throws a NullPointerException.
   */
  public static CertificateDetailsContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.certificate_details_container_layout, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new CertificateDetailsContainerBinding(null, view);
  }

  /**
   * Passes a null root and no attach, so the inflater has no parent for the layout's root layout_
   * attributes and the view comes back detached.
   */
  public static CertificateDetailsContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the binding stored on the view if there is one; otherwise constructing a new one
   * stores it via setRootTag, so a second call on the same view returns that same instance.
   */
  public static CertificateDetailsContainerBinding bind(View view) {
    CertificateDetailsContainerBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new CertificateDetailsContainerBinding(null, view);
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
