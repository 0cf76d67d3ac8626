/*
 * Resolves six layouts of this module, such as item_continue_practice and item_simple_card, into
 * their generated binding objects. A resource id passes through layoutIdsByCode to a code from 1
 * to 6, and the root view's tag is checked against the single expected tag string. The switch then
 * builds the binding, and a wrong tag throws. getLayoutId maps a tag back to its resource id
 * through the LayoutIdLookup holder, and collectDependencies hands out four other mappers,
 * including those of referral, repo and ui.
 */
package com.dornerio.tbapp.base_study_module;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import studybinding.ItemContinuePracticeBinding;
import com.dornerio.tbapp.base_study_module.databinding.ItemNoDataComponentBinding;
import studybinding.ItemPracticeChapterLevelBinding;
import databinding.ItemSimpleCardBinding;
import studybinding.ItemSimpleCardWithProgressBinding;
import studybinding.ItemDrariRoCardBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds this module's six layouts. getDataBinder returns null for any layout id outside
 * layoutIdsByCode.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes begin at 1 because SparseIntArray.get yields 0 for a missing key, and the methods read 0
   * as a layout outside this module.
   */
  private static final int LAYOUT_ITEMCONTINUEPRACTICE = 1;

  private static final int LAYOUT_ITEMNODATACOMPONENT = 2;

  private static final int LAYOUT_ITEMPRACTICECHAPTERLEVEL = 3;

  private static final int LAYOUT_ITEMSIMPLECARD = 4;

  private static final int LAYOUT_ITEMSIMPLECARDWITHPROGRESS = 5;

  private static final int LAYOUT_ITEMSTUDYNOTESCARD = 6;

  /**
   * Capacity 6 equals the six put calls in the static block below.
   */
  private static final SparseIntArray layoutIdsByCode = new SparseIntArray(6);

  static {
    layoutIdsByCode.put(R.layout.item_continue_practice, LAYOUT_ITEMCONTINUEPRACTICE);
    layoutIdsByCode.put(R.layout.item_no_data_component, LAYOUT_ITEMNODATACOMPONENT);
    layoutIdsByCode.put(R.layout.item_practice_chapter_level, LAYOUT_ITEMPRACTICECHAPTERLEVEL);
    layoutIdsByCode.put(R.layout.item_simple_card, LAYOUT_ITEMSIMPLECARD);
    layoutIdsByCode.put(R.layout.item_simple_card_with_progress, LAYOUT_ITEMSIMPLECARDWITHPROGRESS);
    layoutIdsByCode.put(R.layout.item_study_notes_card, LAYOUT_ITEMSTUDYNOTESCARD);
  }

  // Mappers of the modules this module depends on
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a new list of four freshly built mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.referral.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_simple_card gives 4, selecting the case that needs tag
    // "layout/item_simple_card_0". An unlisted id gives 0 and the method returns null.
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged root view of one of these six layouts is rejected with an exception instead
        // of null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMCONTINUEPRACTICE: {
          if("layout/item_continue_practice_0".equals(tag)) {
            return new ItemContinuePracticeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_continue_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNODATACOMPONENT: {
          if("layout/item_no_data_component_0".equals(tag)) {
            return new ItemNoDataComponentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_no_data_component is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRACTICECHAPTERLEVEL: {
          if("layout/item_practice_chapter_level_0".equals(tag)) {
            return new ItemPracticeChapterLevelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_practice_chapter_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIMPLECARD: {
          if("layout/item_simple_card_0".equals(tag)) {
            return new ItemSimpleCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_simple_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIMPLECARDWITHPROGRESS: {
          if("layout/item_simple_card_with_progress_0".equals(tag)) {
            return new ItemSimpleCardWithProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_simple_card_with_progress is invalid. Received: " + tag);
        }
        // Code 6, the item_study_notes_card layout, is bound with ItemDrariRoCardBinding when its
        // tag matches.
        case  LAYOUT_ITEMSTUDYNOTESCARD: {
          if("layout/item_study_notes_card_0".equals(tag)) {
            return new ItemDrariRoCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_study_notes_card is invalid. Received: " + tag);
        }
      }
    }
    // Only ids foreign to this module reach this return, since every code from 1 to 6 has a case
    // that returns or throws.
    return null;
  }

  // No layout of this module binds multiple root views; only the tag is checked
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for a null or empty array, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and after that check the method returns null for
      // every id.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag gives 0, the same answer as a tag missing from the map.
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class whose map is built by class initialization on the first getLayoutId call that
   * reaches a non-null tag, not when the outer class loads.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(6);

    static {
      layoutIdsByTag.put("layout/item_continue_practice_0", R.layout.item_continue_practice);
      layoutIdsByTag.put("layout/item_no_data_component_0", R.layout.item_no_data_component);
      layoutIdsByTag.put("layout/item_practice_chapter_level_0", R.layout.item_practice_chapter_level);
      layoutIdsByTag.put("layout/item_simple_card_0", R.layout.item_simple_card);
      layoutIdsByTag.put("layout/item_simple_card_with_progress_0", R.layout.item_simple_card_with_progress);
      layoutIdsByTag.put("layout/item_study_notes_card_0", R.layout.item_study_notes_card);
    }
  }
}
