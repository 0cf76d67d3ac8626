/*
 * Holds the views of one chapter row: its name and percentage texts, a horizontal scroll view and
 * a linear container for per-question entries. All four are found once by mapBindings and exposed
 * as final fields. No variables are bound, so a rebind only clears the dirty flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemTestAnalysis2StrengthsWeaknessesChapterItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.chapter_name_text, 1);
    VIEWS_WITH_IDS.put(R.id.chapter_percentage_text, 2);
    VIEWS_WITH_IDS.put(R.id.chapter_questions_scroll, 3);
    VIEWS_WITH_IDS.put(R.id.chapter_questions_container, 4);
  }

  public final TextView chapterNameText;
  public final TextView chapterPercentageText;
  public final HorizontalScrollView chapterQuestionsScroll;
  public final LinearLayout chapterQuestionsContainer;

  private long dirtyFlags = -1;

  public ItemTestAnalysis2StrengthsWeaknessesChapterItemBinding(DataBindingComponent bindingComponent, View root) {
    // 5 slots: the root at 0 and the four IDs at 1 to 4, read back by the private constructor in
    // that order.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTestAnalysis2StrengthsWeaknessesChapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.chapterNameText = (TextView) bindings[1];
    this.chapterPercentageText = (TextView) bindings[2];
    // Each cast must match the view type the layout declares for that ID, or construction fails
    // with ClassCastException.
    this.chapterQuestionsScroll = (HorizontalScrollView) bindings[3];
    this.chapterQuestionsContainer = (LinearLayout) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Reads and writes of the long flag share this object's lock, so they stay atomic even where a
    // plain long write is not.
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
