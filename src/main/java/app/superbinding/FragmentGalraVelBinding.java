package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.dornerio.tbapp.R;

public final class FragmentGalraVelBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TabLayout galraVelTl;
  public final ViewPager2 galraVelVp;

  private FragmentGalraVelBinding(FrameLayout rootView, TabLayout galraVelTl, ViewPager2 galraVelVp) {
    this.rootView = rootView;
    this.galraVelTl = galraVelTl;
    this.galraVelVp = galraVelVp;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentGalraVelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGalraVelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_super_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGalraVelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.galra_vel_tl;
      TabLayout galraVelTl = rootView.findViewById(id);
      if (galraVelTl == null) {
        break missingId;
      }
      id = R.id.galra_vel_vp;
      ViewPager2 galraVelVp = rootView.findViewById(id);
      if (galraVelVp == null) {
        break missingId;
      }
      return new FragmentGalraVelBinding((FrameLayout) rootView, galraVelTl, galraVelVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
