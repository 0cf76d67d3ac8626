/*
 * Turns a layout resource id and its inflated root view into a binding object for six onboarding
 * layouts, and a root tag back into a layout id. getDataBinder first maps the resource id to a
 * local constant from 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP, then checks that the root's tag
 * names that layout before building the binding. getLayoutId goes the other way through
 * TagToLayoutId. Adding a layout means a new constant, an entry in both tables and a new switch
 * case, or one direction stops resolving.
 */
package com.dornerio.tbapp.onboarding;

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
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can stand for a layout outside this module.
   */
  private static final int LAYOUT_REQUESTNEWEXAMITEM = 1;

  private static final int LAYOUT_REQUESTNEWEXAMSEARCHSUBTITLEITEM = 2;

  private static final int LAYOUT_ONBOARDINGSUBTITLEITEM = 3;

  private static final int LAYOUT_MORECATEGORIESLAYOUT = 4;

  private static final int LAYOUT_ONBOARDINGACTIVITY = 5;

  private static final int LAYOUT_FRAGMENTEXAMCATEGORIES = 6;

  /**
   * Keyed by R.layout id, with the local constant as the value; the capacity of 6 matches the six
   * entries below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.onboarding.R.layout.request_new_exam_item, LAYOUT_REQUESTNEWEXAMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.onboarding.R.layout.request_new_exam_search_subtitle_item, LAYOUT_REQUESTNEWEXAMSEARCHSUBTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.onboarding.R.layout.onboarding_subtitle_item, LAYOUT_ONBOARDINGSUBTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.onboarding.R.layout.more_categories_layout, LAYOUT_MORECATEGORIESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.onboarding.R.layout.onboarding_activity, LAYOUT_ONBOARDINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.onboarding.R.layout.fragment_exam_categories, LAYOUT_FRAGMENTEXAMCATEGORIES);
  }

  /**
   * The data binding library also asks each mapper returned here, so layouts handled by the base
   * adapters library still resolve.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, a layout id from another module is not a key, so get gives 0, the branch is
    // skipped and null is returned at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of a data binding layout carries the tag "layout/<name>_0". A known id with no
      // tag means the view was not inflated as a binding layout, so this throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag; any other tag for a known id throws
      // IllegalArgumentException with the tag that was received.
      switch(localizedLayoutId) {
        case  LAYOUT_REQUESTNEWEXAMITEM: {
          if("layout/request_new_exam_item_0".equals(tag)) {
            return new onboardingbinding.RequestNewExamItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for request_new_exam_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUESTNEWEXAMSEARCHSUBTITLEITEM: {
          if("layout/request_new_exam_search_subtitle_item_0".equals(tag)) {
            return new onboardingbinding.ExamNotFoundBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for request_new_exam_search_subtitle_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGSUBTITLEITEM: {
          if("layout/onboarding_subtitle_item_0".equals(tag)) {
            return new onboardingbinding.OnboardingSubtitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_subtitle_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MORECATEGORIESLAYOUT: {
          if("layout/more_categories_layout_0".equals(tag)) {
            return new com.dornerio.tbapp.onboarding.databinding.MoreCategoriesLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for more_categories_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGACTIVITY: {
          if("layout/onboarding_activity_0".equals(tag)) {
            return new databinding.OnboardingActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXAMCATEGORIES: {
          if("layout/fragment_exam_categories_0".equals(tag)) {
            return new app.databinding.FragmentCylaTixBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_categories is invalid. Received: " + tag);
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

  /**
   * A null tag or one not in the table gives 0, which means no layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TagToLayoutId.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holding the map in a nested class means it is filled on the first getLayoutId call, not when
   * the mapper is loaded.
   */
  private static class TagToLayoutId {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(6);

    static {
      tagToLayoutId.put("layout/request_new_exam_item_0", com.dornerio.tbapp.onboarding.R.layout.request_new_exam_item);
      tagToLayoutId.put("layout/request_new_exam_search_subtitle_item_0", com.dornerio.tbapp.onboarding.R.layout.request_new_exam_search_subtitle_item);
      tagToLayoutId.put("layout/onboarding_subtitle_item_0", com.dornerio.tbapp.onboarding.R.layout.onboarding_subtitle_item);
      tagToLayoutId.put("layout/more_categories_layout_0", com.dornerio.tbapp.onboarding.R.layout.more_categories_layout);
      tagToLayoutId.put("layout/onboarding_activity_0", com.dornerio.tbapp.onboarding.R.layout.onboarding_activity);
      tagToLayoutId.put("layout/fragment_exam_categories_0", com.dornerio.tbapp.onboarding.R.layout.fragment_exam_categories);
    }
  }
}
