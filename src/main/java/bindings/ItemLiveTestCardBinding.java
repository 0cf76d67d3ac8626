/*
 * Holds typed references to the nine id-bearing views of a live-test card, plus the card's
 * position, data and callback. The public constructor has mapBindings fill a 10-slot array using
 * the numbers in VIEWS_WITH_IDS, and the private constructor casts slots 1 to 9 into fields.
 * dirtyFlags carries the rebind state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the instance lock.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.network.api.LivePanelCallback;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper;

public class ItemLiveTestCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each number is the slot the private constructor reads: R.id.quiz_tag is put at 5, so quizTag
    // is cast from bindings[5].
    VIEWS_WITH_IDS.put(R.id.title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.live_status_tv, 2);
    VIEWS_WITH_IDS.put(R.id.live_time_tv, 3);
    VIEWS_WITH_IDS.put(R.id.live_test_tag, 4);
    VIEWS_WITH_IDS.put(R.id.quiz_tag, 5);
    VIEWS_WITH_IDS.put(R.id.scholarship_tag_include, 6);
    VIEWS_WITH_IDS.put(R.id.language_info, 7);
    VIEWS_WITH_IDS.put(R.id.language_banner, 8);
    VIEWS_WITH_IDS.put(R.id.language_hint_tv, 9);
  }

  public final TextView titleTv;

  public final TextView liveStatusTv;

  public final TextView liveTimeTv;

  public final TextView liveTestTag;

  public final TextView quizTag;

  public final LinearLayout scholarshipTagInclude;

  public final TextView languageInfo;

  public final LinearLayout languageBanner;

  public final TextView languageHintTv;

  /** The card's position in its list, the live test it shows and whom it reports taps to. */
  private int mPosition;

  @Nullable
  private LivePanelDataWrapper mData;

  @Nullable
  private LivePanelCallback mCallback;

  /**
   * Nonzero means a binding pass is pending; the constructor's invalidateAll replaces the initial
   * -1 with 1.
   */
  private long dirtyFlags = -1;

  public ItemLiveTestCardBinding(DataBindingComponent bindingComponent, View root) {
    // 10 is the slot count: the root plus nine views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }

  /**
   * Slot 0 is not read, and a view of the wrong type at a mapped id fails its cast here. The 0
   * passed to super means no observable fields, which is why onFieldChange always returns false.
   */
  private ItemLiveTestCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleTv = (TextView) bindings[1];
    this.liveStatusTv = (TextView) bindings[2];
    this.liveTimeTv = (TextView) bindings[3];
    this.liveTestTag = (TextView) bindings[4];
    this.quizTag = (TextView) bindings[5];
    this.scholarshipTagInclude = (LinearLayout) bindings[6];
    this.languageInfo = (TextView) bindings[7];
    this.languageBanner = (LinearLayout) bindings[8];
    this.languageHintTv = (TextView) bindings[9];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setPosition(int position) {
    this.mPosition = position;
  }

  public int getPosition() {
    return mPosition;
  }

  /**
   * Stores the reference only; no rebind is requested.
   */
  public void setData(@Nullable LivePanelDataWrapper data) {
    this.mData = data;
  }

  @Nullable
  public LivePanelDataWrapper getData() {
    return mData;
  }

  public void setCallback(@Nullable LivePanelCallback callback) {
    this.mCallback = callback;
  }

  @Nullable
  public LivePanelCallback getCallback() {
    return mCallback;
  }

  /**
   * Writes no views; it only clears dirtyFlags, so hasPendingBindings reports false until the next
   * invalidateAll.
   */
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
