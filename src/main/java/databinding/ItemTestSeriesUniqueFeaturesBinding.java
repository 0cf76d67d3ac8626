/*
 * Binds one unique-feature card. setUniqueFeature stores a TestSeriesUniqueFeatures object, raises
 * dirty bit 0x2 and schedules a rebind. executeBindings then copies the object's title into
 * uniqueFeatureTitle. The icon and the card are exposed as fields, but nothing in this class
 * writes to them.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.cardview.widget.CardView;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.models.testSeries.explore.TestSeriesUniqueFeatures;
import com.dornerio.tbapp.base_test_series_module.R;

public class ItemTestSeriesUniqueFeaturesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.unique_features_icon, 2);
    VIEWS_WITH_IDS.put(R.id.unique_feature_title, 3);
  }

  public final CardView uniqueFeaturesCard;
  public final ImageView uniqueFeaturesIcon;
  public final TextView uniqueFeatureTitle;


  private TestSeriesUniqueFeatures mUniqueFeature;

  /**
   * Bit 0x1 marks invalidateAll and bit 0x2 marks a new uniqueFeature. invalidateAll writes 0x3 so
   * that both count as dirty.
   */
  private long dirtyFlags = -1;

  public ItemTestSeriesUniqueFeaturesBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTestSeriesUniqueFeaturesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The card is the root view.
    this.uniqueFeaturesCard = (CardView) bindings[0];
    this.uniqueFeaturesIcon = (ImageView) bindings[2];
    this.uniqueFeatureTitle = (TextView) bindings[3];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // The flags are copied and zeroed under the lock. A setter call that arrives while the views
      // are updating therefore sets a fresh bit and triggers another pass instead of being lost.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    TestSeriesUniqueFeatures uniqueFeature = mUniqueFeature;
    // Example: after construction dirty is 0x3, and 0x3 & 0x2 = 0x2, so the title is set if a
    // feature is present. With a null feature the previous title text stays as it was.
    if ((dirty & 0x2L) != 0 && uniqueFeature != null) {
      this.uniqueFeatureTitle.setText(uniqueFeature.getTitle());
    }
  }

  public void setUniqueFeature(TestSeriesUniqueFeatures uniqueFeature) {
    this.mUniqueFeature = uniqueFeature;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  public TestSeriesUniqueFeatures getUniqueFeature() {
    return mUniqueFeature;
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
      dirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
