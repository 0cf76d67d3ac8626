/*
 * Abstract data-binding base for a test solutions screen, exposing a drawer layout, a question
 * pager, question tabs, filter controls and three included-layout bindings as public final fields.
 * The constructor stores each value once, after handing the first three arguments to
 * ViewDataBinding. TestSolutionsBinding supplies every argument from its mapped binding slots and
 * then tracks the included bindings for rebinding, so the argument order here must match the casts
 * there.
 */
package app.databinding.test;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import app.databinding.ToolbarTestZentaNoBinding;
import app.databinding.IncludeNoQuestionAvailableBinding;

import com.dornerio.tbapp.test.solutions.utils.TestCustomDurationViewPager;
import com.dornerio.tbapp.test.solutions.utils.TestQuestionsTabsRecyclerView;

public abstract class BaseTestSolutionsBinding extends ViewDataBinding {
  /**
   * emptyStateLayout, navigationLayout and toolbarLayout are handed to setContainedBinding in
   * TestSolutionsBinding.
   */
  public final IncludeNoQuestionAvailableBinding emptyStateLayout;

  public final IncludeReattemptBottomNavBinding navigationLayout;

  public final ToolbarTestZentaNoBinding toolbarLayout;

  public final LinearLayout leftPanel;

  public final LinearLayout emptyStateContainer;

  public final ImageView filterIcon;

  public final TestCustomDurationViewPager viewPager;

  public final TestQuestionsTabsRecyclerView questionTabs;

  public final LinearLayout filterButton;

  public final LinearLayout questionsContainer;

  /**
   * Typed as plain View, so callers must cast it to reach anything more specific.
   */
  public final View calculatorInclude;

  /**
   * TestSolutionsBinding fills this from binding slot 0, the layout root, so the drawer is the
   * outermost view.
   */
  public final DrawerLayout drawerLayout;

  /**
   * Four view arguments have no field: calculatorFL, practiceDrawerFragment, filterTv and
   * include9. The other twelve are stored under their own names.
   */
  protected BaseTestSolutionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout leftPanel, FrameLayout calculatorFL, LinearLayout questionsContainer,
      View calculatorInclude, FragmentContainerView practiceDrawerFragment,
      LinearLayout filterButton, ImageView filterIcon, TextView filterTv, View include9,
      LinearLayout emptyStateContainer, IncludeNoQuestionAvailableBinding emptyStateLayout,
      TestQuestionsTabsRecyclerView questionTabs, IncludeReattemptBottomNavBinding navigationLayout,
      TestCustomDurationViewPager viewPager, DrawerLayout drawerLayout, ToolbarTestZentaNoBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftPanel = leftPanel;
    this.questionsContainer = questionsContainer;
    this.calculatorInclude = calculatorInclude;
    this.filterButton = filterButton;
    this.filterIcon = filterIcon;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateLayout = emptyStateLayout;
    this.questionTabs = questionTabs;
    this.navigationLayout = navigationLayout;
    this.viewPager = viewPager;
    this.drawerLayout = drawerLayout;
    this.toolbarLayout = toolbarLayout;
  }
}
