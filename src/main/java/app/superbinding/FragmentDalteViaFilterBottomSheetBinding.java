package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class FragmentDalteViaFilterBottomSheetBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView closeIv;
  public final RecyclerView tagsRv;

  private FragmentDalteViaFilterBottomSheetBinding(FrameLayout rootView, ImageView closeIv, RecyclerView tagsRv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.tagsRv = tagsRv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentDalteViaFilterBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDalteViaFilterBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_super_course_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDalteViaFilterBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }
      id = R.id.tags_rv;
      RecyclerView tagsRv = rootView.findViewById(id);
      if (tagsRv == null) {
        break missingId;
      }
      return new FragmentDalteViaFilterBottomSheetBinding((FrameLayout) rootView, closeIv, tagsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
