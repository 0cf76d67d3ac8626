/*
 * Holds the five views of an enrolled test series row. The subclass's constructor gives them once
 * and they stay final, so callers set content straight on these fields.
 */
package testseries.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * The views of item_enrolled_tests that its users reach. The mapper builds ItemEnrolledTestsBinding, which extends
 * this.
 */
public abstract class TestSeriesItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView title;

  /**
   * localFieldCount goes to ViewDataBinding unchanged; this class declares no binding variables of
   * its own.
   */
  protected TestSeriesItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container, ImageView icon, ProgressBar progressBar, TextView progressText, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.icon = icon;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.title = title;
  }
}
