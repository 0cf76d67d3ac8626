package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class SyriLinMasterclassBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final LinearLayout circleIndicatorLl;
  public final ImageView icTestSeriesIv;
  public final RecyclerView rvFilters;
  public final RecyclerView rvMasterClasses;
  public final TextView tvHeading;
  public final TextView tvSubHeading;
  public final TextView tvViewAll;

  private SyriLinMasterclassBinding(FrameLayout rootView, LinearLayout circleIndicatorLl, ImageView icTestSeriesIv, RecyclerView rvFilters, RecyclerView rvMasterClasses, TextView tvHeading, TextView tvSubHeading, TextView tvViewAll) {
    this.rootView = rootView;
    this.circleIndicatorLl = circleIndicatorLl;
    this.icTestSeriesIv = icTestSeriesIv;
    this.rvFilters = rvFilters;
    this.rvMasterClasses = rvMasterClasses;
    this.tvHeading = tvHeading;
    this.tvSubHeading = tvSubHeading;
    this.tvViewAll = tvViewAll;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SyriLinMasterclassBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SyriLinMasterclassBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.syri_lin_masterclass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SyriLinMasterclassBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.circle_indicator_ll;
      LinearLayout circleIndicatorLl = rootView.findViewById(id);
      if (circleIndicatorLl == null) {
        break missingId;
      }
      id = R.id.ic_test_series_iv;
      ImageView icTestSeriesIv = rootView.findViewById(id);
      if (icTestSeriesIv == null) {
        break missingId;
      }
      id = R.id.rv_filters;
      RecyclerView rvFilters = rootView.findViewById(id);
      if (rvFilters == null) {
        break missingId;
      }
      id = R.id.rv_master_classes;
      RecyclerView rvMasterClasses = rootView.findViewById(id);
      if (rvMasterClasses == null) {
        break missingId;
      }
      id = R.id.tv_heading;
      TextView tvHeading = rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }
      id = R.id.tv_sub_heading;
      TextView tvSubHeading = rootView.findViewById(id);
      if (tvSubHeading == null) {
        break missingId;
      }
      id = R.id.tv_view_all;
      TextView tvViewAll = rootView.findViewById(id);
      if (tvViewAll == null) {
        break missingId;
      }
      return new SyriLinMasterclassBinding((FrameLayout) rootView, circleIndicatorLl, icTestSeriesIv, rvFilters, rvMasterClasses, tvHeading, tvSubHeading, tvViewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
