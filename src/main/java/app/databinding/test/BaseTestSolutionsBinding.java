package app.databinding.test;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import app.databinding.ListItemBaseBinding;
import app.databinding.IncludeNoQuestionAvailableBinding;

import com.dornerio.tbapp.test.solutions.utils.TestCustomDurationViewPager;
import com.dornerio.tbapp.test.solutions.utils.TestQuestionsTabsRecyclerView;

public abstract class BaseTestSolutionsBinding extends ViewDataBinding {
  /**
   * reattemptView, noQuestionView and bottomNav are handed to setContainedBinding in
   * TestSolutionsBinding.
   */
  public final IncludeNoQuestionAvailableBinding reattemptView;

  public final IncludeReattemptBottomNavBinding noQuestionView;

  public final ListItemBaseBinding bottomNav;

  public final LinearLayout leftPanel;

  public final LinearLayout tabsContainer;

  public final ImageView icon;

  public final TestCustomDurationViewPager viewPager;

  public final TestQuestionsTabsRecyclerView questionTabs;

  public final LinearLayout bottomPanel;

  public final LinearLayout rightPanel;

  public final View divider;

  public final DrawerLayout drawer;

  /**
   * The order of these arguments must match the subclass's super call, which casts each bindings
   * slot by position. calculatorFL, practiceDrawerFragment, filterTv and include9 are accepted but
   * not kept.
   */
  protected BaseTestSolutionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout leftPanel, FrameLayout calculatorFL, LinearLayout rightPanel,
      View calculatorInclude, FragmentContainerView practiceDrawerFragment,
      LinearLayout bottomPanel, ImageView icon, TextView filterTv, View include9,
      LinearLayout tabsContainer, IncludeNoQuestionAvailableBinding reattemptView,
      TestQuestionsTabsRecyclerView questionTabs, IncludeReattemptBottomNavBinding noQuestionView,
      TestCustomDurationViewPager viewPager, DrawerLayout drawer, ListItemBaseBinding bottomNav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    // divider holds the view passed as calculatorInclude; no other argument reaches it.
    this.divider = calculatorInclude;
    this.bottomPanel = bottomPanel;
    this.icon = icon;
    this.tabsContainer = tabsContainer;
    this.reattemptView = reattemptView;
    this.questionTabs = questionTabs;
    this.noQuestionView = noQuestionView;
    this.viewPager = viewPager;
    this.drawer = drawer;
    this.bottomNav = bottomNav;
  }
}
