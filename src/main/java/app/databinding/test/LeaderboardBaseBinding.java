/*
 * Declares an abstract binding for the item_leaderboard_rank layout whose views are stored once by
 * the protected constructor from a concrete subclass. The static methods inflate that layout, or
 * bind an existing view, through DataBindingUtil.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

/**
 * The views of item_leaderboard_rank; the mapper builds LeaderboardItemBinding. nameTv and marksTv
 * are the user_name_tv and user_marks_tv views.
 */
public abstract class LeaderboardBaseBinding extends ViewDataBinding {
  public final ConstraintLayout clMyRank;
  public final TextView marksTv;
  public final TextView nameTv;
  public final TextView rankTv;
  public final ImageView userImageIv;
  public final View verticalDivider;

  /**
   * The parameters come in a different order from the field list: rankTv is second, marksTv fourth
   * and nameTv fifth. A subclass passing them in field order would still compile, with the three
   * TextViews swapped.
   */
  protected LeaderboardBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout clMyRank, TextView rankTv, ImageView userImageIv, TextView marksTv,
      TextView nameTv, View verticalDivider) {
    super(bindingComponent, root, localFieldCount);
    this.clMyRank = clMyRank;
    this.marksTv = marksTv;
    this.nameTv = nameTv;
    this.rankTv = rankTv;
    this.userImageIv = userImageIv;
    this.verticalDivider = verticalDivider;
  }

  public static LeaderboardBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The returned binding is cast to this type, so the call throws if the layout does not produce
    // a subclass of it.
    return DataBindingUtil.inflate(inflater, R.layout.item_leaderboard_rank, root, attachToRoot);
  }

  public static LeaderboardBaseBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_leaderboard_rank, null, false);
  }

  public static LeaderboardBaseBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
