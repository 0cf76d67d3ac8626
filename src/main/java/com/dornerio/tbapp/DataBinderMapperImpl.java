/*
 * Resolves layout resource ids to binding classes for the androidx data binding runtime. A static
 * SparseIntArray turns each R.layout id into a small local index from 1 to 258. getDataBinder
 * splits that index into blocks of fifty and hands it to one of six createBindings helpers. Each
 * helper checks the root view's tag string before it constructs the matching binding class.
 * getLayoutId works the other way, turning such a tag back into an R.layout id through a lazily
 * built HashMap, and collectMappers supplies further mapper instances for layouts not listed here.
 */
package com.dornerio.tbapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.ActiveUserPassLayoutBinding;
import bindings.ActivityCourseResourceBinding;
import bindings.ActivityCourseSearchBinding;
import bindings.ActivityDiscussBinding2;
import app.databinding.DashboardBinding;
import databinding.FragmentLoginOtpBinding;
import databinding.FragmentLoginPasswordBinding;
import databinding.FragmentSignupOtpBinding;
import databinding.SignupOtpHeaderBinding;
import databinding.UserInfoLayoutBinding;
import bindings.ActivityNewDashboardBinding;
import bindings.ActivityPdfViewerBinding;
import bindings.ActivitySavedVideosBinding;
import bindings.AllCoursesCouponItemBinding;
import bindings.AllCoursesCoursePassItemBinding;
import bindings.AnnouncementsCardItemBinding;
import bindings.CardVideoHorizontalBinding;
import bindings.ChangeLanguageItemBinding;
import bindings.ClassRatingItemBinding;
import bindings.ContentExamNewFragmentBinding;
import bindings.CourseAnnouncementsBinding;
import bindings.CourseCategoryPassHeaderItemBinding;
import bindings.CourseDashboardScheduleItemBinding2;
import bindings.CourseItemBinding;
import bindings.CourseNameItemBinding;
import bindings.CoursePracticeAnalysisItemHeaderBinding;
import bindings.CoursePracticeAnalysisItemQuestionStatsBinding;
import bindings.CoursePracticeAnalysisItemQuestionsGridBinding;
import bindings.CoursePracticeAnalysisItemYourAnswersBinding;
import bindings.CoursePracticeDrawerQuestionItemBinding;
import bindings.CoursePracticeLanguageBottomSheetBinding;
import bindings.CoursePracticeLanguageListBinding;
import bindings.CourseProgressItemBinding;
import bindings.CourseScreenAnimationFragmentBinding;
import bindings.CourseSubjectTagBinding;
import bindings.CoursesSubtitleItemBinding2;
import bindings.CoursesTitleItemBinding2;
import bindings.CoursesViewMoreItemBinding;
import bindings.CustomStudentsImgsLayoutBinding;
import bindings.DashboardBottomBarBinding;
import bindings.DashboardContentBinding2;
import bindings.DashboardDrawerBinding;
import bindings.DashboardItemNewYourTargetsBinding2;
import bindings.DashboardItemYourTargetsBinding;
import bindings.DashboardTargetsItemTargetBinding;
import bindings.DescriptionItemBinding2;
import bindings.DialogInappUpdateBinding;
import bindings.DialogLessonEntitiesSkippedForMasterclassBinding;
import bindings.DialogShareLiveTestBinding;
import bindings.DialogVideoRatingBinding;
import bindings.DownloadCourseItemBinding2;
import bindings.ExamActivityBinding;
import bindings.ExamAttemptedTestSeriesBinding;
import bindings.ExamAttemptedTestSeries2Binding;
import bindings.ExamFragmentBinding;
import bindings.ExamItemPracticeChapterBinding;
import bindings.ExamItemTestSeriesBinding;
import bindings.ExamItemTestSeries2Binding;
import bindings.ExamNewFragmentBinding;
import bindings.ExamPassTitleItemBinding2;
import bindings.ExamPassVideoTestItemBinding2;
import bindings.ExamPreparationActivityBinding;
import bindings.ExamQuickAccessBinding;
import bindings.ExamQuickBarAccessItemBinding;
import bindings.ExamScreenActivityBinding;
import bindings.ExamVideoCategoryItemBinding;
import bindings.ExamVideosListFragmentBinding;
import bindings.ExploreExamsFragmentBinding;
import bindings.FragmentAboutTheCourseBinding;
import bindings.FragmentAllVideoBinding;
import bindings.FragmentCourseResourceBinding;
import bindings.FragmentCourseResourceCommonBinding;
import bindings.FragmentCourseSearchBinding;
import bindings.FragmentCourseSearchSectionBinding;
import bindings.FragmentEnrollTestTargetsBinding;
import bindings.FragmentNewVaultBinding;
import bindings.FragmentPracticeAttemptDialogBinding;
import bindings.FragmentPracticeReattemptDialogBinding;
import bindings.FragmentPreparationExamBinding;
import bindings.FragmentPurchasedCourseSelectDashboardBinding;
import bindings.FragmentReattemptPracticeBinding;
import bindings.FragmentSavedVideoListBinding;
import bindings.FragmentSavedVideoSubjectsBinding;
import bindings.FragmentVideoSelectFromStudyTabBinding;
import bindings.FreeCourseContentItemBinding;
import bindings.FreeCourseFeatureItemBinding;
import bindings.GetTestbookPassBottomSheetBinding;
import bindings.IncludeBuyPassHatItemBinding;
import bindings.IncludeCoursePassCardBinding;
import bindings.IncludeIHaveACouponItemBinding;
import bindings.IncludeItemSelectDashboardGraphViewBinding;
import bindings.IncludePassBuyLayoutBinding;
import bindings.IncludeTestPassCardBinding;
import bindings.IncludeTestPassIHaveACouponItemBinding;
import bindings.IncludeToolbarNewExamBinding;
import bindings.ItemApiDomainBinding;
import bindings.ItemBuyTbPassWidgetBinding;
import bindings.ItemContinueWhereLeftBinding;
import bindings.ItemCourseExamListBinding;
import bindings.ItemCourseInstructorBinding;
import bindings.ItemCourseOverviewTitleSelfPacedBinding;
import bindings.ItemCourseProductPitchCardBinding;
import bindings.ItemCourseProductPitchLayoutBinding;
import bindings.ItemCourseWhatWillYouGetBinding;
import bindings.ItemCoursesWhatWillYouGetBinding;
import bindings.ItemDashboardPopularCourseBinding2;
import bindings.ItemEnrollNewTestSeriesTitleBinding;
import bindings.ItemEnrollTargertsBinding;
import bindings.ItemEnrolledCoursesExamScreenBinding;
import bindings.ItemEnrolledExamsBinding;
import bindings.ItemEnrolledExamsTitleBinding;
import bindings.ItemExamCategoryBinding;
import bindings.ItemExamsCategoryRvBinding;
import bindings.ItemExamsCoveredListBinding;
import bindings.ItemFilterCardBinding;
import bindings.ItemFilterGroupBinding;
import bindings.ItemFilterTitleBinding;
import bindings.ItemGridHeaderExamScreenBinding;
import bindings.ItemImgTitleViewAllBinding;
import bindings.ItemLiveTestCardBinding;
import bindings.ItemLiveTestListLayoutBinding;
import bindings.ItemLiveTestSectionHeadingBinding;
import bindings.ItemMockTestsWhatWillYouGetBinding;
import bindings.ItemMonthViewBinding;
import bindings.ItemNotificationBinding;
import bindings.ItemOurHappyStudentsBinding;
import bindings.ItemPassCourseOverviewBinding;
import bindings.ItemPassCourseOverviewFeaturesBinding;
import bindings.ItemPassCourseOverviewSubjectsBinding;
import bindings.ItemPassOnlyBinding;
import bindings.ItemPassPageHeadingBinding;
import bindings.ItemPdfNotesDownloadBinding;
import databinding.ItemPracticeDrawerFilterBinding;
import bindings.ItemPrepReadExamScreenBinding;
import bindings.ItemPrepStrategyExamScreenBinding;
import bindings.ItemReattemptCtaBinding;
import bindings.ItemReattemptScoreCardBinding;
import bindings.ItemReportVideoItemBinding;
import bindings.ItemSectionTitleBinding;
import bindings.ItemSelectDashboardAttemptedAndAccuracyBinding;
import com.dornerio.tbapp.databinding.ItemSelectDashboardClassProgressBinding;
import com.dornerio.tbapp.databinding.ItemSelectDashboardCourseNotStartedBinding;
import bindings.ItemSelectDashboardGraphItemBinding;
import bindings.ItemSelectDashboardLeaderboardLayoutBinding;
import bindings.ItemSelectDashboardLeaderboardRvBinding;
import bindings.ItemSelectDashboardLearningNotStartedBinding;
import bindings.ItemSelectDashboardStudyStatsRankScoreBinding;
import bindings.LayoutWatchLogGraphBinding;
import bindings.ItemSkillAcademyImageWithBgBinding;
import bindings.ItemStudyNotesExternalModuleBinding;
import bindings.ItemStudyNotesModulePdfDownloadBinding;
import bindings.ItemStudyNotesRatingBinding;
import bindings.ItemSubheadingLayoutBinding;
import bindings.ItemSuggestedExamBinding;
import bindings.ItemSuggestedPracticeCategoryHorizontalBinding;
import bindings.ItemTodayLiveClassesBinding;
import bindings.ItemTodayLiveClassesRvBinding2;
import bindings.ItemTrendingExamsBinding2;
import bindings.ItemTrendingExamsRvBinding2;
import bindings.ItemUniqueFeatureBinding;
import bindings.ItemUniqueFeatureListLayoutBinding;
import bindings.ItemVaultGridParentBinding;
import bindings.ItemVaultItemChildBinding;
import bindings.ItemViewMoreBinding2;
import bindings.ItemWhatsIncludeSubContentBinding;
import bindings.ItemYourTargetsFullWidthBinding2;
import bindings.LayoutCourseResourceNoDataBinding;
import bindings.LayoutEmptyEnrolledTestsBinding;
import bindings.LayoutExamScreenEmptyViewBinding;
import bindings.LayoutHeaderNewExamFragmentBinding;
import bindings.LayoutMockTestWhatWillYouGetContentBinding;
import bindings.LayoutSearchToolbarBinding;
import bindings.LayoutSuperPitchBinding;
import bindings.LayoutSuperpitchFacultyBinding;
import bindings.LayoutSuperpitchFreelessonsBinding;
import bindings.LayoutUnstableConnectionStreamBreakBinding;
import bindings.LearnFragmentBinding;
import bindings.LearnSuperFragmentBinding2;
import bindings.ListItemBlogBinding;
import bindings.ListItemDailyQuizSubjectBinding;
import bindings.ListItemTestpassTestSeriesBinding;
import bindings.ListItemTitleHeaderBinding;
import bindings.LoopingBannerItemBinding;
import bindings.MyCoursesItemCategoryBinding;
import bindings.NavDrawerItemLayoutBinding;
import bindings.NavDrawerItemQuicklinkBinding;
import bindings.NavDrawerItemThemeBinding;
import bindings.NavDrawerQuicklinkBinding;
import bindings.NewTestbbookPassCenterHeadingLayoutBinding;
import bindings.NewTestbookPassHeadingComboBinding;
import bindings.NewTestbookPassHeadingLayoutBinding;
import bindings.NoSearchTermsLayoutBinding;
import bindings.OurHappyFacesListLayoutBinding;
import bindings.OverviewProfileBinding2;
import bindings.PassAdvanceExperienceWithBinding;
import bindings.PassesCouponItemBinding;
import bindings.PassesGroupPassItemBinding;
import bindings.PassesHeadingBinding;
import bindings.PassesHowItWorksItemsBinding;
import bindings.PassesTitleBinding;
import bindings.PassesWhatsIncludedTestPassBinding;
import bindings.PassesWhatsIncludedTitleItemBinding;
import bindings.PdfNotesDialogFragmentBinding;
import bindings.PracticeItemBinding;
import bindings.PracticeItemHeaderBinding;
import databinding.PracticeRevampDrawerFragmentBinding;
import bindings.PracticeRevampDrawerQuestionItemBinding;
import bindings.PremiumFeatureFreeCourseBinding;
import bindings.ProfileCardWithButtonsBinding;
import bindings.ProfileCardWithEditTextBinding;
import bindings.PurchasedCourseActiveItemBinding;
import bindings.PurchasedCourseItemAnnouncementBinding;
import bindings.PurchasedCourseItemAnnouncementHeaderBinding;
import bindings.PurchasedCourseItemLearningPassBinding2;
import bindings.PurchasedCourseNewRecyclerviewItemBinding;
import bindings.PurchasedCourseScheduleActiveItemBinding;
import bindings.PurchasedCourseSchedulePostnoteItemBinding;
import bindings.PurchasedCourseSuperTitleItemBinding;
import bindings.PurchasedCoursesTitleItemBinding;
import bindings.QuizzesAllQuizzesItemBinding;
import bindings.ReattemptQuestionItemBinding;
import bindings.SavedItemSearchTabFragmentBinding;
import bindings.ScreenshotSavedLayoutBinding;
import bindings.SearchBlogItemBinding;
import bindings.SearchTargetItemBinding2;
import bindings.SearchTeacherItemBinding2;
import bindings.SearchTermItemBinding;
import bindings.SearchVideoItemBinding;
import bindings.SearchesCategoryTestFragmentBinding;
import bindings.SheetApiListBinding;
import bindings.SheetCourseResourceFilterBinding;
import bindings.ShimmerVaultFragmentBinding;
import bindings.SkillCourseBannerItemBinding2;
import bindings.SkillCoursesProgressItemBinding2;
import bindings.StudentTargetItemMoreExamsBinding2;
import bindings.StudyModuleNotesFragmentBinding;
import bindings.SuggestChapterPracticeCardBinding;
import bindings.TestFragmentBinding;
import bindings.TestPassCouponItemBinding;
import bindings.TestPassHeaderItemBinding;
import bindings.TestPassItemBinding;
import bindings.TestPassNoticeItemBinding;
import bindings.TestbookPassContainingVideoSectionBinding;
import bindings.TestbookPassMustHaveLayoutBinding;
import bindings.ToolbarCourseSearchBinding;
import bindings.ToolbarDefaultBinding;
import bindings.ToolbarSearchviewMenuBinding;
import bindings.UnenrolledCourseItemBinding2;
import bindings.UpdateCardsDashboardLayoutBinding;
import bindings.UserLibrarySearchFragmentBinding;
import bindings.VideoNotesAddNotesItemBinding;
import bindings.VideoNotesDownloadItemBinding;
import bindings.VideoNotesDownloadNotesItemBinding;
import bindings.VideoNotesFragmentBinding;
import bindings.VideoNotesFragmentLandBinding;
import bindings.VideoNotesItemBinding;
import bindings.VideoNotesScreenshotItemBinding;
import bindings.VideoNotesScreenshotItemLandBinding;
import bindings.VideoSelectCourseFragmentBinding;
import bindings.VideoSelectCourseFragmentLandBinding;
import bindings.VideoSelectCourseItemBinding;
import bindings.VideoSelectCourseItemLandBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each local index from 1 to 258 has one constant, one layoutIds put and one case, plus at least
 * one tag key in InnerLayoutIdLookup. Adding a layout touches all four places: a constant with an
 * unused value, a put pairing its R.layout id with that constant, a case in the helper whose
 * fifty-wide range covers the value, and a tag key. A constant without a put is never reached. A
 * put without a case makes the chosen helper fall through and return null, which getDataBinder
 * passes back unchanged.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats 0 as "not registered here", so a layout given index 0 could
   * never be bound. This first value is also the base of the block formula: (1 - 1) / 50 = 0
   * selects createBindings1To50.
   */
  private static final int LAYOUT_ACTIVEUSERPASSLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYCOURSERESOURCE = 2;

  private static final int LAYOUT_ACTIVITYCOURSESEARCH = 3;

  private static final int LAYOUT_ACTIVITYDISCUSS = 4;

  private static final int LAYOUT_ACTIVITYNEWDASHBOARD = 5;

  /**
   * Index 6 is one of the activity layouts at the start of the table. (6 - 1) / 50 = 0, so, like
   * every index from 1 to 50, it is built in createBindings1To50, here as ActivityPdfViewerBinding
   * once its tag matches "layout/activity_pdf_viewer_0".
   */
  private static final int LAYOUT_ACTIVITYPDFVIEWER = 6;

  private static final int LAYOUT_ACTIVITYSAVEDVIDEOS = 7;

  private static final int LAYOUT_ALLCOURSESCOUPONITEM = 8;

  private static final int LAYOUT_ALLCOURSESCOURSEPASSITEM = 9;

  private static final int LAYOUT_ANNOUNCEMENTSCARDITEM = 10;

  private static final int LAYOUT_CARDVIDEOHORIZONTAL = 11;

  private static final int LAYOUT_CHANGELANGUAGEITEM = 12;

  private static final int LAYOUT_CLASSRATINGITEM = 13;

  private static final int LAYOUT_CONTENTEXAMNEWFRAGMENT = 14;

  private static final int LAYOUT_COURSEANNOUNCEMENTS = 15;

  private static final int LAYOUT_COURSECATEGORYPASSHEADERITEM = 16;

  private static final int LAYOUT_COURSEDASHBOARDSCHEDULEITEM = 17;

  private static final int LAYOUT_COURSEITEM = 18;

  private static final int LAYOUT_COURSENAMEITEM = 19;

  private static final int LAYOUT_COURSEPRACTICEANALYSISITEMHEADER = 20;

  /**
   * Indices 21 and 22 belong to layouts whose names differ only in question_stats and
   * questions_grid. Each case tests its own full tag, so a root inflated from one layout but
   * passed with the other's id fails the comparison and throws IllegalArgumentException instead of
   * building the wrong binding.
   */
  private static final int LAYOUT_COURSEPRACTICEANALYSISITEMQUESTIONSTATS = 21;

  private static final int LAYOUT_COURSEPRACTICEANALYSISITEMQUESTIONSGRID = 22;

  private static final int LAYOUT_COURSEPRACTICEANALYSISITEMYOURANSWERS = 23;

  private static final int LAYOUT_COURSEPRACTICEDRAWERQUESTIONITEM = 24;

  private static final int LAYOUT_COURSEPRACTICELANGUAGEBOTTOMSHEET = 25;

  private static final int LAYOUT_COURSEPRACTICELANGUAGELIST = 26;

  private static final int LAYOUT_COURSEPROGRESSITEM = 27;

  private static final int LAYOUT_COURSESCREENANIMATIONFRAGMENT = 28;

  private static final int LAYOUT_COURSESUBJECTTAG = 29;

  private static final int LAYOUT_COURSESSUBTITLEITEM = 30;

  private static final int LAYOUT_COURSESTITLEITEM = 31;

  private static final int LAYOUT_COURSESVIEWMOREITEM = 32;

  private static final int LAYOUT_CUSTOMSTUDENTSIMGSLAYOUT = 33;

  private static final int LAYOUT_DASHBOARDCONTENT = 34;

  private static final int LAYOUT_DASHBOARDDRAWER = 35;

  private static final int LAYOUT_DASHBOARDITEMNEWYOURTARGETS = 36;

  private static final int LAYOUT_DASHBOARDITEMYOURTARGETS = 37;

  private static final int LAYOUT_DASHBOARDTARGETSITEMTARGET = 38;

  /**
   * Index 39 builds DescriptionItemBinding2. The numeral in the class name plays no part in
   * dispatch, which uses only this value and the exact tag "layout/description_item_0". The case
   * line is the only place that ties the resource to that class.
   */
  private static final int LAYOUT_DESCRIPTIONITEM = 39;

  private static final int LAYOUT_DIALOGINAPPUPDATE = 40;

  private static final int LAYOUT_DIALOGLESSONENTITIESSKIPPEDFORMASTERCLASS = 41;

  private static final int LAYOUT_DIALOGSHARELIVETEST = 42;

  private static final int LAYOUT_DIALOGVIDEORATING = 43;

  private static final int LAYOUT_DOWNLOADCOURSEITEM = 44;

  private static final int LAYOUT_EXAMACTIVITY = 45;

  private static final int LAYOUT_EXAMATTEMPTEDTESTSERIES = 46;

  /**
   * Indices 46 and 47 are two distinct resources whose names differ only by a _2 suffix. Their
   * tags are "layout/exam_attempted_test_series_0" and "layout/exam_attempted_test_series_2_0":
   * the suffix sits before the trailing _0, so neither case accepts the other's view.
   */
  private static final int LAYOUT_EXAMATTEMPTEDTESTSERIES2 = 47;

  private static final int LAYOUT_EXAMFRAGMENT = 48;

  private static final int LAYOUT_EXAMITEMPRACTICECHAPTER = 49;

  /**
   * 50 is the last index of the first block: (50 - 1) / 50 = 0, so exam_item_test_series is built
   * by createBindings1To50. The next value, 51, gives 50 / 50 = 1 and moves to
   * createBindings51To100. A case moved across this boundary without its value also changing would
   * never be reached.
   */
  private static final int LAYOUT_EXAMITEMTESTSERIES = 50;

  /**
   * Index 51 opens the second block. Its layout shares the exam_item_test_series prefix with index
   * 50, yet the two are handled by different helpers only because of their numbers. Names have no
   * part in choosing the helper.
   */
  private static final int LAYOUT_EXAMITEMTESTSERIES2 = 51;

  private static final int LAYOUT_EXAMNEWFRAGMENT = 52;

  private static final int LAYOUT_EXAMPASSTITLEITEM = 53;

  private static final int LAYOUT_EXAMPASSVIDEOTESTITEM = 54;

  private static final int LAYOUT_EXAMPREPARATIONACTIVITY = 55;

  private static final int LAYOUT_EXAMQUICKACCESS = 56;

  private static final int LAYOUT_EXAMQUICKBARACCESSITEM = 57;

  private static final int LAYOUT_EXAMSCREENACTIVITY = 58;

  private static final int LAYOUT_EXAMVIDEOCATEGORYITEM = 59;

  private static final int LAYOUT_EXAMVIDEOSLISTFRAGMENT = 60;

  private static final int LAYOUT_EXPLOREEXAMSFRAGMENT = 61;

  /**
   * Index 62 starts the run of fragment_ layouts that ends at 77. Both ends give a block number of
   * 1, (62 - 1) / 50 = 1 and (77 - 1) / 50 = 1, so every one of these fragments is built in
   * createBindings51To100.
   */
  private static final int LAYOUT_FRAGMENTABOUTTHECOURSE = 62;

  private static final int LAYOUT_FRAGMENTALLVIDEO = 63;

  private static final int LAYOUT_FRAGMENTCOURSERESOURCE = 64;

  private static final int LAYOUT_FRAGMENTCOURSERESOURCECOMMON = 65;

  private static final int LAYOUT_FRAGMENTCOURSESEARCH = 66;

  private static final int LAYOUT_FRAGMENTCOURSESEARCHSECTION = 67;

  private static final int LAYOUT_FRAGMENTENROLLTESTTARGETS = 68;

  private static final int LAYOUT_FRAGMENTNEWVAULT = 69;

  private static final int LAYOUT_FRAGMENTPRACTICEATTEMPTDIALOG = 70;

  private static final int LAYOUT_FRAGMENTPRACTICEREATTEMPTDIALOG = 71;

  private static final int LAYOUT_FRAGMENTPREPARATIONEXAM = 72;

  private static final int LAYOUT_FRAGMENTPURCHASEDCOURSESELECTDASHBOARD = 73;

  private static final int LAYOUT_FRAGMENTREATTEMPTPRACTICE = 74;

  private static final int LAYOUT_FRAGMENTSAVEDVIDEOLIST = 75;

  private static final int LAYOUT_FRAGMENTSAVEDVIDEOSUBJECTS = 76;

  private static final int LAYOUT_FRAGMENTVIDEOSELECTFROMSTUDYTAB = 77;

  private static final int LAYOUT_FREECOURSECONTENTITEM = 78;

  private static final int LAYOUT_FREECOURSEFEATUREITEM = 79;

  private static final int LAYOUT_GETTESTBOOKPASSBOTTOMSHEET = 80;

  /**
   * Indices 81 to 88 cover the include_ layouts. Because they are registered here, each can be
   * bound through getDataBinder on its own root, provided that root carries its
   * "layout/include_..._0" tag. An untagged root throws RuntimeException.
   */
  private static final int LAYOUT_INCLUDEBUYPASSHATITEM = 81;

  private static final int LAYOUT_INCLUDECOURSEPASSCARD = 82;

  private static final int LAYOUT_INCLUDEIHAVEACOUPONITEM = 83;

  private static final int LAYOUT_INCLUDEITEMSELECTDASHBOARDGRAPHVIEW = 84;

  private static final int LAYOUT_INCLUDEPASSBUYLAYOUT = 85;

  private static final int LAYOUT_INCLUDETESTPASSCARD = 86;

  private static final int LAYOUT_INCLUDETESTPASSIHAVEACOUPONITEM = 87;

  private static final int LAYOUT_INCLUDETOOLBARNEWEXAM = 88;

  private static final int LAYOUT_ITEMAPIDOMAIN = 89;

  private static final int LAYOUT_ITEMBUYTBPASSWIDGET = 90;

  private static final int LAYOUT_ITEMCONTINUEWHERELEFT = 91;

  private static final int LAYOUT_ITEMCOURSEEXAMLIST = 92;

  private static final int LAYOUT_ITEMCOURSEINSTRUCTOR = 93;

  private static final int LAYOUT_ITEMCOURSEOVERVIEWTITLESELFPACED = 94;

  private static final int LAYOUT_ITEMCOURSEPRODUCTPITCHCARD = 95;

  private static final int LAYOUT_ITEMCOURSEPRODUCTPITCHLAYOUT = 96;

  private static final int LAYOUT_ITEMCOURSEWHATWILLYOUGET = 97;

  private static final int LAYOUT_ITEMCOURSESWHATWILLYOUGET = 98;

  private static final int LAYOUT_ITEMDASHBOARDPOPULARCOURSE = 99;

  /**
   * Index 100 is the top of the second block: (100 - 1) / 50 = 1. Every index from 51 to 100 must
   * have its case in createBindings51To100. That helper returns null for an index that has no case
   * of its own, even if another helper lists it.
   */
  private static final int LAYOUT_ITEMENROLLNEWTESTSERIESTITLE = 100;

  /**
   * Index 101 gives (101 - 1) / 50 = 2, the third block. Its resource name is used with identical
   * spelling in the put, in the tag "layout/item_enroll_targerts_0" and in the lookup key.
   * Changing it in one place without the others breaks the match.
   */
  private static final int LAYOUT_ITEMENROLLTARGERTS = 101;

  private static final int LAYOUT_ITEMENROLLEDCOURSESEXAMSCREEN = 102;

  private static final int LAYOUT_ITEMENROLLEDEXAMS = 103;

  private static final int LAYOUT_ITEMENROLLEDEXAMSTITLE = 104;

  private static final int LAYOUT_ITEMEXAMCATEGORY = 105;

  private static final int LAYOUT_ITEMEXAMSCATEGORYRV = 106;

  private static final int LAYOUT_ITEMEXAMSCOVEREDLIST = 107;

  private static final int LAYOUT_ITEMFILTERCARD = 108;

  private static final int LAYOUT_ITEMFILTERGROUP = 109;

  private static final int LAYOUT_ITEMFILTERTITLE = 110;

  /**
   * Index 111: (111 - 1) / 50 = 2, so item_grid_header_exam_screen is bound in
   * createBindings101To150, together with every value from 101 through 150.
   */
  private static final int LAYOUT_ITEMGRIDHEADEREXAMSCREEN = 111;

  private static final int LAYOUT_ITEMIMGTITLEVIEWALL = 112;

  private static final int LAYOUT_ITEMLIVETESTCARD = 113;

  private static final int LAYOUT_ITEMLIVETESTLISTLAYOUT = 114;

  private static final int LAYOUT_ITEMLIVETESTSECTIONHEADING = 115;

  private static final int LAYOUT_ITEMMOCKTESTSWHATWILLYOUGET = 116;

  private static final int LAYOUT_ITEMMONTHVIEW = 117;

  private static final int LAYOUT_ITEMNOTIFICATION = 118;

  private static final int LAYOUT_ITEMOURHAPPYSTUDENTS = 119;

  private static final int LAYOUT_ITEMPASSCOURSEOVERVIEW = 120;

  private static final int LAYOUT_ITEMPASSCOURSEOVERVIEWFEATURES = 121;

  private static final int LAYOUT_ITEMPASSCOURSEOVERVIEWSUBJECTS = 122;

  private static final int LAYOUT_ITEMPASSONLY = 123;

  private static final int LAYOUT_ITEMPASSPAGEHEADING = 124;

  private static final int LAYOUT_ITEMPDFNOTESDOWNLOAD = 125;

  /**
   * Index 126 is built with ItemPracticeDrawerFilterBinding from the databinding package rather
   * than the bindings package that most entries use. Dispatch needs only a class with a
   * constructor taking a DataBindingComponent and a View, so the package has no effect on the
   * index or the block.
   */
  private static final int LAYOUT_ITEMPRACTICEDRAWERFILTER = 126;

  private static final int LAYOUT_ITEMPREPREADEXAMSCREEN = 127;

  private static final int LAYOUT_ITEMPREPSTRATEGYEXAMSCREEN = 128;

  private static final int LAYOUT_ITEMREATTEMPTCTA = 129;

  private static final int LAYOUT_ITEMREATTEMPTSCORECARD = 130;

  private static final int LAYOUT_ITEMREPORTVIDEOITEM = 131;

  private static final int LAYOUT_ITEMSECTIONTITLE = 132;

  private static final int LAYOUT_ITEMSELECTDASHBOARDATTEMPTEDANDACCURACY = 133;

  /**
   * Indices 134 and 135 build classes imported by their full package name, from a package other
   * than bindings. The local index alone picks the helper: (134 - 1) / 50 = 2 and (135 - 1) / 50 =
   * 2. Both are created in createBindings101To150 like their neighbours.
   */
  private static final int LAYOUT_ITEMSELECTDASHBOARDCLASSPROGRESS = 134;

  private static final int LAYOUT_ITEMSELECTDASHBOARDCOURSENOTSTARTED = 135;

  private static final int LAYOUT_ITEMSELECTDASHBOARDGRAPHITEM = 136;

  private static final int LAYOUT_ITEMSELECTDASHBOARDLEADERBOARDLAYOUT = 137;

  private static final int LAYOUT_ITEMSELECTDASHBOARDLEADERBOARDRV = 138;

  private static final int LAYOUT_ITEMSELECTDASHBOARDLEARNINGNOTSTARTED = 139;

  private static final int LAYOUT_ITEMSELECTDASHBOARDSTUDYSTATSRANKSCORE = 140;

  /**
   * Indices 141 to 144 sit in the third block with the other item_ layouts. That block ends at 150
   * with item_trending_exams, and the next block starts at 151 with item_trending_exams_rv, so
   * these two related names fall into different helpers.
   */
  private static final int LAYOUT_ITEMSKILLACADEMYIMAGEWITHBG = 141;

  private static final int LAYOUT_ITEMSTUDYNOTESEXTERNALMODULE = 142;

  private static final int LAYOUT_ITEMSTUDYNOTESMODULEPDFDOWNLOAD = 143;

  private static final int LAYOUT_ITEMSTUDYNOTESRATING = 144;

  private static final int LAYOUT_ITEMSUBHEADINGLAYOUT = 145;

  private static final int LAYOUT_ITEMSUGGESTEDEXAM = 146;

  private static final int LAYOUT_ITEMSUGGESTEDPRACTICECATEGORYHORIZONTAL = 147;

  private static final int LAYOUT_ITEMTODAYLIVECLASSES = 148;

  private static final int LAYOUT_ITEMTODAYLIVECLASSESRV = 149;

  /**
   * Index 150 ends the third block: (150 - 1) / 50 = 2. Its sibling item_trending_exams_rv at 151
   * gives (151 - 1) / 50 = 3 and is built in createBindings151To200, even though the two constants
   * are adjacent.
   */
  private static final int LAYOUT_ITEMTRENDINGEXAMS = 150;

  /**
   * Index 151 opens the fourth block. Values 151 to 200 are all routed to createBindings151To200,
   * whatever their names.
   */
  private static final int LAYOUT_ITEMTRENDINGEXAMSRV = 151;

  private static final int LAYOUT_ITEMUNIQUEFEATURE = 152;

  private static final int LAYOUT_ITEMUNIQUEFEATURELISTLAYOUT = 153;

  private static final int LAYOUT_ITEMVAULTGRIDPARENT = 154;

  private static final int LAYOUT_ITEMVAULTITEMCHILD = 155;

  private static final int LAYOUT_ITEMVIEWMORE = 156;

  private static final int LAYOUT_ITEMWHATSINCLUDESUBCONTENT = 157;

  private static final int LAYOUT_ITEMYOURTARGETSFULLWIDTH = 158;

  /**
   * Index 159 begins the resources whose own names start with layout_. Their constants therefore
   * read LAYOUT_LAYOUT..., but the tags their cases test hold the resource name only once, as in
   * "layout/layout_course_resource_no_data_0".
   */
  private static final int LAYOUT_LAYOUTCOURSERESOURCENODATA = 159;

  private static final int LAYOUT_LAYOUTEMPTYENROLLEDTESTS = 160;

  private static final int LAYOUT_LAYOUTEXAMSCREENEMPTYVIEW = 161;

  private static final int LAYOUT_LAYOUTHEADERNEWEXAMFRAGMENT = 162;

  private static final int LAYOUT_LAYOUTMOCKTESTWHATWILLYOUGETCONTENT = 163;

  private static final int LAYOUT_LAYOUTSEARCHTOOLBAR = 164;

  private static final int LAYOUT_LAYOUTSUPERPITCH = 165;

  private static final int LAYOUT_LAYOUTSUPERPITCHFACULTY = 166;

  private static final int LAYOUT_LAYOUTSUPERPITCHFREELESSONS = 167;

  private static final int LAYOUT_LAYOUTUNSTABLECONNECTIONSTREAMBREAK = 168;

  /**
   * Indices 169 and 170 build LearnFragmentBinding and LearnSuperFragmentBinding2. (169 - 1) / 50
   * = 3 and (170 - 1) / 50 = 3, so both are in createBindings151To200.
   */
  private static final int LAYOUT_LEARNFRAGMENT = 169;

  private static final int LAYOUT_LEARNSUPERFRAGMENT = 170;

  private static final int LAYOUT_LISTITEMBLOG = 171;

  private static final int LAYOUT_LISTITEMDAILYQUIZSUBJECT = 172;

  private static final int LAYOUT_LISTITEMTESTPASSTESTSERIES = 173;

  private static final int LAYOUT_LISTITEMTITLEHEADER = 174;

  private static final int LAYOUT_LOOPINGBANNERITEM = 175;

  private static final int LAYOUT_MYCOURSESITEMCATEGORY = 176;

  private static final int LAYOUT_NAVDRAWERITEMLAYOUT = 177;

  private static final int LAYOUT_NAVDRAWERITEMQUICKLINK = 178;

  private static final int LAYOUT_NAVDRAWERITEMTHEME = 179;

  private static final int LAYOUT_NAVDRAWERQUICKLINK = 180;

  private static final int LAYOUT_NEWTESTBBOOKPASSCENTERHEADINGLAYOUT = 181;

  private static final int LAYOUT_NEWTESTBOOKPASSHEADINGCOMBO = 182;

  private static final int LAYOUT_NEWTESTBOOKPASSHEADINGLAYOUT = 183;

  private static final int LAYOUT_NOSEARCHTERMSLAYOUT = 184;

  private static final int LAYOUT_OURHAPPYFACESLISTLAYOUT = 185;

  /**
   * Index 186 builds OverviewProfileBinding2 from the overview_profile tag. Every value here must
   * be unique: a second constant with 186 placed in the same helper's switch would give two equal
   * case labels, which Java rejects, and two layoutIds puts with the same value would send both
   * layouts to one case.
   */
  private static final int LAYOUT_OVERVIEWPROFILE = 186;

  private static final int LAYOUT_PASSADVANCEEXPERIENCEWITH = 187;

  private static final int LAYOUT_PASSESCOUPONITEM = 188;

  private static final int LAYOUT_PASSESGROUPPASSITEM = 189;

  private static final int LAYOUT_PASSESHEADING = 190;

  private static final int LAYOUT_PASSESHOWITWORKSITEMS = 191;

  private static final int LAYOUT_PASSESTITLE = 192;

  private static final int LAYOUT_PASSESWHATSINCLUDEDTESTPASS = 193;

  private static final int LAYOUT_PASSESWHATSINCLUDEDTITLEITEM = 194;

  private static final int LAYOUT_PDFNOTESDIALOGFRAGMENT = 195;

  private static final int LAYOUT_PRACTICEITEM = 196;

  private static final int LAYOUT_PRACTICEITEMHEADER = 197;

  private static final int LAYOUT_PRACTICEREVAMPDRAWERFRAGMENT = 198;

  private static final int LAYOUT_PRACTICEREVAMPDRAWERQUESTIONITEM = 199;

  /**
   * Index 200 closes the fourth block: (200 - 1) / 50 = 3. Index 201 gives 200 / 50 = 4 and
   * belongs to createBindings201To250.
   */
  private static final int LAYOUT_PREMIUMFEATUREFREECOURSE = 200;

  /**
   * Index 201 opens the fifth block, which holds the purchased-course, search, sheet, toolbar and
   * video layouts up to 250.
   */
  private static final int LAYOUT_PROFILECARDWITHBUTTONS = 201;

  private static final int LAYOUT_PROFILECARDWITHEDITTEXT = 202;

  private static final int LAYOUT_PURCHASEDCOURSEACTIVEITEM = 203;

  private static final int LAYOUT_PURCHASEDCOURSEITEMANNOUNCEMENT = 204;

  private static final int LAYOUT_PURCHASEDCOURSEITEMANNOUNCEMENTHEADER = 205;

  private static final int LAYOUT_PURCHASEDCOURSEITEMLEARNINGPASS = 206;

  private static final int LAYOUT_PURCHASEDCOURSENEWRECYCLERVIEWITEM = 207;

  private static final int LAYOUT_PURCHASEDCOURSESCHEDULEACTIVEITEM = 208;

  private static final int LAYOUT_PURCHASEDCOURSESCHEDULEPOSTNOTEITEM = 209;

  private static final int LAYOUT_PURCHASEDCOURSESUPERTITLEITEM = 210;

  /**
   * Indices 210 and 211 are purchased_course_super_title_item and purchased_courses_title_item.
   * The plural courses is part of the second resource name and appears in its tag, so the exact
   * string comparison keeps the two apart.
   */
  private static final int LAYOUT_PURCHASEDCOURSESTITLEITEM = 211;

  private static final int LAYOUT_QUIZZESALLQUIZZESITEM = 212;

  private static final int LAYOUT_REATTEMPTQUESTIONITEM = 213;

  private static final int LAYOUT_SAVEDITEMSEARCHTABFRAGMENT = 214;

  private static final int LAYOUT_SCREENSHOTSAVEDLAYOUT = 215;

  private static final int LAYOUT_SEARCHBLOGITEM = 216;

  private static final int LAYOUT_SEARCHTARGETITEM = 217;

  private static final int LAYOUT_SEARCHTEACHERITEM = 218;

  private static final int LAYOUT_SEARCHTERMITEM = 219;

  private static final int LAYOUT_SEARCHVIDEOITEM = 220;

  private static final int LAYOUT_SEARCHESCATEGORYTESTFRAGMENT = 221;

  private static final int LAYOUT_SHEETAPILIST = 222;

  private static final int LAYOUT_SHEETCOURSERESOURCEFILTER = 223;

  private static final int LAYOUT_SHIMMERVAULTFRAGMENT = 224;

  private static final int LAYOUT_SKILLCOURSEBANNERITEM = 225;

  private static final int LAYOUT_SKILLCOURSESPROGRESSITEM = 226;

  private static final int LAYOUT_STUDENTTARGETITEMMOREEXAMS = 227;

  private static final int LAYOUT_STUDYMODULENOTESFRAGMENT = 228;

  private static final int LAYOUT_SUGGESTCHAPTERPRACTICECARD = 229;

  /**
   * Index 230: (230 - 1) / 50 = 4, so test_fragment is built in createBindings201To250 once its
   * tag equals "layout/test_fragment_0".
   */
  private static final int LAYOUT_TESTFRAGMENT = 230;

  private static final int LAYOUT_TESTPASSCOUPONITEM = 231;

  private static final int LAYOUT_TESTPASSHEADERITEM = 232;

  private static final int LAYOUT_TESTPASSITEM = 233;

  private static final int LAYOUT_TESTPASSNOTICEITEM = 234;

  private static final int LAYOUT_TESTBOOKPASSCONTAININGVIDEOSECTION = 235;

  private static final int LAYOUT_TESTBOOKPASSMUSTHAVELAYOUT = 236;

  private static final int LAYOUT_TOOLBARCOURSESEARCH = 237;

  private static final int LAYOUT_TOOLBARDEFAULT = 238;

  private static final int LAYOUT_TOOLBARSEARCHVIEWMENU = 239;

  private static final int LAYOUT_UNENROLLEDCOURSEITEM = 240;

  private static final int LAYOUT_UPDATECARDSDASHBOARDLAYOUT = 241;

  private static final int LAYOUT_USERLIBRARYSEARCHFRAGMENT = 242;

  /**
   * Indices 243 to 245, and 247, are video_notes_ layouts with a single variant each, so their
   * cases test one tag. The neighbours at 246 and 248 also accept a landscape tag.
   */
  private static final int LAYOUT_VIDEONOTESADDNOTESITEM = 243;

  private static final int LAYOUT_VIDEONOTESDOWNLOADITEM = 244;

  private static final int LAYOUT_VIDEONOTESDOWNLOADNOTESITEM = 245;

  /**
   * Index 246 stands for one resource that exists in two configurations. Its case accepts either
   * the "layout/" or the "layout-land/" tag and builds a different binding class for each, so one
   * constant and one put serve both orientations.
   */
  private static final int LAYOUT_VIDEONOTESFRAGMENT = 246;

  private static final int LAYOUT_VIDEONOTESITEM = 247;

  private static final int LAYOUT_VIDEONOTESSCREENSHOTITEM = 248;

  private static final int LAYOUT_VIDEOSELECTCOURSEFRAGMENT = 249;

  /**
   * Index 250 ends the fifth block: (250 - 1) / 50 = 4. Like 246, 248 and 249, it accepts both a
   * portrait and a landscape tag; these four are the only indices whose cases test two tags.
   */
  private static final int LAYOUT_VIDEOSELECTCOURSEITEM = 250;

  /**
   * Index 251 starts the sixth block: (251 - 1) / 50 = 5. The values up to 258 continue the
   * sequence after 250 even though their names break the alphabetical order of the rest. Only the
   * numbers matter for dispatch, so ordering by name is not needed.
   */
  private static final int LAYOUT_DASHBOARD = 251;

  private static final int LAYOUT_DASHBOARDBOTTOMBAR = 252;

  /**
   * Indices 253 to 257 build classes imported from the databinding package, 251 builds a class
   * from app.databinding, and 252 and 258 use bindings. As in every block, the class's package
   * does not affect the index or the helper.
   */
  private static final int LAYOUT_FRAGMENTLOGINOTP = 253;

  private static final int LAYOUT_FRAGMENTLOGINPASSWORD = 254;

  private static final int LAYOUT_FRAGMENTSIGNUPOTP = 255;

  private static final int LAYOUT_SIGNUPOTPHEADER = 256;

  private static final int LAYOUT_USERINFOLAYOUT = 257;

  /**
   * 258 is the highest index: (258 - 1) / 50 = 5 still lands in createBindings251To300. New
   * layouts can take 259 to 300 with a case in that helper. Index 301 would give 6, which
   * getDataBinder's switch has no case for, so it would return null until a seventh case and
   * helper existed.
   */
  private static final int LAYOUT_LAYOUTWATCHLOGGRAPH = 258;

  /**
   * Maps R.layout resource ids, which are large generated values, to the dense local indices
   * above, so dispatch can switch on small constants. get returns 0 for any id never put, and
   * getDataBinder uses that as its not-found signal. The argument 254 only presizes storage;
   * SparseIntArray grows as the 258 puts below are made. A second put for the same resource id
   * would replace the first value.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(254);

  static {
    // Runs once during class initialisation, so the table is complete before any instance method
    // can read it. Each put pairs a resource id with the constant whose case builds that layout's
    // binding. For example, R.layout.course_item stores 18, and 18 later selects the course_item
    // case in createBindings1To50.
    layoutIds.put(com.dornerio.tbapp.R.layout.active_user_pass_layout, LAYOUT_ACTIVEUSERPASSLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.activity_course_resource, LAYOUT_ACTIVITYCOURSERESOURCE);
    layoutIds.put(com.dornerio.tbapp.R.layout.activity_course_search, LAYOUT_ACTIVITYCOURSESEARCH);
    layoutIds.put(com.dornerio.tbapp.R.layout.activity_discuss, LAYOUT_ACTIVITYDISCUSS);
    layoutIds.put(com.dornerio.tbapp.R.layout.activity_new_dashboard, LAYOUT_ACTIVITYNEWDASHBOARD);
    layoutIds.put(com.dornerio.tbapp.R.layout.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
    layoutIds.put(com.dornerio.tbapp.R.layout.activity_saved_videos, LAYOUT_ACTIVITYSAVEDVIDEOS);
    layoutIds.put(com.dornerio.tbapp.R.layout.all_courses_coupon_item, LAYOUT_ALLCOURSESCOUPONITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.all_courses_course_pass_item, LAYOUT_ALLCOURSESCOURSEPASSITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.announcements_card_item, LAYOUT_ANNOUNCEMENTSCARDITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.card_video_horizontal, LAYOUT_CARDVIDEOHORIZONTAL);
    layoutIds.put(com.dornerio.tbapp.R.layout.change_language_item, LAYOUT_CHANGELANGUAGEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.class_rating_item, LAYOUT_CLASSRATINGITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.content_exam_new_fragment, LAYOUT_CONTENTEXAMNEWFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_announcements, LAYOUT_COURSEANNOUNCEMENTS);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_category_pass_header_item, LAYOUT_COURSECATEGORYPASSHEADERITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_dashboard_schedule_item, LAYOUT_COURSEDASHBOARDSCHEDULEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_item, LAYOUT_COURSEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_name_item, LAYOUT_COURSENAMEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_practice_analysis_item_header, LAYOUT_COURSEPRACTICEANALYSISITEMHEADER);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_practice_analysis_item_question_stats, LAYOUT_COURSEPRACTICEANALYSISITEMQUESTIONSTATS);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_practice_analysis_item_questions_grid, LAYOUT_COURSEPRACTICEANALYSISITEMQUESTIONSGRID);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_practice_analysis_item_your_answers, LAYOUT_COURSEPRACTICEANALYSISITEMYOURANSWERS);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_practice_drawer_question_item, LAYOUT_COURSEPRACTICEDRAWERQUESTIONITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_practice_language_bottom_sheet, LAYOUT_COURSEPRACTICELANGUAGEBOTTOMSHEET);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_practice_language_list, LAYOUT_COURSEPRACTICELANGUAGELIST);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_progress_item, LAYOUT_COURSEPROGRESSITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_screen_animation_fragment, LAYOUT_COURSESCREENANIMATIONFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.course_subject_tag, LAYOUT_COURSESUBJECTTAG);
    layoutIds.put(com.dornerio.tbapp.R.layout.courses_subtitle_item, LAYOUT_COURSESSUBTITLEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.courses_title_item, LAYOUT_COURSESTITLEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.courses_view_more_item, LAYOUT_COURSESVIEWMOREITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.custom_students_imgs_layout, LAYOUT_CUSTOMSTUDENTSIMGSLAYOUT);
    // R.layout.dashboard_content stores 34. It is a different resource from R.layout.dashboard,
    // which is stored at 251 further down, so names that look alike still have separate indices,
    // cases and tags.
    layoutIds.put(com.dornerio.tbapp.R.layout.dashboard_content, LAYOUT_DASHBOARDCONTENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.dashboard_drawer, LAYOUT_DASHBOARDDRAWER);
    layoutIds.put(com.dornerio.tbapp.R.layout.dashboard_item_new_your_targets, LAYOUT_DASHBOARDITEMNEWYOURTARGETS);
    layoutIds.put(com.dornerio.tbapp.R.layout.dashboard_item_your_targets, LAYOUT_DASHBOARDITEMYOURTARGETS);
    layoutIds.put(com.dornerio.tbapp.R.layout.dashboard_targets_item_target, LAYOUT_DASHBOARDTARGETSITEMTARGET);
    layoutIds.put(com.dornerio.tbapp.R.layout.description_item, LAYOUT_DESCRIPTIONITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.dialog_inapp_update, LAYOUT_DIALOGINAPPUPDATE);
    layoutIds.put(com.dornerio.tbapp.R.layout.dialog_lesson_entities_skipped_for_masterclass, LAYOUT_DIALOGLESSONENTITIESSKIPPEDFORMASTERCLASS);
    layoutIds.put(com.dornerio.tbapp.R.layout.dialog_share_live_test, LAYOUT_DIALOGSHARELIVETEST);
    layoutIds.put(com.dornerio.tbapp.R.layout.dialog_video_rating, LAYOUT_DIALOGVIDEORATING);
    layoutIds.put(com.dornerio.tbapp.R.layout.download_course_item, LAYOUT_DOWNLOADCOURSEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_activity, LAYOUT_EXAMACTIVITY);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_attempted_test_series, LAYOUT_EXAMATTEMPTEDTESTSERIES);
    // exam_attempted_test_series_2 is a resource separate from exam_attempted_test_series and gets
    // its own index, 47, right after 46. Each resource id needs one put in this block to be
    // reachable through getDataBinder.
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_attempted_test_series_2, LAYOUT_EXAMATTEMPTEDTESTSERIES2);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_fragment, LAYOUT_EXAMFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_item_practice_chapter, LAYOUT_EXAMITEMPRACTICECHAPTER);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_item_test_series, LAYOUT_EXAMITEMTESTSERIES);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_item_test_series_2, LAYOUT_EXAMITEMTESTSERIES2);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_new_fragment, LAYOUT_EXAMNEWFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_pass_title_item, LAYOUT_EXAMPASSTITLEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_pass_video_test_item, LAYOUT_EXAMPASSVIDEOTESTITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_preparation_activity, LAYOUT_EXAMPREPARATIONACTIVITY);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_quick_access, LAYOUT_EXAMQUICKACCESS);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_quick_bar_access_item, LAYOUT_EXAMQUICKBARACCESSITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_screen_activity, LAYOUT_EXAMSCREENACTIVITY);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_video_category_item, LAYOUT_EXAMVIDEOCATEGORYITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.exam_videos_list_fragment, LAYOUT_EXAMVIDEOSLISTFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.explore_exams_fragment, LAYOUT_EXPLOREEXAMSFRAGMENT);
    // fragment_about_the_course stores 62, and (62 - 1) / 50 = 1 sends it to
    // createBindings51To100, where its case expects "layout/fragment_about_the_course_0".
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_about_the_course, LAYOUT_FRAGMENTABOUTTHECOURSE);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_all_video, LAYOUT_FRAGMENTALLVIDEO);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_course_resource, LAYOUT_FRAGMENTCOURSERESOURCE);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_course_resource_common, LAYOUT_FRAGMENTCOURSERESOURCECOMMON);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_course_search, LAYOUT_FRAGMENTCOURSESEARCH);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_course_search_section, LAYOUT_FRAGMENTCOURSESEARCHSECTION);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_enroll_test_targets, LAYOUT_FRAGMENTENROLLTESTTARGETS);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_new_vault, LAYOUT_FRAGMENTNEWVAULT);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_practice_attempt_dialog, LAYOUT_FRAGMENTPRACTICEATTEMPTDIALOG);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_practice_reattempt_dialog, LAYOUT_FRAGMENTPRACTICEREATTEMPTDIALOG);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_preparation_exam, LAYOUT_FRAGMENTPREPARATIONEXAM);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_purchased_course_select_dashboard, LAYOUT_FRAGMENTPURCHASEDCOURSESELECTDASHBOARD);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_reattempt_practice, LAYOUT_FRAGMENTREATTEMPTPRACTICE);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_saved_video_list, LAYOUT_FRAGMENTSAVEDVIDEOLIST);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_saved_video_subjects, LAYOUT_FRAGMENTSAVEDVIDEOSUBJECTS);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_video_select_from_study_tab, LAYOUT_FRAGMENTVIDEOSELECTFROMSTUDYTAB);
    layoutIds.put(com.dornerio.tbapp.R.layout.free_course_content_item, LAYOUT_FREECOURSECONTENTITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.free_course_feature_item, LAYOUT_FREECOURSEFEATUREITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.get_testbook_pass_bottom_sheet, LAYOUT_GETTESTBOOKPASSBOTTOMSHEET);
    layoutIds.put(com.dornerio.tbapp.R.layout.include_buy_pass_hat_item, LAYOUT_INCLUDEBUYPASSHATITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.include_course_pass_card, LAYOUT_INCLUDECOURSEPASSCARD);
    layoutIds.put(com.dornerio.tbapp.R.layout.include_i_have_a_coupon_item, LAYOUT_INCLUDEIHAVEACOUPONITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.include_item_select_dashboard_graph_view, LAYOUT_INCLUDEITEMSELECTDASHBOARDGRAPHVIEW);
    layoutIds.put(com.dornerio.tbapp.R.layout.include_pass_buy_layout, LAYOUT_INCLUDEPASSBUYLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.include_test_pass_card, LAYOUT_INCLUDETESTPASSCARD);
    layoutIds.put(com.dornerio.tbapp.R.layout.include_test_pass_i_have_a_coupon_item, LAYOUT_INCLUDETESTPASSIHAVEACOUPONITEM);
    // include_toolbar__new_exam has a double underscore as part of its resource name. The case at
    // index 88 tests "layout/include_toolbar__new_exam_0" and the lookup key uses the same text,
    // so all three must keep the name identical.
    layoutIds.put(com.dornerio.tbapp.R.layout.include_toolbar__new_exam, LAYOUT_INCLUDETOOLBARNEWEXAM);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_api_domain, LAYOUT_ITEMAPIDOMAIN);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_buy_tb_pass_widget, LAYOUT_ITEMBUYTBPASSWIDGET);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_continue_where_left, LAYOUT_ITEMCONTINUEWHERELEFT);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_course_exam_list, LAYOUT_ITEMCOURSEEXAMLIST);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_course_instructor, LAYOUT_ITEMCOURSEINSTRUCTOR);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_course_overview_title_self_paced, LAYOUT_ITEMCOURSEOVERVIEWTITLESELFPACED);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_course_product_pitch_card, LAYOUT_ITEMCOURSEPRODUCTPITCHCARD);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_course_product_pitch_layout, LAYOUT_ITEMCOURSEPRODUCTPITCHLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_course_what_will_you_get, LAYOUT_ITEMCOURSEWHATWILLYOUGET);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_courses_what_will_you_get, LAYOUT_ITEMCOURSESWHATWILLYOUGET);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_dashboard_popular_course, LAYOUT_ITEMDASHBOARDPOPULARCOURSE);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_enroll_new_test_series_title, LAYOUT_ITEMENROLLNEWTESTSERIESTITLE);
    // item_enroll_targerts stores 101, the first index of the third block. The previous put,
    // item_enroll_new_test_series_title, stores 100 and ends the second block.
    layoutIds.put(com.dornerio.tbapp.R.layout.item_enroll_targerts, LAYOUT_ITEMENROLLTARGERTS);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_enrolled_courses_exam_screen, LAYOUT_ITEMENROLLEDCOURSESEXAMSCREEN);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_enrolled_exams, LAYOUT_ITEMENROLLEDEXAMS);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_enrolled_exams_title, LAYOUT_ITEMENROLLEDEXAMSTITLE);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_exam_category, LAYOUT_ITEMEXAMCATEGORY);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_exams_category_rv, LAYOUT_ITEMEXAMSCATEGORYRV);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_exams_covered_list, LAYOUT_ITEMEXAMSCOVEREDLIST);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_filter_card, LAYOUT_ITEMFILTERCARD);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_filter_group, LAYOUT_ITEMFILTERGROUP);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_filter_title, LAYOUT_ITEMFILTERTITLE);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_grid_header_exam_screen, LAYOUT_ITEMGRIDHEADEREXAMSCREEN);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_img_title_view_all, LAYOUT_ITEMIMGTITLEVIEWALL);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_live_test_card, LAYOUT_ITEMLIVETESTCARD);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_live_test_list_layout, LAYOUT_ITEMLIVETESTLISTLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_live_test_section_heading, LAYOUT_ITEMLIVETESTSECTIONHEADING);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_mock_tests_what_will_you_get, LAYOUT_ITEMMOCKTESTSWHATWILLYOUGET);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_month_view, LAYOUT_ITEMMONTHVIEW);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_our_happy_students, LAYOUT_ITEMOURHAPPYSTUDENTS);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_pass_course_overview, LAYOUT_ITEMPASSCOURSEOVERVIEW);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_pass_course_overview_features, LAYOUT_ITEMPASSCOURSEOVERVIEWFEATURES);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_pass_course_overview_subjects, LAYOUT_ITEMPASSCOURSEOVERVIEWSUBJECTS);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_pass_only, LAYOUT_ITEMPASSONLY);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_pass_page_heading, LAYOUT_ITEMPASSPAGEHEADING);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_pdf_notes_download, LAYOUT_ITEMPDFNOTESDOWNLOAD);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_practice_drawer_filter, LAYOUT_ITEMPRACTICEDRAWERFILTER);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_prep_read_exam_screen, LAYOUT_ITEMPREPREADEXAMSCREEN);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_prep_strategy_exam_screen, LAYOUT_ITEMPREPSTRATEGYEXAMSCREEN);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_reattempt_cta, LAYOUT_ITEMREATTEMPTCTA);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_reattempt_score_card, LAYOUT_ITEMREATTEMPTSCORECARD);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_report_video_item, LAYOUT_ITEMREPORTVIDEOITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_section_title, LAYOUT_ITEMSECTIONTITLE);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_select_dashboard_attempted_and_accuracy, LAYOUT_ITEMSELECTDASHBOARDATTEMPTEDANDACCURACY);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_select_dashboard_class_progress, LAYOUT_ITEMSELECTDASHBOARDCLASSPROGRESS);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_select_dashboard_course_not_started, LAYOUT_ITEMSELECTDASHBOARDCOURSENOTSTARTED);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_select_dashboard_graph_item, LAYOUT_ITEMSELECTDASHBOARDGRAPHITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_select_dashboard_leaderboard_layout, LAYOUT_ITEMSELECTDASHBOARDLEADERBOARDLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_select_dashboard_leaderboard_rv, LAYOUT_ITEMSELECTDASHBOARDLEADERBOARDRV);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_select_dashboard_learning_not_started, LAYOUT_ITEMSELECTDASHBOARDLEARNINGNOTSTARTED);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_select_dashboard_study_stats_rank_score, LAYOUT_ITEMSELECTDASHBOARDSTUDYSTATSRANKSCORE);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_skill_academy_image_with_bg, LAYOUT_ITEMSKILLACADEMYIMAGEWITHBG);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_study_notes_external_module, LAYOUT_ITEMSTUDYNOTESEXTERNALMODULE);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_study_notes_module_pdf_download, LAYOUT_ITEMSTUDYNOTESMODULEPDFDOWNLOAD);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_study_notes_rating, LAYOUT_ITEMSTUDYNOTESRATING);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_subheading_layout, LAYOUT_ITEMSUBHEADINGLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_suggested_exam, LAYOUT_ITEMSUGGESTEDEXAM);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_suggested_practice_category_horizontal, LAYOUT_ITEMSUGGESTEDPRACTICECATEGORYHORIZONTAL);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_today_live_classes, LAYOUT_ITEMTODAYLIVECLASSES);
    // item_today_live_classes_rv (149) and the next put, item_trending_exams (150), close the
    // third block. item_trending_exams_rv after them stores 151 and is the first entry routed to
    // createBindings151To200.
    layoutIds.put(com.dornerio.tbapp.R.layout.item_today_live_classes_rv, LAYOUT_ITEMTODAYLIVECLASSESRV);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_trending_exams, LAYOUT_ITEMTRENDINGEXAMS);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_trending_exams_rv, LAYOUT_ITEMTRENDINGEXAMSRV);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_unique_feature, LAYOUT_ITEMUNIQUEFEATURE);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_unique_feature_list_layout, LAYOUT_ITEMUNIQUEFEATURELISTLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_vault_grid_parent, LAYOUT_ITEMVAULTGRIDPARENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_vault_item_child, LAYOUT_ITEMVAULTITEMCHILD);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_view_more, LAYOUT_ITEMVIEWMORE);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_whats_include_sub_content, LAYOUT_ITEMWHATSINCLUDESUBCONTENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.item_your_targets_full_width, LAYOUT_ITEMYOURTARGETSFULLWIDTH);
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_course_resource_no_data, LAYOUT_LAYOUTCOURSERESOURCENODATA);
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_empty_enrolled_tests, LAYOUT_LAYOUTEMPTYENROLLEDTESTS);
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_exam_screen_empty_view, LAYOUT_LAYOUTEXAMSCREENEMPTYVIEW);
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_header_new_exam_fragment, LAYOUT_LAYOUTHEADERNEWEXAMFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_mock_test_what_will_you_get_content, LAYOUT_LAYOUTMOCKTESTWHATWILLYOUGETCONTENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_search_toolbar, LAYOUT_LAYOUTSEARCHTOOLBAR);
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_super_pitch, LAYOUT_LAYOUTSUPERPITCH);
    // layout_norvera_faculty is stored under LAYOUT_LAYOUTSUPERPITCHFACULTY (166), and the next
    // line stores layout_norvera_freelessons under 167. getDataBinder reads only the stored
    // number, so these two puts alone decide that the two resources reach the cases for 166 and
    // 167.
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_norvera_faculty, LAYOUT_LAYOUTSUPERPITCHFACULTY);
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_norvera_freelessons, LAYOUT_LAYOUTSUPERPITCHFREELESSONS);
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_unstable_connection_stream_break, LAYOUT_LAYOUTUNSTABLECONNECTIONSTREAMBREAK);
    layoutIds.put(com.dornerio.tbapp.R.layout.learn_fragment, LAYOUT_LEARNFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.learn_super_fragment, LAYOUT_LEARNSUPERFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.list_item_blog, LAYOUT_LISTITEMBLOG);
    layoutIds.put(com.dornerio.tbapp.R.layout.list_item_daily_quiz_subject, LAYOUT_LISTITEMDAILYQUIZSUBJECT);
    layoutIds.put(com.dornerio.tbapp.R.layout.list_item_testpass_test_series, LAYOUT_LISTITEMTESTPASSTESTSERIES);
    layoutIds.put(com.dornerio.tbapp.R.layout.list_item_title_header, LAYOUT_LISTITEMTITLEHEADER);
    layoutIds.put(com.dornerio.tbapp.R.layout.looping_banner_item, LAYOUT_LOOPINGBANNERITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.my_courses_item_category, LAYOUT_MYCOURSESITEMCATEGORY);
    layoutIds.put(com.dornerio.tbapp.R.layout.nav_drawer_item_layout, LAYOUT_NAVDRAWERITEMLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.nav_drawer_item_quicklink, LAYOUT_NAVDRAWERITEMQUICKLINK);
    layoutIds.put(com.dornerio.tbapp.R.layout.nav_drawer_item_theme, LAYOUT_NAVDRAWERITEMTHEME);
    layoutIds.put(com.dornerio.tbapp.R.layout.nav_drawer_quicklink, LAYOUT_NAVDRAWERQUICKLINK);
    layoutIds.put(com.dornerio.tbapp.R.layout.new_testbbook_pass_center_heading_layout, LAYOUT_NEWTESTBBOOKPASSCENTERHEADINGLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.new_testbook_pass_heading_combo, LAYOUT_NEWTESTBOOKPASSHEADINGCOMBO);
    layoutIds.put(com.dornerio.tbapp.R.layout.new_testbook_pass_heading_layout, LAYOUT_NEWTESTBOOKPASSHEADINGLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.no_search_terms_layout, LAYOUT_NOSEARCHTERMSLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.our_happy_faces_list_layout, LAYOUT_OURHAPPYFACESLISTLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.overview_profile, LAYOUT_OVERVIEWPROFILE);
    layoutIds.put(com.dornerio.tbapp.R.layout.pass_advance_experience_with, LAYOUT_PASSADVANCEEXPERIENCEWITH);
    layoutIds.put(com.dornerio.tbapp.R.layout.passes_coupon_item, LAYOUT_PASSESCOUPONITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.passes_group_pass_item, LAYOUT_PASSESGROUPPASSITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.passes_heading, LAYOUT_PASSESHEADING);
    layoutIds.put(com.dornerio.tbapp.R.layout.passes_how_it_works_items, LAYOUT_PASSESHOWITWORKSITEMS);
    layoutIds.put(com.dornerio.tbapp.R.layout.passes_title, LAYOUT_PASSESTITLE);
    layoutIds.put(com.dornerio.tbapp.R.layout.passes_whats_included_test_pass, LAYOUT_PASSESWHATSINCLUDEDTESTPASS);
    layoutIds.put(com.dornerio.tbapp.R.layout.passes_whats_included_title_item, LAYOUT_PASSESWHATSINCLUDEDTITLEITEM);
    // pdf_notes_dialog_fragment stores 195. Dialog, sheet, fragment and list-item layouts are all
    // registered the same way, since getDataBinder needs only the resource id and a tagged root
    // view.
    layoutIds.put(com.dornerio.tbapp.R.layout.pdf_notes_dialog_fragment, LAYOUT_PDFNOTESDIALOGFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.practice_item, LAYOUT_PRACTICEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.practice_item_header, LAYOUT_PRACTICEITEMHEADER);
    layoutIds.put(com.dornerio.tbapp.R.layout.practice_revamp_drawer_fragment, LAYOUT_PRACTICEREVAMPDRAWERFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.practice_revamp_drawer_question_item, LAYOUT_PRACTICEREVAMPDRAWERQUESTIONITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.premium_feature_free_course, LAYOUT_PREMIUMFEATUREFREECOURSE);
    layoutIds.put(com.dornerio.tbapp.R.layout.profile_card_with_buttons, LAYOUT_PROFILECARDWITHBUTTONS);
    layoutIds.put(com.dornerio.tbapp.R.layout.profile_card_with_edit_text, LAYOUT_PROFILECARDWITHEDITTEXT);
    layoutIds.put(com.dornerio.tbapp.R.layout.purchased_course_active_item, LAYOUT_PURCHASEDCOURSEACTIVEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.purchased_course_item_announcement, LAYOUT_PURCHASEDCOURSEITEMANNOUNCEMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.purchased_course_item_announcement_header, LAYOUT_PURCHASEDCOURSEITEMANNOUNCEMENTHEADER);
    layoutIds.put(com.dornerio.tbapp.R.layout.purchased_course_item_learning_pass, LAYOUT_PURCHASEDCOURSEITEMLEARNINGPASS);
    layoutIds.put(com.dornerio.tbapp.R.layout.purchased_course_new_recyclerview_item, LAYOUT_PURCHASEDCOURSENEWRECYCLERVIEWITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.purchased_course_schedule_active_item, LAYOUT_PURCHASEDCOURSESCHEDULEACTIVEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.purchased_course_schedule_postnote_item, LAYOUT_PURCHASEDCOURSESCHEDULEPOSTNOTEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.purchased_course_super_title_item, LAYOUT_PURCHASEDCOURSESUPERTITLEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.purchased_courses_title_item, LAYOUT_PURCHASEDCOURSESTITLEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.quizzes_all_quizzes_item, LAYOUT_QUIZZESALLQUIZZESITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.reattempt_question_item, LAYOUT_REATTEMPTQUESTIONITEM);
    // saved_item_search_tab_fragment stores 214. (214 - 1) / 50 = 4, so its binding comes from
    // createBindings201To250.
    layoutIds.put(com.dornerio.tbapp.R.layout.saved_item_search_tab_fragment, LAYOUT_SAVEDITEMSEARCHTABFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.screenshot_saved_layout, LAYOUT_SCREENSHOTSAVEDLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.search_blog_item, LAYOUT_SEARCHBLOGITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.search_target_item, LAYOUT_SEARCHTARGETITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.search_teacher_item, LAYOUT_SEARCHTEACHERITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.search_term_item, LAYOUT_SEARCHTERMITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.search_video_item, LAYOUT_SEARCHVIDEOITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.searches_category_test_fragment, LAYOUT_SEARCHESCATEGORYTESTFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.sheet_api_list, LAYOUT_SHEETAPILIST);
    layoutIds.put(com.dornerio.tbapp.R.layout.sheet_course_resource_filter, LAYOUT_SHEETCOURSERESOURCEFILTER);
    layoutIds.put(com.dornerio.tbapp.R.layout.shimmer_vault_fragment, LAYOUT_SHIMMERVAULTFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.skill_course_banner_item, LAYOUT_SKILLCOURSEBANNERITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.skill_courses_progress_item, LAYOUT_SKILLCOURSESPROGRESSITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.student_target_item_more_exams, LAYOUT_STUDENTTARGETITEMMOREEXAMS);
    layoutIds.put(com.dornerio.tbapp.R.layout.study_module_notes_fragment, LAYOUT_STUDYMODULENOTESFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.suggest_chapter_practice_card, LAYOUT_SUGGESTCHAPTERPRACTICECARD);
    layoutIds.put(com.dornerio.tbapp.R.layout.test_fragment, LAYOUT_TESTFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.test_pass_coupon_item, LAYOUT_TESTPASSCOUPONITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.test_pass_header_item, LAYOUT_TESTPASSHEADERITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.test_pass_item, LAYOUT_TESTPASSITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.test_pass_notice_item, LAYOUT_TESTPASSNOTICEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.testbook_pass_containing_video_section, LAYOUT_TESTBOOKPASSCONTAININGVIDEOSECTION);
    layoutIds.put(com.dornerio.tbapp.R.layout.testbook_pass_must_have_layout, LAYOUT_TESTBOOKPASSMUSTHAVELAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.toolbar_course_search, LAYOUT_TOOLBARCOURSESEARCH);
    layoutIds.put(com.dornerio.tbapp.R.layout.toolbar_default, LAYOUT_TOOLBARDEFAULT);
    layoutIds.put(com.dornerio.tbapp.R.layout.toolbar_searchview_menu, LAYOUT_TOOLBARSEARCHVIEWMENU);
    layoutIds.put(com.dornerio.tbapp.R.layout.unenrolled_course_item, LAYOUT_UNENROLLEDCOURSEITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.update_cards_dashboard_layout, LAYOUT_UPDATECARDSDASHBOARDLAYOUT);
    layoutIds.put(com.dornerio.tbapp.R.layout.user_library_search_fragment, LAYOUT_USERLIBRARYSEARCHFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.video_notes_add_notes_item, LAYOUT_VIDEONOTESADDNOTESITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.video_notes_download_item, LAYOUT_VIDEONOTESDOWNLOADITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.video_notes_download_notes_item, LAYOUT_VIDEONOTESDOWNLOADNOTESITEM);
    // video_notes_fragment has one resource id shared by its portrait and landscape variants, so a
    // single put covers both. The variant is told apart later by the tag prefix, "layout/" or
    // "layout-land/", inside the case for 246.
    layoutIds.put(com.dornerio.tbapp.R.layout.video_notes_fragment, LAYOUT_VIDEONOTESFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.video_notes_item, LAYOUT_VIDEONOTESITEM);
    // video_notes_screenshot_item follows the same pattern under index 248: one put here, and two
    // tag tests in its case.
    layoutIds.put(com.dornerio.tbapp.R.layout.video_notes_screenshot_item, LAYOUT_VIDEONOTESSCREENSHOTITEM);
    layoutIds.put(com.dornerio.tbapp.R.layout.video_select_course_fragment, LAYOUT_VIDEOSELECTCOURSEFRAGMENT);
    layoutIds.put(com.dornerio.tbapp.R.layout.video_select_course_item, LAYOUT_VIDEOSELECTCOURSEITEM);
    // dashboard and the seven puts after it take indices 251 to 258 and so are built in
    // createBindings251To300. They come after the alphabetical run above, but the puts can be in
    // any order and still give the same table, because each key is a distinct resource id.
    layoutIds.put(com.dornerio.tbapp.R.layout.dashboard, LAYOUT_DASHBOARD);
    layoutIds.put(com.dornerio.tbapp.R.layout.dashboard_bottom_bar, LAYOUT_DASHBOARDBOTTOMBAR);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_login_otp, LAYOUT_FRAGMENTLOGINOTP);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_login_password, LAYOUT_FRAGMENTLOGINPASSWORD);
    layoutIds.put(com.dornerio.tbapp.R.layout.fragment_signup_otp, LAYOUT_FRAGMENTSIGNUPOTP);
    layoutIds.put(com.dornerio.tbapp.R.layout.signup_otp_header, LAYOUT_SIGNUPOTPHEADER);
    layoutIds.put(com.dornerio.tbapp.R.layout.user_info_layout, LAYOUT_USERINFOLAYOUT);
    // The last put stores 258 for layout_watch_log_graph. If a layout's put were missing, get
    // would return 0 and getDataBinder would return null for it, even with a correct case and tag.
    layoutIds.put(com.dornerio.tbapp.R.layout.layout_watch_log_graph, LAYOUT_LAYOUTWATCHLOGGRAPH);
  }

  /**
   * Returns a new list holding the androidx base adapters mapper and 29 mappers from other
   * packages, 30 in all. The androidx data binding runtime uses this list so that it also consults
   * those mappers. Layouts whose ids are absent from layoutIds, for which getDataBinder here
   * returns null, can then be resolved by one of them.
   */
  @Override
  public List<DataBinderMapper> collectMappers() {
    // Capacity 30 equals the number of add calls below, so the list is filled without growing.
    // ArrayList grows by itself, so the code still works if the count of adds changes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(30);
    // The androidx base adapters mapper is added first. Every following entry is another package's
    // DataBinderMapperImpl, added in the order written here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.filter_dialog.DataBinderMapperImpl());
    result.add(new com.jaltetia.liveclasspolling.DataBinderMapperImpl());
    result.add(new com.dornerio.legacy_layouts.DataBinderMapperImpl());
    result.add(new com.dornerio.study_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_course.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_doubt.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_select_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_study_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_bralara.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_test_series_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ca_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.database.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.doubt.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.feedback.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.livechat_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.login.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.masterclass.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.onboarding.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.payment.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.referral.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.saved_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.scholarship_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.select.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.bralara.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.test.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.userprofile.DataBinderMapperImpl());
    result.add(new com.dornerio.video_module.DataBinderMapperImpl());
    // Each call builds new mapper instances and a new list; nothing is cached in this class. A
    // caller that wants the same instances again must keep the returned list.
    return result;
  }

  /**
   * Builds the binding for a layout with one root view. It translates layoutId through layoutIds
   * and returns null if the id is not registered here. It then requires the root to carry a tag,
   * picks one of six helpers by block of fifty, and lets that helper match the tag and construct
   * the class. Trace for R.layout.search_term_item: layoutIds gives 219, (219 - 1) / 50 = 4, so
   * createBindings201To250 checks for "layout/search_term_item_0" and builds
   * SearchTermItemBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Any id never put, such as 0 or a layout owned by another module, yields 0 here, since
    // SparseIntArray.get returns 0 for a missing key.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only registered layouts go further. The tag is read after this test, so an unknown layout
    // returns null even when its view has no tag, instead of throwing.
    if(localizedLayoutId > 0) {
      // The view passed in is treated as the layout's root. Its tag is what the helpers compare
      // against a "layout/<name>_0" or "layout-land/<name>_0" string to choose the binding class.
      final Object tag = view.getTag();
      // A registered layout whose root has no tag cannot be matched to any variant, so this throws
      // RuntimeException rather than returning null. A null return here would look the same as an
      // unregistered layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits 1..258 into blocks of fifty: 1..50 give 0, 51..100 give 1, and so
      // on up to 251..258, which give 5. Subtracting 1 keeps 50, 100, 150, 200 and 250 in the
      // lower block. Without it, 50 / 50 = 1 would send index 50 to createBindings51To100, which
      // has no case for it.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Each helper holds cases only for its own fifty values. The split keeps every method
          // far shorter than a single method holding all 258 cases.
          return createBindings1To50(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindings51To100(bindingComponent, view, localizedLayoutId, tag);
        }
        case 2: {
          return createBindings101To150(bindingComponent, view, localizedLayoutId, tag);
        }
        case 3: {
          return createBindings151To200(bindingComponent, view, localizedLayoutId, tag);
        }
        case 4: {
          return createBindings201To250(bindingComponent, view, localizedLayoutId, tag);
        }
        case 5: {
          // Block 5 spans 251 to 300, but only 251 to 258 are assigned, so that helper's switch
          // holds eight cases.
          return createBindings251To300(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when localizedLayoutId is 0, because the id was never put, or when its block number
    // is above 5, which no current index produces. A null from a helper does not come here; it is
    // returned directly by the case above.
    return null;
  }

  /**
   * Counterpart of getDataBinder for a binding built from an array of root views. It applies the
   * same empty-input, registration and tag checks, reading the tag from views[0] only. Its switch
   * has no cases, so every call that passes those checks returns null.
   */
  @Override
  public ViewDataBinding getDataBinders(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read. Reading it otherwise would throw
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in getDataBinder: an unregistered id gives 0 and skips the tag check, so
    // an untagged view never throws for such an id.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      // As in getDataBinder, a registered layout with an untagged first view throws
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The block number is computed as in getDataBinder, but with no case labels nothing is
      // dispatched, and control continues to the null return.
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    // Every path through this method that does not throw ends here, so it never returns a binding.
    return null;
  }

  /**
   * Handles local indices 1 to 50. Each case compares the tag with the exact string expected for
   * its layout and constructs that binding from the given component and view. A tag that is
   * present but does not match throws IllegalArgumentException naming the layout and the tag
   * received. An index with no case here returns null. getDataBinder has already rejected a null
   * tag, so no case needs its own null check.
   */
  private final ViewDataBinding createBindings1To50(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Case order does not affect which case runs, since each label is a distinct constant. The
      // cases are listed in ascending index order to mirror the constants, which makes it easy to
      // check that a block covers every value in its range.
      case  LAYOUT_ACTIVEUSERPASSLAYOUT: {
        // equals is called on the literal, not on tag. A tag that is not a String, such as an
        // Integer, simply fails the match and reaches the throw below rather than raising
        // ClassCastException.
        if ("layout/active_user_pass_layout_0".equals(tag)) {
          return new ActiveUserPassLayoutBinding(bindingComponent, view);
        }
        // String concatenation turns the tag into text with its toString, so the message shows
        // what the view actually carried. For example, a course_item root passed with the id of
        // active_user_pass_layout produces "Received: layout/course_item_0".
        throw new IllegalArgumentException("The tag for active_user_pass_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOURSERESOURCE: {
        if ("layout/activity_course_resource_0".equals(tag)) {
          return new ActivityCourseResourceBinding(bindingComponent, view);
        }
        // Thrown for any tag other than "layout/activity_course_resource_0", including a
        // landscape-prefixed form of the same name. Only indices 246, 248, 249 and 250 accept a
        // "layout-land/" tag.
        throw new IllegalArgumentException("The tag for activity_course_resource is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOURSESEARCH: {
        if ("layout/activity_course_search_0".equals(tag)) {
          // The class is written with its full package here though it is also imported at the top.
          // Both forms name the same class, bindings.ActivityCourseSearchBinding.
          return new bindings.ActivityCourseSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISCUSS: {
        if ("layout/activity_discuss_0".equals(tag)) {
          return new ActivityDiscussBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_discuss is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWDASHBOARD: {
        if ("layout/activity_new_dashboard_0".equals(tag)) {
          return new bindings.ActivityNewDashboardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPDFVIEWER: {
        if ("layout/activity_pdf_viewer_0".equals(tag)) {
          return new ActivityPdfViewerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAVEDVIDEOS: {
        if ("layout/activity_saved_videos_0".equals(tag)) {
          return new bindings.ActivitySavedVideosBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_saved_videos is invalid. Received: " + tag);
      }
      case  LAYOUT_ALLCOURSESCOUPONITEM: {
        if ("layout/all_courses_coupon_item_0".equals(tag)) {
          return new AllCoursesCouponItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for all_courses_coupon_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ALLCOURSESCOURSEPASSITEM: {
        if ("layout/all_courses_course_pass_item_0".equals(tag)) {
          return new AllCoursesCoursePassItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for all_courses_course_pass_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ANNOUNCEMENTSCARDITEM: {
        if ("layout/announcements_card_item_0".equals(tag)) {
          return new AnnouncementsCardItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for announcements_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDVIDEOHORIZONTAL: {
        if ("layout/card_video_horizontal_0".equals(tag)) {
          return new CardVideoHorizontalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for card_video_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANGELANGUAGEITEM: {
        if ("layout/change_language_item_0".equals(tag)) {
          return new ChangeLanguageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for change_language_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CLASSRATINGITEM: {
        if ("layout/class_rating_item_0".equals(tag)) {
          return new ClassRatingItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for class_rating_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTEXAMNEWFRAGMENT: {
        if ("layout/content_exam_new_fragment_0".equals(tag)) {
          return new ContentExamNewFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_exam_new_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEANNOUNCEMENTS: {
        if ("layout/course_announcements_0".equals(tag)) {
          return new CourseAnnouncementsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_announcements is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSECATEGORYPASSHEADERITEM: {
        if ("layout/course_category_pass_header_item_0".equals(tag)) {
          return new CourseCategoryPassHeaderItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_category_pass_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEDASHBOARDSCHEDULEITEM: {
        if ("layout/course_dashboard_schedule_item_0".equals(tag)) {
          // The class built need not share the layout's name exactly:
          // course_dashboard_schedule_item builds CourseDashboardScheduleItemBinding2. This line
          // is the only link between the two.
          return new CourseDashboardScheduleItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_dashboard_schedule_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEITEM: {
        if ("layout/course_item_0".equals(tag)) {
          return new CourseItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSENAMEITEM: {
        if ("layout/course_name_item_0".equals(tag)) {
          return new CourseNameItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_name_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEPRACTICEANALYSISITEMHEADER: {
        if ("layout/course_practice_analysis_item_header_0".equals(tag)) {
          return new CoursePracticeAnalysisItemHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_practice_analysis_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEPRACTICEANALYSISITEMQUESTIONSTATS: {
        if ("layout/course_practice_analysis_item_question_stats_0".equals(tag)) {
          return new CoursePracticeAnalysisItemQuestionStatsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_practice_analysis_item_question_stats is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEPRACTICEANALYSISITEMQUESTIONSGRID: {
        if ("layout/course_practice_analysis_item_questions_grid_0".equals(tag)) {
          return new CoursePracticeAnalysisItemQuestionsGridBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_practice_analysis_item_questions_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEPRACTICEANALYSISITEMYOURANSWERS: {
        if ("layout/course_practice_analysis_item_your_answers_0".equals(tag)) {
          return new CoursePracticeAnalysisItemYourAnswersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_practice_analysis_item_your_answers is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEPRACTICEDRAWERQUESTIONITEM: {
        if ("layout/course_practice_drawer_question_item_0".equals(tag)) {
          return new CoursePracticeDrawerQuestionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_practice_drawer_question_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEPRACTICELANGUAGEBOTTOMSHEET: {
        if ("layout/course_practice_language_bottom_sheet_0".equals(tag)) {
          return new CoursePracticeLanguageBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_practice_language_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEPRACTICELANGUAGELIST: {
        if ("layout/course_practice_language_list_0".equals(tag)) {
          return new CoursePracticeLanguageListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_practice_language_list is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEPROGRESSITEM: {
        if ("layout/course_progress_item_0".equals(tag)) {
          return new CourseProgressItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_progress_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESCREENANIMATIONFRAGMENT: {
        if ("layout/course_screen_animation_fragment_0".equals(tag)) {
          return new CourseScreenAnimationFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_screen_animation_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESUBJECTTAG: {
        if ("layout/course_subject_tag_0".equals(tag)) {
          return new CourseSubjectTagBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_subject_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESSUBTITLEITEM: {
        if ("layout/courses_subtitle_item_0".equals(tag)) {
          return new CoursesSubtitleItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for courses_subtitle_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESTITLEITEM: {
        if ("layout/courses_title_item_0".equals(tag)) {
          return new CoursesTitleItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for courses_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESVIEWMOREITEM: {
        if ("layout/courses_view_more_item_0".equals(tag)) {
          return new CoursesViewMoreItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for courses_view_more_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMSTUDENTSIMGSLAYOUT: {
        if ("layout/custom_students_imgs_layout_0".equals(tag)) {
          return new CustomStudentsImgsLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for custom_students_imgs_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDCONTENT: {
        if ("layout/dashboard_content_0".equals(tag)) {
          // dashboard_content at index 34 builds DashboardContentBinding2, which is separate from
          // the DashboardBinding built for dashboard at 251. Both their indices and their tags
          // keep the two apart.
          return new DashboardContentBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_content is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDDRAWER: {
        if ("layout/dashboard_drawer_0".equals(tag)) {
          return new DashboardDrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_drawer is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDITEMNEWYOURTARGETS: {
        if ("layout/dashboard_item_new_your_targets_0".equals(tag)) {
          return new DashboardItemNewYourTargetsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_item_new_your_targets is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDITEMYOURTARGETS: {
        if ("layout/dashboard_item_your_targets_0".equals(tag)) {
          return new DashboardItemYourTargetsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_item_your_targets is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDTARGETSITEMTARGET: {
        if ("layout/dashboard_targets_item_target_0".equals(tag)) {
          return new DashboardTargetsItemTargetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_targets_item_target is invalid. Received: " + tag);
      }
      case  LAYOUT_DESCRIPTIONITEM: {
        if ("layout/description_item_0".equals(tag)) {
          return new DescriptionItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for description_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINAPPUPDATE: {
        if ("layout/dialog_inapp_update_0".equals(tag)) {
          return new DialogInappUpdateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_inapp_update is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLESSONENTITIESSKIPPEDFORMASTERCLASS: {
        if ("layout/dialog_lesson_entities_skipped_for_masterclass_0".equals(tag)) {
          return new DialogLessonEntitiesSkippedForMasterclassBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_lesson_entities_skipped_for_masterclass is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARELIVETEST: {
        if ("layout/dialog_share_live_test_0".equals(tag)) {
          return new DialogShareLiveTestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_live_test is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIDEORATING: {
        if ("layout/dialog_video_rating_0".equals(tag)) {
          return new DialogVideoRatingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_video_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_DOWNLOADCOURSEITEM: {
        if ("layout/download_course_item_0".equals(tag)) {
          return new DownloadCourseItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for download_course_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMACTIVITY: {
        if ("layout/exam_activity_0".equals(tag)) {
          return new ExamActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMATTEMPTEDTESTSERIES: {
        if ("layout/exam_attempted_test_series_0".equals(tag)) {
          return new ExamAttemptedTestSeriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_attempted_test_series is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMATTEMPTEDTESTSERIES2: {
        if ("layout/exam_attempted_test_series_2_0".equals(tag)) {
          // The _2 suffix is part of the resource name, so the expected tag is the name followed
          // by the usual _0. A view tagged "layout/exam_attempted_test_series_0" fails here and
          // throws, because that tag belongs to index 46.
          return new ExamAttemptedTestSeries2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_attempted_test_series_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMFRAGMENT: {
        if ("layout/exam_fragment_0".equals(tag)) {
          return new ExamFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMITEMPRACTICECHAPTER: {
        if ("layout/exam_item_practice_chapter_0".equals(tag)) {
          return new ExamItemPracticeChapterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_item_practice_chapter is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMITEMTESTSERIES: {
        if ("layout/exam_item_test_series_0".equals(tag)) {
          // Index 50 is the last case in this helper. The next layout in sequence, index 51, is
          // handled in createBindings51To100.
          return new ExamItemTestSeriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_item_test_series is invalid. Received: " + tag);
      }
    }
    // Reached only if the index is not one of this helper's cases, and getDataBinder passes that
    // null back to its caller. Each value from 1 to 50 has a case above, so for the current
    // constants this line is reached only if a new value in this range gets no case.
    return null;
  }

  /**
   * Same contract as createBindings1To50 for indices 51 to 100; getDataBinder sends a value here
   * when (value - 1) / 50 equals 1. For example, R.layout.item_api_domain maps to 89, 88 / 50 = 1,
   * and its case accepts only "layout/item_api_domain_0" before building ItemApiDomainBinding.
   */
  private final ViewDataBinding createBindings51To100(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First case of this block, index 51. exam_item_test_series_2 and exam_item_test_series at
      // 50 differ by the _2 suffix in both name and tag, so neither case accepts the other's view.
      case  LAYOUT_EXAMITEMTESTSERIES2: {
        if ("layout/exam_item_test_series_2_0".equals(tag)) {
          return new ExamItemTestSeries2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_item_test_series_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMNEWFRAGMENT: {
        if ("layout/exam_new_fragment_0".equals(tag)) {
          return new ExamNewFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_new_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMPASSTITLEITEM: {
        if ("layout/exam_pass_title_item_0".equals(tag)) {
          return new ExamPassTitleItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_pass_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMPASSVIDEOTESTITEM: {
        if ("layout/exam_pass_video_test_item_0".equals(tag)) {
          return new ExamPassVideoTestItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_pass_video_test_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMPREPARATIONACTIVITY: {
        if ("layout/exam_preparation_activity_0".equals(tag)) {
          return new ExamPreparationActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_preparation_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMQUICKACCESS: {
        if ("layout/exam_quick_access_0".equals(tag)) {
          return new ExamQuickAccessBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_quick_access is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMQUICKBARACCESSITEM: {
        if ("layout/exam_quick_bar_access_item_0".equals(tag)) {
          return new ExamQuickBarAccessItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_quick_bar_access_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMSCREENACTIVITY: {
        if ("layout/exam_screen_activity_0".equals(tag)) {
          return new ExamScreenActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_screen_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMVIDEOCATEGORYITEM: {
        if ("layout/exam_video_category_item_0".equals(tag)) {
          return new ExamVideoCategoryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_video_category_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMVIDEOSLISTFRAGMENT: {
        if ("layout/exam_videos_list_fragment_0".equals(tag)) {
          return new ExamVideosListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for exam_videos_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPLOREEXAMSFRAGMENT: {
        if ("layout/explore_exams_fragment_0".equals(tag)) {
          return new ExploreExamsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for explore_exams_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUTTHECOURSE: {
        if ("layout/fragment_about_the_course_0".equals(tag)) {
          return new FragmentAboutTheCourseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_the_course is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALLVIDEO: {
        if ("layout/fragment_all_video_0".equals(tag)) {
          return new FragmentAllVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOURSERESOURCE: {
        if ("layout/fragment_course_resource_0".equals(tag)) {
          return new FragmentCourseResourceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_resource is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOURSERESOURCECOMMON: {
        if ("layout/fragment_course_resource_common_0".equals(tag)) {
          return new FragmentCourseResourceCommonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_resource_common is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOURSESEARCH: {
        if ("layout/fragment_course_search_0".equals(tag)) {
          return new FragmentCourseSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOURSESEARCHSECTION: {
        if ("layout/fragment_course_search_section_0".equals(tag)) {
          return new FragmentCourseSearchSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_search_section is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENROLLTESTTARGETS: {
        if ("layout/fragment_enroll_test_targets_0".equals(tag)) {
          return new FragmentEnrollTestTargetsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enroll_test_targets is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWVAULT: {
        if ("layout/fragment_new_vault_0".equals(tag)) {
          return new FragmentNewVaultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_vault is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRACTICEATTEMPTDIALOG: {
        if ("layout/fragment_practice_attempt_dialog_0".equals(tag)) {
          return new FragmentPracticeAttemptDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_practice_attempt_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRACTICEREATTEMPTDIALOG: {
        if ("layout/fragment_practice_reattempt_dialog_0".equals(tag)) {
          return new FragmentPracticeReattemptDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_practice_reattempt_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPREPARATIONEXAM: {
        if ("layout/fragment_preparation_exam_0".equals(tag)) {
          return new FragmentPreparationExamBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_preparation_exam is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPURCHASEDCOURSESELECTDASHBOARD: {
        if ("layout/fragment_purchased_course_select_dashboard_0".equals(tag)) {
          return new FragmentPurchasedCourseSelectDashboardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchased_course_select_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREATTEMPTPRACTICE: {
        if ("layout/fragment_reattempt_practice_0".equals(tag)) {
          return new FragmentReattemptPracticeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reattempt_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAVEDVIDEOLIST: {
        if ("layout/fragment_saved_video_list_0".equals(tag)) {
          return new FragmentSavedVideoListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_saved_video_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAVEDVIDEOSUBJECTS: {
        if ("layout/fragment_saved_video_subjects_0".equals(tag)) {
          return new FragmentSavedVideoSubjectsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_saved_video_subjects is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOSELECTFROMSTUDYTAB: {
        if ("layout/fragment_video_select_from_study_tab_0".equals(tag)) {
          return new FragmentVideoSelectFromStudyTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_select_from_study_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FREECOURSECONTENTITEM: {
        if ("layout/free_course_content_item_0".equals(tag)) {
          return new FreeCourseContentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for free_course_content_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FREECOURSEFEATUREITEM: {
        if ("layout/free_course_feature_item_0".equals(tag)) {
          return new FreeCourseFeatureItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for free_course_feature_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GETTESTBOOKPASSBOTTOMSHEET: {
        if ("layout/get_testbook_pass_bottom_sheet_0".equals(tag)) {
          return new GetTestbookPassBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for get_testbook_pass_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEBUYPASSHATITEM: {
        if ("layout/include_buy_pass_hat_item_0".equals(tag)) {
          return new IncludeBuyPassHatItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_buy_pass_hat_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECOURSEPASSCARD: {
        if ("layout/include_course_pass_card_0".equals(tag)) {
          return new IncludeCoursePassCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_course_pass_card is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEIHAVEACOUPONITEM: {
        if ("layout/include_i_have_a_coupon_item_0".equals(tag)) {
          return new IncludeIHaveACouponItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_i_have_a_coupon_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEITEMSELECTDASHBOARDGRAPHVIEW: {
        if ("layout/include_item_select_dashboard_graph_view_0".equals(tag)) {
          return new IncludeItemSelectDashboardGraphViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_item_select_dashboard_graph_view is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPASSBUYLAYOUT: {
        if ("layout/include_pass_buy_layout_0".equals(tag)) {
          return new IncludePassBuyLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_pass_buy_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETESTPASSCARD: {
        if ("layout/include_test_pass_card_0".equals(tag)) {
          return new IncludeTestPassCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_test_pass_card is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETESTPASSIHAVEACOUPONITEM: {
        if ("layout/include_test_pass_i_have_a_coupon_item_0".equals(tag)) {
          return new IncludeTestPassIHaveACouponItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_test_pass_i_have_a_coupon_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOOLBARNEWEXAM: {
        // The expected tag keeps the double underscore of include_toolbar__new_exam. The sKeys
        // entry used by getLayoutId holds the same string, so the two directions stay consistent
        // only if both are changed together.
        if ("layout/include_toolbar__new_exam_0".equals(tag)) {
          return new IncludeToolbarNewExamBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar__new_exam is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAPIDOMAIN: {
        if ("layout/item_api_domain_0".equals(tag)) {
          return new ItemApiDomainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_api_domain is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBUYTBPASSWIDGET: {
        if ("layout/item_buy_tb_pass_widget_0".equals(tag)) {
          return new ItemBuyTbPassWidgetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_buy_tb_pass_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTINUEWHERELEFT: {
        if ("layout/item_continue_where_left_0".equals(tag)) {
          return new ItemContinueWhereLeftBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_where_left is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSEEXAMLIST: {
        if ("layout/item_course_exam_list_0".equals(tag)) {
          return new ItemCourseExamListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_exam_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSEINSTRUCTOR: {
        if ("layout/item_course_instructor_0".equals(tag)) {
          return new ItemCourseInstructorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_instructor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSEOVERVIEWTITLESELFPACED: {
        if ("layout/item_course_overview_title_self_paced_0".equals(tag)) {
          return new ItemCourseOverviewTitleSelfPacedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_overview_title_self_paced is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSEPRODUCTPITCHCARD: {
        if ("layout/item_course_product_pitch_card_0".equals(tag)) {
          return new ItemCourseProductPitchCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_product_pitch_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSEPRODUCTPITCHLAYOUT: {
        if ("layout/item_course_product_pitch_layout_0".equals(tag)) {
          return new ItemCourseProductPitchLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_product_pitch_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSEWHATWILLYOUGET: {
        if ("layout/item_course_what_will_you_get_0".equals(tag)) {
          return new ItemCourseWhatWillYouGetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_what_will_you_get is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSESWHATWILLYOUGET: {
        if ("layout/item_courses_what_will_you_get_0".equals(tag)) {
          return new ItemCoursesWhatWillYouGetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_courses_what_will_you_get is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDASHBOARDPOPULARCOURSE: {
        if ("layout/item_dashboard_popular_course_0".equals(tag)) {
          return new ItemDashboardPopularCourseBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_dashboard_popular_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMENROLLNEWTESTSERIESTITLE: {
        if ("layout/item_enroll_new_test_series_title_0".equals(tag)) {
          // Index 100, the last case of the second block. Index 101 is handled in
          // createBindings101To150.
          return new ItemEnrollNewTestSeriesTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_enroll_new_test_series_title is invalid. Received: " + tag);
      }
    }
    // Returned only for an index from 51 to 100 that has no case here; getDataBinder returns it
    // unchanged.
    return null;
  }

  /**
   * Same contract for indices 101 to 150, chosen when (value - 1) / 50 equals 2. For example,
   * item_notification maps to 118, 117 / 50 = 2, and its case requires the tag
   * "layout/item_notification_0" before building ItemNotificationBinding.
   */
  private final ViewDataBinding createBindings101To150(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 101 opens this block. Its tag repeats the resource name exactly as stored in
      // layoutIds and sKeys.
      case  LAYOUT_ITEMENROLLTARGERTS: {
        if ("layout/item_enroll_targerts_0".equals(tag)) {
          return new ItemEnrollTargertsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_enroll_targerts is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMENROLLEDCOURSESEXAMSCREEN: {
        if ("layout/item_enrolled_courses_exam_screen_0".equals(tag)) {
          return new ItemEnrolledCoursesExamScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_enrolled_courses_exam_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMENROLLEDEXAMS: {
        if ("layout/item_enrolled_exams_0".equals(tag)) {
          return new ItemEnrolledExamsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_enrolled_exams is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMENROLLEDEXAMSTITLE: {
        if ("layout/item_enrolled_exams_title_0".equals(tag)) {
          return new ItemEnrolledExamsTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_enrolled_exams_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXAMCATEGORY: {
        if ("layout/item_exam_category_0".equals(tag)) {
          return new ItemExamCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_exam_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXAMSCATEGORYRV: {
        if ("layout/item_exams_category_rv_0".equals(tag)) {
          return new ItemExamsCategoryRvBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_exams_category_rv is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXAMSCOVEREDLIST: {
        if ("layout/item_exams_covered_list_0".equals(tag)) {
          return new ItemExamsCoveredListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_exams_covered_list is invalid. Received: " + tag);
      }
      // Indices 108 to 110 are the three item_filter_ layouts. Each case accepts only its own tag,
      // so an item_filter_group root passed with the item_filter_card id throws here.
      case  LAYOUT_ITEMFILTERCARD: {
        if ("layout/item_filter_card_0".equals(tag)) {
          return new ItemFilterCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILTERGROUP: {
        if ("layout/item_filter_group_0".equals(tag)) {
          return new ItemFilterGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILTERTITLE: {
        if ("layout/item_filter_title_0".equals(tag)) {
          return new ItemFilterTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGRIDHEADEREXAMSCREEN: {
        if ("layout/item_grid_header_exam_screen_0".equals(tag)) {
          return new ItemGridHeaderExamScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_header_exam_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMGTITLEVIEWALL: {
        if ("layout/item_img_title_view_all_0".equals(tag)) {
          return new ItemImgTitleViewAllBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_img_title_view_all is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVETESTCARD: {
        if ("layout/item_live_test_card_0".equals(tag)) {
          return new ItemLiveTestCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_test_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVETESTLISTLAYOUT: {
        if ("layout/item_live_test_list_layout_0".equals(tag)) {
          return new ItemLiveTestListLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_test_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVETESTSECTIONHEADING: {
        if ("layout/item_live_test_section_heading_0".equals(tag)) {
          return new ItemLiveTestSectionHeadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_test_section_heading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMOCKTESTSWHATWILLYOUGET: {
        if ("layout/item_mock_tests_what_will_you_get_0".equals(tag)) {
          return new ItemMockTestsWhatWillYouGetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mock_tests_what_will_you_get is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMONTHVIEW: {
        if ("layout/item_month_view_0".equals(tag)) {
          return new ItemMonthViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_month_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATION: {
        if ("layout/item_notification_0".equals(tag)) {
          return new ItemNotificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOURHAPPYSTUDENTS: {
        if ("layout/item_our_happy_students_0".equals(tag)) {
          return new ItemOurHappyStudentsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_our_happy_students is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPASSCOURSEOVERVIEW: {
        if ("layout/item_pass_course_overview_0".equals(tag)) {
          return new ItemPassCourseOverviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pass_course_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPASSCOURSEOVERVIEWFEATURES: {
        if ("layout/item_pass_course_overview_features_0".equals(tag)) {
          return new ItemPassCourseOverviewFeaturesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pass_course_overview_features is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPASSCOURSEOVERVIEWSUBJECTS: {
        if ("layout/item_pass_course_overview_subjects_0".equals(tag)) {
          return new ItemPassCourseOverviewSubjectsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pass_course_overview_subjects is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPASSONLY: {
        if ("layout/item_pass_only_0".equals(tag)) {
          return new ItemPassOnlyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pass_only is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPASSPAGEHEADING: {
        if ("layout/item_pass_page_heading_0".equals(tag)) {
          return new ItemPassPageHeadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pass_page_heading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPDFNOTESDOWNLOAD: {
        if ("layout/item_pdf_notes_download_0".equals(tag)) {
          return new ItemPdfNotesDownloadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pdf_notes_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRACTICEDRAWERFILTER: {
        if ("layout/item_practice_drawer_filter_0".equals(tag)) {
          // This class comes from the databinding package while its neighbours come from bindings.
          // The case works the same way, because only the constructor taking a
          // DataBindingComponent and a View is used.
          return new ItemPracticeDrawerFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_practice_drawer_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPREPREADEXAMSCREEN: {
        if ("layout/item_prep_read_exam_screen_0".equals(tag)) {
          return new ItemPrepReadExamScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_prep_read_exam_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPREPSTRATEGYEXAMSCREEN: {
        if ("layout/item_prep_strategy_exam_screen_0".equals(tag)) {
          return new ItemPrepStrategyExamScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_prep_strategy_exam_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREATTEMPTCTA: {
        if ("layout/item_reattempt_cta_0".equals(tag)) {
          return new ItemReattemptCtaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_reattempt_cta is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREATTEMPTSCORECARD: {
        if ("layout/item_reattempt_score_card_0".equals(tag)) {
          return new ItemReattemptScoreCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_reattempt_score_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORTVIDEOITEM: {
        if ("layout/item_report_video_item_0".equals(tag)) {
          return new ItemReportVideoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_report_video_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTIONTITLE: {
        if ("layout/item_section_title_0".equals(tag)) {
          return new ItemSectionTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTDASHBOARDATTEMPTEDANDACCURACY: {
        if ("layout/item_select_dashboard_attempted_and_accuracy_0".equals(tag)) {
          return new ItemSelectDashboardAttemptedAndAccuracyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_dashboard_attempted_and_accuracy is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTDASHBOARDCLASSPROGRESS: {
        if ("layout/item_select_dashboard_class_progress_0".equals(tag)) {
          return new ItemSelectDashboardClassProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_dashboard_class_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTDASHBOARDCOURSENOTSTARTED: {
        if ("layout/item_select_dashboard_course_not_started_0".equals(tag)) {
          return new ItemSelectDashboardCourseNotStartedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_dashboard_course_not_started is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTDASHBOARDGRAPHITEM: {
        if ("layout/item_select_dashboard_graph_item_0".equals(tag)) {
          return new ItemSelectDashboardGraphItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_dashboard_graph_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTDASHBOARDLEADERBOARDLAYOUT: {
        if ("layout/item_select_dashboard_leaderboard_layout_0".equals(tag)) {
          return new ItemSelectDashboardLeaderboardLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_dashboard_leaderboard_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTDASHBOARDLEADERBOARDRV: {
        if ("layout/item_select_dashboard_leaderboard_rv_0".equals(tag)) {
          return new ItemSelectDashboardLeaderboardRvBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_dashboard_leaderboard_rv is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTDASHBOARDLEARNINGNOTSTARTED: {
        if ("layout/item_select_dashboard_learning_not_started_0".equals(tag)) {
          return new ItemSelectDashboardLearningNotStartedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_dashboard_learning_not_started is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTDASHBOARDSTUDYSTATSRANKSCORE: {
        if ("layout/item_select_dashboard_study_stats_rank_score_0".equals(tag)) {
          return new ItemSelectDashboardStudyStatsRankScoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_dashboard_study_stats_rank_score is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSKILLACADEMYIMAGEWITHBG: {
        if ("layout/item_skill_academy_image_with_bg_0".equals(tag)) {
          return new ItemSkillAcademyImageWithBgBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_skill_academy_image_with_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTUDYNOTESEXTERNALMODULE: {
        if ("layout/item_study_notes_external_module_0".equals(tag)) {
          return new ItemStudyNotesExternalModuleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_study_notes_external_module is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTUDYNOTESMODULEPDFDOWNLOAD: {
        if ("layout/item_study_notes_module_pdf_download_0".equals(tag)) {
          return new ItemStudyNotesModulePdfDownloadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_study_notes_module_pdf_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTUDYNOTESRATING: {
        if ("layout/item_study_notes_rating_0".equals(tag)) {
          return new ItemStudyNotesRatingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_study_notes_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBHEADINGLAYOUT: {
        if ("layout/item_subheading_layout_0".equals(tag)) {
          return new ItemSubheadingLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_subheading_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUGGESTEDEXAM: {
        if ("layout/item_suggested_exam_0".equals(tag)) {
          return new ItemSuggestedExamBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_suggested_exam is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUGGESTEDPRACTICECATEGORYHORIZONTAL: {
        if ("layout/item_suggested_practice_category_horizontal_0".equals(tag)) {
          return new ItemSuggestedPracticeCategoryHorizontalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_suggested_practice_category_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTODAYLIVECLASSES: {
        if ("layout/item_today_live_classes_0".equals(tag)) {
          return new ItemTodayLiveClassesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_today_live_classes is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTODAYLIVECLASSESRV: {
        if ("layout/item_today_live_classes_rv_0".equals(tag)) {
          return new ItemTodayLiveClassesRvBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_today_live_classes_rv is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRENDINGEXAMS: {
        if ("layout/item_trending_exams_0".equals(tag)) {
          // Index 150 ends the third block: (150 - 1) / 50 = 2. Its sibling
          // item_trending_exams_rv, index 151, is handled in createBindings151To200.
          return new ItemTrendingExamsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_trending_exams is invalid. Received: " + tag);
      }
    }
    // Returned only for an index from 101 to 150 that has no case in this switch.
    return null;
  }

  /**
   * Same contract for indices 151 to 200, chosen when (value - 1) / 50 equals 3. For example,
   * passes_title maps to 192, 191 / 50 = 3, and its case accepts only "layout/passes_title_0"
   * before building PassesTitleBinding.
   */
  private final ViewDataBinding createBindings151To200(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First case of the block, index 151. Its layout and the one at 150 differ only by the _rv
      // suffix, which appears in the tag as "item_trending_exams_rv_0".
      case  LAYOUT_ITEMTRENDINGEXAMSRV: {
        if ("layout/item_trending_exams_rv_0".equals(tag)) {
          return new ItemTrendingExamsRvBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_trending_exams_rv is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUNIQUEFEATURE: {
        if ("layout/item_unique_feature_0".equals(tag)) {
          return new ItemUniqueFeatureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_unique_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUNIQUEFEATURELISTLAYOUT: {
        if ("layout/item_unique_feature_list_layout_0".equals(tag)) {
          return new ItemUniqueFeatureListLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_unique_feature_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVAULTGRIDPARENT: {
        if ("layout/item_vault_grid_parent_0".equals(tag)) {
          return new ItemVaultGridParentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_vault_grid_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVAULTITEMCHILD: {
        if ("layout/item_vault_item_child_0".equals(tag)) {
          return new ItemVaultItemChildBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_vault_item_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWMORE: {
        if ("layout/item_view_more_0".equals(tag)) {
          return new ItemViewMoreBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_view_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWHATSINCLUDESUBCONTENT: {
        if ("layout/item_whats_include_sub_content_0".equals(tag)) {
          return new ItemWhatsIncludeSubContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_whats_include_sub_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMYOURTARGETSFULLWIDTH: {
        if ("layout/item_your_targets_full_width_0".equals(tag)) {
          return new ItemYourTargetsFullWidthBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_your_targets_full_width is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOURSERESOURCENODATA: {
        if ("layout/layout_course_resource_no_data_0".equals(tag)) {
          return new LayoutCourseResourceNoDataBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_course_resource_no_data is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEMPTYENROLLEDTESTS: {
        if ("layout/layout_empty_enrolled_tests_0".equals(tag)) {
          return new LayoutEmptyEnrolledTestsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_enrolled_tests is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEXAMSCREENEMPTYVIEW: {
        if ("layout/layout_exam_screen_empty_view_0".equals(tag)) {
          return new LayoutExamScreenEmptyViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_exam_screen_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHEADERNEWEXAMFRAGMENT: {
        if ("layout/layout_header_new_exam_fragment_0".equals(tag)) {
          return new LayoutHeaderNewExamFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_header_new_exam_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMOCKTESTWHATWILLYOUGETCONTENT: {
        if ("layout/layout_mock_test_what_will_you_get_content_0".equals(tag)) {
          return new LayoutMockTestWhatWillYouGetContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_mock_test_what_will_you_get_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHTOOLBAR: {
        if ("layout/layout_search_toolbar_0".equals(tag)) {
          return new LayoutSearchToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUPERPITCH: {
        if ("layout/layout_super_pitch_0".equals(tag)) {
          return new LayoutSuperPitchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_super_pitch is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUPERPITCHFACULTY: {
        // The tag names the layout_norvera_faculty resource, while the class built is
        // LayoutSuperpitchFacultyBinding and the label is LAYOUT_LAYOUTSUPERPITCHFACULTY. Only
        // their placement together in this case links the three, and the freelessons case below
        // pairs its names the same way.
        if ("layout/layout_norvera_faculty_0".equals(tag)) {
          return new LayoutSuperpitchFacultyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_norvera_faculty is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUPERPITCHFREELESSONS: {
        if ("layout/layout_norvera_freelessons_0".equals(tag)) {
          return new LayoutSuperpitchFreelessonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_norvera_freelessons is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUNSTABLECONNECTIONSTREAMBREAK: {
        if ("layout/layout_unstable_connection_stream_break_0".equals(tag)) {
          return new LayoutUnstableConnectionStreamBreakBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_unstable_connection_stream_break is invalid. Received: " + tag);
      }
      case  LAYOUT_LEARNFRAGMENT: {
        if ("layout/learn_fragment_0".equals(tag)) {
          return new LearnFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for learn_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LEARNSUPERFRAGMENT: {
        if ("layout/learn_super_fragment_0".equals(tag)) {
          return new LearnSuperFragmentBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for learn_super_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMBLOG: {
        if ("layout/list_item_blog_0".equals(tag)) {
          return new ListItemBlogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_blog is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDAILYQUIZSUBJECT: {
        if ("layout/list_item_daily_quiz_subject_0".equals(tag)) {
          return new ListItemDailyQuizSubjectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_daily_quiz_subject is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTESTPASSTESTSERIES: {
        if ("layout/list_item_testpass_test_series_0".equals(tag)) {
          return new ListItemTestpassTestSeriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_testpass_test_series is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTITLEHEADER: {
        if ("layout/list_item_title_header_0".equals(tag)) {
          return new ListItemTitleHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_title_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LOOPINGBANNERITEM: {
        if ("layout/looping_banner_item_0".equals(tag)) {
          return new LoopingBannerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for looping_banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYCOURSESITEMCATEGORY: {
        if ("layout/my_courses_item_category_0".equals(tag)) {
          return new MyCoursesItemCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for my_courses_item_category is invalid. Received: " + tag);
      }
      // nav_drawer_item_layout at 177, nav_drawer_item_quicklink at 178 and nav_drawer_quicklink
      // at 180 have names that differ by one word. The tag comparison is exact, so each root
      // matches only its own case.
      case  LAYOUT_NAVDRAWERITEMLAYOUT: {
        if ("layout/nav_drawer_item_layout_0".equals(tag)) {
          return new NavDrawerItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nav_drawer_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVDRAWERITEMQUICKLINK: {
        if ("layout/nav_drawer_item_quicklink_0".equals(tag)) {
          return new NavDrawerItemQuicklinkBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nav_drawer_item_quicklink is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVDRAWERITEMTHEME: {
        if ("layout/nav_drawer_item_theme_0".equals(tag)) {
          return new NavDrawerItemThemeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nav_drawer_item_theme is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVDRAWERQUICKLINK: {
        if ("layout/nav_drawer_quicklink_0".equals(tag)) {
          return new NavDrawerQuicklinkBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nav_drawer_quicklink is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWTESTBBOOKPASSCENTERHEADINGLAYOUT: {
        if ("layout/new_testbbook_pass_center_heading_layout_0".equals(tag)) {
          return new NewTestbbookPassCenterHeadingLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for new_testbbook_pass_center_heading_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWTESTBOOKPASSHEADINGCOMBO: {
        if ("layout/new_testbook_pass_heading_combo_0".equals(tag)) {
          return new NewTestbookPassHeadingComboBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for new_testbook_pass_heading_combo is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWTESTBOOKPASSHEADINGLAYOUT: {
        if ("layout/new_testbook_pass_heading_layout_0".equals(tag)) {
          return new NewTestbookPassHeadingLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for new_testbook_pass_heading_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NOSEARCHTERMSLAYOUT: {
        if ("layout/no_search_terms_layout_0".equals(tag)) {
          return new NoSearchTermsLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for no_search_terms_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_OURHAPPYFACESLISTLAYOUT: {
        if ("layout/our_happy_faces_list_layout_0".equals(tag)) {
          return new OurHappyFacesListLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for our_happy_faces_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_OVERVIEWPROFILE: {
        if ("layout/overview_profile_0".equals(tag)) {
          return new OverviewProfileBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overview_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSADVANCEEXPERIENCEWITH: {
        if ("layout/pass_advance_experience_with_0".equals(tag)) {
          return new PassAdvanceExperienceWithBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pass_advance_experience_with is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSESCOUPONITEM: {
        if ("layout/passes_coupon_item_0".equals(tag)) {
          return new PassesCouponItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for passes_coupon_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSESGROUPPASSITEM: {
        if ("layout/passes_group_pass_item_0".equals(tag)) {
          return new PassesGroupPassItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for passes_group_pass_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSESHEADING: {
        if ("layout/passes_heading_0".equals(tag)) {
          return new PassesHeadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for passes_heading is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSESHOWITWORKSITEMS: {
        if ("layout/passes_how_it_works_items_0".equals(tag)) {
          return new PassesHowItWorksItemsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for passes_how_it_works_items is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSESTITLE: {
        if ("layout/passes_title_0".equals(tag)) {
          return new PassesTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for passes_title is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSESWHATSINCLUDEDTESTPASS: {
        if ("layout/passes_whats_included_test_pass_0".equals(tag)) {
          return new PassesWhatsIncludedTestPassBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for passes_whats_included_test_pass is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSESWHATSINCLUDEDTITLEITEM: {
        if ("layout/passes_whats_included_title_item_0".equals(tag)) {
          return new PassesWhatsIncludedTitleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for passes_whats_included_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFNOTESDIALOGFRAGMENT: {
        if ("layout/pdf_notes_dialog_fragment_0".equals(tag)) {
          return new PdfNotesDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdf_notes_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PRACTICEITEM: {
        if ("layout/practice_item_0".equals(tag)) {
          return new PracticeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for practice_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRACTICEITEMHEADER: {
        if ("layout/practice_item_header_0".equals(tag)) {
          return new PracticeItemHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for practice_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PRACTICEREVAMPDRAWERFRAGMENT: {
        if ("layout/practice_revamp_drawer_fragment_0".equals(tag)) {
          // PracticeRevampDrawerFragmentBinding is imported from the databinding package. Index
          // 198 falls in this helper because (198 - 1) / 50 = 3.
          return new PracticeRevampDrawerFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for practice_revamp_drawer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PRACTICEREVAMPDRAWERQUESTIONITEM: {
        if ("layout/practice_revamp_drawer_question_item_0".equals(tag)) {
          return new PracticeRevampDrawerQuestionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for practice_revamp_drawer_question_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PREMIUMFEATUREFREECOURSE: {
        if ("layout/premium_feature_free_course_0".equals(tag)) {
          // Index 200 ends this block: (200 - 1) / 50 = 3. Index 201 starts the fifth helper.
          return new PremiumFeatureFreeCourseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for premium_feature_free_course is invalid. Received: " + tag);
      }
    }
    // Returned only for an index from 151 to 200 that has no case in this switch.
    return null;
  }

  /**
   * Same contract for indices 201 to 250, chosen when (value - 1) / 50 equals 4. It also holds the
   * only cases that accept two tags. Indices 246, 248, 249 and 250 each build a portrait binding
   * for a "layout/" tag and a separate Land binding for a "layout-land/" tag, and throw if the tag
   * is neither.
   */
  private final ViewDataBinding createBindings201To250(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 201 opens the block: (201 - 1) / 50 = 4.
      case  LAYOUT_PROFILECARDWITHBUTTONS: {
        if ("layout/profile_card_with_buttons_0".equals(tag)) {
          return new ProfileCardWithButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for profile_card_with_buttons is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILECARDWITHEDITTEXT: {
        if ("layout/profile_card_with_edit_text_0".equals(tag)) {
          return new ProfileCardWithEditTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for profile_card_with_edit_text is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEACTIVEITEM: {
        if ("layout/purchased_course_active_item_0".equals(tag)) {
          return new PurchasedCourseActiveItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_active_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMANNOUNCEMENT: {
        if ("layout/purchased_course_item_announcement_0".equals(tag)) {
          return new PurchasedCourseItemAnnouncementBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_announcement is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMANNOUNCEMENTHEADER: {
        if ("layout/purchased_course_item_announcement_header_0".equals(tag)) {
          return new PurchasedCourseItemAnnouncementHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_announcement_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMLEARNINGPASS: {
        if ("layout/purchased_course_item_learning_pass_0".equals(tag)) {
          // The class is written with its full package here and is also imported at the top; both
          // refer to bindings.PurchasedCourseItemLearningPassBinding2.
          return new bindings.PurchasedCourseItemLearningPassBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_learning_pass is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSENEWRECYCLERVIEWITEM: {
        if ("layout/purchased_course_new_recyclerview_item_0".equals(tag)) {
          return new PurchasedCourseNewRecyclerviewItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_new_recyclerview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSESCHEDULEACTIVEITEM: {
        if ("layout/purchased_course_schedule_active_item_0".equals(tag)) {
          return new PurchasedCourseScheduleActiveItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_schedule_active_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSESCHEDULEPOSTNOTEITEM: {
        if ("layout/purchased_course_schedule_postnote_item_0".equals(tag)) {
          return new PurchasedCourseSchedulePostnoteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_schedule_postnote_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSESUPERTITLEITEM: {
        if ("layout/purchased_course_super_title_item_0".equals(tag)) {
          return new PurchasedCourseSuperTitleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_super_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSESTITLEITEM: {
        if ("layout/purchased_courses_title_item_0".equals(tag)) {
          return new PurchasedCoursesTitleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_courses_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_QUIZZESALLQUIZZESITEM: {
        if ("layout/quizzes_all_quizzes_item_0".equals(tag)) {
          return new QuizzesAllQuizzesItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for quizzes_all_quizzes_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REATTEMPTQUESTIONITEM: {
        if ("layout/reattempt_question_item_0".equals(tag)) {
          return new ReattemptQuestionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for reattempt_question_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SAVEDITEMSEARCHTABFRAGMENT: {
        if ("layout/saved_item_search_tab_fragment_0".equals(tag)) {
          return new SavedItemSearchTabFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for saved_item_search_tab_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENSHOTSAVEDLAYOUT: {
        if ("layout/screenshot_saved_layout_0".equals(tag)) {
          return new ScreenshotSavedLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for screenshot_saved_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHBLOGITEM: {
        if ("layout/search_blog_item_0".equals(tag)) {
          return new SearchBlogItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_blog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHTARGETITEM: {
        if ("layout/search_target_item_0".equals(tag)) {
          return new SearchTargetItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_target_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHTEACHERITEM: {
        if ("layout/search_teacher_item_0".equals(tag)) {
          return new SearchTeacherItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_teacher_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHTERMITEM: {
        if ("layout/search_term_item_0".equals(tag)) {
          return new SearchTermItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_term_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHVIDEOITEM: {
        if ("layout/search_video_item_0".equals(tag)) {
          return new SearchVideoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_video_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHESCATEGORYTESTFRAGMENT: {
        if ("layout/searches_category_test_fragment_0".equals(tag)) {
          return new SearchesCategoryTestFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for searches_category_test_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SHEETAPILIST: {
        if ("layout/sheet_api_list_0".equals(tag)) {
          return new SheetApiListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sheet_api_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SHEETCOURSERESOURCEFILTER: {
        if ("layout/sheet_course_resource_filter_0".equals(tag)) {
          return new SheetCourseResourceFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sheet_course_resource_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERVAULTFRAGMENT: {
        if ("layout/shimmer_vault_fragment_0".equals(tag)) {
          return new ShimmerVaultFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_vault_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLCOURSEBANNERITEM: {
        if ("layout/skill_course_banner_item_0".equals(tag)) {
          return new SkillCourseBannerItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for skill_course_banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SKILLCOURSESPROGRESSITEM: {
        if ("layout/skill_courses_progress_item_0".equals(tag)) {
          return new SkillCoursesProgressItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for skill_courses_progress_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTTARGETITEMMOREEXAMS: {
        if ("layout/student_target_item_more_exams_0".equals(tag)) {
          return new StudentTargetItemMoreExamsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for student_target_item_more_exams is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDYMODULENOTESFRAGMENT: {
        if ("layout/study_module_notes_fragment_0".equals(tag)) {
          return new StudyModuleNotesFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_module_notes_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SUGGESTCHAPTERPRACTICECARD: {
        if ("layout/suggest_chapter_practice_card_0".equals(tag)) {
          return new SuggestChapterPracticeCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for suggest_chapter_practice_card is invalid. Received: " + tag);
      }
      case  LAYOUT_TESTFRAGMENT: {
        if ("layout/test_fragment_0".equals(tag)) {
          return new TestFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for test_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TESTPASSCOUPONITEM: {
        if ("layout/test_pass_coupon_item_0".equals(tag)) {
          return new TestPassCouponItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for test_pass_coupon_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TESTPASSHEADERITEM: {
        if ("layout/test_pass_header_item_0".equals(tag)) {
          return new TestPassHeaderItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for test_pass_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TESTPASSITEM: {
        if ("layout/test_pass_item_0".equals(tag)) {
          return new TestPassItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for test_pass_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TESTPASSNOTICEITEM: {
        if ("layout/test_pass_notice_item_0".equals(tag)) {
          return new TestPassNoticeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for test_pass_notice_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TESTBOOKPASSCONTAININGVIDEOSECTION: {
        if ("layout/testbook_pass_containing_video_section_0".equals(tag)) {
          return new TestbookPassContainingVideoSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for testbook_pass_containing_video_section is invalid. Received: " + tag);
      }
      case  LAYOUT_TESTBOOKPASSMUSTHAVELAYOUT: {
        if ("layout/testbook_pass_must_have_layout_0".equals(tag)) {
          return new TestbookPassMustHaveLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for testbook_pass_must_have_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARCOURSESEARCH: {
        if ("layout/toolbar_course_search_0".equals(tag)) {
          return new ToolbarCourseSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_course_search is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARDEFAULT: {
        if ("layout/toolbar_default_0".equals(tag)) {
          return new ToolbarDefaultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_default is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARSEARCHVIEWMENU: {
        if ("layout/toolbar_searchview_menu_0".equals(tag)) {
          return new ToolbarSearchviewMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_searchview_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_UNENROLLEDCOURSEITEM: {
        if ("layout/unenrolled_course_item_0".equals(tag)) {
          return new UnenrolledCourseItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unenrolled_course_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPDATECARDSDASHBOARDLAYOUT: {
        if ("layout/update_cards_dashboard_layout_0".equals(tag)) {
          return new UpdateCardsDashboardLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update_cards_dashboard_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_USERLIBRARYSEARCHFRAGMENT: {
        if ("layout/user_library_search_fragment_0".equals(tag)) {
          return new UserLibrarySearchFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_library_search_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEONOTESADDNOTESITEM: {
        if ("layout/video_notes_add_notes_item_0".equals(tag)) {
          return new VideoNotesAddNotesItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_notes_add_notes_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEONOTESDOWNLOADITEM: {
        if ("layout/video_notes_download_item_0".equals(tag)) {
          return new VideoNotesDownloadItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_notes_download_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEONOTESDOWNLOADNOTESITEM: {
        if ("layout/video_notes_download_notes_item_0".equals(tag)) {
          return new VideoNotesDownloadNotesItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_notes_download_notes_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEONOTESFRAGMENT: {
        // Index 246 has two variants. The portrait tag is tested first, then the landscape tag.
        // The two strings can never both equal the same tag, so either order gives the same
        // result.
        if ("layout/video_notes_fragment_0".equals(tag)) {
          return new VideoNotesFragmentBinding(bindingComponent, view);
        }
        // A root tagged "layout-land/video_notes_fragment_0" reaches this test and gets
        // VideoNotesFragmentLandBinding. Both classes take the same component and view, and the
        // caller receives either one as a ViewDataBinding.
        if ("layout-land/video_notes_fragment_0".equals(tag)) {
          return new VideoNotesFragmentLandBinding(bindingComponent, view);
        }
        // Thrown only when the tag matches neither variant. The message gives the resource name
        // without a layout or layout-land prefix.
        throw new IllegalArgumentException("The tag for video_notes_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEONOTESITEM: {
        if ("layout/video_notes_item_0".equals(tag)) {
          return new VideoNotesItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_notes_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEONOTESSCREENSHOTITEM: {
        // Here the landscape tag is checked before the portrait one, the reverse of index 246.
        // Since the strings are distinct, the order of the two tests does not change which binding
        // is built.
        if ("layout-land/video_notes_screenshot_item_0".equals(tag)) {
          return new VideoNotesScreenshotItemLandBinding(bindingComponent, view);
        }
        if ("layout/video_notes_screenshot_item_0".equals(tag)) {
          return new VideoNotesScreenshotItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_notes_screenshot_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOSELECTCOURSEFRAGMENT: {
        // Index 249 uses the portrait-then-landscape order. getLayoutId maps both
        // "layout/video_select_course_fragment_0" and "layout-land/video_select_course_fragment_0"
        // to the same R.layout id, so either tag leads back to this case.
        if ("layout/video_select_course_fragment_0".equals(tag)) {
          return new VideoSelectCourseFragmentBinding(bindingComponent, view);
        }
        if ("layout-land/video_select_course_fragment_0".equals(tag)) {
          return new VideoSelectCourseFragmentLandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_select_course_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOSELECTCOURSEITEM: {
        // Index 250, the top of this block. A tag of "layout-land/video_select_course_item_0"
        // builds VideoSelectCourseItemLandBinding, and any tag other than the two listed throws.
        if ("layout/video_select_course_item_0".equals(tag)) {
          return new VideoSelectCourseItemBinding(bindingComponent, view);
        }
        if ("layout-land/video_select_course_item_0".equals(tag)) {
          return new VideoSelectCourseItemLandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_select_course_item is invalid. Received: " + tag);
      }
    }
    // Returned only for an index from 201 to 250 that has no case in this switch.
    return null;
  }

  /**
   * Handles local indices from 251, the dashboard's included layouts LAYOUT_DASHBOARD and
   * LAYOUT_DASHBOARDBOTTOMBAR.
   */
  private final ViewDataBinding createBindings251To300(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // The switch covers eight indices, 251 through 258: dashboard and dashboard_bottom_bar, the
    // login and signup fragments, the signup header, user_info_layout and layout_watch_log_graph.
    // Values 259 to 300 would also be sent here by getDataBinder and would fall through to null.
    switch(localizedLayoutId) {
      case  LAYOUT_DASHBOARD: {
        if ("layout/dashboard_0".equals(tag)) {
          // DashboardBinding comes from the app.databinding package. The tag must be exactly
          // "layout/dashboard_0", so a view tagged for dashboard_content, index 34, throws here if
          // passed with the dashboard id.
          return new DashboardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDBOTTOMBAR: {
        if ("layout/dashboard_bottom_bar_0".equals(tag)) {
          return new DashboardBottomBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_bottom_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINOTP: {
        if ("layout/fragment_login_otp_0".equals(tag)) {
          // Indices 253 to 257 build classes imported from the databinding package. The
          // match-or-throw rule is the same as in every other case.
          return new FragmentLoginOtpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINPASSWORD: {
        if ("layout/fragment_login_password_0".equals(tag)) {
          return new FragmentLoginPasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUPOTP: {
        if ("layout/fragment_signup_otp_0".equals(tag)) {
          return new FragmentSignupOtpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNUPOTPHEADER: {
        if ("layout/signup_otp_header_0".equals(tag)) {
          return new SignupOtpHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for signup_otp_header is invalid. Received: " + tag);
      }
      case  LAYOUT_USERINFOLAYOUT: {
        if ("layout/user_info_layout_0".equals(tag)) {
          return new UserInfoLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_info_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWATCHLOGGRAPH: {
        if ("layout/layout_watch_log_graph_0".equals(tag)) {
          // Index 258, the highest assigned value: (258 - 1) / 50 = 5 routes it here.
          return new LayoutWatchLogGraphBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_watch_log_graph is invalid. Received: " + tag);
      }
    }
    // Returned for an index from 251 to 300 that has no case here, such as an unassigned 259.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to the R.layout id, which the caller can then pass
   * to getDataBinder. It returns 0 for a null tag and for any tag not in the table, the same zero
   * that layoutIds uses for not found. Both "layout/video_notes_fragment_0" and
   * "layout-land/video_notes_fragment_0" return the same id, and the case for 246 tells the
   * variants apart by reading the tag again.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the holder class is touched, so null lookups never cause
    // InnerLayoutIdLookup to be initialised.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that class's initialisation, which
    // fills the map; later calls read the already filled map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // get returns null for an unknown tag. The null test runs before unboxing, so tmpVal is
    // converted to int only when present, and an unknown tag yields 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class for the tag table. Java initialises a nested static class only on first use, so
   * the 262 map entries are built the first time getLayoutId looks up a non-null tag, not when
   * DataBinderMapperImpl itself loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings, including the folder prefix and the _0 suffix; values are
     * R.layout ids. The 254 passed in only sets the starting size, and the map enlarges itself as
     * the 262 entries go in.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(254);

    static {
      // One entry per tag string. Each of the 254 single-variant layouts adds one key and each of
      // the four two-variant layouts adds two: 254 + 8 = 262. A repeated key would overwrite the
      // earlier value, so every tag must be unique.
      sKeys.put("layout/active_user_pass_layout_0", com.dornerio.tbapp.R.layout.active_user_pass_layout);
      sKeys.put("layout/activity_course_resource_0", com.dornerio.tbapp.R.layout.activity_course_resource);
      sKeys.put("layout/activity_course_search_0", com.dornerio.tbapp.R.layout.activity_course_search);
      sKeys.put("layout/activity_discuss_0", com.dornerio.tbapp.R.layout.activity_discuss);
      sKeys.put("layout/activity_new_dashboard_0", com.dornerio.tbapp.R.layout.activity_new_dashboard);
      sKeys.put("layout/activity_pdf_viewer_0", com.dornerio.tbapp.R.layout.activity_pdf_viewer);
      sKeys.put("layout/activity_saved_videos_0", com.dornerio.tbapp.R.layout.activity_saved_videos);
      sKeys.put("layout/all_courses_coupon_item_0", com.dornerio.tbapp.R.layout.all_courses_coupon_item);
      sKeys.put("layout/all_courses_course_pass_item_0", com.dornerio.tbapp.R.layout.all_courses_course_pass_item);
      sKeys.put("layout/announcements_card_item_0", com.dornerio.tbapp.R.layout.announcements_card_item);
      sKeys.put("layout/card_video_horizontal_0", com.dornerio.tbapp.R.layout.card_video_horizontal);
      sKeys.put("layout/change_language_item_0", com.dornerio.tbapp.R.layout.change_language_item);
      sKeys.put("layout/class_rating_item_0", com.dornerio.tbapp.R.layout.class_rating_item);
      sKeys.put("layout/content_exam_new_fragment_0", com.dornerio.tbapp.R.layout.content_exam_new_fragment);
      sKeys.put("layout/course_announcements_0", com.dornerio.tbapp.R.layout.course_announcements);
      sKeys.put("layout/course_category_pass_header_item_0", com.dornerio.tbapp.R.layout.course_category_pass_header_item);
      sKeys.put("layout/course_dashboard_schedule_item_0", com.dornerio.tbapp.R.layout.course_dashboard_schedule_item);
      sKeys.put("layout/course_item_0", com.dornerio.tbapp.R.layout.course_item);
      sKeys.put("layout/course_name_item_0", com.dornerio.tbapp.R.layout.course_name_item);
      sKeys.put("layout/course_practice_analysis_item_header_0", com.dornerio.tbapp.R.layout.course_practice_analysis_item_header);
      sKeys.put("layout/course_practice_analysis_item_question_stats_0", com.dornerio.tbapp.R.layout.course_practice_analysis_item_question_stats);
      sKeys.put("layout/course_practice_analysis_item_questions_grid_0", com.dornerio.tbapp.R.layout.course_practice_analysis_item_questions_grid);
      sKeys.put("layout/course_practice_analysis_item_your_answers_0", com.dornerio.tbapp.R.layout.course_practice_analysis_item_your_answers);
      sKeys.put("layout/course_practice_drawer_question_item_0", com.dornerio.tbapp.R.layout.course_practice_drawer_question_item);
      sKeys.put("layout/course_practice_language_bottom_sheet_0", com.dornerio.tbapp.R.layout.course_practice_language_bottom_sheet);
      sKeys.put("layout/course_practice_language_list_0", com.dornerio.tbapp.R.layout.course_practice_language_list);
      sKeys.put("layout/course_progress_item_0", com.dornerio.tbapp.R.layout.course_progress_item);
      sKeys.put("layout/course_screen_animation_fragment_0", com.dornerio.tbapp.R.layout.course_screen_animation_fragment);
      sKeys.put("layout/course_subject_tag_0", com.dornerio.tbapp.R.layout.course_subject_tag);
      sKeys.put("layout/courses_subtitle_item_0", com.dornerio.tbapp.R.layout.courses_subtitle_item);
      sKeys.put("layout/courses_title_item_0", com.dornerio.tbapp.R.layout.courses_title_item);
      sKeys.put("layout/courses_view_more_item_0", com.dornerio.tbapp.R.layout.courses_view_more_item);
      sKeys.put("layout/custom_students_imgs_layout_0", com.dornerio.tbapp.R.layout.custom_students_imgs_layout);
      sKeys.put("layout/dashboard_content_0", com.dornerio.tbapp.R.layout.dashboard_content);
      sKeys.put("layout/dashboard_drawer_0", com.dornerio.tbapp.R.layout.dashboard_drawer);
      sKeys.put("layout/dashboard_item_new_your_targets_0", com.dornerio.tbapp.R.layout.dashboard_item_new_your_targets);
      sKeys.put("layout/dashboard_item_your_targets_0", com.dornerio.tbapp.R.layout.dashboard_item_your_targets);
      sKeys.put("layout/dashboard_targets_item_target_0", com.dornerio.tbapp.R.layout.dashboard_targets_item_target);
      sKeys.put("layout/description_item_0", com.dornerio.tbapp.R.layout.description_item);
      sKeys.put("layout/dialog_inapp_update_0", com.dornerio.tbapp.R.layout.dialog_inapp_update);
      sKeys.put("layout/dialog_lesson_entities_skipped_for_masterclass_0", com.dornerio.tbapp.R.layout.dialog_lesson_entities_skipped_for_masterclass);
      sKeys.put("layout/dialog_share_live_test_0", com.dornerio.tbapp.R.layout.dialog_share_live_test);
      sKeys.put("layout/dialog_video_rating_0", com.dornerio.tbapp.R.layout.dialog_video_rating);
      sKeys.put("layout/download_course_item_0", com.dornerio.tbapp.R.layout.download_course_item);
      sKeys.put("layout/exam_activity_0", com.dornerio.tbapp.R.layout.exam_activity);
      sKeys.put("layout/exam_attempted_test_series_0", com.dornerio.tbapp.R.layout.exam_attempted_test_series);
      sKeys.put("layout/exam_attempted_test_series_2_0", com.dornerio.tbapp.R.layout.exam_attempted_test_series_2);
      sKeys.put("layout/exam_fragment_0", com.dornerio.tbapp.R.layout.exam_fragment);
      sKeys.put("layout/exam_item_practice_chapter_0", com.dornerio.tbapp.R.layout.exam_item_practice_chapter);
      sKeys.put("layout/exam_item_test_series_0", com.dornerio.tbapp.R.layout.exam_item_test_series);
      sKeys.put("layout/exam_item_test_series_2_0", com.dornerio.tbapp.R.layout.exam_item_test_series_2);
      sKeys.put("layout/exam_new_fragment_0", com.dornerio.tbapp.R.layout.exam_new_fragment);
      sKeys.put("layout/exam_pass_title_item_0", com.dornerio.tbapp.R.layout.exam_pass_title_item);
      sKeys.put("layout/exam_pass_video_test_item_0", com.dornerio.tbapp.R.layout.exam_pass_video_test_item);
      sKeys.put("layout/exam_preparation_activity_0", com.dornerio.tbapp.R.layout.exam_preparation_activity);
      sKeys.put("layout/exam_quick_access_0", com.dornerio.tbapp.R.layout.exam_quick_access);
      sKeys.put("layout/exam_quick_bar_access_item_0", com.dornerio.tbapp.R.layout.exam_quick_bar_access_item);
      sKeys.put("layout/exam_screen_activity_0", com.dornerio.tbapp.R.layout.exam_screen_activity);
      sKeys.put("layout/exam_video_category_item_0", com.dornerio.tbapp.R.layout.exam_video_category_item);
      sKeys.put("layout/exam_videos_list_fragment_0", com.dornerio.tbapp.R.layout.exam_videos_list_fragment);
      sKeys.put("layout/explore_exams_fragment_0", com.dornerio.tbapp.R.layout.explore_exams_fragment);
      sKeys.put("layout/fragment_about_the_course_0", com.dornerio.tbapp.R.layout.fragment_about_the_course);
      sKeys.put("layout/fragment_all_video_0", com.dornerio.tbapp.R.layout.fragment_all_video);
      sKeys.put("layout/fragment_course_resource_0", com.dornerio.tbapp.R.layout.fragment_course_resource);
      sKeys.put("layout/fragment_course_resource_common_0", com.dornerio.tbapp.R.layout.fragment_course_resource_common);
      sKeys.put("layout/fragment_course_search_0", com.dornerio.tbapp.R.layout.fragment_course_search);
      sKeys.put("layout/fragment_course_search_section_0", com.dornerio.tbapp.R.layout.fragment_course_search_section);
      sKeys.put("layout/fragment_enroll_test_targets_0", com.dornerio.tbapp.R.layout.fragment_enroll_test_targets);
      sKeys.put("layout/fragment_new_vault_0", com.dornerio.tbapp.R.layout.fragment_new_vault);
      sKeys.put("layout/fragment_practice_attempt_dialog_0", com.dornerio.tbapp.R.layout.fragment_practice_attempt_dialog);
      sKeys.put("layout/fragment_practice_reattempt_dialog_0", com.dornerio.tbapp.R.layout.fragment_practice_reattempt_dialog);
      sKeys.put("layout/fragment_preparation_exam_0", com.dornerio.tbapp.R.layout.fragment_preparation_exam);
      sKeys.put("layout/fragment_purchased_course_select_dashboard_0", com.dornerio.tbapp.R.layout.fragment_purchased_course_select_dashboard);
      sKeys.put("layout/fragment_reattempt_practice_0", com.dornerio.tbapp.R.layout.fragment_reattempt_practice);
      sKeys.put("layout/fragment_saved_video_list_0", com.dornerio.tbapp.R.layout.fragment_saved_video_list);
      sKeys.put("layout/fragment_saved_video_subjects_0", com.dornerio.tbapp.R.layout.fragment_saved_video_subjects);
      sKeys.put("layout/fragment_video_select_from_study_tab_0", com.dornerio.tbapp.R.layout.fragment_video_select_from_study_tab);
      sKeys.put("layout/free_course_content_item_0", com.dornerio.tbapp.R.layout.free_course_content_item);
      sKeys.put("layout/free_course_feature_item_0", com.dornerio.tbapp.R.layout.free_course_feature_item);
      sKeys.put("layout/get_testbook_pass_bottom_sheet_0", com.dornerio.tbapp.R.layout.get_testbook_pass_bottom_sheet);
      sKeys.put("layout/include_buy_pass_hat_item_0", com.dornerio.tbapp.R.layout.include_buy_pass_hat_item);
      sKeys.put("layout/include_course_pass_card_0", com.dornerio.tbapp.R.layout.include_course_pass_card);
      sKeys.put("layout/include_i_have_a_coupon_item_0", com.dornerio.tbapp.R.layout.include_i_have_a_coupon_item);
      sKeys.put("layout/include_item_select_dashboard_graph_view_0", com.dornerio.tbapp.R.layout.include_item_select_dashboard_graph_view);
      sKeys.put("layout/include_pass_buy_layout_0", com.dornerio.tbapp.R.layout.include_pass_buy_layout);
      sKeys.put("layout/include_test_pass_card_0", com.dornerio.tbapp.R.layout.include_test_pass_card);
      sKeys.put("layout/include_test_pass_i_have_a_coupon_item_0", com.dornerio.tbapp.R.layout.include_test_pass_i_have_a_coupon_item);
      sKeys.put("layout/include_toolbar__new_exam_0", com.dornerio.tbapp.R.layout.include_toolbar__new_exam);
      sKeys.put("layout/item_api_domain_0", com.dornerio.tbapp.R.layout.item_api_domain);
      sKeys.put("layout/item_buy_tb_pass_widget_0", com.dornerio.tbapp.R.layout.item_buy_tb_pass_widget);
      sKeys.put("layout/item_continue_where_left_0", com.dornerio.tbapp.R.layout.item_continue_where_left);
      sKeys.put("layout/item_course_exam_list_0", com.dornerio.tbapp.R.layout.item_course_exam_list);
      sKeys.put("layout/item_course_instructor_0", com.dornerio.tbapp.R.layout.item_course_instructor);
      sKeys.put("layout/item_course_overview_title_self_paced_0", com.dornerio.tbapp.R.layout.item_course_overview_title_self_paced);
      sKeys.put("layout/item_course_product_pitch_card_0", com.dornerio.tbapp.R.layout.item_course_product_pitch_card);
      sKeys.put("layout/item_course_product_pitch_layout_0", com.dornerio.tbapp.R.layout.item_course_product_pitch_layout);
      sKeys.put("layout/item_course_what_will_you_get_0", com.dornerio.tbapp.R.layout.item_course_what_will_you_get);
      sKeys.put("layout/item_courses_what_will_you_get_0", com.dornerio.tbapp.R.layout.item_courses_what_will_you_get);
      sKeys.put("layout/item_dashboard_popular_course_0", com.dornerio.tbapp.R.layout.item_dashboard_popular_course);
      sKeys.put("layout/item_enroll_new_test_series_title_0", com.dornerio.tbapp.R.layout.item_enroll_new_test_series_title);
      sKeys.put("layout/item_enroll_targerts_0", com.dornerio.tbapp.R.layout.item_enroll_targerts);
      sKeys.put("layout/item_enrolled_courses_exam_screen_0", com.dornerio.tbapp.R.layout.item_enrolled_courses_exam_screen);
      sKeys.put("layout/item_enrolled_exams_0", com.dornerio.tbapp.R.layout.item_enrolled_exams);
      sKeys.put("layout/item_enrolled_exams_title_0", com.dornerio.tbapp.R.layout.item_enrolled_exams_title);
      sKeys.put("layout/item_exam_category_0", com.dornerio.tbapp.R.layout.item_exam_category);
      sKeys.put("layout/item_exams_category_rv_0", com.dornerio.tbapp.R.layout.item_exams_category_rv);
      sKeys.put("layout/item_exams_covered_list_0", com.dornerio.tbapp.R.layout.item_exams_covered_list);
      sKeys.put("layout/item_filter_card_0", com.dornerio.tbapp.R.layout.item_filter_card);
      sKeys.put("layout/item_filter_group_0", com.dornerio.tbapp.R.layout.item_filter_group);
      sKeys.put("layout/item_filter_title_0", com.dornerio.tbapp.R.layout.item_filter_title);
      sKeys.put("layout/item_grid_header_exam_screen_0", com.dornerio.tbapp.R.layout.item_grid_header_exam_screen);
      sKeys.put("layout/item_img_title_view_all_0", com.dornerio.tbapp.R.layout.item_img_title_view_all);
      sKeys.put("layout/item_live_test_card_0", com.dornerio.tbapp.R.layout.item_live_test_card);
      sKeys.put("layout/item_live_test_list_layout_0", com.dornerio.tbapp.R.layout.item_live_test_list_layout);
      sKeys.put("layout/item_live_test_section_heading_0", com.dornerio.tbapp.R.layout.item_live_test_section_heading);
      sKeys.put("layout/item_mock_tests_what_will_you_get_0", com.dornerio.tbapp.R.layout.item_mock_tests_what_will_you_get);
      sKeys.put("layout/item_month_view_0", com.dornerio.tbapp.R.layout.item_month_view);
      sKeys.put("layout/item_notification_0", com.dornerio.tbapp.R.layout.item_notification);
      sKeys.put("layout/item_our_happy_students_0", com.dornerio.tbapp.R.layout.item_our_happy_students);
      sKeys.put("layout/item_pass_course_overview_0", com.dornerio.tbapp.R.layout.item_pass_course_overview);
      sKeys.put("layout/item_pass_course_overview_features_0", com.dornerio.tbapp.R.layout.item_pass_course_overview_features);
      sKeys.put("layout/item_pass_course_overview_subjects_0", com.dornerio.tbapp.R.layout.item_pass_course_overview_subjects);
      sKeys.put("layout/item_pass_only_0", com.dornerio.tbapp.R.layout.item_pass_only);
      sKeys.put("layout/item_pass_page_heading_0", com.dornerio.tbapp.R.layout.item_pass_page_heading);
      sKeys.put("layout/item_pdf_notes_download_0", com.dornerio.tbapp.R.layout.item_pdf_notes_download);
      sKeys.put("layout/item_practice_drawer_filter_0", com.dornerio.tbapp.R.layout.item_practice_drawer_filter);
      sKeys.put("layout/item_prep_read_exam_screen_0", com.dornerio.tbapp.R.layout.item_prep_read_exam_screen);
      sKeys.put("layout/item_prep_strategy_exam_screen_0", com.dornerio.tbapp.R.layout.item_prep_strategy_exam_screen);
      sKeys.put("layout/item_reattempt_cta_0", com.dornerio.tbapp.R.layout.item_reattempt_cta);
      sKeys.put("layout/item_reattempt_score_card_0", com.dornerio.tbapp.R.layout.item_reattempt_score_card);
      sKeys.put("layout/item_report_video_item_0", com.dornerio.tbapp.R.layout.item_report_video_item);
      sKeys.put("layout/item_section_title_0", com.dornerio.tbapp.R.layout.item_section_title);
      sKeys.put("layout/item_select_dashboard_attempted_and_accuracy_0", com.dornerio.tbapp.R.layout.item_select_dashboard_attempted_and_accuracy);
      sKeys.put("layout/item_select_dashboard_class_progress_0", com.dornerio.tbapp.R.layout.item_select_dashboard_class_progress);
      sKeys.put("layout/item_select_dashboard_course_not_started_0", com.dornerio.tbapp.R.layout.item_select_dashboard_course_not_started);
      sKeys.put("layout/item_select_dashboard_graph_item_0", com.dornerio.tbapp.R.layout.item_select_dashboard_graph_item);
      sKeys.put("layout/item_select_dashboard_leaderboard_layout_0", com.dornerio.tbapp.R.layout.item_select_dashboard_leaderboard_layout);
      sKeys.put("layout/item_select_dashboard_leaderboard_rv_0", com.dornerio.tbapp.R.layout.item_select_dashboard_leaderboard_rv);
      sKeys.put("layout/item_select_dashboard_learning_not_started_0", com.dornerio.tbapp.R.layout.item_select_dashboard_learning_not_started);
      sKeys.put("layout/item_select_dashboard_study_stats_rank_score_0", com.dornerio.tbapp.R.layout.item_select_dashboard_study_stats_rank_score);
      sKeys.put("layout/item_skill_academy_image_with_bg_0", com.dornerio.tbapp.R.layout.item_skill_academy_image_with_bg);
      sKeys.put("layout/item_study_notes_external_module_0", com.dornerio.tbapp.R.layout.item_study_notes_external_module);
      sKeys.put("layout/item_study_notes_module_pdf_download_0", com.dornerio.tbapp.R.layout.item_study_notes_module_pdf_download);
      sKeys.put("layout/item_study_notes_rating_0", com.dornerio.tbapp.R.layout.item_study_notes_rating);
      sKeys.put("layout/item_subheading_layout_0", com.dornerio.tbapp.R.layout.item_subheading_layout);
      sKeys.put("layout/item_suggested_exam_0", com.dornerio.tbapp.R.layout.item_suggested_exam);
      sKeys.put("layout/item_suggested_practice_category_horizontal_0", com.dornerio.tbapp.R.layout.item_suggested_practice_category_horizontal);
      sKeys.put("layout/item_today_live_classes_0", com.dornerio.tbapp.R.layout.item_today_live_classes);
      sKeys.put("layout/item_today_live_classes_rv_0", com.dornerio.tbapp.R.layout.item_today_live_classes_rv);
      sKeys.put("layout/item_trending_exams_0", com.dornerio.tbapp.R.layout.item_trending_exams);
      sKeys.put("layout/item_trending_exams_rv_0", com.dornerio.tbapp.R.layout.item_trending_exams_rv);
      sKeys.put("layout/item_unique_feature_0", com.dornerio.tbapp.R.layout.item_unique_feature);
      sKeys.put("layout/item_unique_feature_list_layout_0", com.dornerio.tbapp.R.layout.item_unique_feature_list_layout);
      sKeys.put("layout/item_vault_grid_parent_0", com.dornerio.tbapp.R.layout.item_vault_grid_parent);
      sKeys.put("layout/item_vault_item_child_0", com.dornerio.tbapp.R.layout.item_vault_item_child);
      sKeys.put("layout/item_view_more_0", com.dornerio.tbapp.R.layout.item_view_more);
      sKeys.put("layout/item_whats_include_sub_content_0", com.dornerio.tbapp.R.layout.item_whats_include_sub_content);
      sKeys.put("layout/item_your_targets_full_width_0", com.dornerio.tbapp.R.layout.item_your_targets_full_width);
      sKeys.put("layout/layout_course_resource_no_data_0", com.dornerio.tbapp.R.layout.layout_course_resource_no_data);
      sKeys.put("layout/layout_empty_enrolled_tests_0", com.dornerio.tbapp.R.layout.layout_empty_enrolled_tests);
      sKeys.put("layout/layout_exam_screen_empty_view_0", com.dornerio.tbapp.R.layout.layout_exam_screen_empty_view);
      sKeys.put("layout/layout_header_new_exam_fragment_0", com.dornerio.tbapp.R.layout.layout_header_new_exam_fragment);
      sKeys.put("layout/layout_mock_test_what_will_you_get_content_0", com.dornerio.tbapp.R.layout.layout_mock_test_what_will_you_get_content);
      sKeys.put("layout/layout_search_toolbar_0", com.dornerio.tbapp.R.layout.layout_search_toolbar);
      sKeys.put("layout/layout_super_pitch_0", com.dornerio.tbapp.R.layout.layout_super_pitch);
      sKeys.put("layout/layout_norvera_faculty_0", com.dornerio.tbapp.R.layout.layout_norvera_faculty);
      sKeys.put("layout/layout_norvera_freelessons_0", com.dornerio.tbapp.R.layout.layout_norvera_freelessons);
      sKeys.put("layout/layout_unstable_connection_stream_break_0", com.dornerio.tbapp.R.layout.layout_unstable_connection_stream_break);
      sKeys.put("layout/learn_fragment_0", com.dornerio.tbapp.R.layout.learn_fragment);
      sKeys.put("layout/learn_super_fragment_0", com.dornerio.tbapp.R.layout.learn_super_fragment);
      sKeys.put("layout/list_item_blog_0", com.dornerio.tbapp.R.layout.list_item_blog);
      sKeys.put("layout/list_item_daily_quiz_subject_0", com.dornerio.tbapp.R.layout.list_item_daily_quiz_subject);
      sKeys.put("layout/list_item_testpass_test_series_0", com.dornerio.tbapp.R.layout.list_item_testpass_test_series);
      sKeys.put("layout/list_item_title_header_0", com.dornerio.tbapp.R.layout.list_item_title_header);
      sKeys.put("layout/looping_banner_item_0", com.dornerio.tbapp.R.layout.looping_banner_item);
      sKeys.put("layout/my_courses_item_category_0", com.dornerio.tbapp.R.layout.my_courses_item_category);
      sKeys.put("layout/nav_drawer_item_layout_0", com.dornerio.tbapp.R.layout.nav_drawer_item_layout);
      sKeys.put("layout/nav_drawer_item_quicklink_0", com.dornerio.tbapp.R.layout.nav_drawer_item_quicklink);
      sKeys.put("layout/nav_drawer_item_theme_0", com.dornerio.tbapp.R.layout.nav_drawer_item_theme);
      sKeys.put("layout/nav_drawer_quicklink_0", com.dornerio.tbapp.R.layout.nav_drawer_quicklink);
      sKeys.put("layout/new_testbbook_pass_center_heading_layout_0", com.dornerio.tbapp.R.layout.new_testbbook_pass_center_heading_layout);
      sKeys.put("layout/new_testbook_pass_heading_combo_0", com.dornerio.tbapp.R.layout.new_testbook_pass_heading_combo);
      sKeys.put("layout/new_testbook_pass_heading_layout_0", com.dornerio.tbapp.R.layout.new_testbook_pass_heading_layout);
      sKeys.put("layout/no_search_terms_layout_0", com.dornerio.tbapp.R.layout.no_search_terms_layout);
      sKeys.put("layout/our_happy_faces_list_layout_0", com.dornerio.tbapp.R.layout.our_happy_faces_list_layout);
      sKeys.put("layout/overview_profile_0", com.dornerio.tbapp.R.layout.overview_profile);
      sKeys.put("layout/pass_advance_experience_with_0", com.dornerio.tbapp.R.layout.pass_advance_experience_with);
      sKeys.put("layout/passes_coupon_item_0", com.dornerio.tbapp.R.layout.passes_coupon_item);
      sKeys.put("layout/passes_group_pass_item_0", com.dornerio.tbapp.R.layout.passes_group_pass_item);
      sKeys.put("layout/passes_heading_0", com.dornerio.tbapp.R.layout.passes_heading);
      sKeys.put("layout/passes_how_it_works_items_0", com.dornerio.tbapp.R.layout.passes_how_it_works_items);
      sKeys.put("layout/passes_title_0", com.dornerio.tbapp.R.layout.passes_title);
      sKeys.put("layout/passes_whats_included_test_pass_0", com.dornerio.tbapp.R.layout.passes_whats_included_test_pass);
      sKeys.put("layout/passes_whats_included_title_item_0", com.dornerio.tbapp.R.layout.passes_whats_included_title_item);
      sKeys.put("layout/pdf_notes_dialog_fragment_0", com.dornerio.tbapp.R.layout.pdf_notes_dialog_fragment);
      sKeys.put("layout/practice_item_0", com.dornerio.tbapp.R.layout.practice_item);
      sKeys.put("layout/practice_item_header_0", com.dornerio.tbapp.R.layout.practice_item_header);
      sKeys.put("layout/practice_revamp_drawer_fragment_0", com.dornerio.tbapp.R.layout.practice_revamp_drawer_fragment);
      sKeys.put("layout/practice_revamp_drawer_question_item_0", com.dornerio.tbapp.R.layout.practice_revamp_drawer_question_item);
      sKeys.put("layout/premium_feature_free_course_0", com.dornerio.tbapp.R.layout.premium_feature_free_course);
      sKeys.put("layout/profile_card_with_buttons_0", com.dornerio.tbapp.R.layout.profile_card_with_buttons);
      sKeys.put("layout/profile_card_with_edit_text_0", com.dornerio.tbapp.R.layout.profile_card_with_edit_text);
      sKeys.put("layout/purchased_course_active_item_0", com.dornerio.tbapp.R.layout.purchased_course_active_item);
      sKeys.put("layout/purchased_course_item_announcement_0", com.dornerio.tbapp.R.layout.purchased_course_item_announcement);
      sKeys.put("layout/purchased_course_item_announcement_header_0", com.dornerio.tbapp.R.layout.purchased_course_item_announcement_header);
      sKeys.put("layout/purchased_course_item_learning_pass_0", com.dornerio.tbapp.R.layout.purchased_course_item_learning_pass);
      sKeys.put("layout/purchased_course_new_recyclerview_item_0", com.dornerio.tbapp.R.layout.purchased_course_new_recyclerview_item);
      sKeys.put("layout/purchased_course_schedule_active_item_0", com.dornerio.tbapp.R.layout.purchased_course_schedule_active_item);
      sKeys.put("layout/purchased_course_schedule_postnote_item_0", com.dornerio.tbapp.R.layout.purchased_course_schedule_postnote_item);
      sKeys.put("layout/purchased_course_super_title_item_0", com.dornerio.tbapp.R.layout.purchased_course_super_title_item);
      sKeys.put("layout/purchased_courses_title_item_0", com.dornerio.tbapp.R.layout.purchased_courses_title_item);
      sKeys.put("layout/quizzes_all_quizzes_item_0", com.dornerio.tbapp.R.layout.quizzes_all_quizzes_item);
      sKeys.put("layout/reattempt_question_item_0", com.dornerio.tbapp.R.layout.reattempt_question_item);
      sKeys.put("layout/saved_item_search_tab_fragment_0", com.dornerio.tbapp.R.layout.saved_item_search_tab_fragment);
      sKeys.put("layout/screenshot_saved_layout_0", com.dornerio.tbapp.R.layout.screenshot_saved_layout);
      sKeys.put("layout/search_blog_item_0", com.dornerio.tbapp.R.layout.search_blog_item);
      sKeys.put("layout/search_target_item_0", com.dornerio.tbapp.R.layout.search_target_item);
      sKeys.put("layout/search_teacher_item_0", com.dornerio.tbapp.R.layout.search_teacher_item);
      sKeys.put("layout/search_term_item_0", com.dornerio.tbapp.R.layout.search_term_item);
      sKeys.put("layout/search_video_item_0", com.dornerio.tbapp.R.layout.search_video_item);
      sKeys.put("layout/searches_category_test_fragment_0", com.dornerio.tbapp.R.layout.searches_category_test_fragment);
      sKeys.put("layout/sheet_api_list_0", com.dornerio.tbapp.R.layout.sheet_api_list);
      sKeys.put("layout/sheet_course_resource_filter_0", com.dornerio.tbapp.R.layout.sheet_course_resource_filter);
      sKeys.put("layout/shimmer_vault_fragment_0", com.dornerio.tbapp.R.layout.shimmer_vault_fragment);
      sKeys.put("layout/skill_course_banner_item_0", com.dornerio.tbapp.R.layout.skill_course_banner_item);
      sKeys.put("layout/skill_courses_progress_item_0", com.dornerio.tbapp.R.layout.skill_courses_progress_item);
      sKeys.put("layout/student_target_item_more_exams_0", com.dornerio.tbapp.R.layout.student_target_item_more_exams);
      sKeys.put("layout/study_module_notes_fragment_0", com.dornerio.tbapp.R.layout.study_module_notes_fragment);
      sKeys.put("layout/suggest_chapter_practice_card_0", com.dornerio.tbapp.R.layout.suggest_chapter_practice_card);
      sKeys.put("layout/test_fragment_0", com.dornerio.tbapp.R.layout.test_fragment);
      sKeys.put("layout/test_pass_coupon_item_0", com.dornerio.tbapp.R.layout.test_pass_coupon_item);
      sKeys.put("layout/test_pass_header_item_0", com.dornerio.tbapp.R.layout.test_pass_header_item);
      sKeys.put("layout/test_pass_item_0", com.dornerio.tbapp.R.layout.test_pass_item);
      sKeys.put("layout/test_pass_notice_item_0", com.dornerio.tbapp.R.layout.test_pass_notice_item);
      sKeys.put("layout/testbook_pass_containing_video_section_0", com.dornerio.tbapp.R.layout.testbook_pass_containing_video_section);
      sKeys.put("layout/testbook_pass_must_have_layout_0", com.dornerio.tbapp.R.layout.testbook_pass_must_have_layout);
      sKeys.put("layout/toolbar_course_search_0", com.dornerio.tbapp.R.layout.toolbar_course_search);
      sKeys.put("layout/toolbar_default_0", com.dornerio.tbapp.R.layout.toolbar_default);
      sKeys.put("layout/toolbar_searchview_menu_0", com.dornerio.tbapp.R.layout.toolbar_searchview_menu);
      sKeys.put("layout/unenrolled_course_item_0", com.dornerio.tbapp.R.layout.unenrolled_course_item);
      sKeys.put("layout/update_cards_dashboard_layout_0", com.dornerio.tbapp.R.layout.update_cards_dashboard_layout);
      sKeys.put("layout/user_library_search_fragment_0", com.dornerio.tbapp.R.layout.user_library_search_fragment);
      sKeys.put("layout/video_notes_add_notes_item_0", com.dornerio.tbapp.R.layout.video_notes_add_notes_item);
      sKeys.put("layout/video_notes_download_item_0", com.dornerio.tbapp.R.layout.video_notes_download_item);
      sKeys.put("layout/video_notes_download_notes_item_0", com.dornerio.tbapp.R.layout.video_notes_download_notes_item);
      sKeys.put("layout/video_notes_fragment_0", com.dornerio.tbapp.R.layout.video_notes_fragment);
      // Both orientation tags for video_notes_fragment map to the same R.layout id, the one stored
      // under index 246 in layoutIds.
      sKeys.put("layout-land/video_notes_fragment_0", com.dornerio.tbapp.R.layout.video_notes_fragment);
      sKeys.put("layout/video_notes_item_0", com.dornerio.tbapp.R.layout.video_notes_item);
      // The landscape key comes first for video_notes_screenshot_item, matching the order of the
      // tests in its case. HashMap ignores insertion order, so either order gives the same
      // lookups.
      sKeys.put("layout-land/video_notes_screenshot_item_0", com.dornerio.tbapp.R.layout.video_notes_screenshot_item);
      sKeys.put("layout/video_notes_screenshot_item_0", com.dornerio.tbapp.R.layout.video_notes_screenshot_item);
      sKeys.put("layout/video_select_course_fragment_0", com.dornerio.tbapp.R.layout.video_select_course_fragment);
      sKeys.put("layout-land/video_select_course_fragment_0", com.dornerio.tbapp.R.layout.video_select_course_fragment);
      sKeys.put("layout/video_select_course_item_0", com.dornerio.tbapp.R.layout.video_select_course_item);
      // The last of the four two-variant layouts. After this line, every landscape tag accepted in
      // createBindings201To250 has a key here.
      sKeys.put("layout-land/video_select_course_item_0", com.dornerio.tbapp.R.layout.video_select_course_item);
      // Entries from here to the end correspond to indices 251 to 258, whose bindings are built in
      // createBindings251To300.
      sKeys.put("layout/dashboard_0", com.dornerio.tbapp.R.layout.dashboard);
      sKeys.put("layout/dashboard_bottom_bar_0", com.dornerio.tbapp.R.layout.dashboard_bottom_bar);
      sKeys.put("layout/fragment_login_otp_0", com.dornerio.tbapp.R.layout.fragment_login_otp);
      sKeys.put("layout/fragment_login_password_0", com.dornerio.tbapp.R.layout.fragment_login_password);
      sKeys.put("layout/fragment_signup_otp_0", com.dornerio.tbapp.R.layout.fragment_signup_otp);
      sKeys.put("layout/signup_otp_header_0", com.dornerio.tbapp.R.layout.signup_otp_header);
      sKeys.put("layout/user_info_layout_0", com.dornerio.tbapp.R.layout.user_info_layout);
      // The last key. A new layout needs a key here that matches the tag its case tests. Without
      // it, getLayoutId returns 0 for that tag, even though getDataBinder could still bind the
      // view when given the id directly.
      sKeys.put("layout/layout_watch_log_graph_0", com.dornerio.tbapp.R.layout.layout_watch_log_graph);
    }
  }
}
