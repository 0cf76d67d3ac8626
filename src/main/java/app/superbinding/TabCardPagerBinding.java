/*
 * Exposes the tab card layout's tab strip, card and pager as fields and offers static ways to get
 * its binding. Each of these goes through DataBindingUtil, which picks the concrete class for the
 * layout id.
 */
package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.dornerio.tbapp.bralara.R;

/** The views and variables of item_rounded_tab; the mapper builds TabCardPagerBindingImpl. */
public abstract class TabCardPagerBinding extends ViewDataBinding {
  public final TabLayout studyPlanTl;
  public final View tabCard;
  public final ViewPager2 viewpager;

  protected TabCardPagerBinding(Object bindingComponent, View root, int localFieldCount, TabLayout studyPlanTl, View tabCard, ViewPager2 viewpager) {
    super(bindingComponent, root, localFieldCount);
    this.studyPlanTl = studyPlanTl;
    this.tabCard = tabCard;
    this.viewpager = viewpager;
  }

  public static TabCardPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil adds the view to root itself when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.item_rounded_tab, root, attachToRoot);
  }

  public static TabCardPagerBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_rounded_tab, null, false);
  }

  public static TabCardPagerBinding bind(View view) {
    // Returns the view's existing binding if it has one, else builds one; the generic return is
    // cast to this type.
    return DataBindingUtil.bind(view);
  }
}
