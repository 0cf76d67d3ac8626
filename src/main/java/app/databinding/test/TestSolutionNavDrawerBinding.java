/*
 * View binding for test_solution_nav_drawer, whose root is a FrameLayout holding the solutions
 * RecyclerView. Both inflate overloads end in bind, which finds the list by id and wraps it with
 * the root. The one-argument inflate gives a detached view.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class TestSolutionNavDrawerBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final RecyclerView recyclerviewSolutionNavDrawer;

  private TestSolutionNavDrawerBinding(FrameLayout rootView, RecyclerView recyclerviewSolutionNavDrawer) {
    this.rootView = rootView;
    this.recyclerviewSolutionNavDrawer = recyclerviewSolutionNavDrawer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TestSolutionNavDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TestSolutionNavDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by addView, so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.test_solution_nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TestSolutionNavDrawerBinding bind(View rootView) {
    int id;
    // If no view has the id under the root, control leaves the block and a NullPointerException
    // names the id's full resource name. A root that is not a FrameLayout fails the cast at
    // construction instead.
    missingId: {
      id = R.id.recyclerview_solution_nav_drawer;
      RecyclerView recyclerviewSolutionNavDrawer = rootView.findViewById(id);
      if (recyclerviewSolutionNavDrawer == null) {
        break missingId;
      }
      return new TestSolutionNavDrawerBinding((FrameLayout) rootView, recyclerviewSolutionNavDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
