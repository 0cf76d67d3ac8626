/*
 * Turns an inflated root view of one of this module's layouts into its generated binding object,
 * and turns a layout tag back into a resource id. getDataBinder first maps the R.layout id to a
 * small local code through layoutIdsByCode. It then checks the root view's tag string to pick the
 * binding class, so one layout id can yield different bindings for different resource variants.
 * getLayoutId reads the separate tag-keyed map in LayoutIdLookup. The two maps and the switch must
 * be kept in step: a new layout needs a code constant, a layoutIdsByCode entry, a switch case and
 * a tag entry.
 */
package com.dornerio.tbapp.base_bralara;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.dornerio.tbapp.bralara.databinding.ItemViewAllFullWidthBinding;
import tbsuperbinding.LayoutDownloadCurriculumBinding;
import tbsuperbinding.LayoutGoalsBottomSheetItemBinding;
import tbsuperbinding.LayoutSyriLinCourseCardBinding;
import tbsuperbinding.LayoutSyriLinFacultyListBinding;
import tbsuperbinding.LayoutSyriLinFacultyListLandBinding;
import tbsuperbinding.LayoutSyriLinPitchesBinding;
import tbsuperbinding.LayoutSuperRecentlyViewedCourseItemBinding;
import tbsuperbinding.LayoutSuperRecentlyViewedFacultyItemBinding;
import tbsuperbinding.LayoutSuperRecentlyViewedLessonHeadingBinding;
import tbsuperbinding.LayoutSuperRecentlyViewedLessonItemBinding;
import tbsuperbinding.LayoutSuperRecentlyViewedListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps eleven layouts of this module to twelve bindings. Layouts not listed in layoutIdsByCode get
 * null from getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes 1 to 11 stay positive because SparseIntArray.get returns 0 for an absent key, which the
   * getDataBinder methods treat as a layout outside this module.
   */
  private static final int LAYOUT_ITEMVIEWALLFULLWIDTH = 1;

  private static final int LAYOUT_LAYOUTDOWNLOADCURRICULUM = 2;

  private static final int LAYOUT_LAYOUTGOALSBOTTOMSHEETITEM = 3;

  private static final int LAYOUT_LAYOUTSUPERLANDINGCOURSECARD = 4;

  private static final int LAYOUT_LAYOUTSUPERLANDINGFACULTYLIST = 5;

  private static final int LAYOUT_LAYOUTSUPERLANDINGPITCHES = 6;

  private static final int LAYOUT_LAYOUTSUPERRECENTLYVIEWEDCOURSEITEM = 7;

  private static final int LAYOUT_LAYOUTSUPERRECENTLYVIEWEDFACULTYITEM = 8;

  private static final int LAYOUT_LAYOUTSUPERRECENTLYVIEWEDLESSONHEADING = 9;

  private static final int LAYOUT_LAYOUTSUPERRECENTLYVIEWEDLESSONITEM = 10;

  private static final int LAYOUT_LAYOUTSUPERRECENTLYVIEWEDLIST = 11;

  /**
   * Keyed by R.layout resource id and valued by the local code. For example,
   * get(R.layout.layout_super_landing_pitches) returns 6, which selects the pitches case in
   * getDataBinder. Capacity 11 equals the number of put calls.
   */
  private static final SparseIntArray layoutIdsByCode = new SparseIntArray(11);

  static {
    // Filled once when the class is initialized. Every code from 1 to 11 appears exactly once, and
    // a repeated resource id key would overwrite the earlier code.
    layoutIdsByCode.put(R.layout.item_view_all_full_width, LAYOUT_ITEMVIEWALLFULLWIDTH);
    layoutIdsByCode.put(R.layout.layout_download_curriculum, LAYOUT_LAYOUTDOWNLOADCURRICULUM);
    layoutIdsByCode.put(R.layout.layout_goals_bottom_sheet_item, LAYOUT_LAYOUTGOALSBOTTOMSHEETITEM);
    layoutIdsByCode.put(R.layout.layout_super_landing_course_card, LAYOUT_LAYOUTSUPERLANDINGCOURSECARD);
    layoutIdsByCode.put(R.layout.layout_super_landing_faculty_list, LAYOUT_LAYOUTSUPERLANDINGFACULTYLIST);
    layoutIdsByCode.put(R.layout.layout_super_landing_pitches, LAYOUT_LAYOUTSUPERLANDINGPITCHES);
    layoutIdsByCode.put(R.layout.layout_super_recently_viewed_course_item, LAYOUT_LAYOUTSUPERRECENTLYVIEWEDCOURSEITEM);
    layoutIdsByCode.put(R.layout.layout_super_recently_viewed_faculty_item, LAYOUT_LAYOUTSUPERRECENTLYVIEWEDFACULTYITEM);
    layoutIdsByCode.put(R.layout.layout_super_recently_viewed_lesson_heading, LAYOUT_LAYOUTSUPERRECENTLYVIEWEDLESSONHEADING);
    layoutIdsByCode.put(R.layout.layout_super_recently_viewed_lesson_item, LAYOUT_LAYOUTSUPERRECENTLYVIEWEDLESSONITEM);
    layoutIdsByCode.put(R.layout.layout_super_recently_viewed_list, LAYOUT_LAYOUTSUPERRECENTLYVIEWEDLIST);
  }

  // Mappers of the modules this module depends on
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four adds, and each call builds new mapper instances rather than
    // reusing them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.payment.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not put in the static block comes back as 0, skips the whole branch and ends at the
    // final return null.
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so this method never requires
      // views from other modules' layouts to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMVIEWALLFULLWIDTH: {
          // String.equals on the tag object means a tag that is not a String, or a String for a
          // different layout or variant, never matches and falls to the exception below.
          if("layout/item_view_all_full_width_0".equals(tag)) {
            return new ItemViewAllFullWidthBinding(component, view);
          }
          // Thrown when the id belongs to this module but the view's tag names another file, for
          // instance a view inflated from layout_download_curriculum passed with the
          // item_view_all_full_width id.
          throw new IllegalArgumentException("The tag for item_view_all_full_width is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOWNLOADCURRICULUM: {
          if("layout/layout_download_curriculum_0".equals(tag)) {
            return new LayoutDownloadCurriculumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_download_curriculum is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGOALSBOTTOMSHEETITEM: {
          if("layout/layout_goals_bottom_sheet_item_0".equals(tag)) {
            return new LayoutGoalsBottomSheetItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_goals_bottom_sheet_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGCOURSECARD: {
          if("layout/layout_super_landing_course_card_0".equals(tag)) {
            return new LayoutSyriLinCourseCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_course_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGFACULTYLIST: {
          // This layout has a separate landscape variant with its own binding
          if("layout-land/layout_super_landing_faculty_list_0".equals(tag)) {
            return new LayoutSyriLinFacultyListLandBinding(component, view);
          }
          if("layout/layout_super_landing_faculty_list_0".equals(tag)) {
            return new LayoutSyriLinFacultyListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_faculty_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGPITCHES: {
          if("layout/layout_super_landing_pitches_0".equals(tag)) {
            return new LayoutSyriLinPitchesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_pitches is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERRECENTLYVIEWEDCOURSEITEM: {
          if("layout/layout_super_recently_viewed_course_item_0".equals(tag)) {
            return new LayoutSuperRecentlyViewedCourseItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_recently_viewed_course_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERRECENTLYVIEWEDFACULTYITEM: {
          if("layout/layout_super_recently_viewed_faculty_item_0".equals(tag)) {
            return new LayoutSuperRecentlyViewedFacultyItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_recently_viewed_faculty_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERRECENTLYVIEWEDLESSONHEADING: {
          if("layout/layout_super_recently_viewed_lesson_heading_0".equals(tag)) {
            return new LayoutSuperRecentlyViewedLessonHeadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_recently_viewed_lesson_heading is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERRECENTLYVIEWEDLESSONITEM: {
          if("layout/layout_super_recently_viewed_lesson_item_0".equals(tag)) {
            return new LayoutSuperRecentlyViewedLessonItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_recently_viewed_lesson_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERRECENTLYVIEWEDLIST: {
          if("layout/layout_super_recently_viewed_list_0".equals(tag)) {
            return new LayoutSuperRecentlyViewedListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_recently_viewed_list is invalid. Received: " + tag);
        }
      }
    }
    // Every code stored in layoutIdsByCode has a case that returns or throws, so this line is
    // reached only for layout ids foreign to this module.
    return null;
  }

  // No layout of this module binds multiple root views; only the tag is checked
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is tested, and the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // When the tag is present this method still returns null, for this module's ids as well as for
    // foreign ones.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both return 0, which is never a valid Android resource id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    // Unboxes the stored id. For example, "layout-land/layout_super_landing_faculty_list_0"
    // returns R.layout.layout_super_landing_faculty_list, the same value its portrait tag gives.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: the JVM initializes it, and so builds the tag map, on the first read of
   * layoutIdsByTag in getLayoutId rather than when the outer class loads.
   */
  private static class LayoutIdLookup {
    /**
     * Twelve entries for eleven layouts, since the faculty list contributes both a portrait and a
     * landscape tag.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(12);

    static {
      layoutIdsByTag.put("layout/item_view_all_full_width_0", R.layout.item_view_all_full_width);
      layoutIdsByTag.put("layout/layout_download_curriculum_0", R.layout.layout_download_curriculum);
      layoutIdsByTag.put("layout/layout_goals_bottom_sheet_item_0", R.layout.layout_goals_bottom_sheet_item);
      layoutIdsByTag.put("layout/layout_super_landing_course_card_0", R.layout.layout_super_landing_course_card);
      // Both faculty list tags map to the same layout id, so getLayoutId() cannot tell the
      // orientations apart. Only getDataBinder() picks the binding class from the tag.
      layoutIdsByTag.put("layout-land/layout_super_landing_faculty_list_0", R.layout.layout_super_landing_faculty_list);
      layoutIdsByTag.put("layout/layout_super_landing_faculty_list_0", R.layout.layout_super_landing_faculty_list);
      layoutIdsByTag.put("layout/layout_super_landing_pitches_0", R.layout.layout_super_landing_pitches);
      layoutIdsByTag.put("layout/layout_super_recently_viewed_course_item_0", R.layout.layout_super_recently_viewed_course_item);
      layoutIdsByTag.put("layout/layout_super_recently_viewed_faculty_item_0", R.layout.layout_super_recently_viewed_faculty_item);
      layoutIdsByTag.put("layout/layout_super_recently_viewed_lesson_heading_0", R.layout.layout_super_recently_viewed_lesson_heading);
      layoutIdsByTag.put("layout/layout_super_recently_viewed_lesson_item_0", R.layout.layout_super_recently_viewed_lesson_item);
      layoutIdsByTag.put("layout/layout_super_recently_viewed_list_0", R.layout.layout_super_recently_viewed_list);
    }
  }
}
