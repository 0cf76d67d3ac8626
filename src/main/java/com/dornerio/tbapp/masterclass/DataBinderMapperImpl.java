/*
 * Resolves this module's data binding layouts in two directions: getDataBinder turns an R.layout
 * id plus an inflated root view into a binding object, and getLayoutId turns a root view's layout
 * tag string back into its R.layout id. A layout id first goes through INTERNAL_LAYOUT_ID_LOOKUP
 * to a small local number. The switch in getDataBinder dispatches on that number and checks the
 * root's tag against the expected string before it constructs the binding. TagToLayoutId holds the
 * reverse table used by getLayoutId. The tables share no state at run time, but they must list the
 * same sixteen layouts with matching tag strings, or one direction will resolve a layout that the
 * other rejects. collectDependencies names one further mapper alongside this one.
 */
package com.dornerio.tbapp.masterclass;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data binding layouts to their binding classes, and view tags back to layout
 * ids. A layout or tag it does not know gives null or 0, so another mapper can answer instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These are the local numbers for the switch in getDataBinder, one per layout, running from 1 to
   * 16. They must stay unique and above zero, because SparseIntArray.get returns 0 for a missing
   * key, so a layout numbered 0 would be treated as unknown.
   */
  private static final int LAYOUT_ITEMCATEGORYFILTERDASHBOARD = 1;

  private static final int LAYOUT_ITEMHEADINGHOLDER = 2;

  private static final int LAYOUT_ACTIVITYALLSERIESACTITIVTY2 = 3;

  private static final int LAYOUT_LAYOUTMASTERCLASSNONETWORK = 4;

  private static final int LAYOUT_LAYOUTMASTERCLASSNODATA = 5;

  private static final int LAYOUT_ITEMLIVEVIEWALLFORDASHBOARD = 6;

  private static final int LAYOUT_ITEMPASTCLASSES = 7;

  private static final int LAYOUT_ITEMONGOINGSERIES = 8;

  private static final int LAYOUT_ROWLIVECLASSES = 9;

  private static final int LAYOUT_ITEMUPCOMINGCLASSES = 10;

  private static final int LAYOUT_ITEMSERIESDASHBOARD = 11;

  private static final int LAYOUT_FRAGMENTSERIESDETAILSTAB = 12;

  private static final int LAYOUT_LAYOUTSERIESNODATA = 13;

  private static final int LAYOUT_ITEMHORIZONTALRECYCLER = 14;

  private static final int LAYOUT_ITEMEMPTYRECYCLER = 15;

  private static final int LAYOUT_ITEMVIEWMOREFORMC = 16;

  /**
   * Keyed by R.layout id and valued by the local numbers above. It is sized for the sixteen
   * entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each put links one layout resource to its local number. Adding a layout here also needs a
    // case in getDataBinder and a tag entry in TagToLayoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.item_category_filter_dashboard, LAYOUT_ITEMCATEGORYFILTERDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.item_heading_holder, LAYOUT_ITEMHEADINGHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.activity_all_series_actitivty_2, LAYOUT_ACTIVITYALLSERIESACTITIVTY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.layout_masterclass_no_network, LAYOUT_LAYOUTMASTERCLASSNONETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.layout_masterclass_no_data, LAYOUT_LAYOUTMASTERCLASSNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.item_live_view_all_for_dashboard, LAYOUT_ITEMLIVEVIEWALLFORDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.item_past_classes, LAYOUT_ITEMPASTCLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.item_ongoing_series, LAYOUT_ITEMONGOINGSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.row_live_classes, LAYOUT_ROWLIVECLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.item_upcoming_classes, LAYOUT_ITEMUPCOMINGCLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.item_series_dashboard, LAYOUT_ITEMSERIESDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.fragment_series_details_tab, LAYOUT_FRAGMENTSERIESDETAILSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.layout_series_no_data, LAYOUT_LAYOUTSERIESNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.item_horizontal_recycler, LAYOUT_ITEMHORIZONTALRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.item_empty_recycler, LAYOUT_ITEMEMPTYRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.masterclass.R.layout.item_view_more_for_mc, LAYOUT_ITEMVIEWMOREFORMC);
  }

  /**
   * The one dependency is the base adapters mapper from the androidx data binding library. A new
   * list and a new mapper are built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Translates the resource id to a local number. An id that is not in the table gives 0, which
    // skips the whole block and falls through to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag is checked before any binding is built. A view whose tag is null cannot be
      // matched to any of these layouts, so this throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, compared with equals, so a tag that is not a
      // String or differs in any character throws IllegalArgumentException. For example, layoutId
      // R.layout.item_past_classes looks up local 7, and the LAYOUT_ITEMPASTCLASSES case requires
      // the tag "layout/item_past_classes_0". On a match it builds a new
      // databinding.ItemPastClassesBinding over the view.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMCATEGORYFILTERDASHBOARD: {
          if("layout/item_category_filter_dashboard_0".equals(tag)) {
            return new com.dornerio.tbapp.masterclass.databinding.ItemCategoryFilterDashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_category_filter_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADINGHOLDER: {
          if("layout/item_heading_holder_0".equals(tag)) {
            return new com.dornerio.tbapp.masterclass.databinding.ItemHeadingHolderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_heading_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALLSERIESACTITIVTY2: {
          if("layout/activity_all_series_actitivty_2_0".equals(tag)) {
            return new k00.ActivityAllSeriesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_series_actitivty_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMASTERCLASSNONETWORK: {
          if("layout/layout_masterclass_no_network_0".equals(tag)) {
            return new k00.LayoutMasterclassNoNetworkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_masterclass_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMASTERCLASSNODATA: {
          if("layout/layout_masterclass_no_data_0".equals(tag)) {
            return new k00.LayoutMasterclassNoDataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_masterclass_no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEVIEWALLFORDASHBOARD: {
          if("layout/item_live_view_all_for_dashboard_0".equals(tag)) {
            return new databinding.ItemLiveViewAllForDashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_live_view_all_for_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPASTCLASSES: {
          if("layout/item_past_classes_0".equals(tag)) {
            return new databinding.ItemPastClassesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_past_classes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONGOINGSERIES: {
          if("layout/item_ongoing_series_0".equals(tag)) {
            return new databinding.ItemOngoingSeriesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ongoing_series is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLIVECLASSES: {
          if("layout/row_live_classes_0".equals(tag)) {
            return new databinding.RowLiveClassesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_live_classes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPCOMINGCLASSES: {
          if("layout/item_upcoming_classes_0".equals(tag)) {
            return new databinding.ItemUpcomingClassesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_upcoming_classes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERIESDASHBOARD: {
          if("layout/item_series_dashboard_0".equals(tag)) {
            return new databinding.ItemSeriesDashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_series_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERIESDETAILSTAB: {
          if("layout/fragment_series_details_tab_0".equals(tag)) {
            return new app.masterclass.databinding.FragmentSeriesDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_series_details_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSERIESNODATA: {
          if("layout/layout_series_no_data_0".equals(tag)) {
            return new databinding.LayoutSeriesNoDataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_series_no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHORIZONTALRECYCLER: {
          if("layout/item_horizontal_recycler_0".equals(tag)) {
            return new com.dornerio.tbapp.masterclass.databinding.ItemHorizontalRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_horizontal_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPTYRECYCLER: {
          if("layout/item_empty_recycler_0".equals(tag)) {
            return new app.courseresource.databinding.ResourceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_empty_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWMOREFORMC: {
          if("layout/item_view_more_for_mc_0".equals(tag)) {
            return new databinding.ItemViewMoreForMcBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_more_for_mc is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known
    // layout either returns a binding or throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // None of these layouts has a merge root, so a binding never spans several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An exact-string lookup in the reverse table. For example, "layout/item_heading_holder_0"
    // gives R.layout.item_heading_holder, while "layout/item_heading_holder_1" is absent and gives
    // 0. Unboxing happens only after the null check, so a missing key never throws.
    Integer tmpVal = TagToLayoutId.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Because the map lives in a nested class, Java class initialization builds it only when
   * getLayoutId first reads it, not when the mapper itself loads.
   */
  private static class TagToLayoutId {
    /**
     * Maps each tag string to its R.layout id, the inverse of the tag checks in getDataBinder.
     * These strings must match those case literals character for character.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(16);

    static {
      tagToLayoutId.put("layout/item_category_filter_dashboard_0", com.dornerio.tbapp.masterclass.R.layout.item_category_filter_dashboard);
      tagToLayoutId.put("layout/item_heading_holder_0", com.dornerio.tbapp.masterclass.R.layout.item_heading_holder);
      tagToLayoutId.put("layout/activity_all_series_actitivty_2_0", com.dornerio.tbapp.masterclass.R.layout.activity_all_series_actitivty_2);
      tagToLayoutId.put("layout/layout_masterclass_no_network_0", com.dornerio.tbapp.masterclass.R.layout.layout_masterclass_no_network);
      tagToLayoutId.put("layout/layout_masterclass_no_data_0", com.dornerio.tbapp.masterclass.R.layout.layout_masterclass_no_data);
      tagToLayoutId.put("layout/item_live_view_all_for_dashboard_0", com.dornerio.tbapp.masterclass.R.layout.item_live_view_all_for_dashboard);
      tagToLayoutId.put("layout/item_past_classes_0", com.dornerio.tbapp.masterclass.R.layout.item_past_classes);
      tagToLayoutId.put("layout/item_ongoing_series_0", com.dornerio.tbapp.masterclass.R.layout.item_ongoing_series);
      tagToLayoutId.put("layout/row_live_classes_0", com.dornerio.tbapp.masterclass.R.layout.row_live_classes);
      tagToLayoutId.put("layout/item_upcoming_classes_0", com.dornerio.tbapp.masterclass.R.layout.item_upcoming_classes);
      tagToLayoutId.put("layout/item_series_dashboard_0", com.dornerio.tbapp.masterclass.R.layout.item_series_dashboard);
      tagToLayoutId.put("layout/fragment_series_details_tab_0", com.dornerio.tbapp.masterclass.R.layout.fragment_series_details_tab);
      tagToLayoutId.put("layout/layout_series_no_data_0", com.dornerio.tbapp.masterclass.R.layout.layout_series_no_data);
      tagToLayoutId.put("layout/item_horizontal_recycler_0", com.dornerio.tbapp.masterclass.R.layout.item_horizontal_recycler);
      tagToLayoutId.put("layout/item_empty_recycler_0", com.dornerio.tbapp.masterclass.R.layout.item_empty_recycler);
      tagToLayoutId.put("layout/item_view_more_for_mc_0", com.dornerio.tbapp.masterclass.R.layout.item_view_more_for_mc);
    }
  }
}
