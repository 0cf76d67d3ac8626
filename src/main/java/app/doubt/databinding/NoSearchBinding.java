package app.doubt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class NoSearchBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View noSearchLayout;

  private NoSearchBinding(FrameLayout rootView, View noSearchLayout) {
    this.rootView = rootView;
    this.noSearchLayout = noSearchLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static NoSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doubt_no_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoSearchBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.no_search_layout;
      View noSearchLayout = rootView.findViewById(id);
      if (noSearchLayout == null) {
        break missingId;
      }
      return new NoSearchBinding((FrameLayout) rootView, noSearchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
