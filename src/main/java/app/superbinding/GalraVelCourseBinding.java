package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class GalraVelCourseBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View contentLayout;
  public final RecyclerView coursesRv;
  public final View emptyView;
  public final RecyclerView enrolledRv;
  public final View filterButton;
  public final RecyclerView filterRv;
  public final View noDataLayout;
  public final ShimmerFrameLayout shimmerLayout;

  private GalraVelCourseBinding(FrameLayout rootView, View contentLayout, RecyclerView coursesRv, View emptyView, RecyclerView enrolledRv, View filterButton, RecyclerView filterRv, View noDataLayout, ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.coursesRv = coursesRv;
    this.emptyView = emptyView;
    this.enrolledRv = enrolledRv;
    this.filterButton = filterButton;
    this.filterRv = filterRv;
    this.noDataLayout = noDataLayout;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static GalraVelCourseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GalraVelCourseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_super_purchased_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GalraVelCourseBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      View contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.courses_rv;
      RecyclerView coursesRv = rootView.findViewById(id);
      if (coursesRv == null) {
        break missingId;
      }
      id = R.id.empty_view;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.enrolled_rv;
      RecyclerView enrolledRv = rootView.findViewById(id);
      if (enrolledRv == null) {
        break missingId;
      }
      id = R.id.filter_button;
      View filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }
      id = R.id.filter_rv;
      RecyclerView filterRv = rootView.findViewById(id);
      if (filterRv == null) {
        break missingId;
      }
      id = R.id.no_data_layout;
      View noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }
      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }
      return new GalraVelCourseBinding((FrameLayout) rootView, contentLayout, coursesRv, emptyView, enrolledRv, filterButton, filterRv, noDataLayout, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
