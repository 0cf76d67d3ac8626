package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class EmptyStateFilterBinding implements ViewBinding {
  private final FrameLayout rootView;

  private EmptyStateFilterBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EmptyStateFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmptyStateFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_state_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyStateFilterBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EmptyStateFilterBinding((FrameLayout) rootView);
  }
}
