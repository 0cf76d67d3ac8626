/*
 * Holds six views of its layout: the ConstraintLayout rootLayout, the targetLogo and
 * goAheadButtonIv images, and TextViews for targetTitle, previousPapersCount and testsCountTv. A
 * subclass resolves all six and passes them in; the constructor gives the root to ViewDataBinding
 * and stores each view unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TestIconBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView goAheadButtonIv;

  public final TextView previousPapersCount;

  public final TextView targetTitle;

  public final AppCompatImageView targetLogo;

  public final TextView testsCountTv;

  protected TestIconBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, AppCompatImageView goAheadButtonIv, TextView previousPapersCount,
      TextView targetTitle, AppCompatImageView targetLogo, TextView testsCountTv) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.goAheadButtonIv = goAheadButtonIv;
    this.previousPapersCount = previousPapersCount;
    this.targetTitle = targetTitle;
    this.targetLogo = targetLogo;
    this.testsCountTv = testsCountTv;
  }
}
