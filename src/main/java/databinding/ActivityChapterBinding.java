package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of chapter_activity that ChapterActivity reaches. The mapper builds
 * app.binding.ChapterActivityBinding, which extends this.
 */
public abstract class ActivityChapterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  protected ActivityChapterBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout fragmentContainer) {
    super(bindingComponent, root, localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }
}
