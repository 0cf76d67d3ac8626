/*
 * Maps four list-item layouts of this module to their generated binding classes, and maps a tag
 * back to its layout id. getDataBinder converts the R.layout id to a local code with
 * layoutIdsByCode, requires the root view's tag to equal that layout's single "layout/..._0"
 * string, and constructs the binding; ids from elsewhere give null. getLayoutId answers the
 * reverse question from the tag map. collectDependencies names four further mappers, among them
 * those of base_course, repo and ui.
 */
package com.dornerio.tbapp.base_select_module;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import selectbinding.ItemEmptyStateBinding;
import selectbinding.ItemLoadingStateBinding;
import selectbinding.ItemPassCourseOverviewTitleBinding;
import selectbinding.ItemSkillLandingScreenTitleBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads
   * 0 as "not a layout of this module".
   */
  private static final int LAYOUT_ITEMEMPTYSTATE = 1;

  private static final int LAYOUT_ITEMLOADINGSTATE = 2;

  private static final int LAYOUT_ITEMPASSCOURSEOVERVIEWTITLE = 3;

  private static final int LAYOUT_ITEMSKILLLANDINGSCREENTITLE = 4;

  /**
   * Keyed by resource id. get(R.layout.item_loading_state) returns 2, and any id not put below
   * returns the default 0.
   */
  private static final SparseIntArray layoutIdsByCode = new SparseIntArray(4);

  static {
    layoutIdsByCode.put(R.layout.item_empty_state, LAYOUT_ITEMEMPTYSTATE);
    layoutIdsByCode.put(R.layout.item_loading_state, LAYOUT_ITEMLOADINGSTATE);
    layoutIdsByCode.put(R.layout.item_pass_course_overview_title, LAYOUT_ITEMPASSCOURSEOVERVIEWTITLE);
    layoutIdsByCode.put(R.layout.item_skill_landing_screen_title, LAYOUT_ITEMSKILLLANDINGSCREENTITLE);
  }

  // Mappers of the modules this module depends on
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call, holding fresh instances of the four mappers in a fixed
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_course.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // Reaching here means the id is one of the four below, and only such views are required to
      // have a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMEMPTYSTATE: {
          // Example: with layoutId R.layout.item_empty_state and tag "layout/item_empty_state_0"
          // this returns a new ItemEmptyStateBinding. Any other tag, including a non-String
          // object, throws.
          if("layout/item_empty_state_0".equals(tag)) {
            return new ItemEmptyStateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_empty_state is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADINGSTATE: {
          if("layout/item_loading_state_0".equals(tag)) {
            return new ItemLoadingStateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_loading_state is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPASSCOURSEOVERVIEWTITLE: {
          if("layout/item_pass_course_overview_title_0".equals(tag)) {
            return new ItemPassCourseOverviewTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pass_course_overview_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKILLLANDINGSCREENTITLE: {
          if("layout/item_skill_landing_screen_title_0".equals(tag)) {
            return new ItemSkillLandingScreenTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_skill_landing_screen_title is invalid. Received: " + tag);
        }
      }
    }
    // All four codes have cases that return or throw, so only foreign layout ids end here.
    return null;
  }

  // No layout of this module binds multiple root views; only the tag is checked
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before the lookup, which keeps views[0] in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returns null even for this module's ids once the first view's tag is found non-null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 stands for no match here, for a null tag as for an unknown one.
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: the tag map is built on the first call to getLayoutId(), not when DataBinderMapperImpl
   * itself loads.
   */
  private static class LayoutIdLookup {
    /**
     * One tag per layout, so four entries; this module has no alternate resource variants in the
     * map.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(4);

    static {
      layoutIdsByTag.put("layout/item_empty_state_0", R.layout.item_empty_state);
      layoutIdsByTag.put("layout/item_loading_state_0", R.layout.item_loading_state);
      layoutIdsByTag.put("layout/item_pass_course_overview_title_0", R.layout.item_pass_course_overview_title);
      layoutIdsByTag.put("layout/item_skill_landing_screen_title_0", R.layout.item_skill_landing_screen_title);
    }
  }
}
