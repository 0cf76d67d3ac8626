/*
 * Abstract data-binding base for a language selection layout, holding two containers, an icon, six
 * text views, a progress bar and a list as public final fields. All are set once in the
 * constructor from arguments whose names mostly differ from the fields.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseLanguageBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView selectedText;

  public final ConstraintLayout languageContainer;

  public final ImageView iconView;

  public final TextView subtitleView;

  public final ConstraintLayout selectorContainer;

  public final TextView loadingText;

  public final TextView headerText;

  public final TextView hintText;

  public final ProgressBar progressBar;

  public final RecyclerView listView;

  /**
   * Eleven of the fifteen view arguments are stored: catSelectCancelTv2 fills titleView,
   * rlayoutInfo fills languageContainer, codingScreenIcon fills iconView, catSelectInfoTv fills
   * subtitleView, llayoutCard fills selectorContainer, viewTitle fills headerText and timerTv
   * fills hintText; btnBack, ivInfoTitle, tickIcon and tvInfoTitle have no field.
   */
  protected BaseLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView catSelectCancelTv2, ImageView codingScreenIcon,
      ImageView ivInfoTitle, TextView catSelectInfoTv, ConstraintLayout llayoutCard, TextView loadingView,
      ProgressBar progressBar, ConstraintLayout rlayoutInfo, TextView selectedLangTv,
      ImageView tickIcon, TextView timerTv, ImageView tvInfoTitle, TextView viewTitle,
      RecyclerView rvCategoryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = catSelectCancelTv2;
    this.selectedText = selectedLangTv;
    this.languageContainer = rlayoutInfo;
    this.iconView = codingScreenIcon;
    this.subtitleView = catSelectInfoTv;
    this.selectorContainer = llayoutCard;
    this.loadingText = loadingView;
    this.headerText = viewTitle;
    this.hintText = timerTv;
    this.progressBar = progressBar;
    this.listView = rvCategoryList;
  }
}
