/*
 * Keeps the tab bar and the ViewPager2 of one screen, passed in once by a subclass; nothing in
 * this class links tabs to pages.
 */
package app.superbinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/** The views of fragment_super_purchased; the class its mapper builds extends this one. */
public abstract class FragmentGalraVelBinding extends ViewDataBinding {
  public final TabLayout galraVelTl;
  public final ViewPager2 galraVelVp;

  protected FragmentGalraVelBinding(Object bindingComponent, View root, int localFieldCount,
      TabLayout galraVelTl,
      ViewPager2 galraVelVp) {
    super(bindingComponent, root, localFieldCount);
    this.galraVelTl = galraVelTl;
    this.galraVelVp = galraVelVp;
  }
}
