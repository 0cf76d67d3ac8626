package app.databinding.test;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_test_analysis2: the solutions list and the next-activity bar, whose
 * included next_activity_bottom_layout has its own binding. The mapper's class for the layout
 * extends this one.
 */
public abstract class TestAnalysis2Binding extends ViewDataBinding {
  public final View nextActivityContainer;
  public final NextActivityBottomLayoutBinding nextActivityLayout;
  public final RecyclerView recyclerView;

  protected TestAnalysis2Binding(Object bindingComponent, View root, int localFieldCount,
      View nextActivityContainer, NextActivityBottomLayoutBinding nextActivityLayout,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.nextActivityContainer = nextActivityContainer;
    this.nextActivityLayout = nextActivityLayout;
    setContainedBinding(this.nextActivityLayout);
    this.recyclerView = recyclerView;
  }
}
