/*
 * Maps Android layout resources to data binding classes, so that the data binding library can
 * build a binding object for an inflated view. A layout resource id is first turned into a small
 * local index through a sparse table. That index picks a switch branch, and the branch checks the
 * view's root tag before it builds the matching binding. The reverse direction, from a root tag
 * string to a layout resource id, uses a separate hash table held in a nested class. A list of
 * further mappers is also returned, so that layouts owned by other modules can be resolved by
 * those mappers instead.
 */
package com.dornerio.tbapp.base_test_series_module;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ExamCategoryFilterItemBinding;
import databinding.HorizontalRvBinding;
import databinding.ItemEnrolledTestsBinding;
import databinding.ItemEnrolledTestsLayoutBinding;
import databinding.ItemImproveYourScoreWithBinding;
import databinding.ItemImproveYourScoreWithListsBinding;
import databinding.ItemMiniAnalysisBinding;
import databinding.ItemTestSeriesSectionTitleBinding;
import databinding.ItemTestSeriesUniqueFeaturesBinding;
import databinding.ItemYourExamsBinding;
import databinding.ItemYourExamsTitleBinding;
import databinding.MoreCategoriesItemBinding;
import testseries.databinding.PassCardBinding;
import databinding.ScholarshipCoursePromotionCardSelectBinding;
import databinding.ScholarshipCoursePromotionTextKindBinding;
import databinding.ScholarshipCoursePromotionTextNotwonBinding;
import databinding.ScholarshipCoursePromotionTextPassBinding;
import databinding.ScholarshipLeaderboardItemBinding;
import databinding.ScholarshipLeaderboardRvBinding;
import databinding.ScholarshipOutlierCardItemBinding;
import databinding.SelectedExamCategoryItemBinding;
import testseries.databinding.SubsectionListBinding;
import databinding.TestPromotionResultBinding;
import testseries.databinding.TestSeriesInfoBinding;
import databinding.TestSeriesItemSectionTitleBinding;
import databinding.TestSeriesSectionItemSubsectionBinding;
import testseries.databinding.TestSeriesTestCardBinding;
import testseries.databinding.TestTypeFilterBinding;
import databinding.UnselectedExamCategoryItemBinding;

/**
 * Extends the library's DataBinderMapper, which the data binding runtime queries. Each override
 * answers only for the 29 layouts registered in the tables below and returns null or 0 for
 * anything else, signalling that this mapper does not handle the layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 29 with no gaps, and 0 is never assigned. SparseIntArray.get
   * returns 0 for a missing key, so 0 means the layout has no entry here. Adding a layout needs a
   * new constant, a put in the static block, a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ALLTESTQUIZZESITEM = 1;

  private static final int LAYOUT_EXAMCATEGORYFILTERITEM = 2;

  private static final int LAYOUT_HORIZONTALRV = 3;

  private static final int LAYOUT_ITEMENROLLEDTESTS = 4;

  private static final int LAYOUT_ITEMENROLLEDTESTSLAYOUT = 5;

  private static final int LAYOUT_ITEMIMPROVEYOURSCOREWITH = 6;

  private static final int LAYOUT_ITEMIMPROVEYOURSCOREWITHLISTS = 7;

  private static final int LAYOUT_ITEMMINIANALYSIS = 8;

  private static final int LAYOUT_ITEMTESTSERIESSECTIONTITLE = 9;

  private static final int LAYOUT_ITEMTESTSERIESUNIQUEFEATURES = 10;

  private static final int LAYOUT_ITEMYOUREXAMS = 11;

  private static final int LAYOUT_ITEMYOUREXAMSTITLE = 12;

  private static final int LAYOUT_MORECATEGORIESITEM = 13;

  private static final int LAYOUT_NEWTESTSERIESITEM = 14;

  private static final int LAYOUT_SCHOLARSHIPCOURSEPROMOTIONCARDPASS = 15;

  private static final int LAYOUT_SCHOLARSHIPCOURSEPROMOTIONCARDSELECT = 16;

  private static final int LAYOUT_SCHOLARSHIPCOURSEPROMOTIONTEXTKIND = 17;

  private static final int LAYOUT_SCHOLARSHIPCOURSEPROMOTIONTEXTNOTWON = 18;

  private static final int LAYOUT_SCHOLARSHIPCOURSEPROMOTIONTEXTPASS = 19;

  private static final int LAYOUT_SCHOLARSHIPLEADERBOARDITEM = 20;

  private static final int LAYOUT_SCHOLARSHIPLEADERBOARDRV = 21;

  private static final int LAYOUT_SCHOLARSHIPOUTLIERCARDITEM = 22;

  private static final int LAYOUT_SELECTEDEXAMCATEGORYITEM = 23;

  private static final int LAYOUT_TESTPROMOTIONRESULT = 24;

  private static final int LAYOUT_TESTSERIESITEMSECTIONTITLE = 25;

  private static final int LAYOUT_TESTSERIESSECTIONITEMSUBSECTION = 26;

  private static final int LAYOUT_TESTSERIESSECTIONITEMSUBSECTIONS = 27;

  private static final int LAYOUT_TESTSERIESSECTIONITEMTEST = 28;

  /**
   * The highest index, 29, equals the capacities given to the SparseIntArray and HashMap below.
   * These are only initial sizes, so adding more entries grows the tables rather than failing.
   */
  private static final int LAYOUT_UNSELECTEDEXAMCATEGORYITEM = 29;

  /**
   * Keyed by R.layout resource id, valued by the local index. It is filled once in the static
   * block when the class initializes, and the methods below only read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each put pairs a resource with its constant. For example, R.layout.horizontal_rv is stored
    // with value 3, so a later lookup of that id selects the LAYOUT_HORIZONTALRV case. A repeated
    // resource id would overwrite the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.all_test_quizzes_item, LAYOUT_ALLTESTQUIZZESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_category_filter_item, LAYOUT_EXAMCATEGORYFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horizontal_rv, LAYOUT_HORIZONTALRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_enrolled_tests, LAYOUT_ITEMENROLLEDTESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_enrolled_tests_layout, LAYOUT_ITEMENROLLEDTESTSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_improve_your_score_with, LAYOUT_ITEMIMPROVEYOURSCOREWITH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_improve_your_score_with_lists, LAYOUT_ITEMIMPROVEYOURSCOREWITHLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mini_analysis, LAYOUT_ITEMMINIANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_series_section_title, LAYOUT_ITEMTESTSERIESSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_series_unique_features, LAYOUT_ITEMTESTSERIESUNIQUEFEATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_your_exams, LAYOUT_ITEMYOUREXAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_your_exams_title, LAYOUT_ITEMYOUREXAMSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_categories_item, LAYOUT_MORECATEGORIESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_testseries_item, LAYOUT_NEWTESTSERIESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scholarship_course_promotion_card_pass, LAYOUT_SCHOLARSHIPCOURSEPROMOTIONCARDPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scholarship_course_promotion_card_select, LAYOUT_SCHOLARSHIPCOURSEPROMOTIONCARDSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scholarship_course_promotion_text_kind, LAYOUT_SCHOLARSHIPCOURSEPROMOTIONTEXTKIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scholarship_course_promotion_text_notwon, LAYOUT_SCHOLARSHIPCOURSEPROMOTIONTEXTNOTWON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scholarship_course_promotion_text_pass, LAYOUT_SCHOLARSHIPCOURSEPROMOTIONTEXTPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scholarship_leaderboard_item, LAYOUT_SCHOLARSHIPLEADERBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scholarship_leaderboard_rv, LAYOUT_SCHOLARSHIPLEADERBOARDRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scholarship_outlier_card_item, LAYOUT_SCHOLARSHIPOUTLIERCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selected_exam_category_item, LAYOUT_SELECTEDEXAMCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_promotion_result, LAYOUT_TESTPROMOTIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_series_item_section_title, LAYOUT_TESTSERIESITEMSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_series_section_item_subsection, LAYOUT_TESTSERIESSECTIONITEMSUBSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_series_section_item_subsections, LAYOUT_TESTSERIESSECTIONITEMSUBSECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_series_section_item_test, LAYOUT_TESTSERIESSECTIONITEMTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unselected_exam_category_item, LAYOUT_UNSELECTEDEXAMCATEGORYITEM);
  }

  /**
   * Supplies the mappers of other modules. A new list is built on every call, in a fixed order:
   * the library's base adapters mapper first, then three application module mappers.
   */
  @Override
  public List<DataBinderMapper> collectMappers() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.payment.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds a binding for a single root view. The layout id is turned into a local index, and
   * unknown ids give 0 and end in null. For a known id, the root view's tag must equal the string
   * layout/<name>_0; only then is the binding built from the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Returns 0 when layoutId is not among the 29 entries, including ids that belong to the
    // modules listed in collectMappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Because this check comes before the tag is read, views from layouts not handled here are
    // never inspected and never cause an exception in this method.
    if(localizedLayoutId > 0) {
      // Only the tag of the view passed in is read; its child views are not consulted.
      final Object tag = view.getTag();
      // No case can match a null tag. It raises RuntimeException, unlike a wrong non-null tag,
      // which raises IllegalArgumentException in the cases below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through. Since the
      // table only holds 1 to 29 and every such index has a case, the trailing return null is
      // reached only for unknown ids.
      switch(localizedLayoutId) {
        // Trace: for R.layout.all_test_quizzes_item the index is 1. A tag of
        // layout/all_test_quizzes_item_0 yields a TestTypeFilterBinding, whose class name differs
        // from the layout name. Any other tag, such as one ending in _1, throws.
        case  LAYOUT_ALLTESTQUIZZESITEM: {
          // equals is called on the constant string, so a non-null tag that is not a String just
          // fails the comparison instead of throwing.
          if ("layout/all_test_quizzes_item_0".equals(tag)) {
            return new TestTypeFilterBinding(component, view);
          }
          // The message includes the received tag, so the layout that was actually inflated can be
          // read from the exception.
          throw new IllegalArgumentException("The tag for all_test_quizzes_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EXAMCATEGORYFILTERITEM: {
          if ("layout/exam_category_filter_item_0".equals(tag)) {
            return new ExamCategoryFilterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for exam_category_filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HORIZONTALRV: {
          if ("layout/horizontal_rv_0".equals(tag)) {
            return new HorizontalRvBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for horizontal_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENROLLEDTESTS: {
          if ("layout/item_enrolled_tests_0".equals(tag)) {
            return new ItemEnrolledTestsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_enrolled_tests is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENROLLEDTESTSLAYOUT: {
          if ("layout/item_enrolled_tests_layout_0".equals(tag)) {
            return new ItemEnrolledTestsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_enrolled_tests_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMPROVEYOURSCOREWITH: {
          if ("layout/item_improve_your_score_with_0".equals(tag)) {
            return new ItemImproveYourScoreWithBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_improve_your_score_with is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMPROVEYOURSCOREWITHLISTS: {
          if ("layout/item_improve_your_score_with_lists_0".equals(tag)) {
            return new ItemImproveYourScoreWithListsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_improve_your_score_with_lists is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINIANALYSIS: {
          if ("layout/item_mini_analysis_0".equals(tag)) {
            return new ItemMiniAnalysisBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mini_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTESTSERIESSECTIONTITLE: {
          if ("layout/item_test_series_section_title_0".equals(tag)) {
            return new ItemTestSeriesSectionTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_series_section_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTESTSERIESUNIQUEFEATURES: {
          if ("layout/item_test_series_unique_features_0".equals(tag)) {
            return new ItemTestSeriesUniqueFeaturesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_series_unique_features is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMYOUREXAMS: {
          if ("layout/item_your_exams_0".equals(tag)) {
            return new ItemYourExamsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_your_exams is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMYOUREXAMSTITLE: {
          if ("layout/item_your_exams_title_0".equals(tag)) {
            return new ItemYourExamsTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_your_exams_title is invalid. Received: " + tag);
        }
        case  LAYOUT_MORECATEGORIESITEM: {
          if ("layout/more_categories_item_0".equals(tag)) {
            return new MoreCategoriesItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for more_categories_item is invalid. Received: " + tag);
        }
        // new_testseries_item is bound by TestSeriesInfoBinding, imported from the
        // testseries.databinding package rather than databinding. Renaming either side means
        // updating this case.
        case  LAYOUT_NEWTESTSERIESITEM: {
          if ("layout/new_testseries_item_0".equals(tag)) {
            return new TestSeriesInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_testseries_item is invalid. Received: " + tag);
        }
        // In the same way, scholarship_course_promotion_card_pass is bound by PassCardBinding from
        // the testseries.databinding package.
        case  LAYOUT_SCHOLARSHIPCOURSEPROMOTIONCARDPASS: {
          if ("layout/scholarship_course_promotion_card_pass_0".equals(tag)) {
            return new PassCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_course_promotion_card_pass is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPCOURSEPROMOTIONCARDSELECT: {
          if ("layout/scholarship_course_promotion_card_select_0".equals(tag)) {
            return new ScholarshipCoursePromotionCardSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_course_promotion_card_select is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPCOURSEPROMOTIONTEXTKIND: {
          if ("layout/scholarship_course_promotion_text_kind_0".equals(tag)) {
            return new ScholarshipCoursePromotionTextKindBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_course_promotion_text_kind is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPCOURSEPROMOTIONTEXTNOTWON: {
          if ("layout/scholarship_course_promotion_text_notwon_0".equals(tag)) {
            return new ScholarshipCoursePromotionTextNotwonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_course_promotion_text_notwon is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPCOURSEPROMOTIONTEXTPASS: {
          if ("layout/scholarship_course_promotion_text_pass_0".equals(tag)) {
            return new ScholarshipCoursePromotionTextPassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_course_promotion_text_pass is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPLEADERBOARDITEM: {
          if ("layout/scholarship_leaderboard_item_0".equals(tag)) {
            return new ScholarshipLeaderboardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_leaderboard_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPLEADERBOARDRV: {
          if ("layout/scholarship_leaderboard_rv_0".equals(tag)) {
            return new ScholarshipLeaderboardRvBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_leaderboard_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOLARSHIPOUTLIERCARDITEM: {
          if ("layout/scholarship_outlier_card_item_0".equals(tag)) {
            return new ScholarshipOutlierCardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scholarship_outlier_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDEXAMCATEGORYITEM: {
          if ("layout/selected_exam_category_item_0".equals(tag)) {
            return new SelectedExamCategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_exam_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTPROMOTIONRESULT: {
          if ("layout/test_promotion_result_0".equals(tag)) {
            return new TestPromotionResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for test_promotion_result is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTSERIESITEMSECTIONTITLE: {
          if ("layout/test_series_item_section_title_0".equals(tag)) {
            return new TestSeriesItemSectionTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for test_series_item_section_title is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTSERIESSECTIONITEMSUBSECTION: {
          if ("layout/test_series_section_item_subsection_0".equals(tag)) {
            return new TestSeriesSectionItemSubsectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for test_series_section_item_subsection is invalid. Received: " + tag);
        }
        // The plural layout test_series_section_item_subsections (index 27) is bound by
        // SubsectionListBinding. The singular layout at index 26 uses
        // TestSeriesSectionItemSubsectionBinding. Their tags differ only by the s before _0, so
        // swapping the strings would pair each view with the wrong binding.
        case  LAYOUT_TESTSERIESSECTIONITEMSUBSECTIONS: {
          if ("layout/test_series_section_item_subsections_0".equals(tag)) {
            return new SubsectionListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for test_series_section_item_subsections is invalid. Received: " + tag);
        }
        // test_series_section_item_test is bound by TestSeriesTestCardBinding from the
        // testseries.databinding package.
        case  LAYOUT_TESTSERIESSECTIONITEMTEST: {
          if ("layout/test_series_section_item_test_0".equals(tag)) {
            return new TestSeriesTestCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for test_series_section_item_test is invalid. Received: " + tag);
        }
        case  LAYOUT_UNSELECTEDEXAMCATEGORYITEM: {
          if ("layout/unselected_exam_category_item_0".equals(tag)) {
            return new UnselectedExamCategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for unselected_exam_category_item is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  /**
   * Variant for a layout whose root inflates to several views. It returns null for every input. A
   * null or empty array returns at once, and an unknown id skips the check. A known id only
   * verifies that the first view has a tag, throwing if it does not.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below against a NullPointerException or
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to a layout resource id. It returns 0 for a null tag and
   * for any tag not in the table, the same "not found" value the sparse table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here, before InnerLayoutIdLookup is touched, means a null tag does not trigger
    // that nested class's initialization.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys makes the JVM initialize InnerLayoutIdLookup and run its static
    // block. The tag table is therefore built on the first non-null query, not when
    // DataBinderMapperImpl itself loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a missing value would throw NullPointerException, so null is mapped to 0. Example:
    // layout/item_your_exams_0 returns R.layout.item_your_exams, while layout/item_your_exams_1
    // returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class for lazy initialization. Its keys are the same tag strings tested in
   * getDataBinder, one per layout, so this table, the sparse table and the switch must be kept in
   * step.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Written only in the static block and only read afterwards. Java's class initialization rules
     * make those writes visible to any thread that later reads the map.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key is layout/ plus the layout name plus _0. Each value is the R.layout id that
      // INTERNAL_LAYOUT_ID_LOOKUP uses as a key, so passing getLayoutId's result to that table
      // recovers the local index.
      sKeys.put("layout/all_test_quizzes_item_0", R.layout.all_test_quizzes_item);
      sKeys.put("layout/exam_category_filter_item_0", R.layout.exam_category_filter_item);
      sKeys.put("layout/horizontal_rv_0", R.layout.horizontal_rv);
      sKeys.put("layout/item_enrolled_tests_0", R.layout.item_enrolled_tests);
      sKeys.put("layout/item_enrolled_tests_layout_0", R.layout.item_enrolled_tests_layout);
      sKeys.put("layout/item_improve_your_score_with_0", R.layout.item_improve_your_score_with);
      sKeys.put("layout/item_improve_your_score_with_lists_0", R.layout.item_improve_your_score_with_lists);
      sKeys.put("layout/item_mini_analysis_0", R.layout.item_mini_analysis);
      sKeys.put("layout/item_test_series_section_title_0", R.layout.item_test_series_section_title);
      sKeys.put("layout/item_test_series_unique_features_0", R.layout.item_test_series_unique_features);
      sKeys.put("layout/item_your_exams_0", R.layout.item_your_exams);
      sKeys.put("layout/item_your_exams_title_0", R.layout.item_your_exams_title);
      sKeys.put("layout/more_categories_item_0", R.layout.more_categories_item);
      sKeys.put("layout/new_testseries_item_0", R.layout.new_testseries_item);
      sKeys.put("layout/scholarship_course_promotion_card_pass_0", R.layout.scholarship_course_promotion_card_pass);
      sKeys.put("layout/scholarship_course_promotion_card_select_0", R.layout.scholarship_course_promotion_card_select);
      sKeys.put("layout/scholarship_course_promotion_text_kind_0", R.layout.scholarship_course_promotion_text_kind);
      sKeys.put("layout/scholarship_course_promotion_text_notwon_0", R.layout.scholarship_course_promotion_text_notwon);
      sKeys.put("layout/scholarship_course_promotion_text_pass_0", R.layout.scholarship_course_promotion_text_pass);
      sKeys.put("layout/scholarship_leaderboard_item_0", R.layout.scholarship_leaderboard_item);
      sKeys.put("layout/scholarship_leaderboard_rv_0", R.layout.scholarship_leaderboard_rv);
      sKeys.put("layout/scholarship_outlier_card_item_0", R.layout.scholarship_outlier_card_item);
      sKeys.put("layout/selected_exam_category_item_0", R.layout.selected_exam_category_item);
      sKeys.put("layout/test_promotion_result_0", R.layout.test_promotion_result);
      sKeys.put("layout/test_series_item_section_title_0", R.layout.test_series_item_section_title);
      sKeys.put("layout/test_series_section_item_subsection_0", R.layout.test_series_section_item_subsection);
      sKeys.put("layout/test_series_section_item_subsections_0", R.layout.test_series_section_item_subsections);
      sKeys.put("layout/test_series_section_item_test_0", R.layout.test_series_section_item_test);
      sKeys.put("layout/unselected_exam_category_item_0", R.layout.unselected_exam_category_item);
    }
  }
}
