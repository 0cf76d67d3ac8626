/*
 * Abstract binding for a leaderboard row with five final view references: medal and profile images
 * plus name, rank and score texts. A subclass supplies them through the protected constructor, in
 * the order medal, name, rank, score, profile. The three TextView parameters share a type, so
 * swapping two of them would compile and bind the wrong view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class ItemSelectDashboardLeaderboardLayoutBinding extends ViewDataBinding {
  public final ImageView medalIv;

  public final TextView nameTv;

  public final TextView rankTv;

  public final TextView scoreTv;

  public final ImageView studentProfileIv;

  protected ItemSelectDashboardLeaderboardLayoutBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView medalIv,
      TextView nameTv,
      TextView rankTv,
      TextView scoreTv,
      ImageView studentProfileIv) {
    super(bindingComponent, root, localFieldCount);
    this.medalIv = medalIv;
    this.nameTv = nameTv;
    this.rankTv = rankTv;
    this.scoreTv = scoreTv;
    this.studentProfileIv = studentProfileIv;
  }

}
