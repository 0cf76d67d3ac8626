package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class CoursesSubtitleItemBinding2 extends ActivePracticeModuleItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.bind, 1);
    VIEWS_WITH_IDS.put(R.id.bundle, 2);
    VIEWS_WITH_IDS.put(R.id.card_practice_module, 3);
    VIEWS_WITH_IDS.put(R.id.iv_seen_tick, 4);
    VIEWS_WITH_IDS.put(R.id.top_view, 5);
    VIEWS_WITH_IDS.put(R.id.tv_date, 6);
    VIEWS_WITH_IDS.put(R.id.tv_title, 7);
    VIEWS_WITH_IDS.put(R.id.tv_title_of_screen, 8);
  }

  private long dirtyFlags = -1;

  public CoursesSubtitleItemBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private CoursesSubtitleItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (View) bindings[3]
        , (ImageView) bindings[4]
        , (View) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        );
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
