package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ClassLeaderboardFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View ClassLeaderboardFragmentBinding;
  public final View btnCloseLeaderBoard;
  public final View includeLoadingStateNotStarted;
  public final View layoutTimerAndResult;

  private ClassLeaderboardFragmentBinding(FrameLayout rootView, View ClassLeaderboardFragmentBinding, View btnCloseLeaderBoard, View includeLoadingStateNotStarted, View layoutTimerAndResult) {
    this.rootView = rootView;
    this.ClassLeaderboardFragmentBinding = ClassLeaderboardFragmentBinding;
    this.btnCloseLeaderBoard = btnCloseLeaderBoard;
    this.includeLoadingStateNotStarted = includeLoadingStateNotStarted;
    this.layoutTimerAndResult = layoutTimerAndResult;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ClassLeaderboardFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ClassLeaderboardFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_leaderboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ClassLeaderboardFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.class_leaderboard_fragment_binding;
      View ClassLeaderboardFragmentBinding = rootView.findViewById(id);
      if (ClassLeaderboardFragmentBinding == null) {
        break missingId;
      }
      id = R.id.btn_close_leader_board;
      View btnCloseLeaderBoard = rootView.findViewById(id);
      if (btnCloseLeaderBoard == null) {
        break missingId;
      }
      id = R.id.include_loading_state_not_started;
      View includeLoadingStateNotStarted = rootView.findViewById(id);
      if (includeLoadingStateNotStarted == null) {
        break missingId;
      }
      id = R.id.layout_timer_and_result;
      View layoutTimerAndResult = rootView.findViewById(id);
      if (layoutTimerAndResult == null) {
        break missingId;
      }
      return new ClassLeaderboardFragmentBinding((FrameLayout) rootView, ClassLeaderboardFragmentBinding, btnCloseLeaderBoard, includeLoadingStateNotStarted, layoutTimerAndResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
