/*
 * Builds a doubt list item out of three included layouts. mapBindings fills a five-slot array in
 * which slot 1 is a container view and slots 2, 3 and 4 hold the user-metadata, doubt-metadata and
 * actions bindings. The constructor links each child with setContainedBinding, and every lifecycle
 * call fans out. invalidateAll invalidates all three children before requesting a rebind,
 * hasPendingBindings is true if this flag or any child has work, and executeBindings runs each
 * child in turn after clearing its own flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.doubt.R;

public class SimilarDoubtItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
  static {
    // Includes are keyed by the slot of the view that holds them: the root (slot 0) holds the
    // user-metadata and actions layouts at slots 2 and 4, while the container at slot 1 holds the
    // metadata layout at slot 3.
    INCLUDES.setIncludes(0,
        new String[] {"similar_doubt_user_metadata", "similar_doubt_actions"},
        new int[] {2, 4},
        new int[] {R.layout.similar_doubt_user_metadata, R.layout.similar_doubt_actions});
    INCLUDES.setIncludes(1,
        new String[] {"similar_doubt_metadata"},
        new int[] {3},
        new int[] {R.layout.similar_doubt_metadata});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  @NonNull
  public final LinearLayout doubtAnswerContainerCl;
  @NonNull
  public final SimilarDoubtUserMetadataBinding userMetadata;
  @NonNull
  public final SimilarDoubtMetadataBinding doubtMetadata;
  @NonNull
  public final SimilarDoubtActionsBinding doubtActions;

  private long dirtyFlags = -1;

  public SimilarDoubtItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private SimilarDoubtItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.doubtAnswerContainerCl = (LinearLayout) bindings[1];
    this.doubtAnswerContainerCl.setTag(null);
    this.userMetadata = (SimilarDoubtUserMetadataBinding) bindings[2];
    // Links the child to this binding so the child's rebind requests are routed through this one.
    setContainedBinding(this.userMetadata);
    this.doubtMetadata = (SimilarDoubtMetadataBinding) bindings[3];
    setContainedBinding(this.doubtMetadata);
    this.doubtActions = (SimilarDoubtActionsBinding) bindings[4];
    setContainedBinding(this.doubtActions);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(userMetadata);
    executeBindingsOn(doubtMetadata);
    executeBindingsOn(doubtActions);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return userMetadata.hasPendingBindings()
        || doubtMetadata.hasPendingBindings()
        || doubtActions.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    userMetadata.invalidateAll();
    doubtMetadata.invalidateAll();
    doubtActions.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
