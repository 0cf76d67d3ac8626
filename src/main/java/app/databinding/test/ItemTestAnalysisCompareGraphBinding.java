/*
 * Declares the thirty views of a compare graph card layout as public final fields, and offers
 * static helpers that inflate or bind that layout with DataBindingUtil, which returns the concrete
 * subclass registered for it. The protected constructor receives every view already found and only
 * stores it. All view lookup and type casting therefore happen in the subclass. No binding
 * variables are declared, so callers fill these views directly.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.test.R;
import com.dornerio.tbapp.ui.FlowLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of item_test_analysis_compare_graph (the compare graph card: its chips, the 0 to 5
 * grid lines with their labels and the bar list); the mapper builds TestAnalysisBinding.
 */
public abstract class ItemTestAnalysisCompareGraphBinding extends ViewDataBinding {
  public final FlowLayout chipsFl;
  /**
   * The number-named View fields, zero to five, each pair with a same-named TextView. Fields are
   * declared alphabetically, not by value, which matters when matching them to constructor
   * arguments.
   */
  public final View five;
  public final TextView fiveTv;
  public final View four;
  public final TextView fourTv;
  /**
   * Typed as a ConstraintLayout, not a TextView, so only layout methods are available on it.
   */
  public final ConstraintLayout scoreText;
  public final RecyclerView graphViewRv;
  public final LinearLayout ll;
  public final View one;
  public final TextView oneTv;
  public final ConstraintLayout rootCl;
  public final MaterialCardView rootCv;
  public final TextView testAnalysisCompareAccuracy;
  public final TextView testAnalysisCompareAttempt;
  public final TextView testAnalysisCompareCorrect;
  public final TextView testAnalysisCompareIncorrect;
  public final TextView testAnalysisComparePartial;
  public final TextView testAnalysisCompareScore;
  public final TextView testAnalysisCompareTScore;
  public final TextView testAnalysisCompareTime;
  public final View three;
  public final TextView threeTv;
  public final TextView titleTv;
  /**
   * tscoreInfoTooltip is an ImageView and tscoreInfoTt a MaterialCardView; they are two separate
   * views.
   */
  public final ImageView tscoreInfoTooltip;
  public final MaterialCardView tscoreInfoTt;
  public final View two;
  public final TextView twoTv;
  public final View verticalDivider;
  public final View zero;
  public final TextView zeroTv;

  /**
   * Arguments must follow the field order exactly. Many share the type View or TextView, so
   * swapping two of them still compiles but wires the wrong view.
   */
  protected ItemTestAnalysisCompareGraphBinding(Object bindingComponent, View root, int localFieldCount,
      FlowLayout chipsFl, View five, TextView fiveTv, View four, TextView fourTv,
      ConstraintLayout scoreText, RecyclerView graphViewRv, LinearLayout ll, View one,
      TextView oneTv, ConstraintLayout rootCl, MaterialCardView rootCv,
      TextView testAnalysisCompareAccuracy, TextView testAnalysisCompareAttempt,
      TextView testAnalysisCompareCorrect, TextView testAnalysisCompareIncorrect,
      TextView testAnalysisComparePartial, TextView testAnalysisCompareScore,
      TextView testAnalysisCompareTScore, TextView testAnalysisCompareTime, View three,
      TextView threeTv, TextView titleTv, ImageView tscoreInfoTooltip,
      MaterialCardView tscoreInfoTt, View two, TextView twoTv, View verticalDivider, View zero,
      TextView zeroTv) {
    // localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed fields
    // from it.
    super(bindingComponent, root, localFieldCount);
    this.chipsFl = chipsFl;
    this.five = five;
    this.fiveTv = fiveTv;
    this.four = four;
    this.fourTv = fourTv;
    this.scoreText = scoreText;
    this.graphViewRv = graphViewRv;
    this.ll = ll;
    this.one = one;
    this.oneTv = oneTv;
    this.rootCl = rootCl;
    this.rootCv = rootCv;
    this.testAnalysisCompareAccuracy = testAnalysisCompareAccuracy;
    this.testAnalysisCompareAttempt = testAnalysisCompareAttempt;
    this.testAnalysisCompareCorrect = testAnalysisCompareCorrect;
    this.testAnalysisCompareIncorrect = testAnalysisCompareIncorrect;
    this.testAnalysisComparePartial = testAnalysisComparePartial;
    this.testAnalysisCompareScore = testAnalysisCompareScore;
    this.testAnalysisCompareTScore = testAnalysisCompareTScore;
    this.testAnalysisCompareTime = testAnalysisCompareTime;
    this.three = three;
    this.threeTv = threeTv;
    this.titleTv = titleTv;
    this.tscoreInfoTooltip = tscoreInfoTooltip;
    this.tscoreInfoTt = tscoreInfoTt;
    this.two = two;
    this.twoTv = twoTv;
    this.verticalDivider = verticalDivider;
    this.zero = zero;
    this.zeroTv = zeroTv;
  }

  public static ItemTestAnalysisCompareGraphBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil chooses the concrete class from the layout ID, so the result is typed as
    // this abstract class.
    return DataBindingUtil.inflate(inflater, R.layout.item_test_analysis_compare_graph, root, attachToRoot);
  }

  public static ItemTestAnalysisCompareGraphBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout parameters are not applied until the
    // caller adds the view to a parent.
    return DataBindingUtil.inflate(inflater, R.layout.item_test_analysis_compare_graph, null, false);
  }

  public static ItemTestAnalysisCompareGraphBinding bind(View view) {
    // Binds a view that is already inflated; the view must be the root of this layout for
    // DataBindingUtil to pick this class.
    return DataBindingUtil.bind(view);
  }
}
