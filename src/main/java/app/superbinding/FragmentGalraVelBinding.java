package app.superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.dornerio.tbapp.R;

public class FragmentGalraVelBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.galra_vel_tl, 1);
    VIEWS_WITH_IDS.put(R.id.galra_vel_vp, 2);
  }

  public final TabLayout galraVelTl;

  public final ViewPager2 galraVelVp;

  private long dirtyFlags = -1;

  public FragmentGalraVelBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentGalraVelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.galraVelTl = (TabLayout) bindings[1];
    this.galraVelVp = (ViewPager2) bindings[2];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public static FragmentGalraVelBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_super_purchased, null, false);
  }

  public static FragmentGalraVelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_super_purchased, parent, attachToParent);
  }

  public static FragmentGalraVelBinding bind(View rootView) {
    return DataBindingUtil.bind(rootView);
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
