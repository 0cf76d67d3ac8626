/*
 * Maps the saved module's data binding layouts to binding objects, and view tags back to layout
 * resource ids. getDataBinder turns a resource layout id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one tag that layout
 * expects and builds the matching binding. getLayoutId goes the other way through the
 * TagToLayoutId map. Both tables and the switch must list the same eleven layouts: a layout
 * missing from one could be bound from its id but not found from its tag, or the other way round.
 */
package com.dornerio.tbapp.saved_module;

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
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * stay free to mean "not a layout of this module".
   */
  private static final int LAYOUT_ITEMSAVEDQUESTIONLIST = 1;

  private static final int LAYOUT_SAVEDOPTIONSMENU = 2;

  private static final int LAYOUT_ITEMSAVEDITEMLIST = 3;

  private static final int LAYOUT_ITEMSUBJECTGRID = 4;

  private static final int LAYOUT_ITEMSUBJECTGRIDPARENTRV = 5;

  private static final int LAYOUT_ITEMSAVEDITEMDATETITLE = 6;

  private static final int LAYOUT_ITEMSAVEDQUESTIONDATE = 7;

  private static final int LAYOUT_ITEMSAVEDQUESTIONSUBJECTS = 8;

  private static final int LAYOUT_ITEMSAVEDQUESTIONSSUBJECTSRV = 9;

  private static final int LAYOUT_FRAGMENTSUBJECTQUESTIONDETAILS = 10;

  private static final int LAYOUT_FRAGMENTSUBJECTQUESTIONDESCRIPTION = 11;

  /**
   * Keys are the R.layout ids and values the local constants 1 to 11; the initial capacity of 11
   * matches the eleven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.item_saved_question_list, LAYOUT_ITEMSAVEDQUESTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.saved_options_menu, LAYOUT_SAVEDOPTIONSMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.item_saved_item_list, LAYOUT_ITEMSAVEDITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.item_subject_grid, LAYOUT_ITEMSUBJECTGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.item_subject_grid_parent_rv, LAYOUT_ITEMSUBJECTGRIDPARENTRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.item_saved_item_date_title, LAYOUT_ITEMSAVEDITEMDATETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.item_saved_question_date, LAYOUT_ITEMSAVEDQUESTIONDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.item_saved_question_subjects, LAYOUT_ITEMSAVEDQUESTIONSUBJECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.item_saved_questions_subjects_rv, LAYOUT_ITEMSAVEDQUESTIONSSUBJECTSRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.fragment_subject_question_details, LAYOUT_FRAGMENTSUBJECTQUESTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.saved_module.R.layout.fragment_subject_question_description, LAYOUT_FRAGMENTSUBJECTQUESTIONDESCRIPTION);
  }

  /**
   * Adds the base adapters mapper so that its bindings are looked up as well; each call builds a
   * new one-element list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id from another module is not a key here, so get yields 0 and the method skips to
    // the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view decides whether the view really came from this layout. Once the
      // id has matched, a missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in "_0". For example, item_subject_grid maps to 4,
      // and the tag "layout/item_subject_grid_0" yields a SubjectGridBinding; any other tag throws
      // an IllegalArgumentException that names the tag received. The binding classes come from two
      // packages, bindings and databinding, so a new case must name the right one.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMSAVEDQUESTIONLIST: {
          if("layout/item_saved_question_list_0".equals(tag)) {
            return new bindings.ItemSavedQuestionListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_question_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVEDOPTIONSMENU: {
          if("layout/saved_options_menu_0".equals(tag)) {
            return new bindings.SavedOptionsMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for saved_options_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAVEDITEMLIST: {
          if("layout/item_saved_item_list_0".equals(tag)) {
            return new databinding.SavedItemListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBJECTGRID: {
          if("layout/item_subject_grid_0".equals(tag)) {
            return new databinding.SubjectGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_subject_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBJECTGRIDPARENTRV: {
          if("layout/item_subject_grid_parent_rv_0".equals(tag)) {
            return new databinding.SubjectGridParentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_subject_grid_parent_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAVEDITEMDATETITLE: {
          if("layout/item_saved_item_date_title_0".equals(tag)) {
            return new databinding.SavedItemDateTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_item_date_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAVEDQUESTIONDATE: {
          if("layout/item_saved_question_date_0".equals(tag)) {
            return new bindings.ItemSavedQuestionDateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_question_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAVEDQUESTIONSUBJECTS: {
          if("layout/item_saved_question_subjects_0".equals(tag)) {
            return new bindings.ItemSavedQuestionSubjectsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_question_subjects is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAVEDQUESTIONSSUBJECTSRV: {
          if("layout/item_saved_questions_subjects_rv_0".equals(tag)) {
            return new bindings.ItemSavedQuestionsSubjectsRvBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_questions_subjects_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBJECTQUESTIONDETAILS: {
          if("layout/fragment_subject_question_details_0".equals(tag)) {
            return new bindings.SubjectQuestionDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subject_question_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBJECTQUESTIONDESCRIPTION: {
          if("layout/fragment_subject_question_description_0".equals(tag)) {
            return new databinding.SubjectQuestionDescriptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subject_question_description is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup, so a layout of another module gives no
    // binding from this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // None of these layouts has a merge root, so a binding never spans several root views.
    return null;
  }

  /**
   * Used to turn a root view's tag back into its R.layout id, the opposite direction of
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, without a map lookup.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null from the map, which becomes 0. A known tag gives the resource id;
    // for example, "layout/saved_options_menu_0" gives R.layout.saved_options_menu.
    Integer tmpVal = TagToLayoutId.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Being a nested static class, it is initialized only on its first use, so the tag map is built
   * the first time getLayoutId reaches a non-null tag.
   */
  private static class TagToLayoutId {
    /**
     * Holds the same eleven "_0" tags that getDataBinder's switch accepts; a tag added in one
     * place must be added in the other.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(11);

    static {
      tagToLayoutId.put("layout/item_saved_question_list_0", com.dornerio.tbapp.saved_module.R.layout.item_saved_question_list);
      tagToLayoutId.put("layout/saved_options_menu_0", com.dornerio.tbapp.saved_module.R.layout.saved_options_menu);
      tagToLayoutId.put("layout/item_saved_item_list_0", com.dornerio.tbapp.saved_module.R.layout.item_saved_item_list);
      tagToLayoutId.put("layout/item_subject_grid_0", com.dornerio.tbapp.saved_module.R.layout.item_subject_grid);
      tagToLayoutId.put("layout/item_subject_grid_parent_rv_0", com.dornerio.tbapp.saved_module.R.layout.item_subject_grid_parent_rv);
      tagToLayoutId.put("layout/item_saved_item_date_title_0", com.dornerio.tbapp.saved_module.R.layout.item_saved_item_date_title);
      tagToLayoutId.put("layout/item_saved_question_date_0", com.dornerio.tbapp.saved_module.R.layout.item_saved_question_date);
      tagToLayoutId.put("layout/item_saved_question_subjects_0", com.dornerio.tbapp.saved_module.R.layout.item_saved_question_subjects);
      tagToLayoutId.put("layout/item_saved_questions_subjects_rv_0", com.dornerio.tbapp.saved_module.R.layout.item_saved_questions_subjects_rv);
      tagToLayoutId.put("layout/fragment_subject_question_details_0", com.dornerio.tbapp.saved_module.R.layout.fragment_subject_question_details);
      tagToLayoutId.put("layout/fragment_subject_question_description_0", com.dornerio.tbapp.saved_module.R.layout.fragment_subject_question_description);
    }
  }
}
