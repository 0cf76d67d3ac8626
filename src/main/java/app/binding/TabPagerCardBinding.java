/*
 * Base type for cards holding a TabLayout and a ViewPager2, exposing the tabs, the pager and the
 * card as public finals. Subclasses such as CoursesGridBinding map their layout and pass the views
 * in this constructor's order.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dornerio.tbapp.libs.utils.NestedScrollableHost;

public abstract class TabPagerCardBinding extends ViewDataBinding {
  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public final CardView cardView;

  protected TabPagerCardBinding(Object bindingComponent, View root, int localFieldCount,
      NestedScrollableHost host, TabLayout tabLayout, ViewPager2 viewPager, CardView cardView) {
    super(bindingComponent, root, localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.cardView = cardView;
  }
}
