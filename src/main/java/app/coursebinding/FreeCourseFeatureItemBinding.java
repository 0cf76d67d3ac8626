package app.coursebinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class FreeCourseFeatureItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.featureCard, 1);
    VIEWS_WITH_IDS.put(R.id.featureImage, 2);
    VIEWS_WITH_IDS.put(R.id.longDescText, 3);
    VIEWS_WITH_IDS.put(R.id.shortDescText, 4);
  }

  public final LinearLayout featureCard;

  public final ImageView featureImage;

  public final TextView longDescText;

  public final TextView shortDescText;

  private long dirtyFlags = -1;
  public FreeCourseFeatureItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }
  private FreeCourseFeatureItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.featureCard = (LinearLayout) bindings[1];
    this.featureImage = (ImageView) bindings[2];
    this.longDescText = (TextView) bindings[3];
    this.shortDescText = (TextView) bindings[4];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
