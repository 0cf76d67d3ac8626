/*
 * Turns an inflated view and its layout id into the binding object for one of eight layouts of
 * this module, and turns a view's layout tag back into its resource id. getDataBinder first maps
 * the resource id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against that layout's expected tag before building the binding. getLayoutId
 * reads a separate tag-to-id table held in TagToLayoutId, and collectDependencies names the
 * library's base adapters mapper as the one other mapper relied on.
 */
package com.dornerio.tbapp.scholarship_module;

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
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_SCHOLARSHIPSURVEYACTIVITY = 1;

  private static final int LAYOUT_SCHOLARSHIPTESTDETAILACTIVITY = 2;

  private static final int LAYOUT_SCHOLARSHIPCOURSEPROMOTIONCARD = 3;

  private static final int LAYOUT_SCHOLARSHIPTESTHEADING = 4;

  private static final int LAYOUT_SCHOLARSHIPTESTSUCCESSFULQUESTIONITEM = 5;

  private static final int LAYOUT_SCHOLARSHIPTESTSUCCESSFULTEXTITEM = 6;

  private static final int LAYOUT_SCHOLARSHIPTESTWONCARD = 7;

  private static final int LAYOUT_TBSELECTSCHOLARSHIPTESTHEADING = 8;

  /**
   * Maps a layout resource id to its local number; the capacity fits the eight entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.scholarship_module.R.layout.scholarship_survey_activity, LAYOUT_SCHOLARSHIPSURVEYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_detail_activity, LAYOUT_SCHOLARSHIPTESTDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.scholarship_module.R.layout.scholarship_course_promotion_card, LAYOUT_SCHOLARSHIPCOURSEPROMOTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_heading, LAYOUT_SCHOLARSHIPTESTHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_successful_question_item, LAYOUT_SCHOLARSHIPTESTSUCCESSFULQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_successful_text_item, LAYOUT_SCHOLARSHIPTESTSUCCESSFULTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_won_card, LAYOUT_SCHOLARSHIPTESTWONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.scholarship_module.R.layout.tb_select_scholarship_test_heading, LAYOUT_TBSELECTSCHOLARSHIPTESTHEADING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance and a new list are made on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.scholarship_test_heading gives 4, while a layout id from anywhere else
    // gives 0 and falls through to the null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be checked, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SCHOLARSHIPSURVEYACTIVITY: {
          // The tag must match exactly. "layout/scholarship_survey_activity_0" builds the binding,
          // while any other string, even another layout's tag, throws IllegalArgumentException
          // naming the received value.
          if("layout/scholarship_survey_activity_0".equals(tag)) {
            return new app.databinding.ScholarshipSurveyActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_survey_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPTESTDETAILACTIVITY: {
          if("layout/scholarship_test_detail_activity_0".equals(tag)) {
            return new app.databinding.ScholarshipTestDetailActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_test_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPCOURSEPROMOTIONCARD: {
          if("layout/scholarship_course_promotion_card_0".equals(tag)) {
            return new app.scholarship.databinding.ScholarshipCourseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_course_promotion_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPTESTHEADING: {
          if("layout/scholarship_test_heading_0".equals(tag)) {
            return new app.scholarship.databinding.ScholarshipHeadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_test_heading is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPTESTSUCCESSFULQUESTIONITEM: {
          if("layout/scholarship_test_successful_question_item_0".equals(tag)) {
            return new app.scholarship.databinding.ScholarshipTestSuccessfulQuestionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_test_successful_question_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPTESTSUCCESSFULTEXTITEM: {
          if("layout/scholarship_test_successful_text_item_0".equals(tag)) {
            return new app.scholarship.databinding.ScholarshipTestSuccessfulTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_test_successful_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPTESTWONCARD: {
          if("layout/scholarship_test_won_card_0".equals(tag)) {
            return new rewardbinding.ScholarshipTestWonCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_test_won_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TBSELECTSCHOLARSHIPTESTHEADING: {
          if("layout/tb_select_scholarship_test_heading_0".equals(tag)) {
            return new app.scholarship.databinding.SelectScholarshipTestHeadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tb_select_scholarship_test_heading is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // None of these layouts has a merge root, so a binding never spans several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A view without a layout tag has no layout id here, and 0 means unknown.
    if (tag == null) {
      return 0;
    }
    // Unboxing a missing entry would throw, so a null lookup is turned into 0 first.
    Integer tmpVal = TagToLayoutId.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Kept in its own nested class so the map is filled only on the first lookup of a non-null tag.
   * Its keys are the same tags getDataBinder compares against, paired with the layouts
   * INTERNAL_LAYOUT_ID_LOOKUP lists, so the two tables must change together.
   */
  private static class TagToLayoutId {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(8);

    static {
      tagToLayoutId.put("layout/scholarship_survey_activity_0", com.dornerio.tbapp.scholarship_module.R.layout.scholarship_survey_activity);
      tagToLayoutId.put("layout/scholarship_test_detail_activity_0", com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_detail_activity);
      tagToLayoutId.put("layout/scholarship_course_promotion_card_0", com.dornerio.tbapp.scholarship_module.R.layout.scholarship_course_promotion_card);
      tagToLayoutId.put("layout/scholarship_test_heading_0", com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_heading);
      tagToLayoutId.put("layout/scholarship_test_successful_question_item_0", com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_successful_question_item);
      tagToLayoutId.put("layout/scholarship_test_successful_text_item_0", com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_successful_text_item);
      tagToLayoutId.put("layout/scholarship_test_won_card_0", com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_won_card);
      tagToLayoutId.put("layout/tb_select_scholarship_test_heading_0", com.dornerio.tbapp.scholarship_module.R.layout.tb_select_scholarship_test_heading);
    }
  }
}
