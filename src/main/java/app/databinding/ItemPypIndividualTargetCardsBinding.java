/*
 * Binds a card layout with fourteen views: a progress bar, a cutoff marker view, a grey footer
 * layout, two tooltip layouts with their texts and trigger labels, and several title, info, tag
 * and call-to-action texts. The public constructor maps all fourteen into an array by id. The
 * private one casts each slot into a public field, attaches the binding to the root and marks it
 * dirty. Callers set content through these fields directly; the binding has no variables, so a
 * rebind pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemPypIndividualTargetCardsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Assigns the fourteen ids to slots 1 to 14 in the order listed; slot 0 is the root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.attemptedPb, 1);
    VIEWS_WITH_IDS.put(R.id.cutoffView, 2);
    VIEWS_WITH_IDS.put(R.id.freeTestText, 3);
    VIEWS_WITH_IDS.put(R.id.greyFooterLayout, 4);
    VIEWS_WITH_IDS.put(R.id.languageInfoTooltipLayout, 5);
    VIEWS_WITH_IDS.put(R.id.languageInfoTooltipText, 6);
    VIEWS_WITH_IDS.put(R.id.languageInfoTv, 7);
    VIEWS_WITH_IDS.put(R.id.liveTagText, 8);
    VIEWS_WITH_IDS.put(R.id.syllabusInfoTooltipLayout, 9);
    VIEWS_WITH_IDS.put(R.id.syllabusInfoTooltipText, 10);
    VIEWS_WITH_IDS.put(R.id.syllabusInfoTv, 11);
    VIEWS_WITH_IDS.put(R.id.testSeriesCtaText, 12);
    VIEWS_WITH_IDS.put(R.id.testSeriesInfoText, 13);
    VIEWS_WITH_IDS.put(R.id.testSeriesTitleText, 14);
  }

  /**
   * Cast from slot 1, so the view with id attemptedPb must be a ProgressBar.
   */
  public final ProgressBar attemptedPb;

  /**
   * Typed as a plain View, so any view type with this id passes the cast.
   */
  public final View cutoffView;

  public final TextView freeTestText;

  public final LinearLayout greyFooterLayout;

  /**
   * The language and syllabus tooltips each have a layout and a text field, plus a separate info
   * text for each.
   */
  public final LinearLayout languageInfoTooltipLayout;

  public final TextView languageInfoTooltipText;

  public final TextView languageInfoTv;

  public final TextView liveTagText;

  public final LinearLayout syllabusInfoTooltipLayout;

  public final TextView syllabusInfoTooltipText;

  public final TextView syllabusInfoTv;

  public final TextView testSeriesCtaText;

  public final TextView testSeriesInfoText;

  public final TextView testSeriesTitleText;

  /**
   * Starts as all ones; the constructor's invalidateAll replaces it with 0x1.
   */
  private long dirtyFlags = -1;
  public ItemPypIndividualTargetCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Fifteen slots: the root plus the fourteen ids in VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemPypIndividualTargetCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each index must match VIEWS_WITH_IDS; for example, slot 4 is greyFooterLayout and slot 14 is
    // testSeriesTitleText. A view of the wrong type throws a ClassCastException here.
    this.attemptedPb = (ProgressBar) bindings[1];
    this.cutoffView = (View) bindings[2];
    this.freeTestText = (TextView) bindings[3];
    this.greyFooterLayout = (LinearLayout) bindings[4];
    this.languageInfoTooltipLayout = (LinearLayout) bindings[5];
    this.languageInfoTooltipText = (TextView) bindings[6];
    this.languageInfoTv = (TextView) bindings[7];
    this.liveTagText = (TextView) bindings[8];
    this.syllabusInfoTooltipLayout = (LinearLayout) bindings[9];
    this.syllabusInfoTooltipText = (TextView) bindings[10];
    this.syllabusInfoTv = (TextView) bindings[11];
    this.testSeriesCtaText = (TextView) bindings[12];
    this.testSeriesInfoText = (TextView) bindings[13];
    this.testSeriesTitleText = (TextView) bindings[14];
    // Clears the root's tag so that setRootTag can attach this binding to it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      // Copies and zeroes the flags under the lock; no view is updated from the copy.
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        // True while the bit set by invalidateAll has not yet been cleared by a pass.
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Writes 0x1 regardless of the earlier value, then asks for a rebind pass.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observed fields are registered, matching the 0 passed to super, so false is returned.
    return false;
  }

}
