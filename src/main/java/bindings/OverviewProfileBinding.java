/*
 * Declares the three views of a profile overview layout and static helpers that create or look up
 * its binding through DataBindingUtil. The concrete subclass hands in the found views through the
 * protected constructor, in the order name, picture, bio.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

/** The views and variables of overview_profile; the mapper builds OverviewProfileBinding2. */
public abstract class OverviewProfileBinding extends ViewDataBinding {
  public final TextView nameTv;

  public final ImageView profilePicIv;

  public final TextView shortBioTv;

  protected OverviewProfileBinding(Object bindingComponent, View root, int localFieldCount,
      TextView nameTv, ImageView profilePicIv, TextView shortBioTv) {
    super(bindingComponent, root, localFieldCount);
    this.nameTv = nameTv;
    this.profilePicIv = profilePicIv;
    this.shortBioTv = shortBioTv;
  }

  /**
   * DataBindingUtil infers the return type, so whatever binding is built for this layout is cast
   * to this class.
   */
  public static OverviewProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.overview_profile, root, attachToRoot);
  }

  public static OverviewProfileBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.overview_profile, null, false);
  }

  /**
   * Returns the binding already attached to the view if there is one, otherwise creates it.
   */
  public static OverviewProfileBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
