/*
 * Maps inflated layout views to the binding object generated for each layout, for the Android data
 * binding library. The table `layoutIds` turns a layout key into a small index (1 to 75). The
 * single-view `getDataBinder` switches on that index and then checks the view's tag against the
 * exact strings that layout can carry. A match builds the matching binding class. A tag belonging
 * to no variant of that layout throws. `getLayoutId` runs the other way, from a tag string back to
 * the layout key, through the lazily built `InnerLayoutIdLookup.sKeys`. `collectDependencies`
 * names two more mappers, covering layouts this module does not list.
 */
package com.dornerio.tbapp.ui;

import app.databinding.ActivitySyriLinBinding;
import app.databinding.AppliedStatusBinding;
import app.databinding.BuyCourseInfoHatItemBinding;
import app.databinding.CourseCardBinding;
import app.databinding.VelviRaBinding;
import app.databinding.VelviRaBuyCourseItemBinding;
import app.databinding.VelviRaBuyCourseItemLandBinding;
import app.databinding.VelviRaEnrollNowItemBinding;
import app.databinding.CouponCodeBinding;
import app.databinding.CustomStudentsImgsLayoutBinding;
import app.databinding.DynamicCouponCommonItemBinding;
import app.databinding.EmptyStateErrorBinding2;
import app.databinding.EmptyStateNoNetworkBinding2;
import app.databinding.EnrolledExamCardsBinding;
import app.databinding.ExamItemSectionTitleBinding;
import app.databinding.ExpiredCourseBinding;
import app.databinding.FragmentDownloadPdfBinding;
import app.databinding.FragmentLessonsExploreBinding;
import app.databinding.FragmentSyriLinBinding;
import app.databinding.GoalFaqItemBinding;
import app.databinding.HeadingLiveCoachingModuleCategoryBinding;
import app.databinding.ImagePreviewBinding;
import app.databinding.IncludeExpiredSelectCourseBottomLayoutLandBinding;
import app.databinding.IncludeNoLeaderboardAvailableBinding;
import app.databinding.IncludeNoQuestionAvailableBinding;
import app.databinding.IncludeToolbarBackArrowBinding;
import app.databinding.ItemCourseCompletedBinding;
import app.databinding.ItemCourseNotStartedBinding;
import app.databinding.ItemDoubtsOnAnalysisInformationViewBinding;
import app.databinding.ImproveScoreBinding;
import app.databinding.ItemMyCoursesZennoNixBinding;
import app.databinding.ItemNewCylatixSupergroupBinding;
import app.databinding.ItemPypFiltersHorizontalRvBinding;
import app.databinding.ItemPypIndividualTargetsCollapsedStateBinding;
import app.databinding.ItemPypIndividualYearwiseTargetBinding;
import app.databinding.ItemReferralStripComponentBinding;
import app.databinding.ItemReportQuestionBinding2;
import app.databinding.ItemPeltedorLayoutBinding;
import app.databinding.ItemSuperFilterButtonBinding;
import app.databinding.ItemSyriLinScreenHeadingBinding;
import app.databinding.TestSummaryBinding;
import app.databinding.SectionTitleBinding2;
import app.databinding.ItemYourLiveCoachingCardBinding;
import app.databinding.LayoutAttachmentListBinding;
import app.databinding.LayoutCourseRatingTagBinding;
import app.databinding.MessageBinding;
import app.databinding.LayoutLessonDetailsHeaderMasterclassBinding;
import app.databinding.LayoutPypTrendingExamsItemBinding;
import app.databinding.LayoutWriteChatSpaceBinding;
import app.databinding.LayoutWriteDoubtSpaceBinding;
import app.databinding.LayoutWriteDoubtSpaceLandBinding;
import app.databinding.NewCylaTixDesignBinding;
import app.databinding.NewCylatixGroupedTargetsDesignBinding;
import app.databinding.NoQuizTestItemBinding2;
import app.databinding.SearchCardBinding;
import app.databinding.OnboardingSearchRvItemBinding;
import app.databinding.PassesFaqBinding;
import app.databinding.PassesFaqItemsBinding;
import app.databinding.ProgressBinding;
import app.databinding.PypFilterChipCardsBinding;
import app.databinding.SearchPypCylaTixDesignBinding;
import app.databinding.ShimmerItemContinuePracticeBinding;
import app.databinding.CalveDexBinding;
import app.databinding.CalveDexTabsBinding2;
import app.databinding.SmartDynamicCouponParentLayoutBinding;
import app.databinding.StudentsTargetHorizontalHolderBinding;
import app.databinding.TargetCategoryBinding;
import app.databinding.RecyclerLayoutBinding;
import app.databinding.TitleLayoutBinding;
import app.databinding.ToolbarMutipleTextviewsBinding;
import app.databinding.ToolbarMutipleTextviewsOldTestBinding;
import app.databinding.ToolbarSyriLinBinding;
import app.databinding.PdfTestBinding;
import app.databinding.ToolbarTestZentaNoBinding;
import app.databinding.ToolbarTestQuizBinding;
import app.databinding.WhyCalveDexBinding;
import app.databinding.XItemOneBinding;
import app.databinding.QuizTestBinding;
import app.databinding.ReportFragmentBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so one instance can be called from anywhere: every table is static and
 * filled once when the class or its inner holder is first initialised. Adding a layout takes four
 * edits that must agree: a new `LAYOUT_` constant, a `layoutIds.put`, a case in the single-view
 * `getDataBinder`, and one `sKeys` entry per tag variant.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants run from 1 upward, one per layout name, in alphabetical order of the layout
   * name. They must stay above zero, because `getDataBinder` reads 0 as "not this module's
   * layout". 0 is also what `SparseIntArray.get` returns for a missing key.
   */
  private static final int LAYOUT_ACTIVITYSUPERLANDING = 1;

  private static final int LAYOUT_BUYCOURSEINFOHATITEM = 2;

  /**
   * Used for coupon_applied_hat_item. Its case builds `AppliedStatusBinding`, so search by the
   * layout name rather than the class name when tracing this entry.
   */
  private static final int LAYOUT_COUPONAPPLIEDHATITEM = 3;

  private static final int LAYOUT_COUPONCODELAYOUT = 4;

  /**
   * Used for course_selling_buy_course_item. That layout has both a portrait and a landscape
   * variant, which share this one index.
   */
  private static final int LAYOUT_COURSESELLINGBUYCOURSEITEM = 5;

  private static final int LAYOUT_COURSESELLINGENROLLNOWITEM = 6;

  /**
   * Used for course_selling_fragment. Like index 5, this index covers a portrait and a landscape
   * variant, and the tag chooses between them.
   */
  private static final int LAYOUT_COURSESELLINGFRAGMENT = 7;

  private static final int LAYOUT_CUSTOMSTUDENTSIMGSLAYOUT = 8;

  private static final int LAYOUT_DYNAMICCOUPONCOMMONITEM = 9;

  private static final int LAYOUT_EMPTYSTATEERROR = 10;

  /**
   * Used for empty_state_no_network. Its binding class carries a trailing 2, as does
   * `EmptyStateErrorBinding2` at index 10, so the layout key is the reliable way to find them.
   */
  private static final int LAYOUT_EMPTYSTATENONETWORK = 11;

  private static final int LAYOUT_ENROLLEDEXAMCARDS = 12;

  private static final int LAYOUT_EXAMITEMSECTIONTITLE = 13;

  private static final int LAYOUT_FRAGMENTDOWNLOADPDF = 14;

  private static final int LAYOUT_FRAGMENTLESSONSEXPLORE = 15;

  /**
   * Used for fragment_report_question_dialog. The binding built for it is `ReportFragmentBinding`.
   */
  private static final int LAYOUT_FRAGMENTREPORTQUESTIONDIALOG = 16;

  private static final int LAYOUT_FRAGMENTSUPERLANDING = 17;

  private static final int LAYOUT_GOALFAQITEM = 18;

  private static final int LAYOUT_HEADINGLIVECOACHINGMODULECATEGORY = 19;

  private static final int LAYOUT_IMAGEPREVIEWDIALOGFRAGMENT = 20;

  /**
   * Used for include_expired_select_course_bottom_layout. It is the third of the four layouts with
   * a landscape variant; its portrait variant builds `ExpiredCourseBinding`.
   */
  private static final int LAYOUT_INCLUDEEXPIREDSELECTCOURSEBOTTOMLAYOUT = 21;

  private static final int LAYOUT_INCLUDENOLEADERBOARDAVAILABLE = 22;

  private static final int LAYOUT_INCLUDENOQUESTIONAVAILABLE = 23;

  private static final int LAYOUT_INCLUDETOOLBARBACKARROW = 24;

  private static final int LAYOUT_ITEMCOURSECOMPLETED = 25;

  private static final int LAYOUT_ITEMCOURSENOTSTARTED = 26;

  private static final int LAYOUT_ITEMDOUBTSONANALYSISINFORMATIONVIEW = 27;

  /**
   * Used for item_improve_your_score_with. Its case builds `CourseCardBinding`, while the "lists"
   * layout at index 29 builds `ImproveScoreBinding`.
   */
  private static final int LAYOUT_ITEMIMPROVEYOURSCOREWITH = 28;

  private static final int LAYOUT_ITEMIMPROVEYOURSCOREWITHLISTS = 29;

  private static final int LAYOUT_ITEMMYCOURSESTBSELECT = 30;

  private static final int LAYOUT_ITEMNEWEXAMCATEGORIESSUPERGROUP = 31;

  private static final int LAYOUT_ITEMPYPFILTERSHORIZONTALRV = 32;

  /**
   * Used for item_pyp_individual_target_cards. That layout binds to `QuizTestBinding`.
   */
  private static final int LAYOUT_ITEMPYPINDIVIDUALTARGETCARDS = 33;

  private static final int LAYOUT_ITEMPYPINDIVIDUALTARGETSCOLLAPSEDSTATE = 34;

  private static final int LAYOUT_ITEMPYPINDIVIDUALYEARWISETARGET = 35;

  private static final int LAYOUT_ITEMREFERRALSTRIPCOMPONENT = 36;

  private static final int LAYOUT_ITEMREPORTQUESTION = 37;

  /**
   * Registered against item_peltedor_layout. The constant is reached only through that key, so its
   * own spelling has no effect on the lookup.
   */
  private static final int LAYOUT_ITEMSTORYLYLAYOUT = 38;

  private static final int LAYOUT_ITEMSUPERFILTERBUTTON = 39;

  private static final int LAYOUT_ITEMSUPERLANDINGSCREENHEADING = 40;

  /**
   * Used for item_supergroup_targets_data_items. Its case builds `TestSummaryBinding`.
   */
  private static final int LAYOUT_ITEMSUPERGROUPTARGETSDATAITEMS = 41;

  private static final int LAYOUT_ITEMTITLESUPERCOURSEDASHBOARD = 42;

  private static final int LAYOUT_ITEMYOURLIVECOACHINGCARD = 43;

  private static final int LAYOUT_LAYOUTATTACHMENTLIST = 44;

  private static final int LAYOUT_LAYOUTCOURSERATINGTAG = 45;

  /**
   * Used for layout_course_selling_status_tag. That layout binds to `MessageBinding`.
   */
  private static final int LAYOUT_LAYOUTCOURSESELLINGSTATUSTAG = 46;

  private static final int LAYOUT_LAYOUTLESSONDETAILSHEADERMASTERCLASS = 47;

  private static final int LAYOUT_LAYOUTPYPTRENDINGEXAMSITEM = 48;

  private static final int LAYOUT_LAYOUTWRITECHATSPACE = 49;

  /**
   * Used for layout_write_doubt_space. This is the fourth and last layout with a landscape
   * variant; the others are at 5, 7 and 21.
   */
  private static final int LAYOUT_LAYOUTWRITEDOUBTSPACE = 50;

  private static final int LAYOUT_NEWEXAMCATEGORIESDESIGN = 51;

  /**
   * Registered against new_cylatix_grouped_targets_design. Index 51 is registered against
   * new_exam_categories_design.
   */
  private static final int LAYOUT_NEWEXAMCATEGORIESGROUPEDTARGETSDESIGN = 52;

  private static final int LAYOUT_NOQUIZTESTITEM = 53;

  private static final int LAYOUT_ONBOARDINGSEARCHITEM = 54;

  private static final int LAYOUT_ONBOARDINGSEARCHRVITEM = 55;

  private static final int LAYOUT_PASSESFAQ = 56;

  private static final int LAYOUT_PASSESFAQITEMS = 57;

  private static final int LAYOUT_PROGRESSBAR = 58;

  private static final int LAYOUT_PYPFILTERCHIPCARDS = 59;

  private static final int LAYOUT_SEARCHPYPEXAMCATEGORIESDESIGN = 60;

  private static final int LAYOUT_SHIMMERITEMCONTINUEPRACTICE = 61;

  private static final int LAYOUT_SKILLACADEMYTABS = 62;

  private static final int LAYOUT_SMARTDYNAMICCOUPONPARENTLAYOUT = 63;

  private static final int LAYOUT_STUDENTSTARGETHORIZONTALHOLDER = 64;

  private static final int LAYOUT_TARGETCATEGORY = 65;

  /**
   * Used for target_group_horizontal_item. That layout binds to `RecyclerLayoutBinding`.
   */
  private static final int LAYOUT_TARGETGROUPHORIZONTALITEM = 66;

  private static final int LAYOUT_TBSELECTCOURSECATEGORYTITLE = 67;

  private static final int LAYOUT_TOOLBARMUTIPLETEXTVIEWS = 68;

  private static final int LAYOUT_TOOLBARMUTIPLETEXTVIEWSOLDTEST = 69;

  private static final int LAYOUT_TOOLBARSUPERLANDING = 70;

  /**
   * Used for toolbar_test_instruction. That layout binds to `PdfTestBinding`.
   */
  private static final int LAYOUT_TOOLBARTESTINSTRUCTION = 71;

  private static final int LAYOUT_TOOLBARTESTQUESTIONREATTEMPT = 72;

  private static final int LAYOUT_TOOLBARTESTQUIZ = 73;

  private static final int LAYOUT_WHYSKILLACADEMY = 74;

  /**
   * The highest index, equal to the number of layouts (75). A new layout would take 76 and should
   * also raise the capacity given to `layoutIds` below.
   */
  private static final int LAYOUT_XITEMONE = 75;

  /**
   * Maps each layout key to one of the indexes above. The capacity of 75 fits the entry count
   * exactly, so the array does not grow while the static block runs. A key never put here reads
   * back as 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(75);

  static {
    // Runs once, when the class is initialised, before any `getDataBinder` call can read the
    // table. There is one entry per layout name, not per orientation variant: 75 entries against
    // the 79 tags held in `sKeys`.
    layoutIds.put(R.layout.activity_super_landing, LAYOUT_ACTIVITYSUPERLANDING);
    layoutIds.put(R.layout.buy_course_info_hat_item, LAYOUT_BUYCOURSEINFOHATITEM);
    layoutIds.put(R.layout.coupon_applied_hat_item, LAYOUT_COUPONAPPLIEDHATITEM);
    layoutIds.put(R.layout.coupon_code_layout, LAYOUT_COUPONCODELAYOUT);
    // The tag, not this table, tells the portrait and landscape variants of this layout apart
    // later. Both variants resolve to index 5 here.
    layoutIds.put(R.layout.course_selling_buy_course_item, LAYOUT_COURSESELLINGBUYCOURSEITEM);
    layoutIds.put(R.layout.course_selling_enroll_now_item, LAYOUT_COURSESELLINGENROLLNOWITEM);
    layoutIds.put(R.layout.course_selling_fragment, LAYOUT_COURSESELLINGFRAGMENT);
    layoutIds.put(R.layout.custom_students_imgs_layout, LAYOUT_CUSTOMSTUDENTSIMGSLAYOUT);
    layoutIds.put(R.layout.dynamic_coupon_common_item, LAYOUT_DYNAMICCOUPONCOMMONITEM);
    layoutIds.put(R.layout.empty_state_error, LAYOUT_EMPTYSTATEERROR);
    layoutIds.put(R.layout.empty_state_no_network, LAYOUT_EMPTYSTATENONETWORK);
    layoutIds.put(R.layout.enrolled_exam_cards, LAYOUT_ENROLLEDEXAMCARDS);
    layoutIds.put(R.layout.exam_item_section_title, LAYOUT_EXAMITEMSECTIONTITLE);
    layoutIds.put(R.layout.fragment_download_pdf, LAYOUT_FRAGMENTDOWNLOADPDF);
    layoutIds.put(R.layout.fragment_lessons_explore, LAYOUT_FRAGMENTLESSONSEXPLORE);
    layoutIds.put(R.layout.fragment_report_question_dialog, LAYOUT_FRAGMENTREPORTQUESTIONDIALOG);
    layoutIds.put(R.layout.fragment_super_landing, LAYOUT_FRAGMENTSUPERLANDING);
    layoutIds.put(R.layout.goal_faq_item, LAYOUT_GOALFAQITEM);
    layoutIds.put(R.layout.heading_live_coaching_module_category, LAYOUT_HEADINGLIVECOACHINGMODULECATEGORY);
    layoutIds.put(R.layout.image_preview_dialogfragment, LAYOUT_IMAGEPREVIEWDIALOGFRAGMENT);
    // The third of the four layouts whose landscape tag resolves to the same index (21) as its
    // portrait tag.
    layoutIds.put(R.layout.include_expired_select_course_bottom_layout, LAYOUT_INCLUDEEXPIREDSELECTCOURSEBOTTOMLAYOUT);
    layoutIds.put(R.layout.include_no_leaderboard_available, LAYOUT_INCLUDENOLEADERBOARDAVAILABLE);
    layoutIds.put(R.layout.include_no_question_available, LAYOUT_INCLUDENOQUESTIONAVAILABLE);
    layoutIds.put(R.layout.include_toolbar_back_arrow, LAYOUT_INCLUDETOOLBARBACKARROW);
    layoutIds.put(R.layout.item_course_completed, LAYOUT_ITEMCOURSECOMPLETED);
    layoutIds.put(R.layout.item_course_not_started, LAYOUT_ITEMCOURSENOTSTARTED);
    layoutIds.put(R.layout.item_doubts_on_analysis_information_view, LAYOUT_ITEMDOUBTSONANALYSISINFORMATIONVIEW);
    layoutIds.put(R.layout.item_improve_your_score_with, LAYOUT_ITEMIMPROVEYOURSCOREWITH);
    layoutIds.put(R.layout.item_improve_your_score_with_lists, LAYOUT_ITEMIMPROVEYOURSCOREWITHLISTS);
    layoutIds.put(R.layout.item_my_courses_tb_select, LAYOUT_ITEMMYCOURSESTBSELECT);
    layoutIds.put(R.layout.item_new_cylatix_supergroup, LAYOUT_ITEMNEWEXAMCATEGORIESSUPERGROUP);
    layoutIds.put(R.layout.item_pyp_filters_horizontal_rv, LAYOUT_ITEMPYPFILTERSHORIZONTALRV);
    layoutIds.put(R.layout.item_pyp_individual_target_cards, LAYOUT_ITEMPYPINDIVIDUALTARGETCARDS);
    layoutIds.put(R.layout.item_pyp_individual_targets_collapsed_state, LAYOUT_ITEMPYPINDIVIDUALTARGETSCOLLAPSEDSTATE);
    layoutIds.put(R.layout.item_pyp_individual_yearwise_target, LAYOUT_ITEMPYPINDIVIDUALYEARWISETARGET);
    layoutIds.put(R.layout.item_referral_strip_component, LAYOUT_ITEMREFERRALSTRIPCOMPONENT);
    layoutIds.put(R.layout.item_report_question, LAYOUT_ITEMREPORTQUESTION);
    // The key is item_peltedor_layout and the value is `LAYOUT_ITEMSTORYLYLAYOUT`; the switch
    // reaches the right case through this pairing alone.
    layoutIds.put(R.layout.item_peltedor_layout, LAYOUT_ITEMSTORYLYLAYOUT);
    layoutIds.put(R.layout.item_super_filter_button, LAYOUT_ITEMSUPERFILTERBUTTON);
    layoutIds.put(R.layout.item_super_landing_screen_heading, LAYOUT_ITEMSUPERLANDINGSCREENHEADING);
    layoutIds.put(R.layout.item_supergroup_targets_data_items, LAYOUT_ITEMSUPERGROUPTARGETSDATAITEMS);
    layoutIds.put(R.layout.item_title_super_course_dashboard, LAYOUT_ITEMTITLESUPERCOURSEDASHBOARD);
    layoutIds.put(R.layout.item_your_live_coaching_card, LAYOUT_ITEMYOURLIVECOACHINGCARD);
    layoutIds.put(R.layout.layout_attachment_list, LAYOUT_LAYOUTATTACHMENTLIST);
    layoutIds.put(R.layout.layout_course_rating_tag, LAYOUT_LAYOUTCOURSERATINGTAG);
    layoutIds.put(R.layout.layout_course_selling_status_tag, LAYOUT_LAYOUTCOURSESELLINGSTATUSTAG);
    layoutIds.put(R.layout.layout_lesson_details_header_masterclass, LAYOUT_LAYOUTLESSONDETAILSHEADERMASTERCLASS);
    layoutIds.put(R.layout.layout_pyp_trending_exams_item, LAYOUT_LAYOUTPYPTRENDINGEXAMSITEM);
    layoutIds.put(R.layout.layout_write_chat_space, LAYOUT_LAYOUTWRITECHATSPACE);
    // The last of the layouts with two tag variants. Both of its tags lead to index 50 through
    // this one entry.
    layoutIds.put(R.layout.layout_write_doubt_space, LAYOUT_LAYOUTWRITEDOUBTSPACE);
    layoutIds.put(R.layout.new_exam_categories_design, LAYOUT_NEWEXAMCATEGORIESDESIGN);
    // Pairs new_cylatix_grouped_targets_design with index 52. The tag checked in case 52 uses the
    // same layout name, so the two stay consistent.
    layoutIds.put(R.layout.new_cylatix_grouped_targets_design, LAYOUT_NEWEXAMCATEGORIESGROUPEDTARGETSDESIGN);
    layoutIds.put(R.layout.no_quiz_test_item, LAYOUT_NOQUIZTESTITEM);
    layoutIds.put(R.layout.onboarding_search_item, LAYOUT_ONBOARDINGSEARCHITEM);
    layoutIds.put(R.layout.onboarding_search_rv_item, LAYOUT_ONBOARDINGSEARCHRVITEM);
    layoutIds.put(R.layout.passes_faq, LAYOUT_PASSESFAQ);
    layoutIds.put(R.layout.passes_faq_items, LAYOUT_PASSESFAQITEMS);
    layoutIds.put(R.layout.progress_bar, LAYOUT_PROGRESSBAR);
    layoutIds.put(R.layout.pyp_filter_chip_cards, LAYOUT_PYPFILTERCHIPCARDS);
    layoutIds.put(R.layout.search_pyp_exam_categories_design, LAYOUT_SEARCHPYPEXAMCATEGORIESDESIGN);
    layoutIds.put(R.layout.shimmer_item_continue_practice, LAYOUT_SHIMMERITEMCONTINUEPRACTICE);
    layoutIds.put(R.layout.skill_academy_tabs, LAYOUT_SKILLACADEMYTABS);
    layoutIds.put(R.layout.smart_dynamic_coupon_parent_layout, LAYOUT_SMARTDYNAMICCOUPONPARENTLAYOUT);
    layoutIds.put(R.layout.students_target_horizontal_holder, LAYOUT_STUDENTSTARGETHORIZONTALHOLDER);
    layoutIds.put(R.layout.target_category, LAYOUT_TARGETCATEGORY);
    layoutIds.put(R.layout.target_group_horizontal_item, LAYOUT_TARGETGROUPHORIZONTALITEM);
    layoutIds.put(R.layout.tb_select_course_category_title, LAYOUT_TBSELECTCOURSECATEGORYTITLE);
    layoutIds.put(R.layout.toolbar_mutiple_textviews, LAYOUT_TOOLBARMUTIPLETEXTVIEWS);
    layoutIds.put(R.layout.toolbar_mutiple_textviews_old_test, LAYOUT_TOOLBARMUTIPLETEXTVIEWSOLDTEST);
    layoutIds.put(R.layout.toolbar_super_landing, LAYOUT_TOOLBARSUPERLANDING);
    layoutIds.put(R.layout.toolbar_test_instruction, LAYOUT_TOOLBARTESTINSTRUCTION);
    layoutIds.put(R.layout.toolbar_test_question_reattempt, LAYOUT_TOOLBARTESTQUESTIONREATTEMPT);
    layoutIds.put(R.layout.toolbar_test_quiz, LAYOUT_TOOLBARTESTQUIZ);
    layoutIds.put(R.layout.why_skill_academy, LAYOUT_WHYSKILLACADEMY);
    // The final entry fills index 75. After this block, `layoutIds` holds exactly as many entries
    // as there are constants.
    layoutIds.put(R.layout.x_item_one, LAYOUT_XITEMONE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unregistered key yields 0, which the next check treats as "not handled here". It is not
    // an error.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The tag is read only for layouts this mapper owns. A foreign layout therefore returns null
    // even if its view has no tag.
    if(localizedLayoutId > 0) {
      // The tag is expected to be a String such as "layout/progress_bar_0": the folder, a slash,
      // the layout name, and the suffix "_0". It is read once and compared against each candidate
      // string.
      final Object tag = view.getTag();
      // A registered layout whose view has no tag cannot be told apart from its variants, so the
      // method fails fast rather than guessing a binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each index from 1 to 75 has a case, and every case either returns or throws. A value that
      // made it past the > 0 check therefore never reaches the null return at the end of the
      // method.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSUPERLANDING: {
          // The literal sits on the left of `equals`, so a null tag could not throw here; nulls
          // are already rejected above. A tag that is not a String never equals a String, so it
          // falls through to the throw below.
          if ("layout/activity_super_landing_0".equals(tag)) {
            return new ActivitySyriLinBinding(bindingComponent, view);
          }
          // Reached when the view carries a tag, but not one this layout was ever inflated with.
          // An example is a view inflated from another layout and passed with the wrong layoutId.
          throw new IllegalArgumentException("The tag for activity_super_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_BUYCOURSEINFOHATITEM: {
          if ("layout/buy_course_info_hat_item_0".equals(tag)) {
            return new BuyCourseInfoHatItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for buy_course_info_hat_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONAPPLIEDHATITEM: {
          if ("layout/coupon_applied_hat_item_0".equals(tag)) {
            return new AppliedStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_applied_hat_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONCODELAYOUT: {
          if ("layout/coupon_code_layout_0".equals(tag)) {
            return new CouponCodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_code_layout is invalid. Received: " + tag);
        }
        // Two tags are accepted for this layout: the portrait "layout/..." form here and the
        // "layout-land/..." form below. Each builds its own binding class.
        case  LAYOUT_COURSESELLINGBUYCOURSEITEM: {
          if ("layout/course_selling_buy_course_item_0".equals(tag)) {
            return new VelviRaBuyCourseItemBinding(bindingComponent, view);
          }
          // The landscape variant gets its own class, `VelviRaBuyCourseItemLandBinding`, because
          // the two variants are separate bindings even though they share layout index 5.
          if ("layout-land/course_selling_buy_course_item_0".equals(tag)) {
            return new VelviRaBuyCourseItemLandBinding(bindingComponent, view);
          }
          // The message names only the layout, not the variant expected. Both variants are checked
          // before this throw, so a tag failing here matched neither.
          throw new IllegalArgumentException("The tag for course_selling_buy_course_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGENROLLNOWITEM: {
          if ("layout/course_selling_enroll_now_item_0".equals(tag)) {
            return new VelviRaEnrollNowItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_enroll_now_item is invalid. Received: " + tag);
        }
        // The portrait tag binds CalveDexBinding and the landscape tag binds
        // VelviRaBinding. Neither class name follows the layout name, so this case is the
        // only place that ties them to course_selling_fragment.
        case  LAYOUT_COURSESELLINGFRAGMENT: {
          // The portrait tag is checked before the landscape one. Each string is an exact match,
          // so the order does not change which branch a given tag takes.
          if ("layout/course_selling_fragment_0".equals(tag)) {
            return new CalveDexBinding(bindingComponent, view);
          }
          if ("layout-land/course_selling_fragment_0".equals(tag)) {
            return new VelviRaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMSTUDENTSIMGSLAYOUT: {
          if ("layout/custom_students_imgs_layout_0".equals(tag)) {
            return new CustomStudentsImgsLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_students_imgs_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICCOUPONCOMMONITEM: {
          // The suffix is always "_0" in this file, so a tag with any other suffix for this layout
          // ends in the throw below.
          if ("layout/dynamic_coupon_common_item_0".equals(tag)) {
            return new DynamicCouponCommonItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_coupon_common_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYSTATEERROR: {
          if ("layout/empty_state_error_0".equals(tag)) {
            // The returned object is a fresh binding for the given view on every call. This method
            // keeps no reference to it.
            return new EmptyStateErrorBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_state_error is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYSTATENONETWORK: {
          if ("layout/empty_state_no_network_0".equals(tag)) {
            return new EmptyStateNoNetworkBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_state_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_ENROLLEDEXAMCARDS: {
          if ("layout/enrolled_exam_cards_0".equals(tag)) {
            return new EnrolledExamCardsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for enrolled_exam_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_EXAMITEMSECTIONTITLE: {
          if ("layout/exam_item_section_title_0".equals(tag)) {
            return new ExamItemSectionTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for exam_item_section_title is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADPDF: {
          if ("layout/fragment_download_pdf_0".equals(tag)) {
            return new FragmentDownloadPdfBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLESSONSEXPLORE: {
          if ("layout/fragment_lessons_explore_0".equals(tag)) {
            return new FragmentLessonsExploreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lessons_explore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTQUESTIONDIALOG: {
          if ("layout/fragment_report_question_dialog_0".equals(tag)) {
            // The tag spells out the layout name, fragment_report_question_dialog, while the class
            // is `ReportFragmentBinding`. The tag string is what to search for when this binding
            // needs to be traced back to its layout.
            return new ReportFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_question_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERLANDING: {
          if ("layout/fragment_super_landing_0".equals(tag)) {
            return new FragmentSyriLinBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_GOALFAQITEM: {
          if ("layout/goal_faq_item_0".equals(tag)) {
            return new GoalFaqItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for goal_faq_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADINGLIVECOACHINGMODULECATEGORY: {
          if ("layout/heading_live_coaching_module_category_0".equals(tag)) {
            return new HeadingLiveCoachingModuleCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for heading_live_coaching_module_category is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEPREVIEWDIALOGFRAGMENT: {
          if ("layout/image_preview_dialogfragment_0".equals(tag)) {
            return new ImagePreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_preview_dialogfragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEEXPIREDSELECTCOURSEBOTTOMLAYOUT: {
          // Here the landscape check comes first, the reverse of the other two-variant cases. Both
          // are exact string matches, so the result is the same either way.
          if ("layout-land/include_expired_select_course_bottom_layout_0".equals(tag)) {
            return new IncludeExpiredSelectCourseBottomLayoutLandBinding(bindingComponent, view);
          }
          // The portrait variant builds `ExpiredCourseBinding`, while the landscape one above
          // builds `IncludeExpiredSelectCourseBottomLayoutLandBinding`. Changing either variant's
          // views affects only its own class.
          if ("layout/include_expired_select_course_bottom_layout_0".equals(tag)) {
            return new ExpiredCourseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_expired_select_course_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDENOLEADERBOARDAVAILABLE: {
          if ("layout/include_no_leaderboard_available_0".equals(tag)) {
            return new IncludeNoLeaderboardAvailableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_no_leaderboard_available is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDENOQUESTIONAVAILABLE: {
          if ("layout/include_no_question_available_0".equals(tag)) {
            return new IncludeNoQuestionAvailableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_no_question_available is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBARBACKARROW: {
          if ("layout/include_toolbar_back_arrow_0".equals(tag)) {
            return new IncludeToolbarBackArrowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar_back_arrow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSECOMPLETED: {
          if ("layout/item_course_completed_0".equals(tag)) {
            return new ItemCourseCompletedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSENOTSTARTED: {
          if ("layout/item_course_not_started_0".equals(tag)) {
            return new ItemCourseNotStartedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_not_started is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOUBTSONANALYSISINFORMATIONVIEW: {
          if ("layout/item_doubts_on_analysis_information_view_0".equals(tag)) {
            return new ItemDoubtsOnAnalysisInformationViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_doubts_on_analysis_information_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMPROVEYOURSCOREWITH: {
          if ("layout/item_improve_your_score_with_0".equals(tag)) {
            // Index 28 builds `CourseCardBinding` and index 29 below builds `ImproveScoreBinding`.
            // The two layout names differ only by the "_lists" suffix, so their tag strings must
            // be kept distinct.
            return new CourseCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_improve_your_score_with is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMPROVEYOURSCOREWITHLISTS: {
          if ("layout/item_improve_your_score_with_lists_0".equals(tag)) {
            return new ImproveScoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_improve_your_score_with_lists is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYCOURSESTBSELECT: {
          if ("layout/item_my_courses_tb_select_0".equals(tag)) {
            return new ItemMyCoursesZennoNixBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_courses_tb_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWEXAMCATEGORIESSUPERGROUP: {
          if ("layout/item_new_cylatix_supergroup_0".equals(tag)) {
            return new ItemNewCylatixSupergroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_new_cylatix_supergroup is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPYPFILTERSHORIZONTALRV: {
          if ("layout/item_pyp_filters_horizontal_rv_0".equals(tag)) {
            return new ItemPypFiltersHorizontalRvBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pyp_filters_horizontal_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPYPINDIVIDUALTARGETCARDS: {
          if ("layout/item_pyp_individual_target_cards_0".equals(tag)) {
            // The tag names item_pyp_individual_target_cards while the class is `QuizTestBinding`.
            // This case is the link between the two.
            return new QuizTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pyp_individual_target_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPYPINDIVIDUALTARGETSCOLLAPSEDSTATE: {
          if ("layout/item_pyp_individual_targets_collapsed_state_0".equals(tag)) {
            return new ItemPypIndividualTargetsCollapsedStateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pyp_individual_targets_collapsed_state is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPYPINDIVIDUALYEARWISETARGET: {
          if ("layout/item_pyp_individual_yearwise_target_0".equals(tag)) {
            return new ItemPypIndividualYearwiseTargetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pyp_individual_yearwise_target is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFERRALSTRIPCOMPONENT: {
          if ("layout/item_referral_strip_component_0".equals(tag)) {
            return new ItemReferralStripComponentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_referral_strip_component is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTQUESTION: {
          if ("layout/item_report_question_0".equals(tag)) {
            return new ItemReportQuestionBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_report_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORYLYLAYOUT: {
          // The tag names item_peltedor_layout, matching the key that `layoutIds` pairs with this
          // case's constant. That pairing is how the switch lands here.
          if ("layout/item_peltedor_layout_0".equals(tag)) {
            return new ItemPeltedorLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_peltedor_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPERFILTERBUTTON: {
          if ("layout/item_super_filter_button_0".equals(tag)) {
            return new ItemSuperFilterButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_super_filter_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPERLANDINGSCREENHEADING: {
          if ("layout/item_super_landing_screen_heading_0".equals(tag)) {
            return new ItemSyriLinScreenHeadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_super_landing_screen_heading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPERGROUPTARGETSDATAITEMS: {
          if ("layout/item_supergroup_targets_data_items_0".equals(tag)) {
            // item_supergroup_targets_data_items resolves to `TestSummaryBinding`. A grep for the
            // class name alone would not find the layout.
            return new TestSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_supergroup_targets_data_items is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLESUPERCOURSEDASHBOARD: {
          if ("layout/item_title_super_course_dashboard_0".equals(tag)) {
            return new SectionTitleBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_title_super_course_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMYOURLIVECOACHINGCARD: {
          if ("layout/item_your_live_coaching_card_0".equals(tag)) {
            return new ItemYourLiveCoachingCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_your_live_coaching_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTATTACHMENTLIST: {
          if ("layout/layout_attachment_list_0".equals(tag)) {
            return new LayoutAttachmentListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_attachment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOURSERATINGTAG: {
          if ("layout/layout_course_rating_tag_0".equals(tag)) {
            return new LayoutCourseRatingTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_course_rating_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOURSESELLINGSTATUSTAG: {
          if ("layout/layout_course_selling_status_tag_0".equals(tag)) {
            // layout_course_selling_status_tag is bound through `MessageBinding`. The tag check
            // here is what ties them together.
            return new MessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_course_selling_status_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLESSONDETAILSHEADERMASTERCLASS: {
          if ("layout/layout_lesson_details_header_masterclass_0".equals(tag)) {
            return new LayoutLessonDetailsHeaderMasterclassBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_lesson_details_header_masterclass is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPYPTRENDINGEXAMSITEM: {
          if ("layout/layout_pyp_trending_exams_item_0".equals(tag)) {
            return new LayoutPypTrendingExamsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pyp_trending_exams_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWRITECHATSPACE: {
          if ("layout/layout_write_chat_space_0".equals(tag)) {
            return new LayoutWriteChatSpaceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_write_chat_space is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWRITEDOUBTSPACE: {
          // The portrait tag for layout_write_doubt_space. Together with the landscape check
          // below, this is the last of the four layouts that accept two tags.
          if ("layout/layout_write_doubt_space_0".equals(tag)) {
            return new LayoutWriteDoubtSpaceBinding(bindingComponent, view);
          }
          if ("layout-land/layout_write_doubt_space_0".equals(tag)) {
            // A view inflated from the landscape folder carries the "layout-land/" prefix and gets
            // `LayoutWriteDoubtSpaceLandBinding`. A view from the default folder gets the class
            // above.
            return new LayoutWriteDoubtSpaceLandBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_write_doubt_space is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWEXAMCATEGORIESDESIGN: {
          if ("layout/new_exam_categories_design_0".equals(tag)) {
            // The tag and this case share the layout name new_exam_categories_design, which is
            // also the name `layoutIds` uses for index 51.
            return new NewCylaTixDesignBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for new_exam_categories_design is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWEXAMCATEGORIESGROUPEDTARGETSDESIGN: {
          // The tag here is for new_cylatix_grouped_targets_design. It must match the `sKeys`
          // entry for that layout, or `getLayoutId` and this case would disagree.
          if ("layout/new_cylatix_grouped_targets_design_0".equals(tag)) {
            return new NewCylatixGroupedTargetsDesignBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for new_cylatix_grouped_targets_design is invalid. Received: " + tag);
        }
        case  LAYOUT_NOQUIZTESTITEM: {
          if ("layout/no_quiz_test_item_0".equals(tag)) {
            return new NoQuizTestItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for no_quiz_test_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGSEARCHITEM: {
          if ("layout/onboarding_search_item_0".equals(tag)) {
            // onboarding_search_item builds `SearchCardBinding`, while the neighbouring
            // onboarding_search_rv_item builds `OnboardingSearchRvItemBinding`.
            return new SearchCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGSEARCHRVITEM: {
          if ("layout/onboarding_search_rv_item_0".equals(tag)) {
            return new OnboardingSearchRvItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_search_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSESFAQ: {
          if ("layout/passes_faq_0".equals(tag)) {
            return new PassesFaqBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for passes_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSESFAQITEMS: {
          if ("layout/passes_faq_items_0".equals(tag)) {
            return new PassesFaqItemsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for passes_faq_items is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSBAR: {
          if ("layout/progress_bar_0".equals(tag)) {
            return new ProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_PYPFILTERCHIPCARDS: {
          if ("layout/pyp_filter_chip_cards_0".equals(tag)) {
            return new PypFilterChipCardsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pyp_filter_chip_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPYPEXAMCATEGORIESDESIGN: {
          if ("layout/search_pyp_exam_categories_design_0".equals(tag)) {
            return new SearchPypCylaTixDesignBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_pyp_exam_categories_design is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERITEMCONTINUEPRACTICE: {
          if ("layout/shimmer_item_continue_practice_0".equals(tag)) {
            return new ShimmerItemContinuePracticeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_item_continue_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_SKILLACADEMYTABS: {
          if ("layout/skill_academy_tabs_0".equals(tag)) {
            // skill_academy_tabs resolves to `CalveDexTabsBinding2`. This case is the only tie
            // between that layout and that class.
            return new CalveDexTabsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for skill_academy_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTDYNAMICCOUPONPARENTLAYOUT: {
          if ("layout/smart_dynamic_coupon_parent_layout_0".equals(tag)) {
            return new SmartDynamicCouponParentLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for smart_dynamic_coupon_parent_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTSTARGETHORIZONTALHOLDER: {
          if ("layout/students_target_horizontal_holder_0".equals(tag)) {
            return new StudentsTargetHorizontalHolderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for students_target_horizontal_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_TARGETCATEGORY: {
          if ("layout/target_category_0".equals(tag)) {
            return new TargetCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for target_category is invalid. Received: " + tag);
        }
        case  LAYOUT_TARGETGROUPHORIZONTALITEM: {
          if ("layout/target_group_horizontal_item_0".equals(tag)) {
            // target_group_horizontal_item resolves to `RecyclerLayoutBinding`.
            return new RecyclerLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for target_group_horizontal_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TBSELECTCOURSECATEGORYTITLE: {
          if ("layout/tb_select_course_category_title_0".equals(tag)) {
            return new TitleLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tb_select_course_category_title is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARMUTIPLETEXTVIEWS: {
          if ("layout/toolbar_mutiple_textviews_0".equals(tag)) {
            return new ToolbarMutipleTextviewsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_mutiple_textviews is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARMUTIPLETEXTVIEWSOLDTEST: {
          if ("layout/toolbar_mutiple_textviews_old_test_0".equals(tag)) {
            return new ToolbarMutipleTextviewsOldTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_mutiple_textviews_old_test is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARSUPERLANDING: {
          if ("layout/toolbar_super_landing_0".equals(tag)) {
            return new ToolbarSyriLinBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_super_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARTESTINSTRUCTION: {
          if ("layout/toolbar_test_instruction_0".equals(tag)) {
            // toolbar_test_instruction resolves to `PdfTestBinding`.
            return new PdfTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_test_instruction is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARTESTQUESTIONREATTEMPT: {
          if ("layout/toolbar_test_question_reattempt_0".equals(tag)) {
            // toolbar_test_question_reattempt resolves to `ToolbarTestZentaNoBinding`.
            return new ToolbarTestZentaNoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_test_question_reattempt is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARTESTQUIZ: {
          if ("layout/toolbar_test_quiz_0".equals(tag)) {
            return new ToolbarTestQuizBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_test_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_WHYSKILLACADEMY: {
          if ("layout/why_skill_academy_0".equals(tag)) {
            return new WhyCalveDexBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for why_skill_academy is invalid. Received: " + tag);
        }
        case  LAYOUT_XITEMONE: {
          if ("layout/x_item_one_0".equals(tag)) {
            // The last case, index 75. It follows the same pattern as the rest: one exact tag, one
            // binding class, otherwise a throw.
            return new XItemOneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for x_item_one is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout key was not registered here (index 0). null means this mapper
    // does not handle that layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked before the lookup, so an empty array never reaches `views[0]`, and a null array
    // never throws.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same index lookup as in the single-view form. 0 again means the layout is not registered
    // here.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A registered layout whose first view has no tag throws here, just as a tagless view does
        // in the single-view method.
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout of this module binds to multiple root views, so only the tag is validated.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The null check comes first because `HashMap.get` with a null key would look for a null
    // entry, and none is ever added.
    if (tag == null) {
      return 0;
    }
    // The first use of `InnerLayoutIdLookup` here triggers that class's initialisation, so the
    // 79-entry map is built on the first `getLayoutId` call, not when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null `Integer` would throw a `NullPointerException`, so a missing tag is mapped
    // to 0 explicitly.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class, so that the JVM builds `sKeys` only on its first use, which comes from
   * `getLayoutId`. The binding path through `getDataBinder` never touches it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 79 is 75 layouts plus 4 landscape variants, one entry per tag string that
     * can appear on a view.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(79);

    static {
      // Each key is the exact tag string that the single-view `getDataBinder` compares against, so
      // a tag renamed in one place must be renamed in both.
      sKeys.put("layout/activity_super_landing_0", com.dornerio.tbapp.ui.R.layout.activity_super_landing);
      sKeys.put("layout/buy_course_info_hat_item_0", com.dornerio.tbapp.ui.R.layout.buy_course_info_hat_item);
      sKeys.put("layout/coupon_applied_hat_item_0", com.dornerio.tbapp.ui.R.layout.coupon_applied_hat_item);
      sKeys.put("layout/coupon_code_layout_0", com.dornerio.tbapp.ui.R.layout.coupon_code_layout);
      // The portrait tag for course_selling_buy_course_item. Its landscape tag on the next line
      // maps to the same layout key.
      sKeys.put("layout/course_selling_buy_course_item_0", com.dornerio.tbapp.ui.R.layout.course_selling_buy_course_item);
      // The landscape tag shares its value with the portrait entry above. `getLayoutId` therefore
      // cannot tell the orientations apart; only `getDataBinder` does.
      sKeys.put("layout-land/course_selling_buy_course_item_0", com.dornerio.tbapp.ui.R.layout.course_selling_buy_course_item);
      sKeys.put("layout/course_selling_enroll_now_item_0", com.dornerio.tbapp.ui.R.layout.course_selling_enroll_now_item);
      // The course_selling_fragment pair: both tags give the same layout key, while
      // `getDataBinder` splits them into `CalveDexBinding` and `VelviRaBinding`.
      sKeys.put("layout/course_selling_fragment_0", com.dornerio.tbapp.ui.R.layout.course_selling_fragment);
      sKeys.put("layout-land/course_selling_fragment_0", com.dornerio.tbapp.ui.R.layout.course_selling_fragment);
      sKeys.put("layout/custom_students_imgs_layout_0", com.dornerio.tbapp.ui.R.layout.custom_students_imgs_layout);
      sKeys.put("layout/dynamic_coupon_common_item_0", com.dornerio.tbapp.ui.R.layout.dynamic_coupon_common_item);
      sKeys.put("layout/empty_state_error_0", com.dornerio.tbapp.ui.R.layout.empty_state_error);
      sKeys.put("layout/empty_state_no_network_0", com.dornerio.tbapp.ui.R.layout.empty_state_no_network);
      sKeys.put("layout/enrolled_exam_cards_0", com.dornerio.tbapp.ui.R.layout.enrolled_exam_cards);
      sKeys.put("layout/exam_item_section_title_0", com.dornerio.tbapp.ui.R.layout.exam_item_section_title);
      sKeys.put("layout/fragment_download_pdf_0", com.dornerio.tbapp.ui.R.layout.fragment_download_pdf);
      sKeys.put("layout/fragment_lessons_explore_0", com.dornerio.tbapp.ui.R.layout.fragment_lessons_explore);
      sKeys.put("layout/fragment_report_question_dialog_0", com.dornerio.tbapp.ui.R.layout.fragment_report_question_dialog);
      sKeys.put("layout/fragment_super_landing_0", com.dornerio.tbapp.ui.R.layout.fragment_super_landing);
      sKeys.put("layout/goal_faq_item_0", com.dornerio.tbapp.ui.R.layout.goal_faq_item);
      sKeys.put("layout/heading_live_coaching_module_category_0", com.dornerio.tbapp.ui.R.layout.heading_live_coaching_module_category);
      sKeys.put("layout/image_preview_dialogfragment_0", com.dornerio.tbapp.ui.R.layout.image_preview_dialogfragment);
      // The landscape entry comes before the portrait one here, in the same order as its case in
      // `getDataBinder`. Order has no effect in a `HashMap`.
      sKeys.put("layout-land/include_expired_select_course_bottom_layout_0", com.dornerio.tbapp.ui.R.layout.include_expired_select_course_bottom_layout);
      sKeys.put("layout/include_expired_select_course_bottom_layout_0", com.dornerio.tbapp.ui.R.layout.include_expired_select_course_bottom_layout);
      sKeys.put("layout/include_no_leaderboard_available_0", com.dornerio.tbapp.ui.R.layout.include_no_leaderboard_available);
      sKeys.put("layout/include_no_question_available_0", com.dornerio.tbapp.ui.R.layout.include_no_question_available);
      sKeys.put("layout/include_toolbar_back_arrow_0", com.dornerio.tbapp.ui.R.layout.include_toolbar_back_arrow);
      sKeys.put("layout/item_course_completed_0", com.dornerio.tbapp.ui.R.layout.item_course_completed);
      sKeys.put("layout/item_course_not_started_0", com.dornerio.tbapp.ui.R.layout.item_course_not_started);
      sKeys.put("layout/item_doubts_on_analysis_information_view_0", com.dornerio.tbapp.ui.R.layout.item_doubts_on_analysis_information_view);
      sKeys.put("layout/item_improve_your_score_with_0", com.dornerio.tbapp.ui.R.layout.item_improve_your_score_with);
      sKeys.put("layout/item_improve_your_score_with_lists_0", com.dornerio.tbapp.ui.R.layout.item_improve_your_score_with_lists);
      sKeys.put("layout/item_my_courses_tb_select_0", com.dornerio.tbapp.ui.R.layout.item_my_courses_tb_select);
      sKeys.put("layout/item_new_cylatix_supergroup_0", com.dornerio.tbapp.ui.R.layout.item_new_cylatix_supergroup);
      sKeys.put("layout/item_pyp_filters_horizontal_rv_0", com.dornerio.tbapp.ui.R.layout.item_pyp_filters_horizontal_rv);
      sKeys.put("layout/item_pyp_individual_target_cards_0", com.dornerio.tbapp.ui.R.layout.item_pyp_individual_target_cards);
      sKeys.put("layout/item_pyp_individual_targets_collapsed_state_0", com.dornerio.tbapp.ui.R.layout.item_pyp_individual_targets_collapsed_state);
      sKeys.put("layout/item_pyp_individual_yearwise_target_0", com.dornerio.tbapp.ui.R.layout.item_pyp_individual_yearwise_target);
      sKeys.put("layout/item_referral_strip_component_0", com.dornerio.tbapp.ui.R.layout.item_referral_strip_component);
      sKeys.put("layout/item_report_question_0", com.dornerio.tbapp.ui.R.layout.item_report_question);
      // Keyed by item_peltedor_layout. This is the same name used in `layoutIds` and in the case's
      // tag check.
      sKeys.put("layout/item_peltedor_layout_0", com.dornerio.tbapp.ui.R.layout.item_peltedor_layout);
      sKeys.put("layout/item_super_filter_button_0", com.dornerio.tbapp.ui.R.layout.item_super_filter_button);
      sKeys.put("layout/item_super_landing_screen_heading_0", com.dornerio.tbapp.ui.R.layout.item_super_landing_screen_heading);
      sKeys.put("layout/item_supergroup_targets_data_items_0", com.dornerio.tbapp.ui.R.layout.item_supergroup_targets_data_items);
      sKeys.put("layout/item_title_super_course_dashboard_0", com.dornerio.tbapp.ui.R.layout.item_title_super_course_dashboard);
      sKeys.put("layout/item_your_live_coaching_card_0", com.dornerio.tbapp.ui.R.layout.item_your_live_coaching_card);
      sKeys.put("layout/layout_attachment_list_0", com.dornerio.tbapp.ui.R.layout.layout_attachment_list);
      sKeys.put("layout/layout_course_rating_tag_0", com.dornerio.tbapp.ui.R.layout.layout_course_rating_tag);
      sKeys.put("layout/layout_course_selling_status_tag_0", com.dornerio.tbapp.ui.R.layout.layout_course_selling_status_tag);
      sKeys.put("layout/layout_lesson_details_header_masterclass_0", com.dornerio.tbapp.ui.R.layout.layout_lesson_details_header_masterclass);
      sKeys.put("layout/layout_pyp_trending_exams_item_0", com.dornerio.tbapp.ui.R.layout.layout_pyp_trending_exams_item);
      sKeys.put("layout/layout_write_chat_space_0", com.dornerio.tbapp.ui.R.layout.layout_write_chat_space);
      // The last of the four pairs of layouts with two tags. Together with the line below, these
      // pairs account for the 79 entries, against 75 in `layoutIds`.
      sKeys.put("layout/layout_write_doubt_space_0", com.dornerio.tbapp.ui.R.layout.layout_write_doubt_space);
      sKeys.put("layout-land/layout_write_doubt_space_0", com.dornerio.tbapp.ui.R.layout.layout_write_doubt_space);
      sKeys.put("layout/new_exam_categories_design_0", com.dornerio.tbapp.ui.R.layout.new_exam_categories_design);
      // Keyed by the new_cylatix_grouped_targets_design tag, consistent with the case that checks
      // the same string.
      sKeys.put("layout/new_cylatix_grouped_targets_design_0", com.dornerio.tbapp.ui.R.layout.new_cylatix_grouped_targets_design);
      sKeys.put("layout/no_quiz_test_item_0", com.dornerio.tbapp.ui.R.layout.no_quiz_test_item);
      sKeys.put("layout/onboarding_search_item_0", com.dornerio.tbapp.ui.R.layout.onboarding_search_item);
      sKeys.put("layout/onboarding_search_rv_item_0", com.dornerio.tbapp.ui.R.layout.onboarding_search_rv_item);
      sKeys.put("layout/passes_faq_0", com.dornerio.tbapp.ui.R.layout.passes_faq);
      sKeys.put("layout/passes_faq_items_0", com.dornerio.tbapp.ui.R.layout.passes_faq_items);
      sKeys.put("layout/progress_bar_0", com.dornerio.tbapp.ui.R.layout.progress_bar);
      sKeys.put("layout/pyp_filter_chip_cards_0", com.dornerio.tbapp.ui.R.layout.pyp_filter_chip_cards);
      sKeys.put("layout/search_pyp_exam_categories_design_0", com.dornerio.tbapp.ui.R.layout.search_pyp_exam_categories_design);
      sKeys.put("layout/shimmer_item_continue_practice_0", com.dornerio.tbapp.ui.R.layout.shimmer_item_continue_practice);
      sKeys.put("layout/skill_academy_tabs_0", com.dornerio.tbapp.ui.R.layout.skill_academy_tabs);
      sKeys.put("layout/smart_dynamic_coupon_parent_layout_0", com.dornerio.tbapp.ui.R.layout.smart_dynamic_coupon_parent_layout);
      sKeys.put("layout/students_target_horizontal_holder_0", com.dornerio.tbapp.ui.R.layout.students_target_horizontal_holder);
      sKeys.put("layout/target_category_0", com.dornerio.tbapp.ui.R.layout.target_category);
      sKeys.put("layout/target_group_horizontal_item_0", com.dornerio.tbapp.ui.R.layout.target_group_horizontal_item);
      sKeys.put("layout/tb_select_course_category_title_0", com.dornerio.tbapp.ui.R.layout.tb_select_course_category_title);
      sKeys.put("layout/toolbar_mutiple_textviews_0", com.dornerio.tbapp.ui.R.layout.toolbar_mutiple_textviews);
      sKeys.put("layout/toolbar_mutiple_textviews_old_test_0", com.dornerio.tbapp.ui.R.layout.toolbar_mutiple_textviews_old_test);
      sKeys.put("layout/toolbar_super_landing_0", com.dornerio.tbapp.ui.R.layout.toolbar_super_landing);
      sKeys.put("layout/toolbar_test_instruction_0", com.dornerio.tbapp.ui.R.layout.toolbar_test_instruction);
      sKeys.put("layout/toolbar_test_question_reattempt_0", com.dornerio.tbapp.ui.R.layout.toolbar_test_question_reattempt);
      sKeys.put("layout/toolbar_test_quiz_0", com.dornerio.tbapp.ui.R.layout.toolbar_test_quiz);
      sKeys.put("layout/why_skill_academy_0", com.dornerio.tbapp.ui.R.layout.why_skill_academy);
      // The final entry. Every tag string accepted by `getDataBinder` appears exactly once in this
      // map.
      sKeys.put("layout/x_item_one_0", com.dornerio.tbapp.ui.R.layout.x_item_one);
    }
  }
}
