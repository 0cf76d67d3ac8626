/*
 * Wraps one leaderboard item that holds three ranked entries, keeping a container view, image,
 * name, marks and rank text for each of first, second and third. The three groups use the same
 * five field kinds, so code that fills them can treat each position alike. The static methods
 * inflate the layout or bind an existing view through DataBindingUtil, whose generic return is
 * typed as this class.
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

/** The views and variables of item_top3_leaderboard; the mapper builds ItemTop3LeaderboardBinding. */
public abstract class LeaderboardTop3ItemBinding extends ViewDataBinding {
  public final ImageView firstImageIv;
  public final View firstItemLayout;
  public final TextView firstMarksTv;
  public final TextView firstNameTv;
  public final TextView firstRankTv;
  public final ImageView secondImageIv;
  public final View secondItemLayout;
  public final TextView secondMarksTv;
  public final TextView secondNameTv;
  public final TextView secondRankTv;
  public final ImageView thirdImageIv;
  public final View thirdItemLayout;
  public final TextView thirdMarksTv;
  public final TextView thirdNameTv;
  public final TextView thirdRankTv;

  /**
   * Arguments arrive grouped by position, first then second then third, and within each group in
   * the order image, layout, marks, name, rank. A subclass that swaps two arguments of the same
   * type still compiles but fills the wrong view.
   */
  protected LeaderboardTop3ItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView firstImageIv, View firstItemLayout, TextView firstMarksTv, TextView firstNameTv, TextView firstRankTv, ImageView secondImageIv, View secondItemLayout, TextView secondMarksTv, TextView secondNameTv, TextView secondRankTv, ImageView thirdImageIv, View thirdItemLayout, TextView thirdMarksTv, TextView thirdNameTv, TextView thirdRankTv) {
    super(bindingComponent, root, localFieldCount);
    this.firstImageIv = firstImageIv;
    this.firstItemLayout = firstItemLayout;
    this.firstMarksTv = firstMarksTv;
    this.firstNameTv = firstNameTv;
    this.firstRankTv = firstRankTv;
    this.secondImageIv = secondImageIv;
    this.secondItemLayout = secondItemLayout;
    this.secondMarksTv = secondMarksTv;
    this.secondNameTv = secondNameTv;
    this.secondRankTv = secondRankTv;
    this.thirdImageIv = thirdImageIv;
    this.thirdItemLayout = thirdItemLayout;
    this.thirdMarksTv = thirdMarksTv;
    this.thirdNameTv = thirdNameTv;
    this.thirdRankTv = thirdRankTv;
  }

  public static LeaderboardTop3ItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_top3_leaderboard, root, attachToRoot);
  }

  /**
   * Inflates with a null parent and no attach, so the root element's layout_ attributes are not
   * resolved until the caller adds the view to a parent.
   */
  public static LeaderboardTop3ItemBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_top3_leaderboard, null, false);
  }

  public static LeaderboardTop3ItemBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
