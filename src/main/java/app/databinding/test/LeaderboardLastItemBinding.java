/*
 * Holds references to the four views of the last leaderboard row, which are its marks, name and
 * rank text and the user image. It also offers static factories that inflate or attach that layout
 * through DataBindingUtil. Subclasses pass the views into the protected constructor, so each field
 * is set once and is final from then on.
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

/** The views and variables of item_leaderboard_last_item; the mapper builds ItemLeaderboardLastItemBinding. */
public abstract class LeaderboardLastItemBinding extends ViewDataBinding {
  public final TextView marksTv;
  public final TextView nameTv;
  public final TextView rankTv;
  public final ImageView userImageIv;

  protected LeaderboardLastItemBinding(Object bindingComponent, View root, int localFieldCount, TextView marksTv, TextView nameTv, TextView rankTv, ImageView userImageIv) {
    super(bindingComponent, root, localFieldCount);
    this.marksTv = marksTv;
    this.nameTv = nameTv;
    this.rankTv = rankTv;
    this.userImageIv = userImageIv;
  }

  /**
   * With attachToRoot true the inflated view is added to root at once. With false, root only
   * supplies layout parameters and the caller must add the view itself.
   */
  public static LeaderboardLastItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_leaderboard_last_item, root, attachToRoot);
  }

  public static LeaderboardLastItemBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_leaderboard_last_item, null, false);
  }

  public static LeaderboardLastItemBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
