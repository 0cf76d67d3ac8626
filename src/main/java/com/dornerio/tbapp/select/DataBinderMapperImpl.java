/*
 * Maps this module's layout resources to their data-binding classes and back. A view inflated from
 * one of 130 known layouts becomes the matching ViewDataBinding, and a tag string becomes its
 * R.layout id again. getDataBinder first turns the resource id into a local number from 1 to 130
 * through INTERNAL_LAYOUT_ID_LOOKUP, then reads the root view's tag and picks the class by exact
 * string match, handing numbers above 50 to createSecondGroupBinding. getLayoutId goes the other
 * way through InnerLayoutIdLookup.sKeys, where 11 layouts have both a "layout/" and a
 * "layout-land/" tag, giving 141 keys. Unknown ids or tags give null or 0, and collectDependencies
 * lists 11 more mappers to be consulted alongside this one.
 */
package com.dornerio.tbapp.select;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import selectbinding.CourseSellingDialogVideoBindingImpl;
import selectbinding.EmiAccessBottomsheetBinding;
import databinding.ItemTbselectUniqueFeatureParentBinding;
import databinding.ItemTbselectUniqueFeatureParentLandBinding;
import databinding.ItemTbselectUniqueFeatureHorizontalBinding;
import databinding.ItemTbselectUniqueFeatureHorizontalLandBinding;
import databinding.SkillAcademyKeyHighlightsItemsBinding;
import databinding.SkillAcademyKeyHighlightsItemsLandBinding;
import databinding.CourseSellingCourseInfoBinding;
import databinding.CourseSellingCourseOverviewBinding;
import databinding.CourseSellingDemoItemsBinding;
import databinding.CourseSellingDemoLessonItemBinding;
import databinding.ItemIntractiveLiveClassesBinding;
import databinding.ItemIntractiveLiveClassesLandBinding;
import databinding.ItemStartLearningBinding;
import databinding.ItemStartLearningLandBinding;
import databinding.ItemSuggestedCourseBinding;
import databinding.ItemSuggestedProgramLandBinding;
import databinding.ItemTbselectClassNameBinding;
import databinding.ItemTbselectClassDividerBinding;
import databinding.ItemTbselectDailyScheduleDateBinding;
import databinding.ItemTbselectEmptyStateBinding;
import databinding.ItemTbselectProfessionalSkillsHorizontalBinding;
import databinding.ItemTbselectProfessionalSkillsParentBinding;
import databinding.TbSelectUniqueFeatureHeadingBinding;
import databinding.TbSelectUniqueFeatureHeadingLandBinding;
import databinding.SkillAcademyCoursePointerParentLandBinding;
import databinding.TbselectDownloadCurriculumItemBinding;
import databinding.TbselectDownloadCurriculumItemLandBinding;
import selectbinding.CertificateDetailItemBinding;
import selectbinding.CertificateDetailsContainerLayoutBinding;
import app.databinding.ImageTextDoubleRowBinding;
import app.player.ui.ImageTextSingleRowBindingImpl;
import selectbinding.CourseSellingCourseOverviewLandBinding;
import selectbinding.CourseSellingDemoGenericItemBinding;
import databinding.CourseSellingSkillCourseTitleBinding;
import selectbinding.CourseSellingItemSubjectBinding;
import selectbinding.DynamicCouponParentBinding;
import selectbinding.CourseSellingDemoVideoItemNewBinding;
import databinding.CourseSellingDemoViewallItemBinding;
import selectbinding.CourseSellingDialogDoubtBinding;
import databinding.CourseSellingPageHeaderBgLayoutBinding;
import databinding.CourseTodayVideoItemNewBinding;
import databinding.EmiDetailItemBinding;
import databinding.EmiDetailsBottomsheetBinding;
import databinding.ExploreSkillProfessionalSkillsCtaBinding;
import databinding.FeaturesImagesViewpagerDialogBinding;
import app.databinding.FinancialAidHeaderBinding;
import databinding.ItemCourseDetailPointerChildBinding;
import databinding.ItemCourseDetailPointerParentBinding;
import databinding.ItemCourseShortDescriptionBinding;
import databinding.ItemCourseStudentReviewsTitleBinding;
import databinding.ItemCuttingEdgeTechnologyBinding;
import databinding.ItemDemoModuleBinding;
import databinding.ItemExploreButtonBinding;
import selectbinding.ItemFeautreSingleFullImageBinding;
import selectbinding.ItemFeautreSingleImageBinding;
import databinding.ItemFreeDemoTitleBinding;
import selectbinding.ItemHideShowListEmiBinding;
import databinding.ItemInstallmentCostEmiStandaloneBinding;
import databinding.ItemLiveTitleSectionBinding;
import databinding.ItemMyClassesCardBinding;
import databinding.ItemOurPreviousSuccessfulBatchesBinding;
import databinding.ItemOurPreviousSuccessfulBatchesTitleSectionBinding;
import databinding.ItemPopularCoursesCardBinding;
import databinding.ItemPopularCoursesTbSelectBinding;
import databinding.ItemPricingDetailsBinding;
import databinding.ItemProgramChildBinding;
import databinding.ProgramParentBinding;
import databinding.ItemSelectCourseCategoriesBinding;
import databinding.ItemSelectStorylyLayoutBinding;
import databinding.ItemSkillCategoryBinding;
import databinding.ItemSkillCourseWhatIsCoveredTitleBinding;
import selectbinding.ItemSuggestedCourseLandBinding;
import databinding.SuggestedProgramBinding;
import databinding.IncludeContentBinding;
import databinding.CourseResourceCommonBinding;
import databinding.ItemTbselectViewMoreBinding;
import databinding.ItemTbskillUniqueFeatureHorizontalBinding;
import databinding.ItemTotalCostEmiStandaloneBinding;
import databinding.ItemVerticalRvContainerBinding;
import databinding.ItemViewAllProgramCtaBinding;
import databinding.ItemViewAllSuggestedCoursesBinding;
import databinding.ItemWhatWillYouGetChildBinding;
import databinding.ItemWhatWillYouGetParentBinding;
import databinding.LeadGenerationFragmentBinding;
import databinding.LeadSuccessDialogFragmentBinding;
import databinding.OnBoardingRvItemViewBinding;
import databinding.OnboardingBrandingItemBinding;
import databinding.PersonalMentorBinding;
import selectbinding.PlacementSupportFeaturesLayoutBinding;
import databinding.ProgramCardContainerLayoutBinding;
import databinding.RequestACallBinding;
import databinding.RequestACallAlreadyRegisteredBinding;
import com.dornerio.tbapp.select.databinding.SelectEmiPendingItemBinding;
import databinding.SkillAcademyCertificateHeaderLayoutBinding;
import databinding.SkillAcademyCourseProjectBinding;
import databinding.SkillAcademyCourseProjectDetailsItemBinding;
import databinding.SkillAcademyCourseProjectTitleItemBinding;
import databinding.SkillAcademyCuttingEdgeTechLayoutBinding;
import databinding.SkillAcademyDownloadCuriculumBinding;
import databinding.SkillAcademyFinancialAidContainerLayoutBinding;
import selectbinding.SkillAcademyFinancialAidEmiLayoutBinding;
import databinding.SkillAcademyHeaderComponentBinding;
import selectbinding.SkillAcademyHeadingBindingImpl;
import databinding.SkillAcademyProgramFeatureItemBinding;
import databinding.SkillAcademyProgramFeaturesSingleItemBinding;
import databinding.SkillAcademyProgramFeaturesTitleBinding;
import databinding.SkillAcademySellingActivityBinding;
import databinding.SkillAcademySellingFragmentBinding;
import databinding.SkillAcademyTechTaughtTitleItemBinding;
import databinding.SkillBookNowBinding;
import databinding.SkillCoursesBannerItemBinding;
import databinding.SuccessDialogBinding;
import selectbinding.SuperGroupBannerCardItemBinding;
import databinding.SuperGroupLoopingBannerItemBinding;
import databinding.TbSelectCustomGroupFragmentBinding;
import databinding.OnBoardingEnrollBinding;
import selectbinding.TbSelectProfessionalSkillsHeadingBinding;
import databinding.TbselectCourseCoachItemBinding;
import databinding.TbselectCustomGroupsBinding;
import databinding.TbselectCustomGroupsItemBinding;
import databinding.TbselectDownloadCurriculumItemNewBinding;
import databinding.TbselectDownloadSelectionProofItemBinding;
import databinding.TbselectKnowYourTeachersBinding;
import databinding.TbselectKnowYourTeachersItemBinding;
import databinding.TbselectOurTopEducatorsBinding;
import databinding.TbselectOurTopEducatorsItemBinding;
import databinding.TbselectSelectionsAtTestbookItemBinding;
import databinding.TbselectSelectionsListBinding;
import databinding.TbselectStudentReviewsBinding;
import databinding.TbselectStudentReviewsItemBinding;
import databinding.TbselectTeachersItemBinding;
import databinding.TbselectTeachersRvBinding;
import databinding.TbselectTopEducatorsItemBinding;
import databinding.TbselectTopEducatorsListBinding;
import databinding.TopRecruitingCompaniesLayoutBinding;
import databinding.UnpurchasedCourseSubjectFilterBinding;
import databinding.WhatWillYouGetTitleItemBinding;
import databinding.SkillAcademyCoursePointerParentBinding;

/**
 * Every table lives in a static field, so an instance has no state of its own and all instances
 * answer alike. Switch case labels must be compile-time constants, and the LAYOUT_ values below
 * are, which is why getDataBinder turns an R.layout id into one of them before it branches. Adding
 * a layout takes four edits kept in step: a new constant, a put in the static block, a case that
 * builds its binding, and one sKeys entry for each of its tags.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because SparseIntArray.get answers 0 for a missing key, and
   * getDataBinder reads 0 as a layout this class does not own. Each value must be unique, since
   * two case labels with the same value in one switch do not compile. The values run without gaps
   * from 1 to 130, one per layout, whether or not that layout also has a landscape version.
   */
  private static final int LAYOUT_CERTIFICATEDETAILITEM = 1;

  private static final int LAYOUT_CERTIFICATEDETAILSCONTAINERLAYOUT = 2;

  private static final int LAYOUT_COURSESELLINGCONTENTINCLUDEDDOUBLEROW = 3;

  private static final int LAYOUT_COURSESELLINGCONTENTINCLUDEDSINGLEROW = 4;

  private static final int LAYOUT_COURSESELLINGCOURSEINFO = 5;

  private static final int LAYOUT_COURSESELLINGCOURSEOVERVIEW = 6;

  private static final int LAYOUT_COURSESELLINGDEMOGENERICITEM = 7;

  private static final int LAYOUT_COURSESELLINGDEMOITEMS = 8;

  private static final int LAYOUT_COURSESELLINGDEMOLESSONITEM = 9;

  private static final int LAYOUT_COURSESELLINGDEMOVIDEOITEMNEW = 10;

  private static final int LAYOUT_COURSESELLINGDEMOVIEWALLITEM = 11;

  private static final int LAYOUT_COURSESELLINGDIALOGDOUBT = 12;

  private static final int LAYOUT_COURSESELLINGDIALOGVIDEO = 13;

  private static final int LAYOUT_COURSESELLINGITEMSUBJECT = 14;

  private static final int LAYOUT_COURSESELLINGPAGEHEADERBGLAYOUT = 15;

  private static final int LAYOUT_COURSESELLINGSKILLCOURSETITLE = 16;

  private static final int LAYOUT_COURSETODAYVIDEOITEMNEW = 17;

  private static final int LAYOUT_DYNAMICCOUPONCOURSEITEM = 18;

  private static final int LAYOUT_DYNAMICCOUPONPARENT = 19;

  private static final int LAYOUT_EMIACCESSBOTTOMSHEET = 20;

  private static final int LAYOUT_EMIDETAILITEM = 21;

  private static final int LAYOUT_EMIDETAILSBOTTOMSHEET = 22;

  private static final int LAYOUT_EXPLORESKILLPROFESSIONALSKILLSCTA = 23;

  private static final int LAYOUT_FEATURESIMAGESVIEWPAGERDIALOG = 24;

  private static final int LAYOUT_FINANCIALHEADERLAYOUT = 25;

  private static final int LAYOUT_ITEMCOURSEDETAILPOINTERCHILD = 26;

  private static final int LAYOUT_ITEMCOURSEDETAILPOINTERPARENT = 27;

  private static final int LAYOUT_ITEMCOURSESHORTDESCRIPTION = 28;

  private static final int LAYOUT_ITEMCOURSESTUDENTREVIEWSTITLE = 29;

  private static final int LAYOUT_ITEMCUTTINGEDGETECHNOLOGY = 30;

  private static final int LAYOUT_ITEMDEMOMODULE = 31;

  private static final int LAYOUT_ITEMEXPLOREBUTTON = 32;

  private static final int LAYOUT_ITEMFEAUTRESINGLEFULLIMAGE = 33;

  private static final int LAYOUT_ITEMFEAUTRESINGLEIMAGE = 34;

  private static final int LAYOUT_ITEMFREEDEMOTITLE = 35;

  private static final int LAYOUT_ITEMHIDESHOWLISTEMI = 36;

  private static final int LAYOUT_ITEMINSTALLMENTCOSTEMISTANDALONE = 37;

  private static final int LAYOUT_ITEMINTRACTIVELIVECLASSES = 38;

  private static final int LAYOUT_ITEMLIVETITLESECTION = 39;

  private static final int LAYOUT_ITEMMYCLASSESCARD = 40;

  private static final int LAYOUT_ITEMOURPREVIOUSSUCCESSFULBATCHES = 41;

  private static final int LAYOUT_ITEMOURPREVIOUSSUCCESSFULBATCHESTITLESECTION = 42;

  private static final int LAYOUT_ITEMPOPULARCOURSESCARD = 43;

  private static final int LAYOUT_ITEMPOPULARCOURSESTBSELECT = 44;

  private static final int LAYOUT_ITEMPRICINGDETAILS = 45;

  private static final int LAYOUT_ITEMPROGRAMCHILD = 46;

  private static final int LAYOUT_ITEMPROGRAMPARENT = 47;

  private static final int LAYOUT_ITEMSELECTCOURSECATEGORIES = 48;

  private static final int LAYOUT_ITEMSELECTSTORYLYLAYOUT = 49;

  /**
   * 50 is the last number with a case inside getDataBinder's own switch, and 51 onward are built
   * in createSecondGroupBinding. The split is only a convention: getDataBinder passes every number
   * its switch does not cover on to the second method, so a case would work in either one. What
   * does matter is that every number has a case in one of them, because a number with a case in
   * neither gives null.
   */
  private static final int LAYOUT_ITEMSKILLCATEGORY = 50;

  private static final int LAYOUT_ITEMSKILLCOURSEWHATISCOVEREDTITLE = 51;

  /**
   * A layout with a landscape version, such as item_start_learning, still gets one number. The
   * variant is chosen later from the tag string, not from this value, so no second constant is
   * needed for "layout-land/".
   */
  private static final int LAYOUT_ITEMSTARTLEARNING = 52;

  private static final int LAYOUT_ITEMSUGGESTEDCOURSE = 53;

  private static final int LAYOUT_ITEMSUGGESTEDPROGRAM = 54;

  private static final int LAYOUT_ITEMTBSELECTCLASSDIVIDER = 55;

  private static final int LAYOUT_ITEMTBSELECTCLASSNAME = 56;

  /**
   * The constant names in this stretch do not spell the layout names they are paired with. The
   * puts below pair them with item_zennonix_ files. When you trace a layout, search by its
   * R.layout name or its tag string rather than by the constant name, since the tag tests and
   * messages use the file names.
   */
  private static final int LAYOUT_ITEMTBSELECTDAILYSCHEDULE = 57;

  private static final int LAYOUT_ITEMTBSELECTDAILYSCHEDULEDATE = 58;

  private static final int LAYOUT_ITEMTBSELECTEMPTYSTATE = 59;

  private static final int LAYOUT_ITEMTBSELECTPROFESSIONALSKILLSHORIZONTAL = 60;

  private static final int LAYOUT_ITEMTBSELECTPROFESSIONALSKILLSPARENT = 61;

  private static final int LAYOUT_ITEMTBSELECTUNIQUEFEATURE = 62;

  private static final int LAYOUT_ITEMTBSELECTUNIQUEFEATUREHORIZONTAL = 63;

  private static final int LAYOUT_ITEMTBSELECTUNIQUEFEATUREPARENT = 64;

  private static final int LAYOUT_ITEMTBSELECTVIEWMORE = 65;

  private static final int LAYOUT_ITEMTBSKILLUNIQUEFEATUREHORIZONTAL = 66;

  private static final int LAYOUT_ITEMTOTALCOSTEMISTANDALONE = 67;

  private static final int LAYOUT_ITEMVERTICALRVCONTAINER = 68;

  private static final int LAYOUT_ITEMVIEWALLPROGRAMCTA = 69;

  private static final int LAYOUT_ITEMVIEWALLSUGGESTEDCOURSES = 70;

  private static final int LAYOUT_ITEMWHATWILLYOUGETCHILD = 71;

  private static final int LAYOUT_ITEMWHATWILLYOUGETPARENT = 72;

  private static final int LAYOUT_LEADGENERATIONFRAGMENT = 73;

  private static final int LAYOUT_LEADSUCCESSDIALOGFRAGMENT = 74;

  private static final int LAYOUT_ONBOARDINGRVITEMVIEW = 75;

  private static final int LAYOUT_ONBOARDINGBRANDINGITEM = 76;

  private static final int LAYOUT_PERSONALMENTOR = 77;

  private static final int LAYOUT_PLACEMENTSUPPORTFEATURESLAYOUT = 78;

  private static final int LAYOUT_PROGRAMCARDCONTAINERLAYOUT = 79;

  private static final int LAYOUT_REQUESTACALL = 80;

  private static final int LAYOUT_REQUESTACALLALREADYREGISTERED = 81;

  private static final int LAYOUT_SELECTEMIPENDINGITEM = 82;

  private static final int LAYOUT_SKILLACADEMYCERTIFICATEHEADERLAYOUT = 83;

  private static final int LAYOUT_SKILLACADEMYCOURSEPOINTERPARENT = 84;

  private static final int LAYOUT_SKILLACADEMYCOURSEPROJECT = 85;

  private static final int LAYOUT_SKILLACADEMYCOURSEPROJECTDETAILSITEM = 86;

  private static final int LAYOUT_SKILLACADEMYCOURSEPROJECTTITLEITEM = 87;

  private static final int LAYOUT_SKILLACADEMYCUTTINGEDGETECHLAYOUT = 88;

  private static final int LAYOUT_SKILLACADEMYDOWNLOADCURICULUM = 89;

  private static final int LAYOUT_SKILLACADEMYFINANCIALAIDCONTAINERLAYOUT = 90;

  private static final int LAYOUT_SKILLACADEMYFINANCIALAIDEMILAYOUT = 91;

  private static final int LAYOUT_SKILLACADEMYHEADERCOMPONENT = 92;

  private static final int LAYOUT_SKILLACADEMYHEADING = 93;

  private static final int LAYOUT_SKILLACADEMYKEYHIGHLIGHTSITEMS = 94;

  private static final int LAYOUT_SKILLACADEMYPROGRAMFEATUREITEM = 95;

  private static final int LAYOUT_SKILLACADEMYPROGRAMFEATURESSINGLEITEM = 96;

  private static final int LAYOUT_SKILLACADEMYPROGRAMFEATURESTITLE = 97;

  private static final int LAYOUT_SKILLACADEMYSELLINGACTIVITY = 98;

  private static final int LAYOUT_SKILLACADEMYSELLINGFRAGMENT = 99;

  private static final int LAYOUT_SKILLACADEMYTECHTAUGHTTITLEITEM = 100;

  private static final int LAYOUT_SKILLBOOKNOW = 101;

  private static final int LAYOUT_SKILLCOURSESBANNERITEM = 102;

  private static final int LAYOUT_SUCCESSDIALOG = 103;

  private static final int LAYOUT_SUPERGROUPBANNERCARDITEM = 104;

  private static final int LAYOUT_SUPERGROUPLOOPINGBANNERITEM = 105;

  private static final int LAYOUT_TBSELECTCUSTOMGROUPFRAGMENT = 106;

  private static final int LAYOUT_TBSELECTONBOARDINGENROLLNOWITEM = 107;

  private static final int LAYOUT_TBSELECTPROFESSIONALSKILLSHEADING = 108;

  private static final int LAYOUT_TBSELECTUNIQUEFEATUREHEADING = 109;

  private static final int LAYOUT_TBSELECTCOURSECOACHITEM = 110;

  private static final int LAYOUT_TBSELECTCUSTOMGROUPS = 111;

  private static final int LAYOUT_TBSELECTCUSTOMGROUPSITEM = 112;

  private static final int LAYOUT_TBSELECTDOWNLOADCURRICULUMITEM = 113;

  private static final int LAYOUT_TBSELECTDOWNLOADCURRICULUMITEMNEW = 114;

  private static final int LAYOUT_TBSELECTDOWNLOADSELECTIONPROOFITEM = 115;

  private static final int LAYOUT_TBSELECTKNOWYOURTEACHERS = 116;

  private static final int LAYOUT_TBSELECTKNOWYOURTEACHERSITEM = 117;

  private static final int LAYOUT_TBSELECTOURTOPEDUCATORS = 118;

  private static final int LAYOUT_TBSELECTOURTOPEDUCATORSITEM = 119;

  private static final int LAYOUT_TBSELECTSELECTIONSATTESTBOOKITEM = 120;

  private static final int LAYOUT_TBSELECTSELECTIONSLIST = 121;

  private static final int LAYOUT_TBSELECTSTUDENTREVIEWS = 122;

  private static final int LAYOUT_TBSELECTSTUDENTREVIEWSITEM = 123;

  private static final int LAYOUT_TBSELECTTEACHERSITEM = 124;

  private static final int LAYOUT_TBSELECTTEACHERSRV = 125;

  private static final int LAYOUT_TBSELECTTOPEDUCATORSITEM = 126;

  private static final int LAYOUT_TBSELECTTOPEDUCATORSLIST = 127;

  private static final int LAYOUT_TOPRECRUITINGCOMPANIESLAYOUT = 128;

  private static final int LAYOUT_UNPURCHASEDCOURSESUBJECTFILTER = 129;

  /**
   * 130 is the highest number, the count of constants and the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP. A new layout would take 131 and would need a matching case, because
   * the number alone does nothing. If the capacity is not raised, SparseIntArray simply grows on
   * the next put.
   */
  private static final int LAYOUT_WHATWILLYOUGETTITLEITEM = 130;

  /**
   * Maps each R.layout id of this module to its LAYOUT_ number. SparseIntArray keeps int keys
   * without boxing, and its get returns 0 for an absent key. No constant uses 0, so the same call
   * both tests membership and yields the number. It is filled once, when this class is
   * initialised, and is only read after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(130);

  static {
    // There are 130 puts, one for each constant. A landscape variant shares the R.layout id of its
    // default layout, so it needs no put of its own. A constant without a put can never be reached
    // from getDataBinder. A put paired with the wrong constant sends the view to another layout's
    // case, whose tag test then fails and throws IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.certificate_detail_item, LAYOUT_CERTIFICATEDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.certificate_details_container_layout, LAYOUT_CERTIFICATEDETAILSCONTAINERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_content_included_double_row, LAYOUT_COURSESELLINGCONTENTINCLUDEDDOUBLEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_content_included_single_row, LAYOUT_COURSESELLINGCONTENTINCLUDEDSINGLEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_course_info, LAYOUT_COURSESELLINGCOURSEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_course_overview, LAYOUT_COURSESELLINGCOURSEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_demo_generic_item, LAYOUT_COURSESELLINGDEMOGENERICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_demo_items, LAYOUT_COURSESELLINGDEMOITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_demo_lesson_item, LAYOUT_COURSESELLINGDEMOLESSONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_demo_video_item_new, LAYOUT_COURSESELLINGDEMOVIDEOITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_demo_viewall_item, LAYOUT_COURSESELLINGDEMOVIEWALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_dialog_doubt, LAYOUT_COURSESELLINGDIALOGDOUBT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_dialog_video, LAYOUT_COURSESELLINGDIALOGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_item_subject, LAYOUT_COURSESELLINGITEMSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_page_header_bg_layout, LAYOUT_COURSESELLINGPAGEHEADERBGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selling_skill_course_title, LAYOUT_COURSESELLINGSKILLCOURSETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_today_video_item_new, LAYOUT_COURSETODAYVIDEOITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_coupon_course_item, LAYOUT_DYNAMICCOUPONCOURSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_coupon_parent, LAYOUT_DYNAMICCOUPONPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emi_access_bottomsheet, LAYOUT_EMIACCESSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emi_detail_item, LAYOUT_EMIDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emi_details_bottomsheet, LAYOUT_EMIDETAILSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_skill_professional_skills_cta, LAYOUT_EXPLORESKILLPROFESSIONALSKILLSCTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.features_images_viewpager_dialog, LAYOUT_FEATURESIMAGESVIEWPAGERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.financial_header_layout, LAYOUT_FINANCIALHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_detail_pointer_child, LAYOUT_ITEMCOURSEDETAILPOINTERCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_detail_pointer_parent, LAYOUT_ITEMCOURSEDETAILPOINTERPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_short_description, LAYOUT_ITEMCOURSESHORTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_student_reviews_title, LAYOUT_ITEMCOURSESTUDENTREVIEWSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cutting_edge_technology, LAYOUT_ITEMCUTTINGEDGETECHNOLOGY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_demo_module, LAYOUT_ITEMDEMOMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_explore_button, LAYOUT_ITEMEXPLOREBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feautre_single_full_image, LAYOUT_ITEMFEAUTRESINGLEFULLIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feautre_single_image, LAYOUT_ITEMFEAUTRESINGLEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_free_demo_title, LAYOUT_ITEMFREEDEMOTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hide_show_list_emi, LAYOUT_ITEMHIDESHOWLISTEMI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_installment_cost_emi_standalone, LAYOUT_ITEMINSTALLMENTCOSTEMISTANDALONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intractive_live_classes, LAYOUT_ITEMINTRACTIVELIVECLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_title_section, LAYOUT_ITEMLIVETITLESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_classes_card, LAYOUT_ITEMMYCLASSESCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_our_previous_successful_batches, LAYOUT_ITEMOURPREVIOUSSUCCESSFULBATCHES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_our_previous_successful_batches_title_section, LAYOUT_ITEMOURPREVIOUSSUCCESSFULBATCHESTITLESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_popular_courses_card, LAYOUT_ITEMPOPULARCOURSESCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_popular_courses_tb_select, LAYOUT_ITEMPOPULARCOURSESTBSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pricing_details, LAYOUT_ITEMPRICINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_program_child, LAYOUT_ITEMPROGRAMCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_program_parent, LAYOUT_ITEMPROGRAMPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_course_categories, LAYOUT_ITEMSELECTCOURSECATEGORIES);
    // The constant name and the layout file name use different words here. The case for this
    // number tests the tag "layout/item_select_peltedor_layout_0" and sKeys uses the same string.
    // The file name is what has to agree with the view's tag, not the constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_peltedor_layout, LAYOUT_ITEMSELECTSTORYLYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_skill_category, LAYOUT_ITEMSKILLCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_skill_course_what_is_covered_title, LAYOUT_ITEMSKILLCOURSEWHATISCOVEREDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_start_learning, LAYOUT_ITEMSTARTLEARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_suggested_course, LAYOUT_ITEMSUGGESTEDCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_suggested_program, LAYOUT_ITEMSUGGESTEDPROGRAM);
    // From here the item_zennonix_ layouts are paired with LAYOUT_ITEMTBSELECT constants. The
    // cases keep the same pairing, so the tag strings they test begin with "layout/item_zennonix_"
    // even though the case labels read TBSELECT.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_class_divider, LAYOUT_ITEMTBSELECTCLASSDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_class_name, LAYOUT_ITEMTBSELECTCLASSNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_daily_schedule, LAYOUT_ITEMTBSELECTDAILYSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_daily_schedule_date, LAYOUT_ITEMTBSELECTDAILYSCHEDULEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_empty_state, LAYOUT_ITEMTBSELECTEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_professional_skills_horizontal, LAYOUT_ITEMTBSELECTPROFESSIONALSKILLSHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_professional_skills_parent, LAYOUT_ITEMTBSELECTPROFESSIONALSKILLSPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_unique_feature, LAYOUT_ITEMTBSELECTUNIQUEFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_unique_feature_horizontal, LAYOUT_ITEMTBSELECTUNIQUEFEATUREHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_unique_feature_parent, LAYOUT_ITEMTBSELECTUNIQUEFEATUREPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zennonix_view_more, LAYOUT_ITEMTBSELECTVIEWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tbskill_unique_feature_horizontal, LAYOUT_ITEMTBSKILLUNIQUEFEATUREHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_total_cost_emi_standalone, LAYOUT_ITEMTOTALCOSTEMISTANDALONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vertical_rv_container, LAYOUT_ITEMVERTICALRVCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_all_program_cta, LAYOUT_ITEMVIEWALLPROGRAMCTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_all_suggested_courses, LAYOUT_ITEMVIEWALLSUGGESTEDCOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_what_will_you_get_child, LAYOUT_ITEMWHATWILLYOUGETCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_what_will_you_get_parent, LAYOUT_ITEMWHATWILLYOUGETPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lead_generation_fragment, LAYOUT_LEADGENERATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lead_success_dialog_fragment, LAYOUT_LEADSUCCESSDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_boarding_rv_item_view, LAYOUT_ONBOARDINGRVITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_branding_item, LAYOUT_ONBOARDINGBRANDINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_mentor, LAYOUT_PERSONALMENTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.placement_support_features_layout, LAYOUT_PLACEMENTSUPPORTFEATURESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_card_container_layout, LAYOUT_PROGRAMCARDCONTAINERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_a_call, LAYOUT_REQUESTACALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_a_call_already_registered, LAYOUT_REQUESTACALLALREADYREGISTERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_emi_pending_item, LAYOUT_SELECTEMIPENDINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_certificate_header_layout, LAYOUT_SKILLACADEMYCERTIFICATEHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_course_pointer_parent, LAYOUT_SKILLACADEMYCOURSEPOINTERPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_course_project, LAYOUT_SKILLACADEMYCOURSEPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_course_project_details_item, LAYOUT_SKILLACADEMYCOURSEPROJECTDETAILSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_course_project_title_item, LAYOUT_SKILLACADEMYCOURSEPROJECTTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_cutting_edge_tech_layout, LAYOUT_SKILLACADEMYCUTTINGEDGETECHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_download_curiculum, LAYOUT_SKILLACADEMYDOWNLOADCURICULUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_financial_aid_container_layout, LAYOUT_SKILLACADEMYFINANCIALAIDCONTAINERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_financial_aid_emi_layout, LAYOUT_SKILLACADEMYFINANCIALAIDEMILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_header_component, LAYOUT_SKILLACADEMYHEADERCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_heading, LAYOUT_SKILLACADEMYHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_key_highlights_items, LAYOUT_SKILLACADEMYKEYHIGHLIGHTSITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_program_feature_item, LAYOUT_SKILLACADEMYPROGRAMFEATUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_program_features_single_item, LAYOUT_SKILLACADEMYPROGRAMFEATURESSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_program_features_title, LAYOUT_SKILLACADEMYPROGRAMFEATURESTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_selling_activity, LAYOUT_SKILLACADEMYSELLINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_selling_fragment, LAYOUT_SKILLACADEMYSELLINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_academy_tech_taught_title_item, LAYOUT_SKILLACADEMYTECHTAUGHTTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_book_now, LAYOUT_SKILLBOOKNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_courses_banner_item, LAYOUT_SKILLCOURSESBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.success_dialog, LAYOUT_SUCCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_group_banner_card_item, LAYOUT_SUPERGROUPBANNERCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_group_looping_banner_item, LAYOUT_SUPERGROUPLOOPINGBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tb_select_custom_group_fragment, LAYOUT_TBSELECTCUSTOMGROUPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tb_select_onboarding_enrollnow_item, LAYOUT_TBSELECTONBOARDINGENROLLNOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tb_select_professional_skills_heading, LAYOUT_TBSELECTPROFESSIONALSKILLSHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tb_select_unique_feature_heading, LAYOUT_TBSELECTUNIQUEFEATUREHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_course_coach_item, LAYOUT_TBSELECTCOURSECOACHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_custom_groups, LAYOUT_TBSELECTCUSTOMGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_custom_groups_item, LAYOUT_TBSELECTCUSTOMGROUPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_download_curriculum_item, LAYOUT_TBSELECTDOWNLOADCURRICULUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_download_curriculum_item_new, LAYOUT_TBSELECTDOWNLOADCURRICULUMITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_download_selection_proof_item, LAYOUT_TBSELECTDOWNLOADSELECTIONPROOFITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_know_your_teachers, LAYOUT_TBSELECTKNOWYOURTEACHERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_know_your_teachers_item, LAYOUT_TBSELECTKNOWYOURTEACHERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_our_top_educators, LAYOUT_TBSELECTOURTOPEDUCATORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_our_top_educators_item, LAYOUT_TBSELECTOURTOPEDUCATORSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_selections_at_testbook_item, LAYOUT_TBSELECTSELECTIONSATTESTBOOKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_selections_list, LAYOUT_TBSELECTSELECTIONSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_student_reviews, LAYOUT_TBSELECTSTUDENTREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_student_reviews_item, LAYOUT_TBSELECTSTUDENTREVIEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_teachers_item, LAYOUT_TBSELECTTEACHERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_teachers_rv, LAYOUT_TBSELECTTEACHERSRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_top_educators_item, LAYOUT_TBSELECTTOPEDUCATORSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zennonix_top_educators_list, LAYOUT_TBSELECTTOPEDUCATORSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_recruiting_companies_layout, LAYOUT_TOPRECRUITINGCOMPANIESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unpurchased_course_subject_filter, LAYOUT_UNPURCHASEDCOURSESUBJECTFILTER);
    // The order of the puts does not matter, because SparseIntArray keeps its keys sorted itself
    // and finds them by binary search. Each R.layout id appears only once here, so no later put
    // overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.what_will_you_get_title_item, LAYOUT_WHATWILLYOUGETTITLEITEM);
  }

  /**
   * Returns a new list on every call: the data-binding library's base adapters mapper and one
   * fresh mapper from each of ten other modules. Layouts owned by those modules are not in
   * INTERNAL_LAYOUT_ID_LOOKUP. For them this mapper's getDataBinder returns null and getLayoutId
   * returns 0, leaving the work to the listed mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 11 matches the eleven add calls below, so the list never has to grow
    // while it is filled. A mapper added here without raising the number still works, since
    // ArrayList grows on demand.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    // Comes from the androidx data-binding library itself, unlike the other entries, which are
    // mappers of this program's own modules. Each entry is a new instance, so nothing is shared
    // between calls apart from what those classes hold statically.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_course.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_select_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.masterclass.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.payment.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.referral.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.scholarship_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.test.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    // The list handed back is an ordinary mutable ArrayList built fresh inside this call. A caller
    // that adds or removes entries affects only its own copy, never what the next call returns.
    result.add(new com.dornerio.video_module.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. A layout this module does
   * not own gives null. An owned layout whose root has no tag throws RuntimeException, and a tag
   * that matches none of the layout's expected strings throws IllegalArgumentException. Otherwise
   * a new binding object is built on each call, with nothing cached. For example,
   * R.layout.emi_detail_item maps to 21, the tag "layout/emi_detail_item_0" matches, and an
   * EmiDetailItemBinding comes back.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layoutId that no put in the static block stored comes back as 0 here, such as a layout
    // from one of the dependency modules or an arbitrary int. It then skips the whole block below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value proves the layout is one of the 130 owned here. Only then is the view
    // examined, so a foreign layout never triggers the tag errors below.
    if(localizedLayoutId > 0) {
      // The tag is read once, here, and passed to createSecondGroupBinding along with the number.
      // That way the second half of the cases neither reads it again nor repeats the null check.
      final Object tag = view.getTag();
      // With no tag, no case can decide which class to build. The method therefore throws before
      // the switch, for every owned layout, instead of returning null, which would be mistaken for
      // "not my layout".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case in this switch either returns a new binding or throws, and there is no default.
      // Control leaves the switch without a result only when the number has no case here, which
      // for the stored values means 51 to 130.
      switch(localizedLayoutId) {
        case  LAYOUT_CERTIFICATEDETAILITEM: {
          // The constant string is on the left of equals. A tag that is not a String at all, such
          // as an Integer set on the view elsewhere, therefore compares false and reaches the
          // throw below rather than causing a ClassCastException.
          if ("layout/certificate_detail_item_0".equals(tag)) {
            return new CertificateDetailItemBinding(component, view);
          }
          // String concatenation calls the tag's toString, so the message shows exactly which tag
          // the view carried. That tells a wrongly tagged view apart from a layoutId that was
          // passed in wrongly.
          throw new IllegalArgumentException("The tag for certificate_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CERTIFICATEDETAILSCONTAINERLAYOUT: {
          if ("layout/certificate_details_container_layout_0".equals(tag)) {
            return new CertificateDetailsContainerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for certificate_details_container_layout is invalid. Received: " + tag);
        }
        // The class built here, ImageTextDoubleRowBinding, comes from another package and is not
        // named after the layout. Nothing else ties this layout to that class, so renaming the
        // class or changing its constructor means editing this line.
        case  LAYOUT_COURSESELLINGCONTENTINCLUDEDDOUBLEROW: {
          if ("layout/course_selling_content_included_double_row_0".equals(tag)) {
            return new ImageTextDoubleRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_content_included_double_row is invalid. Received: " + tag);
        }
        // As with the double row above, the class is not named after the layout, and it carries an
        // Impl suffix. Here this one line is the only thing tying the layout to it.
        case  LAYOUT_COURSESELLINGCONTENTINCLUDEDSINGLEROW: {
          if ("layout/course_selling_content_included_single_row_0".equals(tag)) {
            return new ImageTextSingleRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_content_included_single_row is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGCOURSEINFO: {
          if ("layout/course_selling_course_info_0".equals(tag)) {
            return new CourseSellingCourseInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_course_info is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGCOURSEOVERVIEW: {
          // Both tags resolve to the same R.layout id in InnerLayoutIdLookup, so getLayoutId
          // cannot tell the two variants apart. Only this string comparison can. The landscape tag
          // yields a CourseSellingCourseOverviewLandBinding and the default tag a
          // CourseSellingCourseOverviewBinding. The two strings differ in their folder prefix and
          // can never both match, so the order of the two checks does not affect the result.
          if ("layout-land/course_selling_course_overview_0".equals(tag)) {
            return new CourseSellingCourseOverviewLandBinding(component, view);
          }
          if ("layout/course_selling_course_overview_0".equals(tag)) {
            return new CourseSellingCourseOverviewBinding(component, view);
          }
          // Reached when the tag matches neither folder prefix, for example
          // "layout-sw600dp/course_selling_course_overview_0" from an added resource variant. Any
          // further variant needs its own equals test in this case and its own key in sKeys, or
          // binding it throws here.
          throw new IllegalArgumentException("The tag for course_selling_course_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGDEMOGENERICITEM: {
          if ("layout/course_selling_demo_generic_item_0".equals(tag)) {
            return new CourseSellingDemoGenericItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_demo_generic_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGDEMOITEMS: {
          if ("layout/course_selling_demo_items_0".equals(tag)) {
            return new CourseSellingDemoItemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_demo_items is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGDEMOLESSONITEM: {
          if ("layout/course_selling_demo_lesson_item_0".equals(tag)) {
            return new CourseSellingDemoLessonItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_demo_lesson_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGDEMOVIDEOITEMNEW: {
          if ("layout/course_selling_demo_video_item_new_0".equals(tag)) {
            return new CourseSellingDemoVideoItemNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_demo_video_item_new is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGDEMOVIEWALLITEM: {
          if ("layout/course_selling_demo_viewall_item_0".equals(tag)) {
            return new CourseSellingDemoViewallItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_demo_viewall_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGDIALOGDOUBT: {
          if ("layout/course_selling_dialog_doubt_0".equals(tag)) {
            return new CourseSellingDialogDoubtBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_dialog_doubt is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGDIALOGVIDEO: {
          if ("layout/course_selling_dialog_video_0".equals(tag)) {
            return new CourseSellingDialogVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_dialog_video is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGITEMSUBJECT: {
          if ("layout/course_selling_item_subject_0".equals(tag)) {
            return new CourseSellingItemSubjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_item_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGPAGEHEADERBGLAYOUT: {
          if ("layout/course_selling_page_header_bg_layout_0".equals(tag)) {
            return new CourseSellingPageHeaderBgLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_page_header_bg_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSESELLINGSKILLCOURSETITLE: {
          if ("layout/course_selling_skill_course_title_0".equals(tag)) {
            return new CourseSellingSkillCourseTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_selling_skill_course_title is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSETODAYVIDEOITEMNEW: {
          if ("layout/course_today_video_item_new_0".equals(tag)) {
            return new CourseTodayVideoItemNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for course_today_video_item_new is invalid. Received: " + tag);
        }
        // The only case whose binding class is written with its full package name instead of
        // through an import. It resolves to selectbinding.DynamicCouponCourseItemBinding, next to
        // the imported DynamicCouponParentBinding of the same package.
        case  LAYOUT_DYNAMICCOUPONCOURSEITEM: {
          if ("layout/dynamic_coupon_course_item_0".equals(tag)) {
            return new selectbinding.DynamicCouponCourseItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_coupon_course_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICCOUPONPARENT: {
          if ("layout/dynamic_coupon_parent_0".equals(tag)) {
            return new DynamicCouponParentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_coupon_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_EMIACCESSBOTTOMSHEET: {
          if ("layout/emi_access_bottomsheet_0".equals(tag)) {
            return new EmiAccessBottomsheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for emi_access_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_EMIDETAILITEM: {
          if ("layout/emi_detail_item_0".equals(tag)) {
            return new EmiDetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for emi_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EMIDETAILSBOTTOMSHEET: {
          if ("layout/emi_details_bottomsheet_0".equals(tag)) {
            return new EmiDetailsBottomsheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for emi_details_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPLORESKILLPROFESSIONALSKILLSCTA: {
          if ("layout/explore_skill_professional_skills_cta_0".equals(tag)) {
            return new ExploreSkillProfessionalSkillsCtaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for explore_skill_professional_skills_cta is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATURESIMAGESVIEWPAGERDIALOG: {
          if ("layout/features_images_viewpager_dialog_0".equals(tag)) {
            return new FeaturesImagesViewpagerDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for features_images_viewpager_dialog is invalid. Received: " + tag);
        }
        // The layout is financial_header_layout, but the class built is FinancialAidHeaderBinding
        // from the app.databinding package. Anyone looking for this layout's binding by name would
        // not find it without this line.
        case  LAYOUT_FINANCIALHEADERLAYOUT: {
          if ("layout/financial_header_layout_0".equals(tag)) {
            return new FinancialAidHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for financial_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEDETAILPOINTERCHILD: {
          if ("layout/item_course_detail_pointer_child_0".equals(tag)) {
            return new ItemCourseDetailPointerChildBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_detail_pointer_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEDETAILPOINTERPARENT: {
          if ("layout/item_course_detail_pointer_parent_0".equals(tag)) {
            return new ItemCourseDetailPointerParentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_detail_pointer_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSESHORTDESCRIPTION: {
          if ("layout/item_course_short_description_0".equals(tag)) {
            return new ItemCourseShortDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_short_description is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSESTUDENTREVIEWSTITLE: {
          if ("layout/item_course_student_reviews_title_0".equals(tag)) {
            return new ItemCourseStudentReviewsTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_student_reviews_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUTTINGEDGETECHNOLOGY: {
          if ("layout/item_cutting_edge_technology_0".equals(tag)) {
            return new ItemCuttingEdgeTechnologyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cutting_edge_technology is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEMOMODULE: {
          if ("layout/item_demo_module_0".equals(tag)) {
            return new ItemDemoModuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_demo_module is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXPLOREBUTTON: {
          if ("layout/item_explore_button_0".equals(tag)) {
            return new ItemExploreButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_explore_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEAUTRESINGLEFULLIMAGE: {
          if ("layout/item_feautre_single_full_image_0".equals(tag)) {
            return new ItemFeautreSingleFullImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feautre_single_full_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEAUTRESINGLEIMAGE: {
          if ("layout/item_feautre_single_image_0".equals(tag)) {
            return new ItemFeautreSingleImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feautre_single_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFREEDEMOTITLE: {
          if ("layout/item_free_demo_title_0".equals(tag)) {
            return new ItemFreeDemoTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_free_demo_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHIDESHOWLISTEMI: {
          if ("layout/item_hide_show_list_emi_0".equals(tag)) {
            return new ItemHideShowListEmiBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hide_show_list_emi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSTALLMENTCOSTEMISTANDALONE: {
          if ("layout/item_installment_cost_emi_standalone_0".equals(tag)) {
            return new ItemInstallmentCostEmiStandaloneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_installment_cost_emi_standalone is invalid. Received: " + tag);
        }
        // One layoutId can give two different classes here. A tag starting with "layout-land/"
        // gives ItemIntractiveLiveClassesLandBinding, and a tag starting with "layout/" gives
        // ItemIntractiveLiveClassesBinding. The choice rests on the tag alone, not on the device's
        // configuration at the time of this call, so a view keeps the class of the file it was
        // inflated from.
        case  LAYOUT_ITEMINTRACTIVELIVECLASSES: {
          if ("layout-land/item_intractive_live_classes_0".equals(tag)) {
            return new ItemIntractiveLiveClassesLandBinding(component, view);
          }
          if ("layout/item_intractive_live_classes_0".equals(tag)) {
            return new ItemIntractiveLiveClassesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_intractive_live_classes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVETITLESECTION: {
          if ("layout/item_live_title_section_0".equals(tag)) {
            return new ItemLiveTitleSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_title_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYCLASSESCARD: {
          if ("layout/item_my_classes_card_0".equals(tag)) {
            return new ItemMyClassesCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_classes_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOURPREVIOUSSUCCESSFULBATCHES: {
          if ("layout/item_our_previous_successful_batches_0".equals(tag)) {
            return new ItemOurPreviousSuccessfulBatchesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_our_previous_successful_batches is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOURPREVIOUSSUCCESSFULBATCHESTITLESECTION: {
          if ("layout/item_our_previous_successful_batches_title_section_0".equals(tag)) {
            return new ItemOurPreviousSuccessfulBatchesTitleSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_our_previous_successful_batches_title_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPULARCOURSESCARD: {
          if ("layout/item_popular_courses_card_0".equals(tag)) {
            return new ItemPopularCoursesCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popular_courses_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPULARCOURSESTBSELECT: {
          if ("layout/item_popular_courses_tb_select_0".equals(tag)) {
            return new ItemPopularCoursesTbSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popular_courses_tb_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRICINGDETAILS: {
          if ("layout/item_pricing_details_0".equals(tag)) {
            return new ItemPricingDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pricing_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROGRAMCHILD: {
          if ("layout/item_program_child_0".equals(tag)) {
            return new ItemProgramChildBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_program_child is invalid. Received: " + tag);
        }
        // The layout is item_program_parent, but the class is ProgramParentBinding, without the
        // Item prefix its neighbours carry. The tag test still uses the full file name.
        case  LAYOUT_ITEMPROGRAMPARENT: {
          if ("layout/item_program_parent_0".equals(tag)) {
            return new ProgramParentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_program_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTCOURSECATEGORIES: {
          if ("layout/item_select_course_categories_0".equals(tag)) {
            return new ItemSelectCourseCategoriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_course_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTSTORYLYLAYOUT: {
          if ("layout/item_select_peltedor_layout_0".equals(tag)) {
            return new ItemSelectStorylyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_peltedor_layout is invalid. Received: " + tag);
        }
        // Last case of this switch, number 50. A number of 51 or more matches nothing here and
        // falls out of the switch to the call that follows.
        case  LAYOUT_ITEMSKILLCATEGORY: {
          if ("layout/item_skill_category_0".equals(tag)) {
            return new ItemSkillCategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_skill_category is invalid. Received: " + tag);
        }
      }
      // Layouts after the first fifty are resolved in a separate method.
      return createSecondGroupBinding(component, view, localizedLayoutId, tag);
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP. Returning null rather
    // than throwing signals that this mapper does not own the layout, so another mapper, such as
    // one listed in collectDependencies, can handle it.
    return null;
  }

  /**
   * Second half of getDataBinder's dispatch, covering LAYOUT_ numbers 51 to 130. It relies on the
   * caller having already checked the tag for null. Called directly with a null tag, every equals
   * test would be false and it would throw IllegalArgumentException reading "Received: null".
   */
  private ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // internalId is a local LAYOUT_ number, not an R.layout id. Passing a raw resource id here
    // would match no case and give null.
    switch (internalId) {
      // Trace for the first number handled here: R.layout.item_skill_course_what_is_covered_title
      // maps to 51. The first switch has no case 51, so this method runs with 51, and the tag
      // "layout/item_skill_course_what_is_covered_title_0" builds
      // ItemSkillCourseWhatIsCoveredTitleBinding.
      case  LAYOUT_ITEMSKILLCOURSEWHATISCOVEREDTITLE: {
        if ("layout/item_skill_course_what_is_covered_title_0".equals(tag)) {
          return new ItemSkillCourseWhatIsCoveredTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_skill_course_what_is_covered_title is invalid. Received: " + tag);
      }
      // A tag of "layout-land/item_start_learning_0" fails the first test and builds an
      // ItemStartLearningLandBinding in the second. A tag such as "layout/item_start_learning_1"
      // fails both and throws, because equals compares the whole string, suffix included.
      case  LAYOUT_ITEMSTARTLEARNING: {
        if ("layout/item_start_learning_0".equals(tag)) {
            return new ItemStartLearningBinding(component, view);
        }
        if ("layout-land/item_start_learning_0".equals(tag)) {
          return new ItemStartLearningLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_start_learning is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUGGESTEDCOURSE: {
        // The landscape tag builds a ItemSuggestedCourseLandBinding and the default tag an
        // ItemSuggestedCourseBinding. Both tags are listed in sKeys under the same R.layout id, so
        // both reach this case.
        if ("layout-land/item_suggested_course_0".equals(tag)) {
          return new ItemSuggestedCourseLandBinding(component, view);
        }
        if ("layout/item_suggested_course_0".equals(tag)) {
          return new ItemSuggestedCourseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_suggested_course is invalid. Received: " + tag);
      }
      // The two classes for this layout follow different naming patterns: the default one is
      // SuggestedProgramBinding and the landscape one is ItemSuggestedProgramLandBinding. Code
      // that looks up either class by name should start from these lines.
      case  LAYOUT_ITEMSUGGESTEDPROGRAM: {
        if ("layout/item_suggested_program_0".equals(tag)) {
            return new SuggestedProgramBinding(component, view);
        }
        if ("layout-land/item_suggested_program_0".equals(tag)) {
          return new ItemSuggestedProgramLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_suggested_program is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTBSELECTCLASSDIVIDER: {
        if ("layout/item_zennonix_class_divider_0".equals(tag)) {
            return new ItemTbselectClassDividerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_class_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTBSELECTCLASSNAME: {
        if ("layout/item_zennonix_class_name_0".equals(tag)) {
            return new ItemTbselectClassNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_class_name is invalid. Received: " + tag);
      }
      // The layout item_zennonix_daily_schedule is bound by IncludeContentBinding, whose name has
      // no link to the layout. Its neighbour, item_zennonix_daily_schedule_date, has a separate
      // number and class.
      case  LAYOUT_ITEMTBSELECTDAILYSCHEDULE: {
        if ("layout/item_zennonix_daily_schedule_0".equals(tag)) {
            return new IncludeContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_daily_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTBSELECTDAILYSCHEDULEDATE: {
        if ("layout/item_zennonix_daily_schedule_date_0".equals(tag)) {
            return new ItemTbselectDailyScheduleDateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_daily_schedule_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTBSELECTEMPTYSTATE: {
        if ("layout/item_zennonix_empty_state_0".equals(tag)) {
            return new ItemTbselectEmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_empty_state is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTBSELECTPROFESSIONALSKILLSHORIZONTAL: {
        if ("layout/item_zennonix_professional_skills_horizontal_0".equals(tag)) {
            return new ItemTbselectProfessionalSkillsHorizontalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_professional_skills_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTBSELECTPROFESSIONALSKILLSPARENT: {
        if ("layout/item_zennonix_professional_skills_parent_0".equals(tag)) {
            return new ItemTbselectProfessionalSkillsParentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_professional_skills_parent is invalid. Received: " + tag);
      }
      // The layout item_zennonix_unique_feature is bound by CourseResourceCommonBinding. Its
      // horizontal and parent relatives below have their own numbers, and each of those also has a
      // landscape class.
      case  LAYOUT_ITEMTBSELECTUNIQUEFEATURE: {
        if ("layout/item_zennonix_unique_feature_0".equals(tag)) {
            return new CourseResourceCommonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_unique_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTBSELECTUNIQUEFEATUREHORIZONTAL: {
        if ("layout/item_zennonix_unique_feature_horizontal_0".equals(tag)) {
            return new ItemTbselectUniqueFeatureHorizontalBinding(component, view);
        }
        if ("layout-land/item_zennonix_unique_feature_horizontal_0".equals(tag)) {
          return new ItemTbselectUniqueFeatureHorizontalLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_unique_feature_horizontal is invalid. Received: " + tag);
      }
      // Both the horizontal case above and this parent case come in two variants. Each therefore
      // depends on two sKeys keys, and binding works only while both tag strings are spelled the
      // same in sKeys and here.
      case  LAYOUT_ITEMTBSELECTUNIQUEFEATUREPARENT: {
        if ("layout/item_zennonix_unique_feature_parent_0".equals(tag)) {
            return new ItemTbselectUniqueFeatureParentBinding(component, view);
        }
        if ("layout-land/item_zennonix_unique_feature_parent_0".equals(tag)) {
          return new ItemTbselectUniqueFeatureParentLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_unique_feature_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTBSELECTVIEWMORE: {
        if ("layout/item_zennonix_view_more_0".equals(tag)) {
            return new ItemTbselectViewMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zennonix_view_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTBSKILLUNIQUEFEATUREHORIZONTAL: {
        if ("layout/item_tbskill_unique_feature_horizontal_0".equals(tag)) {
            return new ItemTbskillUniqueFeatureHorizontalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tbskill_unique_feature_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOTALCOSTEMISTANDALONE: {
        if ("layout/item_total_cost_emi_standalone_0".equals(tag)) {
            return new ItemTotalCostEmiStandaloneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_total_cost_emi_standalone is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVERTICALRVCONTAINER: {
        if ("layout/item_vertical_rv_container_0".equals(tag)) {
            return new ItemVerticalRvContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vertical_rv_container is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWALLPROGRAMCTA: {
        if ("layout/item_view_all_program_cta_0".equals(tag)) {
            return new ItemViewAllProgramCtaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_all_program_cta is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWALLSUGGESTEDCOURSES: {
        if ("layout/item_view_all_suggested_courses_0".equals(tag)) {
            return new ItemViewAllSuggestedCoursesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_all_suggested_courses is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWHATWILLYOUGETCHILD: {
        if ("layout/item_what_will_you_get_child_0".equals(tag)) {
            return new ItemWhatWillYouGetChildBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_what_will_you_get_child is invalid. Received: " + tag);
      }
      // Trace: R.layout.item_what_will_you_get_parent gives 72 from the lookup. The first switch
      // has no case 72, so this method is called with 72 and the tag, and
      // "layout/item_what_will_you_get_parent_0" builds ItemWhatWillYouGetParentBinding. Its child
      // layout and title item have separate numbers, 71 and 130.
      case  LAYOUT_ITEMWHATWILLYOUGETPARENT: {
        if ("layout/item_what_will_you_get_parent_0".equals(tag)) {
            return new ItemWhatWillYouGetParentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_what_will_you_get_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_LEADGENERATIONFRAGMENT: {
        if ("layout/lead_generation_fragment_0".equals(tag)) {
            return new LeadGenerationFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lead_generation_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LEADSUCCESSDIALOGFRAGMENT: {
        if ("layout/lead_success_dialog_fragment_0".equals(tag)) {
            return new LeadSuccessDialogFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lead_success_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGRVITEMVIEW: {
        if ("layout/on_boarding_rv_item_view_0".equals(tag)) {
            return new OnBoardingRvItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for on_boarding_rv_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGBRANDINGITEM: {
        if ("layout/onboarding_branding_item_0".equals(tag)) {
            return new OnboardingBrandingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_branding_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALMENTOR: {
        if ("layout/personal_mentor_0".equals(tag)) {
            return new PersonalMentorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_mentor is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEMENTSUPPORTFEATURESLAYOUT: {
        if ("layout/placement_support_features_layout_0".equals(tag)) {
            return new PlacementSupportFeaturesLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for placement_support_features_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRAMCARDCONTAINERLAYOUT: {
        if ("layout/program_card_container_layout_0".equals(tag)) {
            return new ProgramCardContainerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for program_card_container_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_REQUESTACALL: {
        if ("layout/request_a_call_0".equals(tag)) {
            return new RequestACallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for request_a_call is invalid. Received: " + tag);
      }
      // The tag "layout/request_a_call_0" of the case above is a prefix of this layout's tag.
      // equals compares whole strings, so neither case ever accepts the other layout's tag. A
      // switch to a startsWith test would break that.
      case  LAYOUT_REQUESTACALLALREADYREGISTERED: {
        if ("layout/request_a_call_already_registered_0".equals(tag)) {
            return new RequestACallAlreadyRegisteredBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for request_a_call_already_registered is invalid. Received: " + tag);
      }
      // Unlike most classes here, SelectEmiPendingItemBinding is imported from the databinding
      // subpackage of this mapper's own package. Moving it means editing that import and this
      // line.
      case  LAYOUT_SELECTEMIPENDINGITEM: {
        if ("layout/select_emi_pending_item_0".equals(tag)) {
            return new SelectEmiPendingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for select_emi_pending_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYCERTIFICATEHEADERLAYOUT: {
        if ("layout/skill_academy_certificate_header_layout_0".equals(tag)) {
            return new SkillAcademyCertificateHeaderLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_certificate_header_layout is invalid. Received: " + tag);
      }
      // A landscape tag gives SkillAcademyCoursePointerParentLandBinding and a default tag gives
      // SkillAcademyCoursePointerParentBinding. Both come from the same R.layout id and so the
      // same number, 84.
      case  LAYOUT_SKILLACADEMYCOURSEPOINTERPARENT: {
        if ("layout-land/skill_academy_course_pointer_parent_0".equals(tag)) {
          return new SkillAcademyCoursePointerParentLandBinding(component, view);
        }
        if ("layout/skill_academy_course_pointer_parent_0".equals(tag)) {
          return new SkillAcademyCoursePointerParentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_course_pointer_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYCOURSEPROJECT: {
        if ("layout/skill_academy_course_project_0".equals(tag)) {
            return new SkillAcademyCourseProjectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_course_project is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYCOURSEPROJECTDETAILSITEM: {
        if ("layout/skill_academy_course_project_details_item_0".equals(tag)) {
            return new SkillAcademyCourseProjectDetailsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_course_project_details_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYCOURSEPROJECTTITLEITEM: {
        if ("layout/skill_academy_course_project_title_item_0".equals(tag)) {
            return new SkillAcademyCourseProjectTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_course_project_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYCUTTINGEDGETECHLAYOUT: {
        if ("layout/skill_academy_cutting_edge_tech_layout_0".equals(tag)) {
            return new SkillAcademyCuttingEdgeTechLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_cutting_edge_tech_layout is invalid. Received: " + tag);
      }
      // The layout name's spelling here must stay identical in three places: the file name, this
      // tag string and its sKeys key. Changing it in only one place makes this test fail and
      // throws IllegalArgumentException for every such view.
      case  LAYOUT_SKILLACADEMYDOWNLOADCURICULUM: {
        if ("layout/skill_academy_download_curiculum_0".equals(tag)) {
            return new SkillAcademyDownloadCuriculumBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_download_curiculum is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYFINANCIALAIDCONTAINERLAYOUT: {
        if ("layout/skill_academy_financial_aid_container_layout_0".equals(tag)) {
            return new SkillAcademyFinancialAidContainerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_financial_aid_container_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYFINANCIALAIDEMILAYOUT: {
        if ("layout/skill_academy_financial_aid_emi_layout_0".equals(tag)) {
            return new SkillAcademyFinancialAidEmiLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_financial_aid_emi_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYHEADERCOMPONENT: {
        if ("layout/skill_academy_header_component_0".equals(tag)) {
            return new SkillAcademyHeaderComponentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_header_component is invalid. Received: " + tag);
      }
      // Here the class with the Impl suffix, SkillAcademyHeadingBindingImpl, is built directly.
      // The constructor takes the same component and view pair as all the other cases.
      case  LAYOUT_SKILLACADEMYHEADING: {
        if ("layout/skill_academy_heading_0".equals(tag)) {
            return new SkillAcademyHeadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_heading is invalid. Received: " + tag);
      }
      // A "layout-land/" tag gives SkillAcademyKeyHighlightsItemsLandBinding and a "layout/" tag
      // gives SkillAcademyKeyHighlightsItemsBinding. Any other tag on a view from this layout is
      // rejected by the throw below.
      case  LAYOUT_SKILLACADEMYKEYHIGHLIGHTSITEMS: {
        if ("layout-land/skill_academy_key_highlights_items_0".equals(tag)) {
          return new SkillAcademyKeyHighlightsItemsLandBinding(component, view);
        }
        if ("layout/skill_academy_key_highlights_items_0".equals(tag)) {
          return new SkillAcademyKeyHighlightsItemsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_key_highlights_items is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYPROGRAMFEATUREITEM: {
        if ("layout/skill_academy_program_feature_item_0".equals(tag)) {
            return new SkillAcademyProgramFeatureItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_program_feature_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYPROGRAMFEATURESSINGLEITEM: {
        if ("layout/skill_academy_program_features_single_item_0".equals(tag)) {
            return new SkillAcademyProgramFeaturesSingleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_program_features_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYPROGRAMFEATURESTITLE: {
        if ("layout/skill_academy_program_features_title_0".equals(tag)) {
            return new SkillAcademyProgramFeaturesTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_program_features_title is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYSELLINGACTIVITY: {
        if ("layout/skill_academy_selling_activity_0".equals(tag)) {
            return new SkillAcademySellingActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_selling_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYSELLINGFRAGMENT: {
        if ("layout/skill_academy_selling_fragment_0".equals(tag)) {
            return new SkillAcademySellingFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_selling_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLACADEMYTECHTAUGHTTITLEITEM: {
        if ("layout/skill_academy_tech_taught_title_item_0".equals(tag)) {
            return new SkillAcademyTechTaughtTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_academy_tech_taught_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLBOOKNOW: {
        if ("layout/skill_book_now_0".equals(tag)) {
            return new SkillBookNowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_book_now is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLCOURSESBANNERITEM: {
        if ("layout/skill_courses_banner_item_0".equals(tag)) {
            return new SkillCoursesBannerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skill_courses_banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SUCCESSDIALOG: {
        if ("layout/success_dialog_0".equals(tag)) {
            return new SuccessDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for success_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SUPERGROUPBANNERCARDITEM: {
        if ("layout/super_group_banner_card_item_0".equals(tag)) {
            return new SuperGroupBannerCardItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for super_group_banner_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SUPERGROUPLOOPINGBANNERITEM: {
        if ("layout/super_group_looping_banner_item_0".equals(tag)) {
            return new SuperGroupLoopingBannerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for super_group_looping_banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTCUSTOMGROUPFRAGMENT: {
        if ("layout/tb_select_custom_group_fragment_0".equals(tag)) {
            return new TbSelectCustomGroupFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tb_select_custom_group_fragment is invalid. Received: " + tag);
      }
      // The layout tb_select_onboarding_enrollnow_item is bound by OnBoardingEnrollBinding, whose
      // name is shorter than the layout's. The tag test uses the full file name.
      case  LAYOUT_TBSELECTONBOARDINGENROLLNOWITEM: {
        if ("layout/tb_select_onboarding_enrollnow_item_0".equals(tag)) {
            return new OnBoardingEnrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tb_select_onboarding_enrollnow_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTPROFESSIONALSKILLSHEADING: {
        if ("layout/tb_select_professional_skills_heading_0".equals(tag)) {
            return new TbSelectProfessionalSkillsHeadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tb_select_professional_skills_heading is invalid. Received: " + tag);
      }
      // This is the last layout with two variants in this method. As in the other pairs, each tag
      // string here has a matching key in sKeys that maps to
      // R.layout.tb_select_unique_feature_heading.
      case  LAYOUT_TBSELECTUNIQUEFEATUREHEADING: {
          if ("layout-land/tb_select_unique_feature_heading_0".equals(tag)) {
              return new TbSelectUniqueFeatureHeadingLandBinding(component, view);
          }
        if ("layout/tb_select_unique_feature_heading_0".equals(tag)) {
            return new TbSelectUniqueFeatureHeadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tb_select_unique_feature_heading is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTCOURSECOACHITEM: {
        if ("layout/zennonix_course_coach_item_0".equals(tag)) {
            return new TbselectCourseCoachItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_course_coach_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTCUSTOMGROUPS: {
        if ("layout/zennonix_custom_groups_0".equals(tag)) {
            return new TbselectCustomGroupsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_custom_groups is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTCUSTOMGROUPSITEM: {
        if ("layout/zennonix_custom_groups_item_0".equals(tag)) {
            return new TbselectCustomGroupsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_custom_groups_item is invalid. Received: " + tag);
      }
      // zennonix_download_curriculum_item has a default and a landscape class. The layout handled
      // by the next case, zennonix_download_curriculum_item_new, is separate, with its own number
      // and a single class.
      case  LAYOUT_TBSELECTDOWNLOADCURRICULUMITEM: {
        if ("layout/zennonix_download_curriculum_item_0".equals(tag)) {
            return new TbselectDownloadCurriculumItemBinding(component, view);
        }
        if ("layout-land/zennonix_download_curriculum_item_0".equals(tag)) {
          return new TbselectDownloadCurriculumItemLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_download_curriculum_item is invalid. Received: " + tag);
      }
      // Its tag begins with the same text as the two-variant layout above. Because equals compares
      // the whole string, "layout/zennonix_download_curriculum_item_new_0" never matches the
      // shorter layout's tests, and the shorter tags never match this one.
      case  LAYOUT_TBSELECTDOWNLOADCURRICULUMITEMNEW: {
        if ("layout/zennonix_download_curriculum_item_new_0".equals(tag)) {
            return new TbselectDownloadCurriculumItemNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_download_curriculum_item_new is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTDOWNLOADSELECTIONPROOFITEM: {
        if ("layout/zennonix_download_selection_proof_item_0".equals(tag)) {
            return new TbselectDownloadSelectionProofItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_download_selection_proof_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTKNOWYOURTEACHERS: {
        if ("layout/zennonix_know_your_teachers_0".equals(tag)) {
            return new TbselectKnowYourTeachersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_know_your_teachers is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTKNOWYOURTEACHERSITEM: {
        if ("layout/zennonix_know_your_teachers_item_0".equals(tag)) {
            return new TbselectKnowYourTeachersItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_know_your_teachers_item is invalid. Received: " + tag);
      }
      // zennonix_our_top_educators and zennonix_top_educators_list are different layouts with
      // different numbers and classes, 118 and 127, despite their similar names. The same holds
      // for their two item layouts.
      case  LAYOUT_TBSELECTOURTOPEDUCATORS: {
        if ("layout/zennonix_our_top_educators_0".equals(tag)) {
            return new TbselectOurTopEducatorsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_our_top_educators is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTOURTOPEDUCATORSITEM: {
        if ("layout/zennonix_our_top_educators_item_0".equals(tag)) {
            return new TbselectOurTopEducatorsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_our_top_educators_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTSELECTIONSATTESTBOOKITEM: {
        if ("layout/zennonix_selections_at_testbook_item_0".equals(tag)) {
            return new TbselectSelectionsAtTestbookItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_selections_at_testbook_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTSELECTIONSLIST: {
        if ("layout/zennonix_selections_list_0".equals(tag)) {
            return new TbselectSelectionsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_selections_list is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTSTUDENTREVIEWS: {
        if ("layout/zennonix_student_reviews_0".equals(tag)) {
            return new TbselectStudentReviewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_student_reviews is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTSTUDENTREVIEWSITEM: {
        if ("layout/zennonix_student_reviews_item_0".equals(tag)) {
            return new TbselectStudentReviewsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_student_reviews_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTTEACHERSITEM: {
        if ("layout/zennonix_teachers_item_0".equals(tag)) {
            return new TbselectTeachersItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_teachers_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTTEACHERSRV: {
        if ("layout/zennonix_teachers_rv_0".equals(tag)) {
            return new TbselectTeachersRvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_teachers_rv is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTTOPEDUCATORSITEM: {
        if ("layout/zennonix_top_educators_item_0".equals(tag)) {
            return new TbselectTopEducatorsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_top_educators_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TBSELECTTOPEDUCATORSLIST: {
        if ("layout/zennonix_top_educators_list_0".equals(tag)) {
            return new TbselectTopEducatorsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zennonix_top_educators_list is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPRECRUITINGCOMPANIESLAYOUT: {
        if ("layout/top_recruiting_companies_layout_0".equals(tag)) {
            return new TopRecruitingCompaniesLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for top_recruiting_companies_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSESUBJECTFILTER: {
        if ("layout/unpurchased_course_subject_filter_0".equals(tag)) {
            return new UnpurchasedCourseSubjectFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_subject_filter is invalid. Received: " + tag);
      }
      // Last case, number 130, the highest value any put stores. A layout added with number 131
      // needs a case here or in getDataBinder's switch.
      case  LAYOUT_WHATWILLYOUGETTITLEITEM: {
        if ("layout/what_will_you_get_title_item_0".equals(tag)) {
            return new WhatWillYouGetTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for what_will_you_get_title_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case in either switch. Every value stored in
    // INTERNAL_LAYOUT_ID_LOOKUP has a case that returns or throws, so getDataBinder reaches this
    // line only if a constant and its put are added without a case.
    return null;
  }

  /**
   * Variant that takes several root views for one layout. It uses the same lookup as the
   * single-view method, and only the first view of the array is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check must come before views[0] is read below. Without it, an empty array would throw
    // ArrayIndexOutOfBoundsException and a null one NullPointerException, instead of giving null.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as in the single-view method: a layout this module does not own gives
    // 0, and the tag is then never read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The tags of any further views in the array are not
      // looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout id. Both "layout/item_suggested_course_0" and
   * "layout-land/item_suggested_course_0" give R.layout.item_suggested_course, so the result names
   * the layout but not the variant, and getDataBinder later re-reads the tag to choose the class.
   * Any string not in sKeys gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map is touched keeps a null tag from reaching HashMap.get. It also
    // means a call with null never initialises InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static block, so the 141 keys are
    // stored on the first call with a non-null tag. The JVM runs a class's initialisation once,
    // even when several threads arrive at the same time.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds Integer objects, and get returns null for an unknown tag. The conditional
    // unboxes only a non-null value, since unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A nested holder class, so the string map is built only when getLayoutId first needs it, not
   * when the outer class initialises for getDataBinder. It holds no other state.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 141 keys are stored: one for each of the 130 layouts, plus a second "layout-land/" key for
     * the 11 layouts that have a landscape version. The initial capacity equals that count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(141);

    static {
      // Keys are the exact tag strings found on the layouts' root views: folder name, a slash, the
      // layout name and "_0". They must match the strings tested in the switch cases character for
      // character. A key that differs from its case lets getLayoutId succeed while getDataBinder
      // throws for the same view.
      sKeys.put("layout/certificate_detail_item_0", R.layout.certificate_detail_item);
      sKeys.put("layout/certificate_details_container_layout_0", R.layout.certificate_details_container_layout);
      sKeys.put("layout/course_selling_content_included_double_row_0", R.layout.course_selling_content_included_double_row);
      sKeys.put("layout/course_selling_content_included_single_row_0", R.layout.course_selling_content_included_single_row);
      sKeys.put("layout/course_selling_course_info_0", R.layout.course_selling_course_info);
      // For a layout with a landscape version, two keys map to the same value. HashMap allows
      // duplicate values, and only keys must be distinct, so the second put adds an entry rather
      // than replacing the first.
      sKeys.put("layout-land/course_selling_course_overview_0", R.layout.course_selling_course_overview);
      sKeys.put("layout/course_selling_course_overview_0", R.layout.course_selling_course_overview);
      sKeys.put("layout/course_selling_demo_generic_item_0", R.layout.course_selling_demo_generic_item);
      sKeys.put("layout/course_selling_demo_items_0", R.layout.course_selling_demo_items);
      sKeys.put("layout/course_selling_demo_lesson_item_0", R.layout.course_selling_demo_lesson_item);
      sKeys.put("layout/course_selling_demo_video_item_new_0", R.layout.course_selling_demo_video_item_new);
      sKeys.put("layout/course_selling_demo_viewall_item_0", R.layout.course_selling_demo_viewall_item);
      sKeys.put("layout/course_selling_dialog_doubt_0", R.layout.course_selling_dialog_doubt);
      sKeys.put("layout/course_selling_dialog_video_0", R.layout.course_selling_dialog_video);
      sKeys.put("layout/course_selling_item_subject_0", R.layout.course_selling_item_subject);
      sKeys.put("layout/course_selling_page_header_bg_layout_0", R.layout.course_selling_page_header_bg_layout);
      sKeys.put("layout/course_selling_skill_course_title_0", R.layout.course_selling_skill_course_title);
      sKeys.put("layout/course_today_video_item_new_0", R.layout.course_today_video_item_new);
      sKeys.put("layout/dynamic_coupon_course_item_0", R.layout.dynamic_coupon_course_item);
      sKeys.put("layout/dynamic_coupon_parent_0", R.layout.dynamic_coupon_parent);
      sKeys.put("layout/emi_access_bottomsheet_0", R.layout.emi_access_bottomsheet);
      sKeys.put("layout/emi_detail_item_0", R.layout.emi_detail_item);
      sKeys.put("layout/emi_details_bottomsheet_0", R.layout.emi_details_bottomsheet);
      sKeys.put("layout/explore_skill_professional_skills_cta_0", R.layout.explore_skill_professional_skills_cta);
      sKeys.put("layout/features_images_viewpager_dialog_0", R.layout.features_images_viewpager_dialog);
      sKeys.put("layout/financial_header_layout_0", R.layout.financial_header_layout);
      sKeys.put("layout/item_course_detail_pointer_child_0", R.layout.item_course_detail_pointer_child);
      sKeys.put("layout/item_course_detail_pointer_parent_0", R.layout.item_course_detail_pointer_parent);
      sKeys.put("layout/item_course_short_description_0", R.layout.item_course_short_description);
      sKeys.put("layout/item_course_student_reviews_title_0", R.layout.item_course_student_reviews_title);
      sKeys.put("layout/item_cutting_edge_technology_0", R.layout.item_cutting_edge_technology);
      sKeys.put("layout/item_demo_module_0", R.layout.item_demo_module);
      sKeys.put("layout/item_explore_button_0", R.layout.item_explore_button);
      sKeys.put("layout/item_feautre_single_full_image_0", R.layout.item_feautre_single_full_image);
      sKeys.put("layout/item_feautre_single_image_0", R.layout.item_feautre_single_image);
      sKeys.put("layout/item_free_demo_title_0", R.layout.item_free_demo_title);
      sKeys.put("layout/item_hide_show_list_emi_0", R.layout.item_hide_show_list_emi);
      sKeys.put("layout/item_installment_cost_emi_standalone_0", R.layout.item_installment_cost_emi_standalone);
      sKeys.put("layout-land/item_intractive_live_classes_0", R.layout.item_intractive_live_classes);
      sKeys.put("layout/item_intractive_live_classes_0", R.layout.item_intractive_live_classes);
      sKeys.put("layout/item_live_title_section_0", R.layout.item_live_title_section);
      sKeys.put("layout/item_my_classes_card_0", R.layout.item_my_classes_card);
      sKeys.put("layout/item_our_previous_successful_batches_0", R.layout.item_our_previous_successful_batches);
      sKeys.put("layout/item_our_previous_successful_batches_title_section_0", R.layout.item_our_previous_successful_batches_title_section);
      sKeys.put("layout/item_popular_courses_card_0", R.layout.item_popular_courses_card);
      sKeys.put("layout/item_popular_courses_tb_select_0", R.layout.item_popular_courses_tb_select);
      sKeys.put("layout/item_pricing_details_0", R.layout.item_pricing_details);
      sKeys.put("layout/item_program_child_0", R.layout.item_program_child);
      sKeys.put("layout/item_program_parent_0", R.layout.item_program_parent);
      sKeys.put("layout/item_select_course_categories_0", R.layout.item_select_course_categories);
      sKeys.put("layout/item_select_peltedor_layout_0", R.layout.item_select_peltedor_layout);
      sKeys.put("layout/item_skill_category_0", R.layout.item_skill_category);
      sKeys.put("layout/item_skill_course_what_is_covered_title_0", R.layout.item_skill_course_what_is_covered_title);
      // For item_start_learning the default key is put before the landscape key, while several
      // other pairs put the landscape key first. Insertion order has no effect on HashMap lookups,
      // so either order gives the same result.
      sKeys.put("layout/item_start_learning_0", R.layout.item_start_learning);
      sKeys.put("layout-land/item_start_learning_0", R.layout.item_start_learning);
      sKeys.put("layout-land/item_suggested_course_0", R.layout.item_suggested_course);
      sKeys.put("layout/item_suggested_course_0", R.layout.item_suggested_course);
      sKeys.put("layout/item_suggested_program_0", R.layout.item_suggested_program);
      sKeys.put("layout-land/item_suggested_program_0", R.layout.item_suggested_program);
      sKeys.put("layout/item_zennonix_class_divider_0", R.layout.item_zennonix_class_divider);
      sKeys.put("layout/item_zennonix_class_name_0", R.layout.item_zennonix_class_name);
      sKeys.put("layout/item_zennonix_daily_schedule_0", R.layout.item_zennonix_daily_schedule);
      sKeys.put("layout/item_zennonix_daily_schedule_date_0", R.layout.item_zennonix_daily_schedule_date);
      sKeys.put("layout/item_zennonix_empty_state_0", R.layout.item_zennonix_empty_state);
      sKeys.put("layout/item_zennonix_professional_skills_horizontal_0", R.layout.item_zennonix_professional_skills_horizontal);
      sKeys.put("layout/item_zennonix_professional_skills_parent_0", R.layout.item_zennonix_professional_skills_parent);
      sKeys.put("layout/item_zennonix_unique_feature_0", R.layout.item_zennonix_unique_feature);
      sKeys.put("layout/item_zennonix_unique_feature_horizontal_0", R.layout.item_zennonix_unique_feature_horizontal);
      sKeys.put("layout-land/item_zennonix_unique_feature_horizontal_0", R.layout.item_zennonix_unique_feature_horizontal);
      sKeys.put("layout/item_zennonix_unique_feature_parent_0", R.layout.item_zennonix_unique_feature_parent);
      sKeys.put("layout-land/item_zennonix_unique_feature_parent_0", R.layout.item_zennonix_unique_feature_parent);
      sKeys.put("layout/item_zennonix_view_more_0", R.layout.item_zennonix_view_more);
      sKeys.put("layout/item_tbskill_unique_feature_horizontal_0", R.layout.item_tbskill_unique_feature_horizontal);
      sKeys.put("layout/item_total_cost_emi_standalone_0", R.layout.item_total_cost_emi_standalone);
      sKeys.put("layout/item_vertical_rv_container_0", R.layout.item_vertical_rv_container);
      sKeys.put("layout/item_view_all_program_cta_0", R.layout.item_view_all_program_cta);
      sKeys.put("layout/item_view_all_suggested_courses_0", R.layout.item_view_all_suggested_courses);
      sKeys.put("layout/item_what_will_you_get_child_0", R.layout.item_what_will_you_get_child);
      sKeys.put("layout/item_what_will_you_get_parent_0", R.layout.item_what_will_you_get_parent);
      sKeys.put("layout/lead_generation_fragment_0", R.layout.lead_generation_fragment);
      sKeys.put("layout/lead_success_dialog_fragment_0", R.layout.lead_success_dialog_fragment);
      sKeys.put("layout/on_boarding_rv_item_view_0", R.layout.on_boarding_rv_item_view);
      sKeys.put("layout/onboarding_branding_item_0", R.layout.onboarding_branding_item);
      sKeys.put("layout/personal_mentor_0", R.layout.personal_mentor);
      sKeys.put("layout/placement_support_features_layout_0", R.layout.placement_support_features_layout);
      sKeys.put("layout/program_card_container_layout_0", R.layout.program_card_container_layout);
      sKeys.put("layout/request_a_call_0", R.layout.request_a_call);
      sKeys.put("layout/request_a_call_already_registered_0", R.layout.request_a_call_already_registered);
      sKeys.put("layout/select_emi_pending_item_0", R.layout.select_emi_pending_item);
      sKeys.put("layout/skill_academy_certificate_header_layout_0", R.layout.skill_academy_certificate_header_layout);
      sKeys.put("layout-land/skill_academy_course_pointer_parent_0", R.layout.skill_academy_course_pointer_parent);
      sKeys.put("layout/skill_academy_course_pointer_parent_0", R.layout.skill_academy_course_pointer_parent);
      sKeys.put("layout/skill_academy_course_project_0", R.layout.skill_academy_course_project);
      sKeys.put("layout/skill_academy_course_project_details_item_0", R.layout.skill_academy_course_project_details_item);
      sKeys.put("layout/skill_academy_course_project_title_item_0", R.layout.skill_academy_course_project_title_item);
      sKeys.put("layout/skill_academy_cutting_edge_tech_layout_0", R.layout.skill_academy_cutting_edge_tech_layout);
      sKeys.put("layout/skill_academy_download_curiculum_0", R.layout.skill_academy_download_curiculum);
      sKeys.put("layout/skill_academy_financial_aid_container_layout_0", R.layout.skill_academy_financial_aid_container_layout);
      sKeys.put("layout/skill_academy_financial_aid_emi_layout_0", R.layout.skill_academy_financial_aid_emi_layout);
      sKeys.put("layout/skill_academy_header_component_0", R.layout.skill_academy_header_component);
      sKeys.put("layout/skill_academy_heading_0", R.layout.skill_academy_heading);
      sKeys.put("layout-land/skill_academy_key_highlights_items_0", R.layout.skill_academy_key_highlights_items);
      sKeys.put("layout/skill_academy_key_highlights_items_0", R.layout.skill_academy_key_highlights_items);
      sKeys.put("layout/skill_academy_program_feature_item_0", R.layout.skill_academy_program_feature_item);
      sKeys.put("layout/skill_academy_program_features_single_item_0", R.layout.skill_academy_program_features_single_item);
      sKeys.put("layout/skill_academy_program_features_title_0", R.layout.skill_academy_program_features_title);
      sKeys.put("layout/skill_academy_selling_activity_0", R.layout.skill_academy_selling_activity);
      sKeys.put("layout/skill_academy_selling_fragment_0", R.layout.skill_academy_selling_fragment);
      sKeys.put("layout/skill_academy_tech_taught_title_item_0", R.layout.skill_academy_tech_taught_title_item);
      sKeys.put("layout/skill_book_now_0", R.layout.skill_book_now);
      sKeys.put("layout/skill_courses_banner_item_0", R.layout.skill_courses_banner_item);
      sKeys.put("layout/success_dialog_0", R.layout.success_dialog);
      sKeys.put("layout/super_group_banner_card_item_0", R.layout.super_group_banner_card_item);
      sKeys.put("layout/super_group_looping_banner_item_0", R.layout.super_group_looping_banner_item);
      sKeys.put("layout/tb_select_custom_group_fragment_0", R.layout.tb_select_custom_group_fragment);
      sKeys.put("layout/tb_select_onboarding_enrollnow_item_0", R.layout.tb_select_onboarding_enrollnow_item);
      sKeys.put("layout/tb_select_professional_skills_heading_0", R.layout.tb_select_professional_skills_heading);
      sKeys.put("layout-land/tb_select_unique_feature_heading_0", R.layout.tb_select_unique_feature_heading);
      sKeys.put("layout/tb_select_unique_feature_heading_0", R.layout.tb_select_unique_feature_heading);
      sKeys.put("layout/zennonix_course_coach_item_0", R.layout.zennonix_course_coach_item);
      sKeys.put("layout/zennonix_custom_groups_0", R.layout.zennonix_custom_groups);
      sKeys.put("layout/zennonix_custom_groups_item_0", R.layout.zennonix_custom_groups_item);
      sKeys.put("layout/zennonix_download_curriculum_item_0", R.layout.zennonix_download_curriculum_item);
      sKeys.put("layout-land/zennonix_download_curriculum_item_0", R.layout.zennonix_download_curriculum_item);
      sKeys.put("layout/zennonix_download_curriculum_item_new_0", R.layout.zennonix_download_curriculum_item_new);
      sKeys.put("layout/zennonix_download_selection_proof_item_0", R.layout.zennonix_download_selection_proof_item);
      sKeys.put("layout/zennonix_know_your_teachers_0", R.layout.zennonix_know_your_teachers);
      sKeys.put("layout/zennonix_know_your_teachers_item_0", R.layout.zennonix_know_your_teachers_item);
      sKeys.put("layout/zennonix_our_top_educators_0", R.layout.zennonix_our_top_educators);
      sKeys.put("layout/zennonix_our_top_educators_item_0", R.layout.zennonix_our_top_educators_item);
      sKeys.put("layout/zennonix_selections_at_testbook_item_0", R.layout.zennonix_selections_at_testbook_item);
      sKeys.put("layout/zennonix_selections_list_0", R.layout.zennonix_selections_list);
      sKeys.put("layout/zennonix_student_reviews_0", R.layout.zennonix_student_reviews);
      sKeys.put("layout/zennonix_student_reviews_item_0", R.layout.zennonix_student_reviews_item);
      sKeys.put("layout/zennonix_teachers_item_0", R.layout.zennonix_teachers_item);
      sKeys.put("layout/zennonix_teachers_rv_0", R.layout.zennonix_teachers_rv);
      sKeys.put("layout/zennonix_top_educators_item_0", R.layout.zennonix_top_educators_item);
      sKeys.put("layout/zennonix_top_educators_list_0", R.layout.zennonix_top_educators_list);
      sKeys.put("layout/top_recruiting_companies_layout_0", R.layout.top_recruiting_companies_layout);
      sKeys.put("layout/unpurchased_course_subject_filter_0", R.layout.unpurchased_course_subject_filter);
      // Last of the 141 keys. A layout added to INTERNAL_LAYOUT_ID_LOOKUP but not here would still
      // bind when its layoutId is known, yet getLayoutId would return 0 for its tag.
      sKeys.put("layout/what_will_you_get_title_item_0", R.layout.what_will_you_get_title_item);
    }
  }
}
