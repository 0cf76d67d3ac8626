/*
 * Gives direct access to ten views of a blog result card: the CardView, the title, content, date
 * and tag TextViews, and bookmark and share controls with a share ProgressBar and icon. The public
 * constructor finds them by id into an 11-slot array, and the private one casts each slot into its
 * field. The binding then registers on the root and schedules a rebind, which only resets the
 * dirty flag since no data is bound.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class SearchBlogItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slot numbers must line up with the bindings[] indices in the private constructor. For
    // example, share_progress is put at 9 and read back as bindings[9] into a ProgressBar.
    VIEWS_WITH_IDS.put(R.id.blog_card, 1);
    VIEWS_WITH_IDS.put(R.id.title_text, 2);
    VIEWS_WITH_IDS.put(R.id.content_text, 3);
    VIEWS_WITH_IDS.put(R.id.date_text, 4);
    VIEWS_WITH_IDS.put(R.id.tag_view, 5);
    VIEWS_WITH_IDS.put(R.id.bookmark_icon, 6);
    VIEWS_WITH_IDS.put(R.id.bookmark_button, 7);
    VIEWS_WITH_IDS.put(R.id.share_button, 8);
    VIEWS_WITH_IDS.put(R.id.share_progress, 9);
    VIEWS_WITH_IDS.put(R.id.share_icon, 10);
  }

  public final CardView blogCard;
  public final TextView titleText;
  public final TextView contentText;
  public final TextView dateText;
  public final TextView tagView;
  public final ImageView bookmarkIcon;
  public final LinearLayout bookmarkButton;
  public final LinearLayout shareButton;
  public final ProgressBar shareProgress;
  public final ImageView shareIcon;

  private long dirtyFlags = -1;

  public SearchBlogItemBinding(DataBindingComponent bindingComponent, View root) {
    // 11 is one past the highest slot, 10.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }

  private SearchBlogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // A cast fails with ClassCastException if the layout's view under that id has another class,
    // such as bookmark_button not being a LinearLayout. A missing id leaves its field null.
    this.blogCard = (CardView) bindings[1];
    this.titleText = (TextView) bindings[2];
    this.contentText = (TextView) bindings[3];
    this.dateText = (TextView) bindings[4];
    this.tagView = (TextView) bindings[5];
    this.bookmarkIcon = (ImageView) bindings[6];
    this.bookmarkButton = (LinearLayout) bindings[7];
    this.shareButton = (LinearLayout) bindings[8];
    this.shareProgress = (ProgressBar) bindings[9];
    this.shareIcon = (ImageView) bindings[10];
    root.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, so hasPendingBindings stays true until
    // executeBindings clears it.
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
