/*
 * Declares an abstract binding for the item_leaderboard_first_item layout. It holds the layout's
 * marks, name, rank and image views as final fields set by the protected constructor, and offers
 * static methods that inflate or bind through DataBindingUtil.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

/** The views and variables of item_leaderboard_first_item; the mapper builds ItemLeaderboardFirstItemBinding. */
public abstract class LeaderboardFirstItemBinding extends ViewDataBinding {
  public final TextView marksTv;
  public final TextView nameTv;
  public final TextView rankTv;
  public final ImageView userImageIv;

  /**
   * The three TextViews are taken in marks, name, rank order, matching the field list. The
   * compiler cannot catch a subclass that swaps them.
   */
  protected LeaderboardFirstItemBinding(Object bindingComponent, View root, int localFieldCount, TextView marksTv, TextView nameTv, TextView rankTv, ImageView userImageIv) {
    super(bindingComponent, root, localFieldCount);
    this.marksTv = marksTv;
    this.nameTv = nameTv;
    this.rankTv = rankTv;
    this.userImageIv = userImageIv;
  }

  public static LeaderboardFirstItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_leaderboard_first_item, root, attachToRoot);
  }

  public static LeaderboardFirstItemBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the returned root view belongs to no
    // parent until it is added to one.
    return DataBindingUtil.inflate(inflater, R.layout.item_leaderboard_first_item, null, false);
  }

  public static LeaderboardFirstItemBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
