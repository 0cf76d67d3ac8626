/*
 * Binds an actions row with an upvote container, an upvote icon and two count text views.
 * mapBindings fills a five-slot array with the root at 0 and the id-mapped views at 1 to 4, and
 * the constructor casts those slots into fields. It binds no variables, so rebinding only toggles
 * a dirty flag. SimilarDoubtItemBinding holds it as an included child and forwards invalidation
 * and execution into it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.doubt.R;

public class SimilarDoubtActionsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.upvote_cl, 1);
    VIEWS_WITH_IDS.put(R.id.upvote_iv, 2);
    VIEWS_WITH_IDS.put(R.id.upvote_count_tv, 3);
    VIEWS_WITH_IDS.put(R.id.answers_count_tv, 4);
  }

  @NonNull
  public final LinearLayout upvoteCl;
  @NonNull
  public final ImageView upvoteIv;
  @NonNull
  public final TextView upvoteCountTv;
  @NonNull
  public final TextView answersCountTv;

  private long dirtyFlags = -1;

  public SimilarDoubtActionsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private SimilarDoubtActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // upvote_cl is cast to LinearLayout; if the layout declares another view type there, this cast
    // throws ClassCastException.
    this.upvoteCl = (LinearLayout) bindings[1];
    this.upvoteIv = (ImageView) bindings[2];
    this.upvoteCountTv = (TextView) bindings[3];
    this.answersCountTv = (TextView) bindings[4];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
