/*
 * Abstract binding for a section summary header with break-time information, a break timer, a skip
 * control and a warning text, plus static factories to inflate or bind the layout through
 * DataBindingUtil. Seven views come in through the protected constructor in the order break-info
 * arrow, break-info text, timer layout, timer text, info icon, skip and warning, and are kept in
 * final fields.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

/** The views and variables of item_sections_summary_title; the mapper builds ItemSectionsSummaryTitleBinding. */
public abstract class SectionsSummaryTitleBinding extends ViewDataBinding {
  public final ImageView breakTimeInfoArrowIv;
  public final TextView breakTimeInfoTv;
  public final View breakTimerLayout;
  public final TextView breakTimerTv;
  public final ImageView brealTimeInfoIv;
  public final TextView skipMb;
  public final TextView warningTv;

  protected SectionsSummaryTitleBinding(Object bindingComponent, View root, int localFieldCount, ImageView breakTimeInfoArrowIv, TextView breakTimeInfoTv, View breakTimerLayout, TextView breakTimerTv, ImageView brealTimeInfoIv, TextView skipMb, TextView warningTv) {
    super(bindingComponent, root, localFieldCount);
    this.breakTimeInfoArrowIv = breakTimeInfoArrowIv;
    this.breakTimeInfoTv = breakTimeInfoTv;
    this.breakTimerLayout = breakTimerLayout;
    this.breakTimerTv = breakTimerTv;
    this.brealTimeInfoIv = brealTimeInfoIv;
    this.skipMb = skipMb;
    this.warningTv = warningTv;
  }

  /**
   * When attachToRoot is true, the returned binding belongs to the inflated layout, not to the
   * parent passed in.
   */
  public static SectionsSummaryTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_sections_summary_title, root, attachToRoot);
  }

  public static SectionsSummaryTitleBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_sections_summary_title, null, false);
  }

  public static SectionsSummaryTitleBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
