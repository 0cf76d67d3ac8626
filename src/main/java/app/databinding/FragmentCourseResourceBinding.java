/*
 * Holds final references to a ViewPager2, a TabLayout and a placeholder view, given once by a
 * subclass constructor; nothing here links the tabs to the pager.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dornerio.tbapp.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentCourseResourceBinding extends ViewDataBinding {
  public final ViewPager2 pager;

  public final TabLayout tabs;

  public final View viewPagerPlaceholder;

  /**
   * localFieldCount is passed straight to ViewDataBinding, and the three views are stored in
   * argument order.
   */
  protected FragmentCourseResourceBinding(Object bindingComponent, View root, int localFieldCount,
      ViewPager2 pager,
      TabLayout tabs,
      View viewPagerPlaceholder) {
    super(bindingComponent, root, localFieldCount);
    this.pager = pager;
    this.tabs = tabs;
    this.viewPagerPlaceholder = viewPagerPlaceholder;
  }

}
