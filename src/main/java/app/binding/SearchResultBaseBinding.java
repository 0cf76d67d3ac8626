/*
 * Holds typed references to a search result screen: a network-state view, the result
 * ConstraintLayout, a content frame, a tab strip and a pager. The subclass maps the layout and
 * passes the views in a fixed order, and the constructor stores them as public finals.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class SearchResultBaseBinding extends ViewDataBinding {
  public final View networkStates;

  public final ConstraintLayout searchResult;

  public final FrameLayout contentFrame;

  public final TabLayout searchResultTabs;

  public final ViewPager2 searchResultPager;

  /**
   * The parameter order is fixed. A subclass that passes its slots in another order would get
   * wrong casts or views in the wrong fields.
   */
  protected SearchResultBaseBinding(Object bindingComponent, View root, int localFieldCount,
      View networkStates, View noResult, ConstraintLayout searchResult, FrameLayout contentFrame,
      TabLayout searchResultTabs, ViewPager2 searchResultPager, View toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.networkStates = networkStates;
    this.searchResult = searchResult;
    this.contentFrame = contentFrame;
    this.searchResultTabs = searchResultTabs;
    this.searchResultPager = searchResultPager;
  }
}
