/*
 * Resolves Android data binding requests for this module's layouts. Given a layout resource id and
 * an inflated root view, it returns the matching ViewDataBinding. Given a root view's tag string,
 * it returns the layout resource id. Resource ids are first translated through a sparse table into
 * the local numbers 1 to 47, and a switch on that number picks the binding class after checking
 * that the view's tag names the same layout. A second, string-keyed table answers the reverse
 * lookup from tag to resource id. Both tables are filled once in static initializers and only read
 * afterwards. Layouts outside the tables give null or 0, and collectDependencies supplies the
 * other mappers the data binding library can consult for them.
 */
package com.dornerio.tbapp.bralara;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import superbinding.DialogDoubtResolutionBinding;
import superbinding.DialogTestSeriesContentBinding;
import superbinding.FragmentAllPostCaltaZaBinding;
import superbinding.FragmentGoalsBottomSheetBinding;
import superbinding.FragmentTellaNiaBinding;
import superbinding.FragmentRequestCallbackBinding;
import superbinding.FragmentRequestCallbackSuccessBindingImpl;
import superbinding.FragmentDalteViaFilterBottomSheetBinding;
import superbinding.FragmentGalraVelBinding;
import superbinding.FragmentGalraVelCourseBinding;
import app.superbinding.GalraVelDashboardBindingImpl;
import app.superbinding.PracticeShimmerBindingImpl;
import app.superbinding.PracticeShimmerLoaderBindingImpl;
import superbinding.ItemAboutToExpireBinding;
import superbinding.ItemAllCoursesBindingImpl;
import superbinding.ItemCategoryBinding;
import superbinding.ItemCategoryHorizontalBinding;
import superbinding.ItemEmptyEnrolledCourseBindingImpl;
import superbinding.ItemEmptyStateForFilterBinding;
import superbinding.ItemEnrolledCoursesBindingImpl;
import superbinding.ItemFilterLayoutBindingImpl;
import superbinding.ItemQuickNavComponentBinding;
import superbinding.ItemQuickNavHorizontalBinding;
import app.superbinding.TabCardPagerBindingImpl;
import app.superbinding.RenewAlertBindingImpl;
import app.superbinding.CourseFilterBindingImpl;
import superbinding.ItemVpadapterHolderBinding;
import superbinding.LayoutTellaNiaGoalsBinding;
import superbinding.LayoutSyriLinAboutGoalBinding;
import superbinding.LayoutSyriLinAboutTheGoalBinding;
import superbinding.LayoutSyriLinCoursesBinding;
import superbinding.LayoutSyriLinDoubtResolutionBottomsheetBinding;
import superbinding.LayoutSyriLinFaqHeadingBinding;
import superbinding.LayoutSyriLinMasterclassBinding;
import superbinding.LayoutSyriLinMasterclassCardBinding;
import superbinding.LayoutSyriLinMasterclassDialogBinding;
import app.superbinding.SuperJoinCoachingBindingImpl;
import app.superbinding.TestSeriesListBindingImpl;
import app.superbinding.TestSeriesItemBindingImpl;
import superbinding.LayoutSyriLinTestSeriesBinding;
import superbinding.LayoutTestSeriesCardBinding;
import superbinding.ShimmerGalraVelDashboardBinding;
import superbinding.ShimmerGalraVelPracticeBinding;
import superbinding.DalteViaShimmerBinding;
import superbinding.SyriLinHeadingBinding;
import superbinding.TestSeriesTabFragmentBinding;
import superbinding.TooltipForJalvoZaChangeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance state, so every instance reads the same static tables and any instance gives
 * the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 and run without gaps to 47. getDataBinder treats a lookup
   * result of 0 as a layout this class does not handle, so none of these may be 0. Each must also
   * be distinct, because each one is a case label in the switch.
   */
  private static final int LAYOUT_DIALOGDOUBTRESOLUTION = 1;

  private static final int LAYOUT_DIALOGTESTSERIESCONTENT = 2;

  private static final int LAYOUT_FRAGMENTALLPOSTLIVESERISE = 3;

  private static final int LAYOUT_FRAGMENTGOALSBOTTOMSHEET = 4;

  private static final int LAYOUT_FRAGMENTPRESUPERLANDING = 5;

  private static final int LAYOUT_FRAGMENTREQUESTCALLBACK = 6;

  private static final int LAYOUT_FRAGMENTREQUESTCALLBACKSUCCESS = 7;

  private static final int LAYOUT_FRAGMENTSUPERCOURSEFILTERBOTTOMSHEET = 8;

  private static final int LAYOUT_FRAGMENTSUPERPURCHASED = 9;

  private static final int LAYOUT_FRAGMENTSUPERPURCHASEDCOURSE = 10;

  private static final int LAYOUT_FRAGMENTSUPERPURCHASEDDASHBOARD = 11;

  private static final int LAYOUT_FRAGMENTSUPERPURCHASEDPRACTICE = 12;

  private static final int LAYOUT_FRAGMENTSUPERPURCHASEDSTUDYNOTES = 13;

  private static final int LAYOUT_ITEMABOUTTOEXPIRE = 14;

  private static final int LAYOUT_ITEMALLCOURSES = 15;

  private static final int LAYOUT_ITEMCATEGORY = 16;

  private static final int LAYOUT_ITEMCATEGORYHORIZONTAL = 17;

  private static final int LAYOUT_ITEMEMPTYENROLLEDCOURSE = 18;

  private static final int LAYOUT_ITEMEMPTYSTATEFORFILTER = 19;

  private static final int LAYOUT_ITEMENROLLEDCOURSES = 20;

  private static final int LAYOUT_ITEMFILTERLAYOUT = 21;

  private static final int LAYOUT_ITEMQUICKNAVCOMPONENT = 22;

  private static final int LAYOUT_ITEMQUICKNAVHORIZONTAL = 23;

  private static final int LAYOUT_ITEMROUNDEDTAB = 24;

  private static final int LAYOUT_ITEMSUBSCRIPTIONEXPIRED = 25;

  private static final int LAYOUT_ITEMSUPERALLCOURSESLANDING = 26;

  private static final int LAYOUT_ITEMVPADAPTERHOLDER = 27;

  private static final int LAYOUT_LAYOUTPRESUPERLANDINGGOALS = 28;

  private static final int LAYOUT_LAYOUTSUPERLANDINGABOUTGOAL = 29;

  private static final int LAYOUT_LAYOUTSUPERLANDINGABOUTTHEGOAL = 30;

  private static final int LAYOUT_LAYOUTSUPERLANDINGCOURSES = 31;

  private static final int LAYOUT_LAYOUTSUPERLANDINGDOUBTRESOLUTIONBOTTOMSHEET = 32;

  private static final int LAYOUT_LAYOUTSUPERLANDINGFAQHEADING = 33;

  private static final int LAYOUT_LAYOUTSUPERLANDINGMASTERCLASS = 34;

  private static final int LAYOUT_LAYOUTSUPERLANDINGMASTERCLASSCARD = 35;

  private static final int LAYOUT_LAYOUTSUPERLANDINGMASTERCLASSDIALOG = 36;

  private static final int LAYOUT_LAYOUTSUPERLANDINGPITCHCARD = 37;

  private static final int LAYOUT_LAYOUTSUPERLANDINGSTUDY = 38;

  private static final int LAYOUT_LAYOUTSUPERLANDINGSTUDYCARD = 39;

  private static final int LAYOUT_LAYOUTSUPERLANDINGTESTSERIES = 40;

  private static final int LAYOUT_LAYOUTTESTSERIESCARD = 41;

  private static final int LAYOUT_SHIMMERSUPERPURCHASEDDASHBOARD = 42;

  private static final int LAYOUT_SHIMMERSUPERPURCHASEDPRACTICE = 43;

  private static final int LAYOUT_SUPERCOURSESHIMMER = 44;

  private static final int LAYOUT_SUPERLANDINGHEADING = 45;

  private static final int LAYOUT_TESTSERIESTABFRAGMENT = 46;

  /**
   * The highest number, 47, equals the number of entries in each lookup table below. Adding a
   * layout means a new constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a key in InnerLayoutIdLookup
   * and a new switch case.
   */
  private static final int LAYOUT_TOOLTIPFORSUPERGOALCHANGE = 47;

  /**
   * Maps R.layout resource ids, which are large and scattered, to the small local numbers above.
   * SparseIntArray.get returns 0 for a missing key, which is why no local number is 0. The initial
   * capacity 47 matches the number of puts, so the backing arrays are sized for every entry from
   * the start.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(47);

  static {
    // Runs once during class initialisation, which the JVM finishes before any thread can call a
    // method of the class. The table is therefore complete before the first lookup, and nothing in
    // the class writes to it later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_doubt_resolution, LAYOUT_DIALOGDOUBTRESOLUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_test_series_content, LAYOUT_DIALOGTESTSERIESCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_post_live_seriese, LAYOUT_FRAGMENTALLPOSTLIVESERISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goals_bottom_sheet, LAYOUT_FRAGMENTGOALSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pre_super_landing, LAYOUT_FRAGMENTPRESUPERLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_callback, LAYOUT_FRAGMENTREQUESTCALLBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_callback_success, LAYOUT_FRAGMENTREQUESTCALLBACKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_super_course_filter_bottom_sheet, LAYOUT_FRAGMENTSUPERCOURSEFILTERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_super_purchased, LAYOUT_FRAGMENTSUPERPURCHASED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_super_purchased_course, LAYOUT_FRAGMENTSUPERPURCHASEDCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_super_purchased_dashboard, LAYOUT_FRAGMENTSUPERPURCHASEDDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_super_purchased_practice, LAYOUT_FRAGMENTSUPERPURCHASEDPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_super_purchased_study_notes, LAYOUT_FRAGMENTSUPERPURCHASEDSTUDYNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about_to_expire, LAYOUT_ITEMABOUTTOEXPIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_courses, LAYOUT_ITEMALLCOURSES);
    // Example: R.layout.item_category is stored against 16, so a later get with that resource id
    // yields 16 and selects case LAYOUT_ITEMCATEGORY in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_horizontal, LAYOUT_ITEMCATEGORYHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty_enrolled_course, LAYOUT_ITEMEMPTYENROLLEDCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty_state_for_filter, LAYOUT_ITEMEMPTYSTATEFORFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_enrolled_courses, LAYOUT_ITEMENROLLEDCOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_layout, LAYOUT_ITEMFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quick_nav_component, LAYOUT_ITEMQUICKNAVCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quick_nav_horizontal, LAYOUT_ITEMQUICKNAVHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rounded_tab, LAYOUT_ITEMROUNDEDTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subscription_expired, LAYOUT_ITEMSUBSCRIPTIONEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_super_all_courses_landing, LAYOUT_ITEMSUPERALLCOURSESLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vpadapter_holder, LAYOUT_ITEMVPADAPTERHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pre_super_landing_goals, LAYOUT_LAYOUTPRESUPERLANDINGGOALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_about_goal, LAYOUT_LAYOUTSUPERLANDINGABOUTGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_about_the_goal, LAYOUT_LAYOUTSUPERLANDINGABOUTTHEGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_courses, LAYOUT_LAYOUTSUPERLANDINGCOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_doubt_resolution_bottomsheet, LAYOUT_LAYOUTSUPERLANDINGDOUBTRESOLUTIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_faq_heading, LAYOUT_LAYOUTSUPERLANDINGFAQHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_masterclass, LAYOUT_LAYOUTSUPERLANDINGMASTERCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_masterclass_card, LAYOUT_LAYOUTSUPERLANDINGMASTERCLASSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_masterclass_dialog, LAYOUT_LAYOUTSUPERLANDINGMASTERCLASSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_pitch_card, LAYOUT_LAYOUTSUPERLANDINGPITCHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_study, LAYOUT_LAYOUTSUPERLANDINGSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_study_card, LAYOUT_LAYOUTSUPERLANDINGSTUDYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_super_landing_test_series, LAYOUT_LAYOUTSUPERLANDINGTESTSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_test_series_card, LAYOUT_LAYOUTTESTSERIESCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_super_purchased_dashboard, LAYOUT_SHIMMERSUPERPURCHASEDDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_super_purchased_practice, LAYOUT_SHIMMERSUPERPURCHASEDPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_course_shimmer, LAYOUT_SUPERCOURSESHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_landing_heading, LAYOUT_SUPERLANDINGHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_series_tab_fragment, LAYOUT_TESTSERIESTABFRAGMENT);
    // Last of the 47 puts. Each constant appears exactly once as a value, so no two resource ids
    // share a local number and the switch below can never confuse two layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tooltip_for_super_goal_change, LAYOUT_TOOLTIPFORSUPERGOALCHANGE);
  }

  /**
   * Builds a list of eleven freshly constructed mappers: the base adapters mapper from the data
   * binding library and mappers from other packages of the program. The data binding library walks
   * this list to find mappers for layouts that this class does not know. That is why getDataBinder
   * may return null and getLayoutId may return 0 for such layouts without failing.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 11 equals the number of add calls that follow, so the list is filled without
    // growing.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_select_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_study_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_bralara.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.base_test_series_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.masterclass.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.payment.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.scholarship_module.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    result.add(new com.dornerio.video_module.DataBinderMapperImpl());
    // A new list with new mapper objects is returned on every call, so a caller that keeps or
    // changes it does not affect later calls.
    return result;
  }

  /**
   * Builds the binding for a single inflated root view. The resource id is first narrowed to a
   * local number. If that number is 0, the layout belongs elsewhere and null is returned so
   * another mapper can answer. For a known layout, the root view's tag must be present and must
   * equal the exact string expected for that layout. Otherwise an exception is thrown, so a
   * binding is never built over a view hierarchy from a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a layoutId that was never put in the table, such as one from another package's
    // layouts, gives 0. It then skips the whole block below and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The table only stores values from 1 to 47, so a positive result means the layout is one of
    // this class's and 0 means a miss.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this class's, so views from
      // other layouts are never inspected here.
      final Object tag = view.getTag();
      // A missing tag is rejected once here, for all 47 layouts, before any case is chosen.
      // Without this check, every case would still fail its equals test and throw its own
      // IllegalArgumentException reporting 'Received: null'.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value that reaches this switch is one of the 47 constants, and each constant has a
      // case, so exactly one case runs. Each case either returns a new binding or throws, so none
      // falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGDOUBTRESOLUTION: {
          // Calling equals on the literal cannot throw on the tag's type and needs an exact match,
          // including the '_0' suffix. A tag such as 'layout/dialog_doubt_resolution_1', or one
          // naming another layout, fails here and reaches the throw below.
          if ("layout/dialog_doubt_resolution_0".equals(tag)) {
            return new DialogDoubtResolutionBinding(bindingComponent, view);
          }
          // The message names the expected layout and appends the received tag by string
          // concatenation, which uses the tag's toString, so the mismatching value shows in the
          // exception.
          throw new IllegalArgumentException("The tag for dialog_doubt_resolution is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTESTSERIESCONTENT: {
          if ("layout/dialog_test_series_content_0".equals(tag)) {
            return new DialogTestSeriesContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_test_series_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLPOSTLIVESERISE: {
          if ("layout/fragment_all_post_live_seriese_0".equals(tag)) {
            return new FragmentAllPostCaltaZaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_post_live_seriese is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGOALSBOTTOMSHEET: {
          if ("layout/fragment_goals_bottom_sheet_0".equals(tag)) {
            return new FragmentGoalsBottomSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_goals_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRESUPERLANDING: {
          if ("layout/fragment_pre_super_landing_0".equals(tag)) {
            return new FragmentTellaNiaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pre_super_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUESTCALLBACK: {
          if ("layout/fragment_request_callback_0".equals(tag)) {
            return new FragmentRequestCallbackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_request_callback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUESTCALLBACKSUCCESS: {
          if ("layout/fragment_request_callback_success_0".equals(tag)) {
            return new FragmentRequestCallbackSuccessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_request_callback_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERCOURSEFILTERBOTTOMSHEET: {
          if ("layout/fragment_super_course_filter_bottom_sheet_0".equals(tag)) {
            return new FragmentDalteViaFilterBottomSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_course_filter_bottom_sheet is invalid. Received: " + tag);
        }
        // Worked trace: R.layout.fragment_super_purchased maps to 9, so a view whose tag is
        // 'layout/fragment_super_purchased_0' yields a FragmentGalraVelBinding. If the same view
        // is passed with R.layout.fragment_super_purchased_course, the lookup gives 10 instead,
        // and that case throws because the tag does not match its string.
        case  LAYOUT_FRAGMENTSUPERPURCHASED: {
          if ("layout/fragment_super_purchased_0".equals(tag)) {
            return new FragmentGalraVelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_purchased is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERPURCHASEDCOURSE: {
          if ("layout/fragment_super_purchased_course_0".equals(tag)) {
            return new FragmentGalraVelCourseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_purchased_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERPURCHASEDDASHBOARD: {
          if ("layout/fragment_super_purchased_dashboard_0".equals(tag)) {
            // The binding classes come from two packages, superbinding and app.superbinding, as
            // the imports show. This constructor is the one from app.superbinding, so moving
            // either class means updating the import as well as this case.
            return new GalraVelDashboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_purchased_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERPURCHASEDPRACTICE: {
          if ("layout/fragment_super_purchased_practice_0".equals(tag)) {
            return new PracticeShimmerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_purchased_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERPURCHASEDSTUDYNOTES: {
          if ("layout/fragment_super_purchased_study_notes_0".equals(tag)) {
            return new PracticeShimmerLoaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_purchased_study_notes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUTTOEXPIRE: {
          if ("layout/item_about_to_expire_0".equals(tag)) {
            return new ItemAboutToExpireBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_about_to_expire is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALLCOURSES: {
          if ("layout/item_all_courses_0".equals(tag)) {
            return new ItemAllCoursesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_all_courses is invalid. Received: " + tag);
        }
        // Worked trace: getDataBinder(c, v, R.layout.item_category) looks up 16 and passes the
        // null tag check. It then selects this case and returns a new ItemCategoryBinding only
        // when v's tag is exactly 'layout/item_category_0'.
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYHORIZONTAL: {
          if ("layout/item_category_horizontal_0".equals(tag)) {
            return new ItemCategoryHorizontalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_category_horizontal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPTYENROLLEDCOURSE: {
          if ("layout/item_empty_enrolled_course_0".equals(tag)) {
            return new ItemEmptyEnrolledCourseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_empty_enrolled_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPTYSTATEFORFILTER: {
          if ("layout/item_empty_state_for_filter_0".equals(tag)) {
            return new ItemEmptyStateForFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_empty_state_for_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENROLLEDCOURSES: {
          if ("layout/item_enrolled_courses_0".equals(tag)) {
            return new ItemEnrolledCoursesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_enrolled_courses is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERLAYOUT: {
          if ("layout/item_filter_layout_0".equals(tag)) {
            return new ItemFilterLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUICKNAVCOMPONENT: {
          if ("layout/item_quick_nav_component_0".equals(tag)) {
            return new ItemQuickNavComponentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_quick_nav_component is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUICKNAVHORIZONTAL: {
          if ("layout/item_quick_nav_horizontal_0".equals(tag)) {
            return new ItemQuickNavHorizontalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_quick_nav_horizontal is invalid. Received: " + tag);
        }
        // The binding class built for a layout need not share the layout's name: here
        // item_rounded_tab yields TabCardPagerBindingImpl. When renaming either side, change the
        // import, the tag literal and this constructor call together.
        case  LAYOUT_ITEMROUNDEDTAB: {
          if ("layout/item_rounded_tab_0".equals(tag)) {
            return new TabCardPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_rounded_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBSCRIPTIONEXPIRED: {
          if ("layout/item_subscription_expired_0".equals(tag)) {
            return new RenewAlertBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_subscription_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPERALLCOURSESLANDING: {
          if ("layout/item_super_all_courses_landing_0".equals(tag)) {
            return new CourseFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_super_all_courses_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVPADAPTERHOLDER: {
          if ("layout/item_vpadapter_holder_0".equals(tag)) {
            return new ItemVpadapterHolderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_vpadapter_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRESUPERLANDINGGOALS: {
          if ("layout/layout_pre_super_landing_goals_0".equals(tag)) {
            return new LayoutTellaNiaGoalsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pre_super_landing_goals is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGABOUTGOAL: {
          if ("layout/layout_super_landing_about_goal_0".equals(tag)) {
            return new LayoutSyriLinAboutGoalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_about_goal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGABOUTTHEGOAL: {
          if ("layout/layout_super_landing_about_the_goal_0".equals(tag)) {
            return new LayoutSyriLinAboutTheGoalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_about_the_goal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGCOURSES: {
          if ("layout/layout_super_landing_courses_0".equals(tag)) {
            return new LayoutSyriLinCoursesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_courses is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGDOUBTRESOLUTIONBOTTOMSHEET: {
          if ("layout/layout_super_landing_doubt_resolution_bottomsheet_0".equals(tag)) {
            return new LayoutSyriLinDoubtResolutionBottomsheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_doubt_resolution_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGFAQHEADING: {
          if ("layout/layout_super_landing_faq_heading_0".equals(tag)) {
            return new LayoutSyriLinFaqHeadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_faq_heading is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGMASTERCLASS: {
          if ("layout/layout_super_landing_masterclass_0".equals(tag)) {
            return new LayoutSyriLinMasterclassBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_masterclass is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGMASTERCLASSCARD: {
          if ("layout/layout_super_landing_masterclass_card_0".equals(tag)) {
            return new LayoutSyriLinMasterclassCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_masterclass_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGMASTERCLASSDIALOG: {
          if ("layout/layout_super_landing_masterclass_dialog_0".equals(tag)) {
            return new LayoutSyriLinMasterclassDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_masterclass_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGPITCHCARD: {
          if ("layout/layout_super_landing_pitch_card_0".equals(tag)) {
            return new SuperJoinCoachingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_pitch_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGSTUDY: {
          if ("layout/layout_super_landing_study_0".equals(tag)) {
            return new TestSeriesListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_study is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGSTUDYCARD: {
          if ("layout/layout_super_landing_study_card_0".equals(tag)) {
            return new TestSeriesItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_study_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPERLANDINGTESTSERIES: {
          if ("layout/layout_super_landing_test_series_0".equals(tag)) {
            return new LayoutSyriLinTestSeriesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_super_landing_test_series is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTESTSERIESCARD: {
          if ("layout/layout_test_series_card_0".equals(tag)) {
            return new LayoutTestSeriesCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_test_series_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERSUPERPURCHASEDDASHBOARD: {
          if ("layout/shimmer_super_purchased_dashboard_0".equals(tag)) {
            return new ShimmerGalraVelDashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_super_purchased_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERSUPERPURCHASEDPRACTICE: {
          if ("layout/shimmer_super_purchased_practice_0".equals(tag)) {
            return new ShimmerGalraVelPracticeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_super_purchased_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERCOURSESHIMMER: {
          if ("layout/super_course_shimmer_0".equals(tag)) {
            return new DalteViaShimmerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for super_course_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERLANDINGHEADING: {
          if ("layout/super_landing_heading_0".equals(tag)) {
            return new SyriLinHeadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for super_landing_heading is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTSERIESTABFRAGMENT: {
          if ("layout/test_series_tab_fragment_0".equals(tag)) {
            return new TestSeriesTabFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for test_series_tab_fragment is invalid. Received: " + tag);
        }
        // The final case. A layout added to the lookup table without a matching case here would
        // leave the switch with no match and return null, even though its tag had passed the null
        // check.
        case  LAYOUT_TOOLTIPFORSUPERGOALCHANGE: {
          if ("layout/tooltip_for_super_goal_change_0".equals(tag)) {
            return new TooltipForJalvoZaChangeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tooltip_for_super_goal_change is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in the table, because every case that matches
    // either returns or throws.
    return null;
  }

  /**
   * Variant for bindings built over several root views. It returns null for a null or empty array
   * and for any resource id not in the table. For a known layout it only requires the first view
   * to carry a tag. After that check every path still returns null, since no layout is paired with
   * a multi-view binding in this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Returning here protects views[0] below from an ArrayIndexOutOfBoundsException on an empty
    // array and from a NullPointerException on a null one.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the remaining views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout resource id. A null tag and an
   * unknown tag both give 0, the same value the sparse table uses for a miss. Example:
   * 'layout/item_category_0' returns R.layout.item_category, while 'layout/item_category_1'
   * returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null also means InnerLayoutIdLookup is not initialised by a call that
    // could never find a match.
    if (tag == null) {
      return 0;
    }
    // Touching sKeys here is what first initialises InnerLayoutIdLookup. Its 47 puts run on the
    // first call with a non-null tag, not when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds boxed Integers and returns null when there is no entry. The ternary unboxes
    // only a non-null value, so an unknown tag gives 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: the JVM initialises it, and runs its static block, only on first use. That first
   * use comes only from getLayoutId, so code that only builds bindings never fills this map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares against, and values are the
     * matching R.layout ids, so this map inverts the tag check in each switch case. HashMap rounds
     * the capacity 47 up to 64 buckets. At the default 0.75 load factor that gives a resize
     * threshold of 48, so all 47 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      // Each key must equal, character for character, the literal in the matching switch case. If
      // the two diverge, getLayoutId and getDataBinder disagree about which tag belongs to a
      // layout.
      sKeys.put("layout/dialog_doubt_resolution_0", R.layout.dialog_doubt_resolution);
      sKeys.put("layout/dialog_test_series_content_0", R.layout.dialog_test_series_content);
      sKeys.put("layout/fragment_all_post_live_seriese_0", R.layout.fragment_all_post_live_seriese);
      sKeys.put("layout/fragment_goals_bottom_sheet_0", R.layout.fragment_goals_bottom_sheet);
      sKeys.put("layout/fragment_pre_super_landing_0", R.layout.fragment_pre_super_landing);
      sKeys.put("layout/fragment_request_callback_0", R.layout.fragment_request_callback);
      sKeys.put("layout/fragment_request_callback_success_0", R.layout.fragment_request_callback_success);
      sKeys.put("layout/fragment_super_course_filter_bottom_sheet_0", R.layout.fragment_super_course_filter_bottom_sheet);
      sKeys.put("layout/fragment_super_purchased_0", R.layout.fragment_super_purchased);
      sKeys.put("layout/fragment_super_purchased_course_0", R.layout.fragment_super_purchased_course);
      sKeys.put("layout/fragment_super_purchased_dashboard_0", R.layout.fragment_super_purchased_dashboard);
      sKeys.put("layout/fragment_super_purchased_practice_0", R.layout.fragment_super_purchased_practice);
      sKeys.put("layout/fragment_super_purchased_study_notes_0", R.layout.fragment_super_purchased_study_notes);
      sKeys.put("layout/item_about_to_expire_0", R.layout.item_about_to_expire);
      sKeys.put("layout/item_all_courses_0", R.layout.item_all_courses);
      sKeys.put("layout/item_category_0", R.layout.item_category);
      sKeys.put("layout/item_category_horizontal_0", R.layout.item_category_horizontal);
      sKeys.put("layout/item_empty_enrolled_course_0", R.layout.item_empty_enrolled_course);
      sKeys.put("layout/item_empty_state_for_filter_0", R.layout.item_empty_state_for_filter);
      sKeys.put("layout/item_enrolled_courses_0", R.layout.item_enrolled_courses);
      sKeys.put("layout/item_filter_layout_0", R.layout.item_filter_layout);
      sKeys.put("layout/item_quick_nav_component_0", R.layout.item_quick_nav_component);
      sKeys.put("layout/item_quick_nav_horizontal_0", R.layout.item_quick_nav_horizontal);
      sKeys.put("layout/item_rounded_tab_0", R.layout.item_rounded_tab);
      sKeys.put("layout/item_subscription_expired_0", R.layout.item_subscription_expired);
      sKeys.put("layout/item_super_all_courses_landing_0", R.layout.item_super_all_courses_landing);
      sKeys.put("layout/item_vpadapter_holder_0", R.layout.item_vpadapter_holder);
      sKeys.put("layout/layout_pre_super_landing_goals_0", R.layout.layout_pre_super_landing_goals);
      sKeys.put("layout/layout_super_landing_about_goal_0", R.layout.layout_super_landing_about_goal);
      sKeys.put("layout/layout_super_landing_about_the_goal_0", R.layout.layout_super_landing_about_the_goal);
      sKeys.put("layout/layout_super_landing_courses_0", R.layout.layout_super_landing_courses);
      sKeys.put("layout/layout_super_landing_doubt_resolution_bottomsheet_0", R.layout.layout_super_landing_doubt_resolution_bottomsheet);
      sKeys.put("layout/layout_super_landing_faq_heading_0", R.layout.layout_super_landing_faq_heading);
      sKeys.put("layout/layout_super_landing_masterclass_0", R.layout.layout_super_landing_masterclass);
      sKeys.put("layout/layout_super_landing_masterclass_card_0", R.layout.layout_super_landing_masterclass_card);
      sKeys.put("layout/layout_super_landing_masterclass_dialog_0", R.layout.layout_super_landing_masterclass_dialog);
      sKeys.put("layout/layout_super_landing_pitch_card_0", R.layout.layout_super_landing_pitch_card);
      sKeys.put("layout/layout_super_landing_study_0", R.layout.layout_super_landing_study);
      sKeys.put("layout/layout_super_landing_study_card_0", R.layout.layout_super_landing_study_card);
      sKeys.put("layout/layout_super_landing_test_series_0", R.layout.layout_super_landing_test_series);
      sKeys.put("layout/layout_test_series_card_0", R.layout.layout_test_series_card);
      sKeys.put("layout/shimmer_super_purchased_dashboard_0", R.layout.shimmer_super_purchased_dashboard);
      sKeys.put("layout/shimmer_super_purchased_practice_0", R.layout.shimmer_super_purchased_practice);
      sKeys.put("layout/super_course_shimmer_0", R.layout.super_course_shimmer);
      sKeys.put("layout/super_landing_heading_0", R.layout.super_landing_heading);
      sKeys.put("layout/test_series_tab_fragment_0", R.layout.test_series_tab_fragment);
      // Last of the 47 entries. The layouts here match INTERNAL_LAYOUT_ID_LOOKUP one for one, so a
      // layout added there needs its tag key added here too.
      sKeys.put("layout/tooltip_for_super_goal_change_0", R.layout.tooltip_for_super_goal_change);
    }
  }
}
