/*
 * The data binding mapper for the doubt module's fifteen layouts. A static SparseIntArray turns
 * each resource layout id into a local index from 1 to 15. getDataBinder switches on that index,
 * requires the root view's tag to equal the layout's "_0" tag, and builds that layout's binding
 * class. getLayoutId goes the other way, from a tag string back to the resource id, through a
 * nested holder map. collectDependencies adds the base adapters mapper, which resolves layouts
 * outside this module.
 */
package com.dornerio.tbapp.doubt;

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
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout that is not this module's.
   */
  private static final int LAYOUT_SUBJECTFILTERRVITEM = 1;

  private static final int LAYOUT_DOUBTSSIMILARBOTTOMSHEET = 2;

  private static final int LAYOUT_DOUBTANWSERITEM = 3;

  private static final int LAYOUT_DOUBTANSWERACTIONS = 4;

  private static final int LAYOUT_SIMILARDOUBTITEM = 5;

  private static final int LAYOUT_SIMILARDOUBTUSERMETADATA = 6;

  private static final int LAYOUT_SIMILARDOUBTMETADATA = 7;

  private static final int LAYOUT_SIMILARDOUBTACTIONS = 8;

  private static final int LAYOUT_SIMILARQUESTIONITEM = 9;

  private static final int LAYOUT_SIMILARQUESTIONHEADER = 10;

  private static final int LAYOUT_ADDANSWERFRAGMENT = 11;

  private static final int LAYOUT_DOUBTCHAPTERONLYITEM = 12;

  private static final int LAYOUT_DOUBTCHAPTERSUBJECTBOTHITEM = 13;

  private static final int LAYOUT_DOUBTNOSEARCHITEM = 14;

  private static final int LAYOUT_DOUBTSUBJECTITEM = 15;

  /**
   * Capacity 15 matches the fifteen entries put below. Adding a layout means adding a constant, an
   * entry here, a switch case and a tag in TagToLayoutId.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // The keys are this module's R.layout ids, so an id from any other module misses the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.subject_filter_rv_item, LAYOUT_SUBJECTFILTERRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.doubts_similar_bottom_sheet, LAYOUT_DOUBTSSIMILARBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.doubt_anwser_item, LAYOUT_DOUBTANWSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.doubt_answer_actions, LAYOUT_DOUBTANSWERACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.similar_doubt_item, LAYOUT_SIMILARDOUBTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.similar_doubt_user_metadata, LAYOUT_SIMILARDOUBTUSERMETADATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.similar_doubt_metadata, LAYOUT_SIMILARDOUBTMETADATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.similar_doubt_actions, LAYOUT_SIMILARDOUBTACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.similar_question_item, LAYOUT_SIMILARQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.similar_question_header, LAYOUT_SIMILARQUESTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.add_answer_fragment, LAYOUT_ADDANSWERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.doubt_chapter_only_item, LAYOUT_DOUBTCHAPTERONLYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.doubt_chapter_subject_both_item, LAYOUT_DOUBTCHAPTERSUBJECTBOTHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.doubt_no_search_item, LAYOUT_DOUBTNOSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.tbapp.doubt.R.layout.doubt_subject_item, LAYOUT_DOUBTSUBJECTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returned so the data binding runtime also consults the base adapters mapper for layouts this
    // one does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.similar_doubt_item gives 5 and selects the similar_doubt_item case. An
    // unknown id gives 0, skips the whole block and falls to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout here is matched by the root's tag. An untagged root cannot be matched, so the
      // method throws a RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The binding classes live in several packages (databinding, binding, app.doubt.databinding
      // and this module's own databinding package), so each case names its class in full. Class
      // names do not follow layout names, so this switch is where a layout's binding class is
      // found.
      switch(localizedLayoutId) {
        case  LAYOUT_SUBJECTFILTERRVITEM: {
          // Only the exact tag "layout/subject_filter_rv_item_0" is accepted. Every case below
          // follows the same pattern: any other tag throws an IllegalArgumentException that
          // includes the tag received.
          if("layout/subject_filter_rv_item_0".equals(tag)) {
            return new databinding.SubjectFilterRvItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subject_filter_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOUBTSSIMILARBOTTOMSHEET: {
          if("layout/doubts_similar_bottom_sheet_0".equals(tag)) {
            // Here the layout doubts_similar_bottom_sheet builds SimilarDoubtBottomSheetBinding, a
            // name in a different word order from the layout's.
            return new databinding.SimilarDoubtBottomSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for doubts_similar_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DOUBTANWSERITEM: {
          // The tag string, the lookup key and the TagToLayoutId entry all use the layout's own
          // spelling, doubt_anwser_item, while the class is DoubtAnswerItemBinding. Renaming the
          // layout means changing all three together.
          if("layout/doubt_anwser_item_0".equals(tag)) {
            return new databinding.DoubtAnswerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for doubt_anwser_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOUBTANSWERACTIONS: {
          if("layout/doubt_answer_actions_0".equals(tag)) {
            return new databinding.DoubtAnswerActionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for doubt_answer_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMILARDOUBTITEM: {
          if("layout/similar_doubt_item_0".equals(tag)) {
            return new databinding.SimilarDoubtItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for similar_doubt_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMILARDOUBTUSERMETADATA: {
          if("layout/similar_doubt_user_metadata_0".equals(tag)) {
            return new databinding.SimilarDoubtUserMetadataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for similar_doubt_user_metadata is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMILARDOUBTMETADATA: {
          if("layout/similar_doubt_metadata_0".equals(tag)) {
            return new databinding.SimilarDoubtMetadataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for similar_doubt_metadata is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMILARDOUBTACTIONS: {
          if("layout/similar_doubt_actions_0".equals(tag)) {
            return new databinding.SimilarDoubtActionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for similar_doubt_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMILARQUESTIONITEM: {
          if("layout/similar_question_item_0".equals(tag)) {
            return new databinding.SimilarQuestionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for similar_question_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMILARQUESTIONHEADER: {
          if("layout/similar_question_header_0".equals(tag)) {
            return new databinding.SimilarQuestionHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for similar_question_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDANSWERFRAGMENT: {
          if("layout/add_answer_fragment_0".equals(tag)) {
            // This case alone builds a class from this module's own databinding package.
            return new com.dornerio.tbapp.doubt.databinding.AddAnswerFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_answer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOUBTCHAPTERONLYITEM: {
          if("layout/doubt_chapter_only_item_0".equals(tag)) {
            // The three layouts from here to doubt_no_search_item build classes in
            // app.doubt.databinding.
            return new app.doubt.databinding.ChapterOnlyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for doubt_chapter_only_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOUBTCHAPTERSUBJECTBOTHITEM: {
          if("layout/doubt_chapter_subject_both_item_0".equals(tag)) {
            return new app.doubt.databinding.SubjectBothBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for doubt_chapter_subject_both_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOUBTNOSEARCHITEM: {
          if("layout/doubt_no_search_item_0".equals(tag)) {
            return new app.doubt.databinding.NoSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for doubt_no_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOUBTSUBJECTITEM: {
          if("layout/doubt_subject_item_0".equals(tag)) {
            // The last case builds a class from the binding package.
            return new binding.DoubtSubjectItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for doubt_subject_item is invalid. Received: " + tag);
        }
      }
    }
    // Also reached when the switch has no case for an index. With the table and the cases kept in
    // step, that happens only for ids missing from the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // None of these layouts has a merge root, so a binding never spans several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag without looking in the map.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/similar_question_header_0" returns R.layout.similar_question_header.
    // Any other string, including the same name without the _0 suffix, returns 0.
    Integer tmpVal = TagToLayoutId.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A holder class: its map is built when getLayoutId first reads it, not when the mapper itself
   * is loaded.
   */
  private static class TagToLayoutId {
    /**
     * These tags must stay identical to the strings that getDataBinder compares against. Otherwise
     * a tag resolved here would be rejected there, or the reverse.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(15);

    static {
      tagToLayoutId.put("layout/subject_filter_rv_item_0", com.dornerio.tbapp.doubt.R.layout.subject_filter_rv_item);
      tagToLayoutId.put("layout/doubts_similar_bottom_sheet_0", com.dornerio.tbapp.doubt.R.layout.doubts_similar_bottom_sheet);
      tagToLayoutId.put("layout/doubt_anwser_item_0", com.dornerio.tbapp.doubt.R.layout.doubt_anwser_item);
      tagToLayoutId.put("layout/doubt_answer_actions_0", com.dornerio.tbapp.doubt.R.layout.doubt_answer_actions);
      tagToLayoutId.put("layout/similar_doubt_item_0", com.dornerio.tbapp.doubt.R.layout.similar_doubt_item);
      tagToLayoutId.put("layout/similar_doubt_user_metadata_0", com.dornerio.tbapp.doubt.R.layout.similar_doubt_user_metadata);
      tagToLayoutId.put("layout/similar_doubt_metadata_0", com.dornerio.tbapp.doubt.R.layout.similar_doubt_metadata);
      tagToLayoutId.put("layout/similar_doubt_actions_0", com.dornerio.tbapp.doubt.R.layout.similar_doubt_actions);
      tagToLayoutId.put("layout/similar_question_item_0", com.dornerio.tbapp.doubt.R.layout.similar_question_item);
      tagToLayoutId.put("layout/similar_question_header_0", com.dornerio.tbapp.doubt.R.layout.similar_question_header);
      tagToLayoutId.put("layout/add_answer_fragment_0", com.dornerio.tbapp.doubt.R.layout.add_answer_fragment);
      tagToLayoutId.put("layout/doubt_chapter_only_item_0", com.dornerio.tbapp.doubt.R.layout.doubt_chapter_only_item);
      tagToLayoutId.put("layout/doubt_chapter_subject_both_item_0", com.dornerio.tbapp.doubt.R.layout.doubt_chapter_subject_both_item);
      tagToLayoutId.put("layout/doubt_no_search_item_0", com.dornerio.tbapp.doubt.R.layout.doubt_no_search_item);
      tagToLayoutId.put("layout/doubt_subject_item_0", com.dornerio.tbapp.doubt.R.layout.doubt_subject_item);
    }
  }
}
