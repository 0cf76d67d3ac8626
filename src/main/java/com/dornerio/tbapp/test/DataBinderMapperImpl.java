/*
 * Maps this package's layout resources to their data binding classes and names the mappers of the
 * other packages it depends on. LAYOUT_IDS turns a layout resource id into a local id from 1 to
 * 129. getDataBinder uses that local id to pick one of three group methods, each covering a block
 * of fifty ids. The chosen method checks the root view's tag against one exact string of the form
 * "layout/<name>_0" and then constructs the binding. getLayoutId goes the other way, from a tag
 * string to a resource id, through a map that is built on first use. The 129 layouts must appear
 * in step in three places: the numbered table, the switch cases and the tag keys.
 */
package com.dornerio.tbapp.test;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.test.ActivityAsmTestQuestionLayoutBinding;
import app.databinding.test.ActivityTestAttemptLayoutBinding;
import app.databinding.test.AsmTestQuestionHeaderBinding;
import app.databinding.test.AsmTestSinglePageCompQuestionBinding;
import app.databinding.test.ChooseLanguageBottomsheetBinding;
import app.databinding.test.DialogInappUpdateForTestBinding;
import app.databinding.test.FilterBottomNavBinding;
import app.databinding.test.FilterOnlyOvertimeBinding;
import app.databinding.test.FragmentAnalysisCutoffBinding;
import app.databinding.test.FragmentAsmResumeTestConfirmationDialogBinding;
import app.databinding.test.FragmentAsmTestInstructionsBinding;
import app.databinding.test.FragmentAsmTestSinglePageCompQuestionsLayoutBinding;
import app.databinding.test.FragmentAsmTestSubmitDialogBinding;
import app.databinding.test.FragmentAsmtestQuestionViewpagerLayoutBinding;
import app.databinding.test.FragmentIndividualYearwisePypBinding;
import app.databinding.test.FragmentInstructionsDialogFragmentBinding;
import app.databinding.test.FragmentOptionalTestSectionBinding;
import app.databinding.test.FragmentPauseTestBinding;
import app.databinding.test.FragmentPreferredLangDialogBinding;
import app.databinding.test.FragmentPreviousYearPaperLoadingBinding;
import app.databinding.test.FragmentPreviousYearPaperSearchBinding;
import app.databinding.test.FragmentPreviousyearPaperPDFBinding;
import app.databinding.test.FragmentPypSectionsBinding;
import app.databinding.test.FragmentZentaNoBinding;
import app.databinding.test.FragmentQuizOverviewBinding;
import app.databinding.test.FragmentSectionInstructionsBinding;
import app.databinding.test.FragmentSolutionAttemptStatusFiltersBinding2;
import app.databinding.test.FragmentSolutionFiltersBinding;
import app.databinding.test.FragmentSolutionNavDrawerBinding;
import app.databinding.test.FragmentSubmitBottomsheetLayoutBinding;
import app.databinding.test.FragmentTestAnalysis2Binding;
import app.databinding.test.FragmentTestAnalysisSolutionsBinding;
import app.databinding.test.FragmentTestAttemptDetailsConfirmationBinding;
import app.databinding.test.FragmentTestAttemptGenericQuestionBinding;
import app.databinding.test.FragmentTestAttemptNavigationBinding;
import app.databinding.test.FragmentTestAttemptVpBinding;
import app.databinding.test.FragmentTestLeaderboardBinding;
import app.databinding.test.FragmentTestQuestionNavigationBinding;
import app.databinding.test.FragmentTestSectionsSummaryDialogBinding;
import app.databinding.test.FragmentTestSkipLayoutBinding;
import app.databinding.test.FragmentTestSolutionBinding2;
import app.databinding.test.FragmentTestSubmissionAnimationDialogBinding;
import app.databinding.test.FragmentTestTypeQuizViewPagerLayoutBinding;
import app.databinding.test.FragmentUpdateWebviewBinding;
import app.databinding.test.FragmentZoomTestContentDialogFragmentBinding;
import app.databinding.test.IncludeAsmTestToolbarLayoutBinding;
import app.databinding.test.IncludeReattemptBottomNavBinding;
import app.databinding.test.IncludeSubmitTestButtonLayoutBinding;
import app.databinding.test.ItemAnalysis2RatingItemBinding;
import app.databinding.test.ItemAsmSingleCompOptionBinding;
import app.databinding.test.ItemAsmSingleCompOptionsLinearLayoutBinding;
import app.databinding.test.ItemAsmTitleViewHolderBinding;
import app.databinding.test.ItemAttemptFilterBinding2;
import app.databinding.test.ItemAttemptedSectionSummaryLayoutBinding;
import app.databinding.test.ItemAttemptedSectionSummaryRvBinding;
import app.databinding.test.ItemChangePdfLanguageBinding;
import app.databinding.test.ItemChooseLanguageBinding;
import app.databinding.test.ItemChooseSectionItemBinding;
import app.databinding.test.ItemDownloadTestAnalysisBinding;
import app.databinding.test.ItemDrawerCollapsedLayoutBinding;
import app.databinding.test.ItemDrawerExpandedLayoutBinding;
import app.databinding.test.ItemFilterSubjectBinding;
import app.databinding.test.ItemFixedCompLayoutBinding;
import app.databinding.test.ItemFixedCompQuestionsBinding;
import app.databinding.test.ItemGenericOptionsBinding;
import app.databinding.test.ItemInstructionsTestTitleInfoBinding;
import app.databinding.test.ItemLeaderboardFirstItemBinding;
import app.databinding.test.ItemLeaderboardFirstLastItemBinding;
import app.databinding.test.ItemLeaderboardLastItemBinding;
import app.databinding.test.ItemMyCoursesSelectPitchBinding;
import app.databinding.test.ItemNavDrawerQuestionBinding;
import app.databinding.test.ItemNavDrawerSectionBinding;
import app.databinding.test.ItemNavFragSectionDetailsBinding;
import app.databinding.test.ItemNavTabViewBinding;
import app.databinding.test.ItemNoInternetBinding;
import app.databinding.test.ItemOptionRadioBtnBinding;
import app.databinding.test.ItemQuestionOptionFixedLayoutBinding;
import app.databinding.test.ItemMelvaVoAnalysisBinding;
import app.databinding.test.ItemMelvaVoCriteriaBinding;
import app.databinding.test.ItemMelvaVoSectionDetailsBinding;
import app.databinding.test.ItemSectionsSummaryTitleBinding;
import app.databinding.test.ItemSelectPitchCardType2Binding;
import app.databinding.test.ItemSolutionSectionBinding;
import app.databinding.test.ItemSubmitTestLayoutBinding;
import app.databinding.test.ItemTestAnalysis2HeadingBinding;
import app.databinding.test.ItemTestAnalysis2PersonalityTestBinding;
import app.databinding.test.ItemTestAnalysis2PersonalityTestSkillItemBinding;
import app.databinding.test.ItemTestAnalysis2StrengthsWeaknessesBinding;
import app.databinding.test.ItemTestAnalysis2StrengthsWeaknessesChapterItemBinding;
import app.databinding.test.ItemTestAnalysis2StrengthsWeaknessesQuestionItemBinding;
import app.databinding.test.ItemTestAnalysis2StrengthsWeaknessesQuestionsBinding;
import app.databinding.test.ItemTestAnalysisBarGraphBinding2;
import app.databinding.test.ItemTestAnalysisDividerItemBinding;
import app.databinding.test.ItemTestAnalysisSingleAttemptQuickStatsBinding;
import app.databinding.test.ItemTestAttemptGridViewBinding;
import app.databinding.test.ItemTestAttemptGridViewQuesItemBinding;
import app.databinding.test.ItemTestAttemptListViewQuestionDescriptionBinding;
import app.databinding.test.ItemTestAttemptOptionBinding;
import app.databinding.test.ItemTestAttemptOptionViewBinding;
import app.databinding.test.ItemTestAttemptQuestionWebviewBinding;
import app.databinding.test.ItemTestInstructionsInfoBinding;
import app.databinding.test.ItemTestOptionTypeNumericalBinding;
import app.databinding.test.ItemTestOptionalSectionsBinding;
import app.databinding.test.ItemTop3LeaderboardBinding;
import app.databinding.test.ItemUnattemptedSectionsSummaryLayoutBinding;
import app.databinding.test.LayoutNorveraMocktestBinding;
import app.databinding.test.LeaderboardItemBinding;
import app.databinding.test.ListItemAnalysisEditorsNoteBinding;
import app.databinding.test.ListItemAnalysisRankPredictorBinding;
import app.databinding.test.ListItemAnalysisTestDiscussionBinding;
import app.databinding.test.MaxAttemptableQuestionsExceededDialogBinding;
import app.databinding.test.NextActivityBottomLayoutBinding;
import app.databinding.test.NoSearchTermsLayoutBinding;
import app.databinding.test.PreviewBinding;
import app.databinding.test.PypSearchExamCardBinding2;
import app.databinding.test.PypSearchNoResultBinding;
import app.databinding.test.PypSearchQuesPaperCardBinding;
import app.databinding.test.PypSearchResultCardBinding;
import app.databinding.test.PypSearchTermItemBinding;
import app.databinding.test.SelectLangItemBinding;
import app.databinding.test.SelectPitchBinding;
import app.databinding.test.SpeedIndicatorBottomLayoutBinding;
import app.databinding.test.SubmissionBinding;
import app.databinding.test.TestAnalysisBinding;
import app.databinding.test.TestInstructionsBinding;
import app.databinding.test.TestQuestionSolutionItemBinding;
import app.databinding.test.TestQuestionsBinding;
import app.databinding.test.TestSolutionsBinding;
import app.databinding.test.TypeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to a local id from 1 through 129. SparseIntArray.get returns 0 for a key
   * that was never put, so local ids start at 1 and zero means the layout does not belong to this
   * mapper. The initial capacity of 129 equals the number of put calls in the static block, so
   * filling the table never grows its internal arrays.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(129);

  static {
    // The table is filled once, when the class is initialized, before any getDataBinder call can
    // read it. Nothing in the class writes to it afterwards, so every later lookup sees the same
    // 129 pairs. Local ids run from 1 to 129 with no gaps. Each number must match a case label in
    // the group method whose block of fifty holds it. The layout name must match the tag string
    // tested in that case. Inserting an entry in the middle means renumbering every later entry
    // and its case.
    LAYOUT_IDS.put(R.layout.activity_asm_test_question_layout, 1);
    LAYOUT_IDS.put(R.layout.activity_test_attempt_layout, 2);
    LAYOUT_IDS.put(R.layout.asm_test_question_header, 3);
    LAYOUT_IDS.put(R.layout.asm_test_single_page_comp_question, 4);
    LAYOUT_IDS.put(R.layout.choose_language_bottomsheet, 5);
    LAYOUT_IDS.put(R.layout.dialog_inapp_update_for_test, 6);
    LAYOUT_IDS.put(R.layout.filter_bottom_nav, 7);
    LAYOUT_IDS.put(R.layout.filter_only_overtime, 8);
    LAYOUT_IDS.put(R.layout.fragment_analysis_cutoff, 9);
    LAYOUT_IDS.put(R.layout.fragment_asm_resume_test_confirmation_dialog, 10);
    LAYOUT_IDS.put(R.layout.fragment_asm_test_fixed_page_comp_questions_layout, 11);
    LAYOUT_IDS.put(R.layout.fragment_asm_test_instructions, 12);
    LAYOUT_IDS.put(R.layout.fragment_asm_test_single_page_comp_questions_layout, 13);
    // Local id 14 and the similarly named layout at id 46 bind to different classes:
    // SubmissionBinding here, and FragmentTestSubmissionAnimationDialogBinding there. The two ids,
    // tags and constructors are not interchangeable.
    LAYOUT_IDS.put(R.layout.fragment_asm_test_submission_animation_dialog, 14);
    LAYOUT_IDS.put(R.layout.fragment_asm_test_submit_dialog, 15);
    LAYOUT_IDS.put(R.layout.fragment_asmtest_question_viewpager_layout, 16);
    LAYOUT_IDS.put(R.layout.fragment_individual_yearwise_pyp, 17);
    LAYOUT_IDS.put(R.layout.fragment_instructions_dialog_fragment, 18);
    LAYOUT_IDS.put(R.layout.fragment_optional_test_section, 19);
    LAYOUT_IDS.put(R.layout.fragment_pause_test, 20);
    LAYOUT_IDS.put(R.layout.fragment_preferred_lang_dialog, 21);
    LAYOUT_IDS.put(R.layout.fragment_previous_year_paper_loading, 22);
    LAYOUT_IDS.put(R.layout.fragment_previous_year_paper_search, 23);
    LAYOUT_IDS.put(R.layout.fragment_previousyear_paper_p_d_f, 24);
    LAYOUT_IDS.put(R.layout.fragment_pyp_sections, 25);
    // Local id 26 sits in the first block because (26 - 1) / 50 is 0. Its neighbour 27 follows the
    // same route into bindFirstLayoutGroup.
    LAYOUT_IDS.put(R.layout.fragment_question_reattempt, 26);
    LAYOUT_IDS.put(R.layout.fragment_questions_reattempt, 27);
    LAYOUT_IDS.put(R.layout.fragment_quiz_overview, 28);
    LAYOUT_IDS.put(R.layout.fragment_section_instructions, 29);
    LAYOUT_IDS.put(R.layout.fragment_solution_attempt_status_filters, 30);
    LAYOUT_IDS.put(R.layout.fragment_solution_filters, 31);
    LAYOUT_IDS.put(R.layout.fragment_solution_nav_drawer, 32);
    LAYOUT_IDS.put(R.layout.fragment_submit_bottomsheet_layout, 33);
    LAYOUT_IDS.put(R.layout.fragment_test_analysis2, 34);
    LAYOUT_IDS.put(R.layout.fragment_test_analysis_solutions, 35);
    LAYOUT_IDS.put(R.layout.fragment_test_attempt_details_confirmation, 36);
    LAYOUT_IDS.put(R.layout.fragment_test_attempt_generic_question, 37);
    LAYOUT_IDS.put(R.layout.fragment_test_attempt_navigation, 38);
    LAYOUT_IDS.put(R.layout.fragment_test_attempt_vp, 39);
    LAYOUT_IDS.put(R.layout.fragment_test_instructions, 40);
    LAYOUT_IDS.put(R.layout.fragment_test_leaderboard, 41);
    LAYOUT_IDS.put(R.layout.fragment_test_question_navigation, 42);
    LAYOUT_IDS.put(R.layout.fragment_test_sections_summary_dialog, 43);
    LAYOUT_IDS.put(R.layout.fragment_test_skip_layout, 44);
    LAYOUT_IDS.put(R.layout.fragment_test_solution, 45);
    LAYOUT_IDS.put(R.layout.fragment_test_submission_animation_dialog, 46);
    LAYOUT_IDS.put(R.layout.fragment_test_type_quiz_view_pager_layout, 47);
    LAYOUT_IDS.put(R.layout.fragment_update_webview, 48);
    LAYOUT_IDS.put(R.layout.fragment_zoom_test_content_dialog_fragment, 49);
    LAYOUT_IDS.put(R.layout.include_asm_test_toolbar_layout, 50);
    LAYOUT_IDS.put(R.layout.include_reattempt_bottom_nav, 51);
    LAYOUT_IDS.put(R.layout.include_submit_test_button_layout, 52);
    LAYOUT_IDS.put(R.layout.item_analysis2_rating_item, 53);
    LAYOUT_IDS.put(R.layout.item_asm_single_comp_option, 54);
    LAYOUT_IDS.put(R.layout.item_asm_single_comp_options_linear_layout, 55);
    LAYOUT_IDS.put(R.layout.item_asm_title_view_holder, 56);
    LAYOUT_IDS.put(R.layout.item_attempt_filter, 57);
    LAYOUT_IDS.put(R.layout.item_attempted_section_summary_layout, 58);
    LAYOUT_IDS.put(R.layout.item_attempted_section_summary_rv, 59);
    LAYOUT_IDS.put(R.layout.item_change_pdf_language, 60);
    LAYOUT_IDS.put(R.layout.item_choose_language, 61);
    LAYOUT_IDS.put(R.layout.item_choose_language_pdf, 62);
    LAYOUT_IDS.put(R.layout.item_choose_section_item, 63);
    LAYOUT_IDS.put(R.layout.item_download_test_analysis, 64);
    LAYOUT_IDS.put(R.layout.item_drawer_collapsed_layout, 65);
    LAYOUT_IDS.put(R.layout.item_drawer_expanded_layout, 66);
    LAYOUT_IDS.put(R.layout.item_filter_subject, 67);
    LAYOUT_IDS.put(R.layout.item_fixed_comp_layout, 68);
    LAYOUT_IDS.put(R.layout.item_fixed_comp_questions, 69);
    LAYOUT_IDS.put(R.layout.item_generic_options, 70);
    LAYOUT_IDS.put(R.layout.item_instructions_test_title_info, 71);
    LAYOUT_IDS.put(R.layout.item_leaderboard_first_item, 72);
    LAYOUT_IDS.put(R.layout.item_leaderboard_first_last_item, 73);
    LAYOUT_IDS.put(R.layout.item_leaderboard_last_item, 74);
    LAYOUT_IDS.put(R.layout.item_leaderboard_rank, 75);
    LAYOUT_IDS.put(R.layout.item_my_courses_select_pitch, 76);
    LAYOUT_IDS.put(R.layout.item_nav_drawer_question, 77);
    LAYOUT_IDS.put(R.layout.item_nav_drawer_section, 78);
    LAYOUT_IDS.put(R.layout.item_nav_frag_section_details, 79);
    LAYOUT_IDS.put(R.layout.item_nav_tab_view, 80);
    LAYOUT_IDS.put(R.layout.item_no_internet, 81);
    LAYOUT_IDS.put(R.layout.item_option_radio_btn, 82);
    LAYOUT_IDS.put(R.layout.item_question_option_fixed_layout, 83);
    LAYOUT_IDS.put(R.layout.item_sectional_summary_analysis, 84);
    LAYOUT_IDS.put(R.layout.item_sectional_summary_criteria, 85);
    LAYOUT_IDS.put(R.layout.item_sectional_summary_section_details, 86);
    LAYOUT_IDS.put(R.layout.item_sections_summary_title, 87);
    LAYOUT_IDS.put(R.layout.item_select_pitch_card_type_1, 88);
    LAYOUT_IDS.put(R.layout.item_select_pitch_card_type_2, 89);
    LAYOUT_IDS.put(R.layout.item_solution_section, 90);
    LAYOUT_IDS.put(R.layout.item_submit_test_layout, 91);
    LAYOUT_IDS.put(R.layout.item_test_analysis2_heading, 92);
    LAYOUT_IDS.put(R.layout.item_test_analysis2_personality_test, 93);
    LAYOUT_IDS.put(R.layout.item_test_analysis2_personality_test_skill_item, 94);
    LAYOUT_IDS.put(R.layout.item_test_analysis2_strengths_weaknesses, 95);
    LAYOUT_IDS.put(R.layout.item_test_analysis2_strengths_weaknesses_chapter_item, 96);
    LAYOUT_IDS.put(R.layout.item_test_analysis2_strengths_weaknesses_question_item, 97);
    LAYOUT_IDS.put(R.layout.item_test_analysis2_strengths_weaknesses_questions, 98);
    LAYOUT_IDS.put(R.layout.item_test_analysis_bar_graph, 99);
    // Local id 100 is the last id of the second block: (100 - 1) / 50 is 1, while 101 gives 100 /
    // 50 = 2 and goes to the third group method.
    LAYOUT_IDS.put(R.layout.item_test_analysis_divider_item, 100);
    // The entries are not in strict name order. item_test_analysis_compare_graph takes 101 after
    // divider_item at 100, so a local id cannot be worked out by sorting the layout names. Read
    // the number from this table.
    LAYOUT_IDS.put(R.layout.item_test_analysis_compare_graph, 101);
    LAYOUT_IDS.put(R.layout.item_test_analysis_single_attempt_quick_stats, 102);
    LAYOUT_IDS.put(R.layout.item_test_attempt_grid_view, 103);
    LAYOUT_IDS.put(R.layout.item_test_attempt_grid_view_ques_item, 104);
    LAYOUT_IDS.put(R.layout.item_test_attempt_list_view_question_description, 105);
    LAYOUT_IDS.put(R.layout.item_test_attempt_option, 106);
    LAYOUT_IDS.put(R.layout.item_test_attempt_option_view, 107);
    LAYOUT_IDS.put(R.layout.item_test_attempt_question_webview, 108);
    LAYOUT_IDS.put(R.layout.item_test_instructions_info, 109);
    LAYOUT_IDS.put(R.layout.item_test_option_type_numerical, 110);
    LAYOUT_IDS.put(R.layout.item_test_optional_sections, 111);
    LAYOUT_IDS.put(R.layout.item_top3_leaderboard, 112);
    LAYOUT_IDS.put(R.layout.item_unattempted_sections_summary_layout, 113);
    LAYOUT_IDS.put(R.layout.item_zoom_test_content, 114);
    LAYOUT_IDS.put(R.layout.layout_norvera_mocktest, 115);
    LAYOUT_IDS.put(R.layout.list_item_analysis_editors_note, 116);
    LAYOUT_IDS.put(R.layout.list_item_analysis_rank_predictor, 117);
    LAYOUT_IDS.put(R.layout.list_item_analysis_test_discussion, 118);
    LAYOUT_IDS.put(R.layout.max_attemptable_questions_exceeded_dialog, 119);
    LAYOUT_IDS.put(R.layout.next_activity_bottom_layout, 120);
    LAYOUT_IDS.put(R.layout.no_search_terms_layout, 121);
    LAYOUT_IDS.put(R.layout.pyp_search_exam_card, 122);
    LAYOUT_IDS.put(R.layout.pyp_search_no_result, 123);
    LAYOUT_IDS.put(R.layout.pyp_search_ques_paper_card, 124);
    LAYOUT_IDS.put(R.layout.pyp_search_result_card, 125);
    LAYOUT_IDS.put(R.layout.pyp_search_term_item, 126);
    LAYOUT_IDS.put(R.layout.question_type_filter_item, 127);
    LAYOUT_IDS.put(R.layout.speed_indicator_bottom_layout, 128);
    // Local id 129 is the highest. By the division in getDataBinder, the third block would accept
    // any id up to 150, since (150 - 1) / 50 is 2 and (151 - 1) / 50 is 3. That leaves 21 more ids
    // before a fourth group method and a fourth switch case would be needed.
    LAYOUT_IDS.put(R.layout.test_question_solution_item, 129);
  }

  /**
   * Returns the mappers that this mapper's layouts depend on: the base-adapters mapper from the
   * androidx data binding library, followed by fourteen DataBinderMapperImpl classes from other
   * packages. Each call builds a new list and new mapper objects, and this class keeps no
   * reference to either.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 15 equals the number of add calls that follow: one library mapper plus
    // fourteen package mappers. The list is filled without resizing.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    // The first entry comes from the androidx data binding library itself rather than from one of
    // the app's own packages. The remaining entries are the app's own packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_course.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_doubt.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_select_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_bralara.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_test_series_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.database.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.doubt.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.feedback.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.login.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.payment.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.referral.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    result.add(new com.dornerio.video_module.DataBinderMapperImpl());
    // The caller owns the returned list. Adding to or removing from it changes nothing held by
    // this mapper.
    return result;
  }

  /**
   * Builds the binding object for one inflated root view. The resource id is first turned into a
   * local id. A zero result means the table has no entry, and the method returns null. For a known
   * layout, the view must carry a tag. The local id is then routed by its block of fifty to a
   * group method, which checks the tag and either constructs the binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: a resource id stored with value 37 yields 37, which later reaches case 37 of
    // bindFirstLayoutGroup. A resource id from another package's R class was never put here, so it
    // yields the default 0.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // Only positive values are known layouts. A zero skips the tag read entirely, so a view whose
    // layout is not in this table is never asked for a tag by this method.
    if(localizedLayoutId > 0) {
      // The tag is read once, before dispatch, and passed down. Each group method compares against
      // this same object without reading the view again.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding class. The method
      // therefore fails with an unchecked exception rather than returning null, because a null
      // return here already means the layout is unknown to this table.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the ids 1 to 129 into blocks: 1 to 50 give 0, 51 to 100 give 1,
      // and 101 to 129 give 2. Subtracting 1 first keeps ids 50 and 100 in the lower block.
      // Without it, 50 / 50 would be 1, and id 50 would reach bindSecondLayoutGroup, which has no
      // case for it and would return null.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers local ids 1 to 50.
        case 0: {
          return bindFirstLayoutGroup(bindingComponent, view, localizedLayoutId, tag);
        }
        // Block 1 covers local ids 51 to 100.
        case 1: {
          return bindSecondLayoutGroup(bindingComponent, view, localizedLayoutId, tag);
        }
        // Block 2 covers local ids 101 to 129, the highest value stored in LAYOUT_IDS.
        case 2: {
          return bindThirdLayoutGroup(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the local id is 0. Every positive value in LAYOUT_IDS lies between 1 and
    // 129, so one of the three cases above always matches it, and each case returns or throws.
    return null;
  }

  /**
   * Handles local ids 1 to 50. Each case accepts exactly one tag string, the layout name in the
   * form "layout/<name>_0". On a match it constructs the binding from the component and view it
   * was given. Any other tag throws IllegalArgumentException naming the layout and the tag
   * received. A wrong tag never falls through to another case or to the null return.
   */
  private final ViewDataBinding bindFirstLayoutGroup(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // The local id is matched as is, with no block offset, so the case labels carry the same
    // numbers stored in LAYOUT_IDS.
    switch(localizedLayoutId) {
      case  1: {
        // equals is called on the string literal, not on the tag, so the test works for any tag
        // object. A tag that is not a String fails it. So does a String with any suffix other than
        // "_0", for example "layout/activity_asm_test_question_layout_1". Either case reaches the
        // throw.
        if("layout/activity_asm_test_question_layout_0".equals(tag)) {
          return new ActivityAsmTestQuestionLayoutBinding(bindingComponent, view);
        }
        // The message joins the tag by string concatenation. A tag that is not a String appears
        // through its toString, which is what a developer reading the log gets to compare against
        // the expected name.
        throw new IllegalArgumentException("The tag for activity_asm_test_question_layout is invalid. Received: " + tag);
      }
      case  2: {
        if("layout/activity_test_attempt_layout_0".equals(tag)) {
          return new ActivityTestAttemptLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_attempt_layout is invalid. Received: " + tag);
      }
      case  3: {
        if("layout/asm_test_question_header_0".equals(tag)) {
          return new AsmTestQuestionHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for asm_test_question_header is invalid. Received: " + tag);
      }
      case  4: {
        if("layout/asm_test_single_page_comp_question_0".equals(tag)) {
          return new AsmTestSinglePageCompQuestionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for asm_test_single_page_comp_question is invalid. Received: " + tag);
      }
      case  5: {
        if("layout/choose_language_bottomsheet_0".equals(tag)) {
          return new ChooseLanguageBottomsheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for choose_language_bottomsheet is invalid. Received: " + tag);
      }
      case  6: {
        if("layout/dialog_inapp_update_for_test_0".equals(tag)) {
          return new DialogInappUpdateForTestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_inapp_update_for_test is invalid. Received: " + tag);
      }
      case  7: {
        if("layout/filter_bottom_nav_0".equals(tag)) {
          return new FilterBottomNavBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_bottom_nav is invalid. Received: " + tag);
      }
      case  8: {
        if("layout/filter_only_overtime_0".equals(tag)) {
          return new FilterOnlyOvertimeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_only_overtime is invalid. Received: " + tag);
      }
      case  9: {
        if("layout/fragment_analysis_cutoff_0".equals(tag)) {
          return new FragmentAnalysisCutoffBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_analysis_cutoff is invalid. Received: " + tag);
      }
      case  10: {
        if("layout/fragment_asm_resume_test_confirmation_dialog_0".equals(tag)) {
          return new FragmentAsmResumeTestConfirmationDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_asm_resume_test_confirmation_dialog is invalid. Received: " + tag);
      }
      case  11: {
        if("layout/fragment_asm_test_fixed_page_comp_questions_layout_0".equals(tag)) {
          // Local id 11 constructs TestQuestionsBinding, a name that does not follow
          // fragment_asm_test_fixed_page_comp_questions_layout. A search by layout name will not
          // find the class. Renaming either the layout or the class means updating this case and
          // its import together.
          return new TestQuestionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_asm_test_fixed_page_comp_questions_layout is invalid. Received: " + tag);
      }
      case  12: {
        if("layout/fragment_asm_test_instructions_0".equals(tag)) {
          return new FragmentAsmTestInstructionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_asm_test_instructions is invalid. Received: " + tag);
      }
      case  13: {
        if("layout/fragment_asm_test_single_page_comp_questions_layout_0".equals(tag)) {
          return new FragmentAsmTestSinglePageCompQuestionsLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_asm_test_single_page_comp_questions_layout is invalid. Received: " + tag);
      }
      case  14: {
        if("layout/fragment_asm_test_submission_animation_dialog_0".equals(tag)) {
          return new SubmissionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_asm_test_submission_animation_dialog is invalid. Received: " + tag);
      }
      case  15: {
        if("layout/fragment_asm_test_submit_dialog_0".equals(tag)) {
          return new FragmentAsmTestSubmitDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_asm_test_submit_dialog is invalid. Received: " + tag);
      }
      case  16: {
        if("layout/fragment_asmtest_question_viewpager_layout_0".equals(tag)) {
          return new FragmentAsmtestQuestionViewpagerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_asmtest_question_viewpager_layout is invalid. Received: " + tag);
      }
      case  17: {
        if("layout/fragment_individual_yearwise_pyp_0".equals(tag)) {
          return new FragmentIndividualYearwisePypBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_individual_yearwise_pyp is invalid. Received: " + tag);
      }
      case  18: {
        if("layout/fragment_instructions_dialog_fragment_0".equals(tag)) {
          return new FragmentInstructionsDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_instructions_dialog_fragment is invalid. Received: " + tag);
      }
      case  19: {
        if("layout/fragment_optional_test_section_0".equals(tag)) {
          return new FragmentOptionalTestSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_optional_test_section is invalid. Received: " + tag);
      }
      case  20: {
        if("layout/fragment_pause_test_0".equals(tag)) {
          return new FragmentPauseTestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pause_test is invalid. Received: " + tag);
      }
      case  21: {
        if("layout/fragment_preferred_lang_dialog_0".equals(tag)) {
          return new FragmentPreferredLangDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_preferred_lang_dialog is invalid. Received: " + tag);
      }
      case  22: {
        if("layout/fragment_previous_year_paper_loading_0".equals(tag)) {
          return new FragmentPreviousYearPaperLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_previous_year_paper_loading is invalid. Received: " + tag);
      }
      case  23: {
        if("layout/fragment_previous_year_paper_search_0".equals(tag)) {
          return new FragmentPreviousYearPaperSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_previous_year_paper_search is invalid. Received: " + tag);
      }
      case  24: {
        // The layout name spells the three letters p_d_f with underscores between them, and the
        // tag keeps that spelling exactly. The binding class joins them as PDF in
        // FragmentPreviousyearPaperPDFBinding.
        if("layout/fragment_previousyear_paper_p_d_f_0".equals(tag)) {
          return new FragmentPreviousyearPaperPDFBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_previousyear_paper_p_d_f is invalid. Received: " + tag);
      }
      case  25: {
        if("layout/fragment_pyp_sections_0".equals(tag)) {
          return new FragmentPypSectionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pyp_sections is invalid. Received: " + tag);
      }
      case  26: {
        if("layout/fragment_question_reattempt_0".equals(tag)) {
          // Local id 26 constructs FragmentZentaNoBinding. Its name has no part in common with
          // fragment_question_reattempt, so the link between this layout and its class exists only
          // in this case and its import.
          return new FragmentZentaNoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_question_reattempt is invalid. Received: " + tag);
      }
      case  27: {
        if("layout/fragment_questions_reattempt_0".equals(tag)) {
          // Ids 26 and 27 differ only by the "s" in "questions". This one binds to
          // TestSolutionsBinding, while 26 binds to FragmentZentaNoBinding, so the two
          // cases must stay paired with their own tags.
          return new TestSolutionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_questions_reattempt is invalid. Received: " + tag);
      }
      case  28: {
        if("layout/fragment_quiz_overview_0".equals(tag)) {
          return new FragmentQuizOverviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_overview is invalid. Received: " + tag);
      }
      case  29: {
        if("layout/fragment_section_instructions_0".equals(tag)) {
          return new FragmentSectionInstructionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_instructions is invalid. Received: " + tag);
      }
      case  30: {
        if("layout/fragment_solution_attempt_status_filters_0".equals(tag)) {
          // The class name carries a trailing 2 that the layout name lacks. The import and this
          // constructor must both use FragmentSolutionAttemptStatusFiltersBinding2 exactly, and
          // the tag still uses the plain layout name.
          return new FragmentSolutionAttemptStatusFiltersBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_solution_attempt_status_filters is invalid. Received: " + tag);
      }
      case  31: {
        if("layout/fragment_solution_filters_0".equals(tag)) {
          return new FragmentSolutionFiltersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_solution_filters is invalid. Received: " + tag);
      }
      case  32: {
        if("layout/fragment_solution_nav_drawer_0".equals(tag)) {
          return new FragmentSolutionNavDrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_solution_nav_drawer is invalid. Received: " + tag);
      }
      case  33: {
        if("layout/fragment_submit_bottomsheet_layout_0".equals(tag)) {
          return new FragmentSubmitBottomsheetLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_submit_bottomsheet_layout is invalid. Received: " + tag);
      }
      case  34: {
        if("layout/fragment_test_analysis2_0".equals(tag)) {
          return new FragmentTestAnalysis2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_analysis2 is invalid. Received: " + tag);
      }
      case  35: {
        if("layout/fragment_test_analysis_solutions_0".equals(tag)) {
          return new FragmentTestAnalysisSolutionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_analysis_solutions is invalid. Received: " + tag);
      }
      case  36: {
        if("layout/fragment_test_attempt_details_confirmation_0".equals(tag)) {
          return new FragmentTestAttemptDetailsConfirmationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_attempt_details_confirmation is invalid. Received: " + tag);
      }
      case  37: {
        if("layout/fragment_test_attempt_generic_question_0".equals(tag)) {
          return new FragmentTestAttemptGenericQuestionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_attempt_generic_question is invalid. Received: " + tag);
      }
      case  38: {
        if("layout/fragment_test_attempt_navigation_0".equals(tag)) {
          return new FragmentTestAttemptNavigationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_attempt_navigation is invalid. Received: " + tag);
      }
      case  39: {
        if("layout/fragment_test_attempt_vp_0".equals(tag)) {
          return new FragmentTestAttemptVpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_attempt_vp is invalid. Received: " + tag);
      }
      case  40: {
        if("layout/fragment_test_instructions_0".equals(tag)) {
          // Local id 40 constructs TestInstructionsBinding rather than a class named after
          // fragment_test_instructions. The ASM instructions layout at id 12 has its own
          // FragmentAsmTestInstructionsBinding, and the two must not be swapped.
          return new TestInstructionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_instructions is invalid. Received: " + tag);
      }
      case  41: {
        if("layout/fragment_test_leaderboard_0".equals(tag)) {
          return new FragmentTestLeaderboardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_leaderboard is invalid. Received: " + tag);
      }
      case  42: {
        if("layout/fragment_test_question_navigation_0".equals(tag)) {
          return new FragmentTestQuestionNavigationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_question_navigation is invalid. Received: " + tag);
      }
      case  43: {
        if("layout/fragment_test_sections_summary_dialog_0".equals(tag)) {
          return new FragmentTestSectionsSummaryDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_sections_summary_dialog is invalid. Received: " + tag);
      }
      case  44: {
        if("layout/fragment_test_skip_layout_0".equals(tag)) {
          return new FragmentTestSkipLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_skip_layout is invalid. Received: " + tag);
      }
      case  45: {
        if("layout/fragment_test_solution_0".equals(tag)) {
          // Local id 45 constructs FragmentTestSolutionBinding2. Like the other classes with a
          // trailing 2, its name differs from the layout name fragment_test_solution only by that
          // digit, and the tag check uses the layout name alone.
          return new FragmentTestSolutionBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_solution is invalid. Received: " + tag);
      }
      case  46: {
        if("layout/fragment_test_submission_animation_dialog_0".equals(tag)) {
          return new FragmentTestSubmissionAnimationDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_submission_animation_dialog is invalid. Received: " + tag);
      }
      case  47: {
        if("layout/fragment_test_type_quiz_view_pager_layout_0".equals(tag)) {
          return new FragmentTestTypeQuizViewPagerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_type_quiz_view_pager_layout is invalid. Received: " + tag);
      }
      case  48: {
        if("layout/fragment_update_webview_0".equals(tag)) {
          return new FragmentUpdateWebviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_webview is invalid. Received: " + tag);
      }
      case  49: {
        if("layout/fragment_zoom_test_content_dialog_fragment_0".equals(tag)) {
          return new FragmentZoomTestContentDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_zoom_test_content_dialog_fragment is invalid. Received: " + tag);
      }
      // Local id 50 is the last case in this method. Ids from 51 onward never arrive here, because
      // getDataBinder computes (51 - 1) / 50 = 1 and calls bindSecondLayoutGroup for them.
      case  50: {
        if("layout/include_asm_test_toolbar_layout_0".equals(tag)) {
          return new IncludeAsmTestToolbarLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_asm_test_toolbar_layout is invalid. Received: " + tag);
      }
    }
    // Reached only if this method is called with an id outside 1 to 50. getDataBinder does not do
    // that, since it picks this method only for block 0.
    return null;
  }

  /**
   * Handles local ids 51 to 100 in the same way as bindFirstLayoutGroup. Each case expects one
   * exact tag, constructs its binding on a match and throws IllegalArgumentException on a
   * mismatch.
   */
  private final ViewDataBinding bindSecondLayoutGroup(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 51 opens the second block: (51 - 1) / 50 is 1. It needs no offset, because the
      // case labels use the full local id.
      case  51: {
        if("layout/include_reattempt_bottom_nav_0".equals(tag)) {
          return new IncludeReattemptBottomNavBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_reattempt_bottom_nav is invalid. Received: " + tag);
      }
      case  52: {
        if("layout/include_submit_test_button_layout_0".equals(tag)) {
          return new IncludeSubmitTestButtonLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_submit_test_button_layout is invalid. Received: " + tag);
      }
      case  53: {
        if("layout/item_analysis2_rating_item_0".equals(tag)) {
          return new ItemAnalysis2RatingItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_analysis2_rating_item is invalid. Received: " + tag);
      }
      case  54: {
        if("layout/item_asm_single_comp_option_0".equals(tag)) {
          return new ItemAsmSingleCompOptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_asm_single_comp_option is invalid. Received: " + tag);
      }
      case  55: {
        if("layout/item_asm_single_comp_options_linear_layout_0".equals(tag)) {
          return new ItemAsmSingleCompOptionsLinearLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_asm_single_comp_options_linear_layout is invalid. Received: " + tag);
      }
      case  56: {
        if("layout/item_asm_title_view_holder_0".equals(tag)) {
          return new ItemAsmTitleViewHolderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_asm_title_view_holder is invalid. Received: " + tag);
      }
      case  57: {
        if("layout/item_attempt_filter_0".equals(tag)) {
          // Local id 57 constructs ItemAttemptFilterBinding2. The trailing 2 belongs to the class
          // name only, and the tag tested is "layout/item_attempt_filter_0".
          return new ItemAttemptFilterBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_attempt_filter is invalid. Received: " + tag);
      }
      case  58: {
        if("layout/item_attempted_section_summary_layout_0".equals(tag)) {
          return new ItemAttemptedSectionSummaryLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_attempted_section_summary_layout is invalid. Received: " + tag);
      }
      case  59: {
        if("layout/item_attempted_section_summary_rv_0".equals(tag)) {
          return new ItemAttemptedSectionSummaryRvBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_attempted_section_summary_rv is invalid. Received: " + tag);
      }
      case  60: {
        if("layout/item_change_pdf_language_0".equals(tag)) {
          return new ItemChangePdfLanguageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_change_pdf_language is invalid. Received: " + tag);
      }
      case  61: {
        if("layout/item_choose_language_0".equals(tag)) {
          return new ItemChooseLanguageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_choose_language is invalid. Received: " + tag);
      }
      case  62: {
        if("layout/item_choose_language_pdf_0".equals(tag)) {
          // Local id 62 constructs SelectLangItemBinding, while id 61 above constructs
          // ItemChooseLanguageBinding. Because equals needs an exact match, the tag for 61 is
          // rejected here even though its layout name is a prefix of this one.
          return new SelectLangItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_choose_language_pdf is invalid. Received: " + tag);
      }
      case  63: {
        if("layout/item_choose_section_item_0".equals(tag)) {
          return new ItemChooseSectionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_choose_section_item is invalid. Received: " + tag);
      }
      case  64: {
        if("layout/item_download_test_analysis_0".equals(tag)) {
          return new ItemDownloadTestAnalysisBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_download_test_analysis is invalid. Received: " + tag);
      }
      case  65: {
        if("layout/item_drawer_collapsed_layout_0".equals(tag)) {
          return new ItemDrawerCollapsedLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_drawer_collapsed_layout is invalid. Received: " + tag);
      }
      case  66: {
        if("layout/item_drawer_expanded_layout_0".equals(tag)) {
          return new ItemDrawerExpandedLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_drawer_expanded_layout is invalid. Received: " + tag);
      }
      case  67: {
        if("layout/item_filter_subject_0".equals(tag)) {
          return new ItemFilterSubjectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_subject is invalid. Received: " + tag);
      }
      case  68: {
        if("layout/item_fixed_comp_layout_0".equals(tag)) {
          return new ItemFixedCompLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fixed_comp_layout is invalid. Received: " + tag);
      }
      case  69: {
        if("layout/item_fixed_comp_questions_0".equals(tag)) {
          return new ItemFixedCompQuestionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fixed_comp_questions is invalid. Received: " + tag);
      }
      case  70: {
        if("layout/item_generic_options_0".equals(tag)) {
          return new ItemGenericOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_generic_options is invalid. Received: " + tag);
      }
      case  71: {
        if("layout/item_instructions_test_title_info_0".equals(tag)) {
          return new ItemInstructionsTestTitleInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_instructions_test_title_info is invalid. Received: " + tag);
      }
      case  72: {
        if("layout/item_leaderboard_first_item_0".equals(tag)) {
          return new ItemLeaderboardFirstItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_leaderboard_first_item is invalid. Received: " + tag);
      }
      case  73: {
        if("layout/item_leaderboard_first_last_item_0".equals(tag)) {
          return new ItemLeaderboardFirstLastItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_leaderboard_first_last_item is invalid. Received: " + tag);
      }
      case  74: {
        if("layout/item_leaderboard_last_item_0".equals(tag)) {
          return new ItemLeaderboardLastItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_leaderboard_last_item is invalid. Received: " + tag);
      }
      case  75: {
        if("layout/item_leaderboard_rank_0".equals(tag)) {
          // Local id 75 constructs LeaderboardItemBinding. The first, first-last and last
          // leaderboard rows at ids 72 to 74 each have their own class named after their layout,
          // so only this row's class name drops the layout name.
          return new LeaderboardItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_leaderboard_rank is invalid. Received: " + tag);
      }
      case  76: {
        if("layout/item_my_courses_select_pitch_0".equals(tag)) {
          return new ItemMyCoursesSelectPitchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_courses_select_pitch is invalid. Received: " + tag);
      }
      case  77: {
        if("layout/item_nav_drawer_question_0".equals(tag)) {
          return new ItemNavDrawerQuestionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_nav_drawer_question is invalid. Received: " + tag);
      }
      case  78: {
        if("layout/item_nav_drawer_section_0".equals(tag)) {
          return new ItemNavDrawerSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_nav_drawer_section is invalid. Received: " + tag);
      }
      case  79: {
        if("layout/item_nav_frag_section_details_0".equals(tag)) {
          return new ItemNavFragSectionDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_nav_frag_section_details is invalid. Received: " + tag);
      }
      case  80: {
        if("layout/item_nav_tab_view_0".equals(tag)) {
          return new ItemNavTabViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_nav_tab_view is invalid. Received: " + tag);
      }
      case  81: {
        if("layout/item_no_internet_0".equals(tag)) {
          return new ItemNoInternetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_no_internet is invalid. Received: " + tag);
      }
      case  82: {
        if("layout/item_option_radio_btn_0".equals(tag)) {
          return new ItemOptionRadioBtnBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_option_radio_btn is invalid. Received: " + tag);
      }
      case  83: {
        if("layout/item_question_option_fixed_layout_0".equals(tag)) {
          return new ItemQuestionOptionFixedLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_question_option_fixed_layout is invalid. Received: " + tag);
      }
      case  84: {
        if("layout/item_sectional_summary_analysis_0".equals(tag)) {
          // Local ids 84, 85 and 86 all come from item_sectional_summary_* layouts, yet they
          // construct classes named ItemMelvaVo...Binding. Each of the three cases pairs one
          // layout with one class, and they must keep that pairing.
          return new ItemMelvaVoAnalysisBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sectional_summary_analysis is invalid. Received: " + tag);
      }
      case  85: {
        if("layout/item_sectional_summary_criteria_0".equals(tag)) {
          return new ItemMelvaVoCriteriaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sectional_summary_criteria is invalid. Received: " + tag);
      }
      case  86: {
        if("layout/item_sectional_summary_section_details_0".equals(tag)) {
          return new ItemMelvaVoSectionDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sectional_summary_section_details is invalid. Received: " + tag);
      }
      case  87: {
        if("layout/item_sections_summary_title_0".equals(tag)) {
          return new ItemSectionsSummaryTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sections_summary_title is invalid. Received: " + tag);
      }
      case  88: {
        // This layout name already ends in a digit, so the tag carries two trailing number groups.
        // Only the final "_0" is the suffix that every tag in this mapper ends with.
        if("layout/item_select_pitch_card_type_1_0".equals(tag)) {
          // Local id 88 constructs SelectPitchBinding, while the type 2 card at id 89 constructs
          // ItemSelectPitchCardType2Binding. The two cards therefore follow different naming
          // patterns, and each tag leads to a different class.
          return new SelectPitchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_pitch_card_type_1 is invalid. Received: " + tag);
      }
      case  89: {
        if("layout/item_select_pitch_card_type_2_0".equals(tag)) {
          return new ItemSelectPitchCardType2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_pitch_card_type_2 is invalid. Received: " + tag);
      }
      case  90: {
        if("layout/item_solution_section_0".equals(tag)) {
          return new ItemSolutionSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_solution_section is invalid. Received: " + tag);
      }
      case  91: {
        if("layout/item_submit_test_layout_0".equals(tag)) {
          return new ItemSubmitTestLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_submit_test_layout is invalid. Received: " + tag);
      }
      case  92: {
        if("layout/item_test_analysis2_heading_0".equals(tag)) {
          return new ItemTestAnalysis2HeadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis2_heading is invalid. Received: " + tag);
      }
      case  93: {
        if("layout/item_test_analysis2_personality_test_0".equals(tag)) {
          return new ItemTestAnalysis2PersonalityTestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis2_personality_test is invalid. Received: " + tag);
      }
      case  94: {
        if("layout/item_test_analysis2_personality_test_skill_item_0".equals(tag)) {
          return new ItemTestAnalysis2PersonalityTestSkillItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis2_personality_test_skill_item is invalid. Received: " + tag);
      }
      case  95: {
        if("layout/item_test_analysis2_strengths_weaknesses_0".equals(tag)) {
          return new ItemTestAnalysis2StrengthsWeaknessesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis2_strengths_weaknesses is invalid. Received: " + tag);
      }
      case  96: {
        if("layout/item_test_analysis2_strengths_weaknesses_chapter_item_0".equals(tag)) {
          return new ItemTestAnalysis2StrengthsWeaknessesChapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis2_strengths_weaknesses_chapter_item is invalid. Received: " + tag);
      }
      case  97: {
        if("layout/item_test_analysis2_strengths_weaknesses_question_item_0".equals(tag)) {
          return new ItemTestAnalysis2StrengthsWeaknessesQuestionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis2_strengths_weaknesses_question_item is invalid. Received: " + tag);
      }
      case  98: {
        if("layout/item_test_analysis2_strengths_weaknesses_questions_0".equals(tag)) {
          return new ItemTestAnalysis2StrengthsWeaknessesQuestionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis2_strengths_weaknesses_questions is invalid. Received: " + tag);
      }
      case  99: {
        if("layout/item_test_analysis_bar_graph_0".equals(tag)) {
          // Local id 99 constructs ItemTestAnalysisBarGraphBinding2. As with the other classes
          // that end in a digit, the tag and the layout name have no 2.
          return new ItemTestAnalysisBarGraphBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis_bar_graph is invalid. Received: " + tag);
      }
      // Local id 100 is the last case in this method, which matches the top of the second block
      // computed in getDataBinder.
      case  100: {
        if("layout/item_test_analysis_divider_item_0".equals(tag)) {
          return new ItemTestAnalysisDividerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis_divider_item is invalid. Received: " + tag);
      }
    }
    // As in the first group method, reached only for an id this switch has no case for.
    // getDataBinder sends only ids 51 to 100 here, and each of those has a case.
    return null;
  }

  /**
   * Handles local ids 101 to 129 in the same way as the other group methods. By the division in
   * getDataBinder, this block would also cover 130 to 150, so a new layout numbered in that range
   * needs its case added here.
   */
  private final ViewDataBinding bindThirdLayoutGroup(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  101: {
        if("layout/item_test_analysis_compare_graph_0".equals(tag)) {
          // The layout item_test_analysis_compare_graph binds to TestAnalysisBinding, whose name
          // does not follow the layout name.
          return new TestAnalysisBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis_compare_graph is invalid. Received: " + tag);
      }
      case  102: {
        if("layout/item_test_analysis_single_attempt_quick_stats_0".equals(tag)) {
          return new ItemTestAnalysisSingleAttemptQuickStatsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_analysis_single_attempt_quick_stats is invalid. Received: " + tag);
      }
      case  103: {
        if("layout/item_test_attempt_grid_view_0".equals(tag)) {
          return new ItemTestAttemptGridViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_attempt_grid_view is invalid. Received: " + tag);
      }
      case  104: {
        if("layout/item_test_attempt_grid_view_ques_item_0".equals(tag)) {
          return new ItemTestAttemptGridViewQuesItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_attempt_grid_view_ques_item is invalid. Received: " + tag);
      }
      case  105: {
        if("layout/item_test_attempt_list_view_question_description_0".equals(tag)) {
          return new ItemTestAttemptListViewQuestionDescriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_attempt_list_view_question_description is invalid. Received: " + tag);
      }
      case  106: {
        if("layout/item_test_attempt_option_0".equals(tag)) {
          return new ItemTestAttemptOptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_attempt_option is invalid. Received: " + tag);
      }
      case  107: {
        if("layout/item_test_attempt_option_view_0".equals(tag)) {
          return new ItemTestAttemptOptionViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_attempt_option_view is invalid. Received: " + tag);
      }
      case  108: {
        if("layout/item_test_attempt_question_webview_0".equals(tag)) {
          return new ItemTestAttemptQuestionWebviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_attempt_question_webview is invalid. Received: " + tag);
      }
      case  109: {
        if("layout/item_test_instructions_info_0".equals(tag)) {
          return new ItemTestInstructionsInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_instructions_info is invalid. Received: " + tag);
      }
      case  110: {
        // The tag is compared as a whole string, so item_test_option_type_numerical and
        // item_test_optional_sections at 111 are told apart even though both begin with
        // item_test_option.
        if("layout/item_test_option_type_numerical_0".equals(tag)) {
          return new ItemTestOptionTypeNumericalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_option_type_numerical is invalid. Received: " + tag);
      }
      case  111: {
        if("layout/item_test_optional_sections_0".equals(tag)) {
          return new ItemTestOptionalSectionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_test_optional_sections is invalid. Received: " + tag);
      }
      case  112: {
        if("layout/item_top3_leaderboard_0".equals(tag)) {
          return new ItemTop3LeaderboardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_top3_leaderboard is invalid. Received: " + tag);
      }
      case  113: {
        if("layout/item_unattempted_sections_summary_layout_0".equals(tag)) {
          return new ItemUnattemptedSectionsSummaryLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_unattempted_sections_summary_layout is invalid. Received: " + tag);
      }
      case  114: {
        if("layout/item_zoom_test_content_0".equals(tag)) {
          // Local id 114 constructs PreviewBinding for item_zoom_test_content. The zoom dialog
          // layout at id 49 constructs a different class,
          // FragmentZoomTestContentDialogFragmentBinding.
          return new PreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_zoom_test_content is invalid. Received: " + tag);
      }
      case  115: {
        // This layout's name itself begins with "layout_", so the tag reads
        // "layout/layout_norvera_mocktest_0". The first "layout/" is the common prefix, and the
        // second is part of the name.
        if("layout/layout_norvera_mocktest_0".equals(tag)) {
          return new LayoutNorveraMocktestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_norvera_mocktest is invalid. Received: " + tag);
      }
      case  116: {
        if("layout/list_item_analysis_editors_note_0".equals(tag)) {
          return new ListItemAnalysisEditorsNoteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_analysis_editors_note is invalid. Received: " + tag);
      }
      case  117: {
        if("layout/list_item_analysis_rank_predictor_0".equals(tag)) {
          return new ListItemAnalysisRankPredictorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_analysis_rank_predictor is invalid. Received: " + tag);
      }
      case  118: {
        if("layout/list_item_analysis_test_discussion_0".equals(tag)) {
          return new ListItemAnalysisTestDiscussionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_analysis_test_discussion is invalid. Received: " + tag);
      }
      case  119: {
        if("layout/max_attemptable_questions_exceeded_dialog_0".equals(tag)) {
          return new MaxAttemptableQuestionsExceededDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for max_attemptable_questions_exceeded_dialog is invalid. Received: " + tag);
      }
      case  120: {
        if("layout/next_activity_bottom_layout_0".equals(tag)) {
          return new NextActivityBottomLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for next_activity_bottom_layout is invalid. Received: " + tag);
      }
      case  121: {
        if("layout/no_search_terms_layout_0".equals(tag)) {
          return new NoSearchTermsLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for no_search_terms_layout is invalid. Received: " + tag);
      }
      case  122: {
        if("layout/pyp_search_exam_card_0".equals(tag)) {
          // Local id 122 constructs PypSearchExamCardBinding2. Its neighbours from 123 to 126 use
          // class names that follow their layouts with no trailing digit.
          return new PypSearchExamCardBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pyp_search_exam_card is invalid. Received: " + tag);
      }
      case  123: {
        if("layout/pyp_search_no_result_0".equals(tag)) {
          return new PypSearchNoResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pyp_search_no_result is invalid. Received: " + tag);
      }
      case  124: {
        if("layout/pyp_search_ques_paper_card_0".equals(tag)) {
          return new PypSearchQuesPaperCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pyp_search_ques_paper_card is invalid. Received: " + tag);
      }
      case  125: {
        if("layout/pyp_search_result_card_0".equals(tag)) {
          return new PypSearchResultCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pyp_search_result_card is invalid. Received: " + tag);
      }
      case  126: {
        if("layout/pyp_search_term_item_0".equals(tag)) {
          return new PypSearchTermItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pyp_search_term_item is invalid. Received: " + tag);
      }
      case  127: {
        if("layout/question_type_filter_item_0".equals(tag)) {
          // Local id 127 constructs TypeBinding. Its name keeps none of question_type_filter_item
          // except "Type", so this case and the import are the only link between the two.
          return new TypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for question_type_filter_item is invalid. Received: " + tag);
      }
      case  128: {
        if("layout/speed_indicator_bottom_layout_0".equals(tag)) {
          return new SpeedIndicatorBottomLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for speed_indicator_bottom_layout is invalid. Received: " + tag);
      }
      // Case 129 is the highest local id. It must stay in step with the last put in LAYOUT_IDS and
      // with its key in sKeys.
      case  129: {
        if("layout/test_question_solution_item_0".equals(tag)) {
          return new TestQuestionSolutionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for test_question_solution_item is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case in this switch. If an id from 130 to 150 were added to
    // LAYOUT_IDS without a case here, getDataBinder would return null for that layout instead of
    // constructing a binding or throwing.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Looks up a layout resource id from a root view's tag string. It returns 0 for a null tag and
   * for any string that is not one of the 129 keys. Android resource ids are never 0, so a zero
   * result cannot be mistaken for a real layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here for a null tag means InnerLayoutIdLookup is never touched, so a null tag
    // never causes the map to be built.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys loads InnerLayoutIdLookup and runs its static block. The map is
    // therefore built once, on the first non-null lookup, and not when this mapper class loads.
    // The JVM runs a class's static initializer only once and makes other threads wait until it
    // finishes, so concurrent first calls all see the complete map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test; unboxing a missing entry directly would throw
    // NullPointerException. Example: "layout/item_no_internet_0" returns
    // R.layout.item_no_internet. "layout/item_no_internet_1" returns 0, because only the "_0"
    // forms are keys.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder for the tag-to-id map. Because it is a separate nested class, its 129 puts run on first
   * use of getLayoutId rather than while DataBinderMapperImpl itself is initialized.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 129 up to a table of 256 buckets. At the default
     * load factor of 0.75 that gives a resize threshold of 192, so the 129 puts below fit without
     * rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(129);

    static {
      // Each key is the same tag string that a switch case compares against. Each value is the
      // resource id that LAYOUT_IDS maps to a local id. A tag looked up here therefore yields an
      // id that getDataBinder routes to the very case that accepts that tag. All keys are
      // distinct, so no put overwrites another.
      sKeys.put("layout/activity_asm_test_question_layout_0", R.layout.activity_asm_test_question_layout);
      sKeys.put("layout/activity_test_attempt_layout_0", R.layout.activity_test_attempt_layout);
      sKeys.put("layout/asm_test_question_header_0", R.layout.asm_test_question_header);
      sKeys.put("layout/asm_test_single_page_comp_question_0", R.layout.asm_test_single_page_comp_question);
      sKeys.put("layout/choose_language_bottomsheet_0", R.layout.choose_language_bottomsheet);
      sKeys.put("layout/dialog_inapp_update_for_test_0", R.layout.dialog_inapp_update_for_test);
      sKeys.put("layout/filter_bottom_nav_0", R.layout.filter_bottom_nav);
      sKeys.put("layout/filter_only_overtime_0", R.layout.filter_only_overtime);
      sKeys.put("layout/fragment_analysis_cutoff_0", R.layout.fragment_analysis_cutoff);
      sKeys.put("layout/fragment_asm_resume_test_confirmation_dialog_0", R.layout.fragment_asm_resume_test_confirmation_dialog);
      sKeys.put("layout/fragment_asm_test_fixed_page_comp_questions_layout_0", R.layout.fragment_asm_test_fixed_page_comp_questions_layout);
      sKeys.put("layout/fragment_asm_test_instructions_0", R.layout.fragment_asm_test_instructions);
      sKeys.put("layout/fragment_asm_test_single_page_comp_questions_layout_0", R.layout.fragment_asm_test_single_page_comp_questions_layout);
      sKeys.put("layout/fragment_asm_test_submission_animation_dialog_0", R.layout.fragment_asm_test_submission_animation_dialog);
      sKeys.put("layout/fragment_asm_test_submit_dialog_0", R.layout.fragment_asm_test_submit_dialog);
      sKeys.put("layout/fragment_asmtest_question_viewpager_layout_0", R.layout.fragment_asmtest_question_viewpager_layout);
      sKeys.put("layout/fragment_individual_yearwise_pyp_0", R.layout.fragment_individual_yearwise_pyp);
      sKeys.put("layout/fragment_instructions_dialog_fragment_0", R.layout.fragment_instructions_dialog_fragment);
      sKeys.put("layout/fragment_optional_test_section_0", R.layout.fragment_optional_test_section);
      sKeys.put("layout/fragment_pause_test_0", R.layout.fragment_pause_test);
      sKeys.put("layout/fragment_preferred_lang_dialog_0", R.layout.fragment_preferred_lang_dialog);
      sKeys.put("layout/fragment_previous_year_paper_loading_0", R.layout.fragment_previous_year_paper_loading);
      sKeys.put("layout/fragment_previous_year_paper_search_0", R.layout.fragment_previous_year_paper_search);
      sKeys.put("layout/fragment_previousyear_paper_p_d_f_0", R.layout.fragment_previousyear_paper_p_d_f);
      sKeys.put("layout/fragment_pyp_sections_0", R.layout.fragment_pyp_sections);
      // fragment_question_reattempt and fragment_questions_reattempt are separate keys with
      // separate ids. HashMap compares whole strings, so the single differing letter is enough to
      // keep them apart.
      sKeys.put("layout/fragment_question_reattempt_0", R.layout.fragment_question_reattempt);
      sKeys.put("layout/fragment_questions_reattempt_0", R.layout.fragment_questions_reattempt);
      sKeys.put("layout/fragment_quiz_overview_0", R.layout.fragment_quiz_overview);
      sKeys.put("layout/fragment_section_instructions_0", R.layout.fragment_section_instructions);
      sKeys.put("layout/fragment_solution_attempt_status_filters_0", R.layout.fragment_solution_attempt_status_filters);
      sKeys.put("layout/fragment_solution_filters_0", R.layout.fragment_solution_filters);
      sKeys.put("layout/fragment_solution_nav_drawer_0", R.layout.fragment_solution_nav_drawer);
      sKeys.put("layout/fragment_submit_bottomsheet_layout_0", R.layout.fragment_submit_bottomsheet_layout);
      sKeys.put("layout/fragment_test_analysis2_0", R.layout.fragment_test_analysis2);
      sKeys.put("layout/fragment_test_analysis_solutions_0", R.layout.fragment_test_analysis_solutions);
      sKeys.put("layout/fragment_test_attempt_details_confirmation_0", R.layout.fragment_test_attempt_details_confirmation);
      sKeys.put("layout/fragment_test_attempt_generic_question_0", R.layout.fragment_test_attempt_generic_question);
      sKeys.put("layout/fragment_test_attempt_navigation_0", R.layout.fragment_test_attempt_navigation);
      sKeys.put("layout/fragment_test_attempt_vp_0", R.layout.fragment_test_attempt_vp);
      sKeys.put("layout/fragment_test_instructions_0", R.layout.fragment_test_instructions);
      sKeys.put("layout/fragment_test_leaderboard_0", R.layout.fragment_test_leaderboard);
      sKeys.put("layout/fragment_test_question_navigation_0", R.layout.fragment_test_question_navigation);
      sKeys.put("layout/fragment_test_sections_summary_dialog_0", R.layout.fragment_test_sections_summary_dialog);
      sKeys.put("layout/fragment_test_skip_layout_0", R.layout.fragment_test_skip_layout);
      sKeys.put("layout/fragment_test_solution_0", R.layout.fragment_test_solution);
      sKeys.put("layout/fragment_test_submission_animation_dialog_0", R.layout.fragment_test_submission_animation_dialog);
      sKeys.put("layout/fragment_test_type_quiz_view_pager_layout_0", R.layout.fragment_test_type_quiz_view_pager_layout);
      sKeys.put("layout/fragment_update_webview_0", R.layout.fragment_update_webview);
      sKeys.put("layout/fragment_zoom_test_content_dialog_fragment_0", R.layout.fragment_zoom_test_content_dialog_fragment);
      sKeys.put("layout/include_asm_test_toolbar_layout_0", R.layout.include_asm_test_toolbar_layout);
      sKeys.put("layout/include_reattempt_bottom_nav_0", R.layout.include_reattempt_bottom_nav);
      sKeys.put("layout/include_submit_test_button_layout_0", R.layout.include_submit_test_button_layout);
      sKeys.put("layout/item_analysis2_rating_item_0", R.layout.item_analysis2_rating_item);
      sKeys.put("layout/item_asm_single_comp_option_0", R.layout.item_asm_single_comp_option);
      sKeys.put("layout/item_asm_single_comp_options_linear_layout_0", R.layout.item_asm_single_comp_options_linear_layout);
      sKeys.put("layout/item_asm_title_view_holder_0", R.layout.item_asm_title_view_holder);
      sKeys.put("layout/item_attempt_filter_0", R.layout.item_attempt_filter);
      sKeys.put("layout/item_attempted_section_summary_layout_0", R.layout.item_attempted_section_summary_layout);
      sKeys.put("layout/item_attempted_section_summary_rv_0", R.layout.item_attempted_section_summary_rv);
      sKeys.put("layout/item_change_pdf_language_0", R.layout.item_change_pdf_language);
      sKeys.put("layout/item_choose_language_0", R.layout.item_choose_language);
      sKeys.put("layout/item_choose_language_pdf_0", R.layout.item_choose_language_pdf);
      sKeys.put("layout/item_choose_section_item_0", R.layout.item_choose_section_item);
      sKeys.put("layout/item_download_test_analysis_0", R.layout.item_download_test_analysis);
      sKeys.put("layout/item_drawer_collapsed_layout_0", R.layout.item_drawer_collapsed_layout);
      sKeys.put("layout/item_drawer_expanded_layout_0", R.layout.item_drawer_expanded_layout);
      sKeys.put("layout/item_filter_subject_0", R.layout.item_filter_subject);
      sKeys.put("layout/item_fixed_comp_layout_0", R.layout.item_fixed_comp_layout);
      sKeys.put("layout/item_fixed_comp_questions_0", R.layout.item_fixed_comp_questions);
      sKeys.put("layout/item_generic_options_0", R.layout.item_generic_options);
      sKeys.put("layout/item_instructions_test_title_info_0", R.layout.item_instructions_test_title_info);
      sKeys.put("layout/item_leaderboard_first_item_0", R.layout.item_leaderboard_first_item);
      sKeys.put("layout/item_leaderboard_first_last_item_0", R.layout.item_leaderboard_first_last_item);
      sKeys.put("layout/item_leaderboard_last_item_0", R.layout.item_leaderboard_last_item);
      sKeys.put("layout/item_leaderboard_rank_0", R.layout.item_leaderboard_rank);
      sKeys.put("layout/item_my_courses_select_pitch_0", R.layout.item_my_courses_select_pitch);
      sKeys.put("layout/item_nav_drawer_question_0", R.layout.item_nav_drawer_question);
      sKeys.put("layout/item_nav_drawer_section_0", R.layout.item_nav_drawer_section);
      sKeys.put("layout/item_nav_frag_section_details_0", R.layout.item_nav_frag_section_details);
      sKeys.put("layout/item_nav_tab_view_0", R.layout.item_nav_tab_view);
      sKeys.put("layout/item_no_internet_0", R.layout.item_no_internet);
      sKeys.put("layout/item_option_radio_btn_0", R.layout.item_option_radio_btn);
      sKeys.put("layout/item_question_option_fixed_layout_0", R.layout.item_question_option_fixed_layout);
      sKeys.put("layout/item_sectional_summary_analysis_0", R.layout.item_sectional_summary_analysis);
      sKeys.put("layout/item_sectional_summary_criteria_0", R.layout.item_sectional_summary_criteria);
      sKeys.put("layout/item_sectional_summary_section_details_0", R.layout.item_sectional_summary_section_details);
      sKeys.put("layout/item_sections_summary_title_0", R.layout.item_sections_summary_title);
      sKeys.put("layout/item_select_pitch_card_type_1_0", R.layout.item_select_pitch_card_type_1);
      sKeys.put("layout/item_select_pitch_card_type_2_0", R.layout.item_select_pitch_card_type_2);
      sKeys.put("layout/item_solution_section_0", R.layout.item_solution_section);
      sKeys.put("layout/item_submit_test_layout_0", R.layout.item_submit_test_layout);
      sKeys.put("layout/item_test_analysis2_heading_0", R.layout.item_test_analysis2_heading);
      sKeys.put("layout/item_test_analysis2_personality_test_0", R.layout.item_test_analysis2_personality_test);
      sKeys.put("layout/item_test_analysis2_personality_test_skill_item_0", R.layout.item_test_analysis2_personality_test_skill_item);
      sKeys.put("layout/item_test_analysis2_strengths_weaknesses_0", R.layout.item_test_analysis2_strengths_weaknesses);
      sKeys.put("layout/item_test_analysis2_strengths_weaknesses_chapter_item_0", R.layout.item_test_analysis2_strengths_weaknesses_chapter_item);
      sKeys.put("layout/item_test_analysis2_strengths_weaknesses_question_item_0", R.layout.item_test_analysis2_strengths_weaknesses_question_item);
      sKeys.put("layout/item_test_analysis2_strengths_weaknesses_questions_0", R.layout.item_test_analysis2_strengths_weaknesses_questions);
      sKeys.put("layout/item_test_analysis_bar_graph_0", R.layout.item_test_analysis_bar_graph);
      sKeys.put("layout/item_test_analysis_divider_item_0", R.layout.item_test_analysis_divider_item);
      // Unlike LAYOUT_IDS, the order of the puts here has no effect on any result, because lookup
      // is by key. The compare graph entry can follow the divider entry without changing any
      // lookup.
      sKeys.put("layout/item_test_analysis_compare_graph_0", R.layout.item_test_analysis_compare_graph);
      sKeys.put("layout/item_test_analysis_single_attempt_quick_stats_0", R.layout.item_test_analysis_single_attempt_quick_stats);
      sKeys.put("layout/item_test_attempt_grid_view_0", R.layout.item_test_attempt_grid_view);
      sKeys.put("layout/item_test_attempt_grid_view_ques_item_0", R.layout.item_test_attempt_grid_view_ques_item);
      sKeys.put("layout/item_test_attempt_list_view_question_description_0", R.layout.item_test_attempt_list_view_question_description);
      sKeys.put("layout/item_test_attempt_option_0", R.layout.item_test_attempt_option);
      sKeys.put("layout/item_test_attempt_option_view_0", R.layout.item_test_attempt_option_view);
      sKeys.put("layout/item_test_attempt_question_webview_0", R.layout.item_test_attempt_question_webview);
      sKeys.put("layout/item_test_instructions_info_0", R.layout.item_test_instructions_info);
      sKeys.put("layout/item_test_option_type_numerical_0", R.layout.item_test_option_type_numerical);
      sKeys.put("layout/item_test_optional_sections_0", R.layout.item_test_optional_sections);
      sKeys.put("layout/item_top3_leaderboard_0", R.layout.item_top3_leaderboard);
      sKeys.put("layout/item_unattempted_sections_summary_layout_0", R.layout.item_unattempted_sections_summary_layout);
      sKeys.put("layout/item_zoom_test_content_0", R.layout.item_zoom_test_content);
      sKeys.put("layout/layout_norvera_mocktest_0", R.layout.layout_norvera_mocktest);
      sKeys.put("layout/list_item_analysis_editors_note_0", R.layout.list_item_analysis_editors_note);
      sKeys.put("layout/list_item_analysis_rank_predictor_0", R.layout.list_item_analysis_rank_predictor);
      sKeys.put("layout/list_item_analysis_test_discussion_0", R.layout.list_item_analysis_test_discussion);
      sKeys.put("layout/max_attemptable_questions_exceeded_dialog_0", R.layout.max_attemptable_questions_exceeded_dialog);
      sKeys.put("layout/next_activity_bottom_layout_0", R.layout.next_activity_bottom_layout);
      sKeys.put("layout/no_search_terms_layout_0", R.layout.no_search_terms_layout);
      sKeys.put("layout/pyp_search_exam_card_0", R.layout.pyp_search_exam_card);
      sKeys.put("layout/pyp_search_no_result_0", R.layout.pyp_search_no_result);
      sKeys.put("layout/pyp_search_ques_paper_card_0", R.layout.pyp_search_ques_paper_card);
      sKeys.put("layout/pyp_search_result_card_0", R.layout.pyp_search_result_card);
      sKeys.put("layout/pyp_search_term_item_0", R.layout.pyp_search_term_item);
      sKeys.put("layout/question_type_filter_item_0", R.layout.question_type_filter_item);
      sKeys.put("layout/speed_indicator_bottom_layout_0", R.layout.speed_indicator_bottom_layout);
      // This is the last of the 129 keys. A new layout needs a key here, a numbered entry in
      // LAYOUT_IDS and a case in the group method for its block; without all three, one direction
      // of lookup will miss it.
      sKeys.put("layout/test_question_solution_item_0", R.layout.test_question_solution_item);
    }
  }
}
