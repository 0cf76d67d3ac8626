/*
 * View binding for test_attempt_layout. inflate builds the layout and hands its root to bind,
 * which looks up the fragment container by id and wraps it with the root. The root must be a
 * FrameLayout and must hold a view with that id.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class TestAttemptLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View fragmentContainer;

  private TestAttemptLayoutBinding(FrameLayout rootView, View fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TestAttemptLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TestAttemptLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so bind always receives the
    // layout's own root rather than parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.test_attempt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TestAttemptLayoutBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of the labelled block to the error path. The message then carries
    // the id's full resource name, in the form package:id/fragmentContainer.
    missingId: {
      id = R.id.fragmentContainer;
      View fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }
      return new TestAttemptLayoutBinding((FrameLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
