package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LeaderboardBaseBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.marks_tv, 1);
    VIEWS_WITH_IDS.put(R.id.name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.rank_tv, 3);
    VIEWS_WITH_IDS.put(R.id.user_image_iv, 4);
  }

  public final TextView marksTv;
  public final TextView nameTv;
  public final TextView rankTv;
  public final ImageView userImageIv;

  private long dirtyFlags = -1;

  public LeaderboardBaseBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private LeaderboardBaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.marksTv = (TextView) bindings[1];
    this.nameTv = (TextView) bindings[2];
    this.rankTv = (TextView) bindings[3];
    this.userImageIv = (ImageView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  public static LeaderboardBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.leaderboard_base, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new LeaderboardBaseBinding(null, view);
  }

  public static LeaderboardBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LeaderboardBaseBinding bind(View view) {
    LeaderboardBaseBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new LeaderboardBaseBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
