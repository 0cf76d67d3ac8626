/*
 * Binds the graph parent layout with ViewBinding rather than data binding. Views are found by ID
 * with findViewById, checked for null one by one, and handed to a private constructor that stores
 * them. inflate creates the layout and then calls bind, so both entry points end in the same
 * lookup. There is no dirty state or rebind cycle: the fields are fixed once bind returns, and
 * callers set view content directly.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ItemTestAnalysisGraphParentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to FrameLayout.
   */
  private final FrameLayout rootView;
  public final RecyclerView rvGraphStatsList;
  public final TextView testAnalysisCompareAccuracy;
  public final TextView testAnalysisCompareAttempt;
  public final TextView testAnalysisCompareCorrect;
  public final TextView testAnalysisCompareIncorrect;
  public final TextView testAnalysisComparePartial;
  public final TextView testAnalysisCompareScore;
  public final TextView testAnalysisCompareTScore;
  public final TextView testAnalysisCompareTime;
  /**
   * Typed as a plain View, unlike the neighbouring text fields, so only View methods are available
   * without a cast.
   */
  public final View tscoreInfoTooltip;
  public final TextView tvMark1;
  public final TextView tvMark2;
  public final TextView tvMark3;
  public final TextView tvMark4;
  public final TextView tvMark5;
  public final TextView tvTScoreTooltip;

  /**
   * Private so that instances come only from bind, which passes only non-null views.
   */
  private ItemTestAnalysisGraphParentBinding(FrameLayout rootView, RecyclerView rvGraphStatsList, TextView testAnalysisCompareAccuracy, TextView testAnalysisCompareAttempt, TextView testAnalysisCompareCorrect, TextView testAnalysisCompareIncorrect, TextView testAnalysisComparePartial, TextView testAnalysisCompareScore, TextView testAnalysisCompareTScore, TextView testAnalysisCompareTime, View tscoreInfoTooltip, TextView tvMark1, TextView tvMark2, TextView tvMark3, TextView tvMark4, TextView tvMark5, TextView tvTScoreTooltip) {
    this.rootView = rootView;
    this.rvGraphStatsList = rvGraphStatsList;
    this.testAnalysisCompareAccuracy = testAnalysisCompareAccuracy;
    this.testAnalysisCompareAttempt = testAnalysisCompareAttempt;
    this.testAnalysisCompareCorrect = testAnalysisCompareCorrect;
    this.testAnalysisCompareIncorrect = testAnalysisCompareIncorrect;
    this.testAnalysisComparePartial = testAnalysisComparePartial;
    this.testAnalysisCompareScore = testAnalysisCompareScore;
    this.testAnalysisCompareTScore = testAnalysisCompareTScore;
    this.testAnalysisCompareTime = testAnalysisCompareTime;
    this.tscoreInfoTooltip = tscoreInfoTooltip;
    this.tvMark1 = tvMark1;
    this.tvMark2 = tvMark2;
    this.tvMark3 = tvMark3;
    this.tvMark4 = tvMark4;
    this.tvMark5 = tvMark5;
    this.tvTScoreTooltip = tvTScoreTooltip;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemTestAnalysisGraphParentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTestAnalysisGraphParentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand, so bind receives the inflated
    // layout root rather than the parent. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_test_analysis_graph_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTestAnalysisGraphParentBinding bind(View rootView) {
    // Holds the ID of the view being looked up, so when the labeled block exits early it still
    // identifies the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block. Success returns inside the block, so
    // code after it runs only after a break.
    missingId: {
      id = R.id.rv_graph_stats_list;
      // findViewById searches rootView and its descendants. Lookups run in a fixed order and stop
      // at the first missing view, so only that view is reported.
      RecyclerView rvGraphStatsList = rootView.findViewById(id);
      if (rvGraphStatsList == null) {
        break missingId;
      }
      id = R.id.test_analysis_compare_accuracy;
      TextView testAnalysisCompareAccuracy = rootView.findViewById(id);
      if (testAnalysisCompareAccuracy == null) {
        break missingId;
      }
      id = R.id.test_analysis_compare_attempt;
      TextView testAnalysisCompareAttempt = rootView.findViewById(id);
      if (testAnalysisCompareAttempt == null) {
        break missingId;
      }
      id = R.id.test_analysis_compare_correct;
      TextView testAnalysisCompareCorrect = rootView.findViewById(id);
      if (testAnalysisCompareCorrect == null) {
        break missingId;
      }
      id = R.id.test_analysis_compare_incorrect;
      TextView testAnalysisCompareIncorrect = rootView.findViewById(id);
      if (testAnalysisCompareIncorrect == null) {
        break missingId;
      }
      id = R.id.test_analysis_compare_partial;
      TextView testAnalysisComparePartial = rootView.findViewById(id);
      if (testAnalysisComparePartial == null) {
        break missingId;
      }
      id = R.id.test_analysis_compare_score;
      TextView testAnalysisCompareScore = rootView.findViewById(id);
      if (testAnalysisCompareScore == null) {
        break missingId;
      }
      id = R.id.test_analysis_compare_t_score;
      TextView testAnalysisCompareTScore = rootView.findViewById(id);
      if (testAnalysisCompareTScore == null) {
        break missingId;
      }
      id = R.id.test_analysis_compare_time;
      TextView testAnalysisCompareTime = rootView.findViewById(id);
      if (testAnalysisCompareTime == null) {
        break missingId;
      }
      id = R.id.tscore_info_tooltip;
      View tscoreInfoTooltip = rootView.findViewById(id);
      if (tscoreInfoTooltip == null) {
        break missingId;
      }
      id = R.id.tv_mark1;
      TextView tvMark1 = rootView.findViewById(id);
      if (tvMark1 == null) {
        break missingId;
      }
      id = R.id.tv_mark2;
      TextView tvMark2 = rootView.findViewById(id);
      if (tvMark2 == null) {
        break missingId;
      }
      id = R.id.tv_mark3;
      TextView tvMark3 = rootView.findViewById(id);
      if (tvMark3 == null) {
        break missingId;
      }
      id = R.id.tv_mark4;
      TextView tvMark4 = rootView.findViewById(id);
      if (tvMark4 == null) {
        break missingId;
      }
      id = R.id.tv_mark5;
      TextView tvMark5 = rootView.findViewById(id);
      if (tvMark5 == null) {
        break missingId;
      }
      id = R.id.tv_t_score_tooltip;
      TextView tvTScoreTooltip = rootView.findViewById(id);
      if (tvTScoreTooltip == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so binding a view whose root has another type throws
      // ClassCastException here even if every ID was found.
      return new ItemTestAnalysisGraphParentBinding((FrameLayout) rootView, rvGraphStatsList, testAnalysisCompareAccuracy, testAnalysisCompareAttempt, testAnalysisCompareCorrect, testAnalysisCompareIncorrect, testAnalysisComparePartial, testAnalysisCompareScore, testAnalysisCompareTScore, testAnalysisCompareTime, tscoreInfoTooltip, tvMark1, tvMark2, tvMark3, tvMark4, tvMark5, tvTScoreTooltip);
    }
    // getResourceName turns the saved numeric ID into the resource's name so the message is
    // readable; it throws Resources.NotFoundException if those resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException, so callers catching that type also catch a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
