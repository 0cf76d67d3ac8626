/*
 * Binds a notice item and exposes its title, subtitle and call-to-action text views; with no
 * variables, a rebind only clears a dirty flag. The id table gives them slots 1 to 3, and
 * mapBindings fills a four-slot array. The private constructor copies each slot into its field,
 * then tags the root and invalidates.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import android.widget.TextView;

public class TestPassNoticeItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slot numbers here match the indices read in the constructor; notice_cta at 3 becomes
    // noticeCta.
    VIEWS_WITH_IDS.put(R.id.notice_title, 1);
    VIEWS_WITH_IDS.put(R.id.notice_subtitle, 2);
    VIEWS_WITH_IDS.put(R.id.notice_cta, 3);
  }


  public final TextView noticeTitle;
  public final TextView noticeSubtitle;
  public final TextView noticeCta;

  private long dirtyFlags = -1;

  public TestPassNoticeItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private TestPassNoticeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.noticeTitle = (TextView) bindings[1];
    this.noticeSubtitle = (TextView) bindings[2];
    // Throws ClassCastException if notice_cta is not a TextView.
    this.noticeCta = (TextView) bindings[3];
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
