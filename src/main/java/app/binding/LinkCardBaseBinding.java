/*
 * Keeps typed references to a link card's views: the root card, its icons, its titles and a
 * progress bar. A subclass maps the layout and hands the cast views to the constructor, which
 * stores them as public finals.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LinkCardBaseBinding extends ViewDataBinding {
  public final ImageView bookmarkIcon;

  public final TextView linkTitle;

  public final ImageView mainIcon;

  public final ImageView menuIcon;

  public final ProgressBar progressBar;

  public final CardView rootCard;

  public final TextView subTitle;

  public final TextView title;

  /**
   * The parameter named bar becomes progressBar. The order of views here is fixed, and subclasses
   * must pass their slots to match it.
   */
  protected LinkCardBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView bookmarkIcon, ConstraintLayout bottomLayout, TextView linkTitle,
      CardView mainImageCard, ImageView mainIcon, ImageView menuIcon, ProgressBar bar,
      CardView rootCard, TextView subTitle, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.bookmarkIcon = bookmarkIcon;
    this.linkTitle = linkTitle;
    this.mainIcon = mainIcon;
    this.menuIcon = menuIcon;
    this.progressBar = bar;
    this.rootCard = rootCard;
    this.subTitle = subTitle;
    this.title = title;
  }
}
