/*
 * A view binding for the features_images_viewpager_dialog layout: a FrameLayout root holding a
 * count TextView and a ViewPager2. Both inflate overloads go through bind, which looks the two
 * views up by id and throws at once if either is absent.
 */
package app.select.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dornerio.tbapp.R;

public final class FeaturesImagesViewpagerDialogBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView tvCount;
  public final ViewPager2 viewPager;

  private FeaturesImagesViewpagerDialogBinding(FrameLayout rootView, TextView tvCount, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.viewPager = viewPager;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FeaturesImagesViewpagerDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeaturesImagesViewpagerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view gets layout params from the parent, then adds it by
    // hand only when asked; a null parent with attachToParent true would throw.
    View root = inflater.inflate(R.layout.features_images_viewpager_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeaturesImagesViewpagerDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      return new FeaturesImagesViewpagerDialogBinding((FrameLayout) rootView, tvCount, viewPager);
    }
    // id still holds the lookup that failed, so the message names that view, for example tv_count
    // when the count text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
