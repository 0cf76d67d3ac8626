/*
 * Maps Android layout resource ids from this package's R class to the binding objects that the
 * Android data binding library builds for them. getDataBinder turns a resource id into a local
 * index from 1 to 63 through the layoutIds table. It then sends the index to one of two switch
 * methods in blocks of fifty, and each case checks the root view's tag string before it constructs
 * the binding. getLayoutId goes the other way, from a tag string back to a resource id, through a
 * map that is built only on first use. Both tables are filled once in static initializers and only
 * read afterward, and collectDependencies lists the mappers of six other packages.
 */
package com.dornerio.tbapp.base_course;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.AboutTheCourseDescriptionItemBinding;
import bindings.AboutTheCourseTitleItemBinding;
import bindings.AboutTheCourseWhatYouGotItemBinding;
import bindings.DownloadStateItemBinding;
import bindings.ItemBlueButtonBinding;
import bindings.ItemCourseFaqBinding;
import bindings.ItemCourseOverviewSectionTitleBinding;
import bindings.ItemOverviewRichTextBinding;
import bindings.ItemRichTextLayoutBinding;
import bindings.LessonCompletedItemBinding;
import bindings.LessonEntitiesCompletedBinding;
import bindings.LessonEntitiesSkippedButtonBinding;
import bindings.LessonEntitiesSkippedImageviewBinding;
import bindings.LessonEntitiesSkippedSimilarCourseBinding;
import bindings.LessonEntitiesSkippedTextviewBinding;
import bindings.LessonEntitiesSkippedViewMoreBinding;
import bindings.LessonItemNotesBinding2;
import bindings.LessonItemPracticeBinding;
import bindings.LessonItemPracticeAttemptedBinding;
import bindings.LessonItemQuizBinding;
import bindings.LessonItemTestBinding;
import bindings.LessonItemTestAttemptedBinding;
import bindings.LessonItemVideoClassBinding;
import bindings.LessonRatingItemBinding;
import bindings.LessonsItemQuizAttemptedBinding2;
import bindings.LessonsSkippedEntityNotesBinding;
import bindings.LessonsSkippedEntityPracticeBinding;
import bindings.LessonsSkippedEntityQuizBinding;
import bindings.LessonsSkippedEntityTestBinding;
import bindings.LessonsSkippedEntityVideoBinding;
import bindings.PurchasedCourseCurrentlyActiveDobtClassBinding;
import bindings.PurchasedCourseCurrentlyActiveLiveClassBinding;
import bindings.PurchasedCourseItemDoubtClassActiveBinding;
import bindings.PurchasedCourseItemDoubtClassInactiveBinding;
import bindings.PurchasedCourseItemLiveCourseActiveBinding;
import bindings.PurchasedCourseItemLiveCourseInactiveBinding;
import bindings.PurchasedCourseItemNotesBinding;
import bindings.PurchasedCourseItemPracticeModuleActiveBinding;
import bindings.PurchasedCourseItemPracticeModuleInactiveBinding;
import bindings.PurchasedCourseItemQuizActiveBinding;
import bindings.PurchasedCourseItemQuizInactiveBinding;
import bindings.PurchasedCourseItemTestActiveBinding;
import bindings.PurchasedCourseItemTestInactiveBinding;
import bindings.PurchasedCourseItemVideoLessonActiveBinding;
import bindings.PurchasedCourseItemVideoLessonCurrentlyActiveBinding;
import bindings.PurchasedCourseItemVideoLessonInactiveBinding;
import bindings.PurchasedCourseLessonsItemBinding2;
import bindings.PurchasedCourseSuggestedActivityItemBinding;
import bindings.UnpurchasedCourseItemDoubtClassActiveBinding;
import bindings.UnpurchasedCourseItemDoubtClassInactiveBinding;
import bindings.UnpurchasedCourseItemLiveCourseActiveBinding;
import bindings.UnpurchasedCourseItemLiveCourseInactiveBinding;
import bindings.UnpurchasedCourseItemNotesActiveBinding;
import bindings.UnpurchasedCourseItemPracticeModuleActiveBinding;
import bindings.UnpurchasedCourseItemPracticeModuleInactiveBinding;
import bindings.UnpurchasedCourseItemQuizActiveBinding;
import bindings.UnpurchasedCourseItemQuizInactiveBinding;
import bindings.UnpurchasedCourseItemTestActiveBinding;
import bindings.UnpurchasedCourseItemTestInactiveBinding;
import bindings.UnpurchasedCourseItemVideoLessonActiveBinding;
import bindings.UnpurchasedCourseItemVideoLessonInactiveBinding;
import bindings.UnpurchasedCourseLessonItemBinding;
import bindings.UnpurchasedCourseSchedulePostnoteItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance state: every lookup reads the two static tables, so any number of instances
 * behave the same. Adding a layout takes four matching edits: a new constant, a case in the switch
 * method that covers its number, a layoutIds entry, and a tagToLayoutId entry with the same tag
 * string the case tests. Without the layoutIds entry, getDataBinder returns null for that layout.
 * Without the case, the switch falls through to its null return.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Local indices of this module's layouts, looked up through layoutIds
  private static final int LAYOUT_ABOUTTHECOURSEDESCRIPTIONITEM = 1;
  /**
   * Values run from 1 upward with no gaps or repeats, and 0 is left unused because layoutIds.get
   * returns 0 for a resource id it does not hold. getDataBinder treats that 0 as a layout that
   * does not belong to this module.
   */
  private static final int LAYOUT_ABOUTTHECOURSETITLEITEM = 2;
  private static final int LAYOUT_ABOUTTHECOURSEWHATYOUGOTITEM = 3;
  private static final int LAYOUT_DOWNLOADSTATEITEM = 4;
  private static final int LAYOUT_ITEMBLUEBUTTON = 5;
  private static final int LAYOUT_ITEMCOURSEFAQ = 6;
  private static final int LAYOUT_ITEMCOURSEOVERVIEWSECTIONTITLE = 7;
  private static final int LAYOUT_ITEMOVERVIEWRICHTEXT = 8;
  private static final int LAYOUT_ITEMRICHTEXTLAYOUT = 9;
  /**
   * Indices 10 to 30 cover the lesson layouts. The order of constants here, of cases in the
   * switches and of puts in both tables is the same, which makes the lists easy to compare line by
   * line, but lookups do not depend on that order.
   */
  private static final int LAYOUT_LESSONCOMPLETEDITEM = 10;
  private static final int LAYOUT_LESSONENTITIESCOMPLETED = 11;
  private static final int LAYOUT_LESSONENTITIESSKIPPEDBUTTON = 12;
  private static final int LAYOUT_LESSONENTITIESSKIPPEDIMAGEVIEW = 13;
  private static final int LAYOUT_LESSONENTITIESSKIPPEDSIMILARCOURSE = 14;
  private static final int LAYOUT_LESSONENTITIESSKIPPEDTEXTVIEW = 15;
  private static final int LAYOUT_LESSONENTITIESSKIPPEDVIEWMORE = 16;
  private static final int LAYOUT_LESSONITEMNOTES = 17;
  private static final int LAYOUT_LESSONITEMPRACTICE = 18;
  private static final int LAYOUT_LESSONITEMPRACTICEATTEMPTED = 19;
  private static final int LAYOUT_LESSONITEMQUIZ = 20;
  private static final int LAYOUT_LESSONITEMTEST = 21;
  private static final int LAYOUT_LESSONITEMTESTATTEMPTED = 22;
  private static final int LAYOUT_LESSONITEMVIDEOCLASS = 23;
  private static final int LAYOUT_LESSONRATINGITEM = 24;
  private static final int LAYOUT_LESSONSITEMQUIZATTEMPTED = 25;
  private static final int LAYOUT_LESSONSSKIPPEDENTITYNOTES = 26;
  private static final int LAYOUT_LESSONSSKIPPEDENTITYPRACTICE = 27;
  private static final int LAYOUT_LESSONSSKIPPEDENTITYQUIZ = 28;
  private static final int LAYOUT_LESSONSSKIPPEDENTITYTEST = 29;
  private static final int LAYOUT_LESSONSSKIPPEDENTITYVIDEO = 30;
  /**
   * The spelling dobt here is matched letter for letter by the tag literal and the R.layout name
   * used with this constant. A change to it has to be made in the constant, the case, and both
   * table entries together.
   */
  private static final int LAYOUT_PURCHASEDCOURSECURRENTLYACTIVEDOBTCLASS = 31;
  private static final int LAYOUT_PURCHASEDCOURSECURRENTLYACTIVELIVECLASS = 32;
  private static final int LAYOUT_PURCHASEDCOURSEITEMDOUBTCLASSACTIVE = 33;
  private static final int LAYOUT_PURCHASEDCOURSEITEMDOUBTCLASSINACTIVE = 34;
  private static final int LAYOUT_PURCHASEDCOURSEITEMLIVECOURSEACTIVE = 35;
  private static final int LAYOUT_PURCHASEDCOURSEITEMLIVECOURSEINACTIVE = 36;
  /**
   * This purchased notes constant has no active or inactive variant, and the unpurchased notes
   * constant at 53 has only an active one. Each still needs its own case and its own entries in
   * both tables.
   */
  private static final int LAYOUT_PURCHASEDCOURSEITEMNOTES = 37;
  private static final int LAYOUT_PURCHASEDCOURSEITEMPRACTICEMODULEACTIVE = 38;
  private static final int LAYOUT_PURCHASEDCOURSEITEMPRACTICEMODULEINACTIVE = 39;
  private static final int LAYOUT_PURCHASEDCOURSEITEMQUIZACTIVE = 40;
  private static final int LAYOUT_PURCHASEDCOURSEITEMQUIZINACTIVE = 41;
  private static final int LAYOUT_PURCHASEDCOURSEITEMTESTACTIVE = 42;
  private static final int LAYOUT_PURCHASEDCOURSEITEMTESTINACTIVE = 43;
  private static final int LAYOUT_PURCHASEDCOURSEITEMVIDEOLESSONACTIVE = 44;
  private static final int LAYOUT_PURCHASEDCOURSEITEMVIDEOLESSONCURRENTLYACTIVE = 45;
  private static final int LAYOUT_PURCHASEDCOURSEITEMVIDEOLESSONINACTIVE = 46;
  private static final int LAYOUT_PURCHASEDCOURSELESSONSITEM = 47;
  private static final int LAYOUT_PURCHASEDCOURSESUGGESTEDACTIVITYITEM = 48;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMDOUBTCLASSACTIVE = 49;
  /**
   * 50 is the last index handled by bindingForIdsOneToFifty. (50 - 1) / 50 is 0 in integer
   * division, so this layout is routed to the first switch, where its case sits.
   */
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMDOUBTCLASSINACTIVE = 50;
  /**
   * 51 is the first index of the second block. (51 - 1) / 50 is 1, so getDataBinder sends it to
   * bindingForIdsFiftyOneToSixtyThree, and its case must live there and not in the first switch.
   */
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMLIVECOURSEACTIVE = 51;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMLIVECOURSEINACTIVE = 52;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMNOTESACTIVE = 53;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMPRACTICEMODULEACTIVE = 54;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMPRACTICEMODULEINACTIVE = 55;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMQUIZACTIVE = 56;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMQUIZINACTIVE = 57;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMTESTACTIVE = 58;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMTESTINACTIVE = 59;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMVIDEOLESSONACTIVE = 60;
  private static final int LAYOUT_UNPURCHASEDCOURSEITEMVIDEOLESSONINACTIVE = 61;
  private static final int LAYOUT_UNPURCHASEDCOURSELESSONITEM = 62;
  /**
   * 63 is the highest index and matches the count of 63 passed to layoutIds and tagToLayoutId. A
   * 64th layout would still route to the second switch, since (64 - 1) / 50 is 1. Index 101 and
   * above would give a quotient of 2, which matches no case in getDataBinder.
   */
  private static final int LAYOUT_UNPURCHASEDCOURSESCHEDULEPOSTNOTEITEM = 63;

  /**
   * Builds the binding for local indices 1 to 50. Each case accepts exactly one tag string
   * compared with equals, so the view must carry the tag of that very layout, and a tag belonging
   * to another layout yields IllegalArgumentException instead of a binding of the wrong type. The
   * literal is the receiver of equals, so a tag that is not a String just fails the comparison
   * instead of raising ClassCastException. The view and bindingComponent are handed to the binding
   * constructor unchecked.
   */
  private final ViewDataBinding bindingForIdsOneToFifty(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Cases are keyed by the constants, so the constants may be renumbered as long as every
    // constant used in this switch keeps a value from 1 to 50. A value moved above 50 would be
    // routed to the other method and miss its case.
    switch(localizedLayoutId) {
      case  LAYOUT_ABOUTTHECOURSEDESCRIPTIONITEM: {
        // Trace: a view from about_the_course_description_item has the tag
        // layout/about_the_course_description_item_0, equals succeeds and the binding is returned.
        // A tag such as layout/about_the_course_description_item_1 fails the comparison and
        // reaches the throw below.
        if ("layout/about_the_course_description_item_0".equals(tag)) {
          return new AboutTheCourseDescriptionItemBinding(bindingComponent, view);
        }
        // The message embeds the received tag by string concatenation, which uses its toString.
        // tag is never null here, because getDataBinder rejects a null tag before calling this
        // method.
        throw new IllegalArgumentException("The tag for about_the_course_description_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ABOUTTHECOURSETITLEITEM: {
        if ("layout/about_the_course_title_item_0".equals(tag)) {
          return new AboutTheCourseTitleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for about_the_course_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ABOUTTHECOURSEWHATYOUGOTITEM: {
        if ("layout/about_the_course_what_you_got_item_0".equals(tag)) {
          return new AboutTheCourseWhatYouGotItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for about_the_course_what_you_got_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DOWNLOADSTATEITEM: {
        if ("layout/download_state_item_0".equals(tag)) {
          return new DownloadStateItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for download_state_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBLUEBUTTON: {
        // Every case in both switches has this shape: build the binding on an exact tag match and
        // throw otherwise. No case returns null on a mismatch.
        if ("layout/item_blue_button_0".equals(tag)) {
          return new ItemBlueButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_blue_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSEFAQ: {
        if ("layout/item_course_faq_0".equals(tag)) {
          return new ItemCourseFaqBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSEOVERVIEWSECTIONTITLE: {
        if ("layout/item_course_overview_section_title_0".equals(tag)) {
          return new ItemCourseOverviewSectionTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_overview_section_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOVERVIEWRICHTEXT: {
        if ("layout/item_overview_rich_text_0".equals(tag)) {
          return new ItemOverviewRichTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_overview_rich_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRICHTEXTLAYOUT: {
        if ("layout/item_rich_text_layout_0".equals(tag)) {
          return new ItemRichTextLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_rich_text_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONCOMPLETEDITEM: {
        if ("layout/lesson_completed_item_0".equals(tag)) {
          return new LessonCompletedItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_completed_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONENTITIESCOMPLETED: {
        if ("layout/lesson_entities_completed_0".equals(tag)) {
          return new LessonEntitiesCompletedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_entities_completed is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONENTITIESSKIPPEDBUTTON: {
        if ("layout/lesson_entities_skipped_button_0".equals(tag)) {
          return new LessonEntitiesSkippedButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_entities_skipped_button is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONENTITIESSKIPPEDIMAGEVIEW: {
        if ("layout/lesson_entities_skipped_imageview_0".equals(tag)) {
          return new LessonEntitiesSkippedImageviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_entities_skipped_imageview is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONENTITIESSKIPPEDSIMILARCOURSE: {
        if ("layout/lesson_entities_skipped_similar_course_0".equals(tag)) {
          return new LessonEntitiesSkippedSimilarCourseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_entities_skipped_similar_course is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONENTITIESSKIPPEDTEXTVIEW: {
        if ("layout/lesson_entities_skipped_textview_0".equals(tag)) {
          return new LessonEntitiesSkippedTextviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_entities_skipped_textview is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONENTITIESSKIPPEDVIEWMORE: {
        if ("layout/lesson_entities_skipped_view_more_0".equals(tag)) {
          return new LessonEntitiesSkippedViewMoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_entities_skipped_view_more is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONITEMNOTES: {
        if ("layout/lesson_item_notes_0".equals(tag)) {
          // The class built for lesson_item_notes is LessonItemNotesBinding2, so here the class
          // name does not follow the layout name. Renaming either one means editing this line and
          // the import to match.
          return new LessonItemNotesBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_item_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONITEMPRACTICE: {
        if ("layout/lesson_item_practice_0".equals(tag)) {
          return new LessonItemPracticeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_item_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONITEMPRACTICEATTEMPTED: {
        if ("layout/lesson_item_practice_attempted_0".equals(tag)) {
          // The attempted layout has its own tag, separate from lesson_item_practice at the index
          // before it. A view carrying either tag is accepted only by its own case, even though
          // the two indices differ by one.
          return new LessonItemPracticeAttemptedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_item_practice_attempted is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONITEMQUIZ: {
        if ("layout/lesson_item_quiz_0".equals(tag)) {
          return new LessonItemQuizBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_item_quiz is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONITEMTEST: {
        if ("layout/lesson_item_test_0".equals(tag)) {
          return new LessonItemTestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_item_test is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONITEMTESTATTEMPTED: {
        if ("layout/lesson_item_test_attempted_0".equals(tag)) {
          return new LessonItemTestAttemptedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_item_test_attempted is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONITEMVIDEOCLASS: {
        if ("layout/lesson_item_video_class_0".equals(tag)) {
          return new LessonItemVideoClassBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_item_video_class is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONRATINGITEM: {
        if ("layout/lesson_rating_item_0".equals(tag)) {
          return new LessonRatingItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lesson_rating_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONSITEMQUIZATTEMPTED: {
        if ("layout/lessons_item_quiz_attempted_0".equals(tag)) {
          // The class here is LessonsItemQuizAttemptedBinding2, and the layout name
          // lessons_item_quiz_attempted starts with lessons rather than lesson. The tag literal
          // keeps that spelling.
          return new LessonsItemQuizAttemptedBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lessons_item_quiz_attempted is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONSSKIPPEDENTITYNOTES: {
        if ("layout/lessons_skipped_entity_notes_0".equals(tag)) {
          return new LessonsSkippedEntityNotesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lessons_skipped_entity_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONSSKIPPEDENTITYPRACTICE: {
        if ("layout/lessons_skipped_entity_practice_0".equals(tag)) {
          return new LessonsSkippedEntityPracticeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lessons_skipped_entity_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONSSKIPPEDENTITYQUIZ: {
        if ("layout/lessons_skipped_entity_quiz_0".equals(tag)) {
          return new LessonsSkippedEntityQuizBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lessons_skipped_entity_quiz is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONSSKIPPEDENTITYTEST: {
        if ("layout/lessons_skipped_entity_test_0".equals(tag)) {
          return new LessonsSkippedEntityTestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lessons_skipped_entity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_LESSONSSKIPPEDENTITYVIDEO: {
        if ("layout/lessons_skipped_entity_video_0".equals(tag)) {
          return new LessonsSkippedEntityVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lessons_skipped_entity_video is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSECURRENTLYACTIVEDOBTCLASS: {
        // The tag checked here must equal the key stored in tagToLayoutId for the same layout, so
        // that getLayoutId and getDataBinder accept the same strings.
        if ("layout/purchased_course_currently_active_dobt_class_0".equals(tag)) {
          return new PurchasedCourseCurrentlyActiveDobtClassBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_currently_active_dobt_class is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSECURRENTLYACTIVELIVECLASS: {
        if ("layout/purchased_course_currently_active_live_class_0".equals(tag)) {
          return new PurchasedCourseCurrentlyActiveLiveClassBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_currently_active_live_class is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMDOUBTCLASSACTIVE: {
        if ("layout/purchased_course_item_doubt_class_active_0".equals(tag)) {
          return new PurchasedCourseItemDoubtClassActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_doubt_class_active is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMDOUBTCLASSINACTIVE: {
        if ("layout/purchased_course_item_doubt_class_inactive_0".equals(tag)) {
          return new PurchasedCourseItemDoubtClassInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_doubt_class_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMLIVECOURSEACTIVE: {
        if ("layout/purchased_course_item_live_course_active_0".equals(tag)) {
          return new PurchasedCourseItemLiveCourseActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_live_course_active is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMLIVECOURSEINACTIVE: {
        if ("layout/purchased_course_item_live_course_inactive_0".equals(tag)) {
          return new PurchasedCourseItemLiveCourseInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_live_course_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMNOTES: {
        if ("layout/purchased_course_item_notes_0".equals(tag)) {
          return new PurchasedCourseItemNotesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMPRACTICEMODULEACTIVE: {
        if ("layout/purchased_course_item_practice_module_active_0".equals(tag)) {
          return new PurchasedCourseItemPracticeModuleActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_practice_module_active is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMPRACTICEMODULEINACTIVE: {
        if ("layout/purchased_course_item_practice_module_inactive_0".equals(tag)) {
          return new PurchasedCourseItemPracticeModuleInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_practice_module_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMQUIZACTIVE: {
        if ("layout/purchased_course_item_quiz_active_0".equals(tag)) {
          return new PurchasedCourseItemQuizActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_quiz_active is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMQUIZINACTIVE: {
        if ("layout/purchased_course_item_quiz_inactive_0".equals(tag)) {
          return new PurchasedCourseItemQuizInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_quiz_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMTESTACTIVE: {
        if ("layout/purchased_course_item_test_active_0".equals(tag)) {
          return new PurchasedCourseItemTestActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_test_active is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMTESTINACTIVE: {
        if ("layout/purchased_course_item_test_inactive_0".equals(tag)) {
          return new PurchasedCourseItemTestInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_test_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMVIDEOLESSONACTIVE: {
        if ("layout/purchased_course_item_video_lesson_active_0".equals(tag)) {
          return new PurchasedCourseItemVideoLessonActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_video_lesson_active is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMVIDEOLESSONCURRENTLYACTIVE: {
        // The tag layout/purchased_course_item_video_lesson_active_0 shares most of its text with
        // this one, but equals compares whole strings, so the two layouts cannot be mistaken for
        // each other.
        if ("layout/purchased_course_item_video_lesson_currently_active_0".equals(tag)) {
          return new PurchasedCourseItemVideoLessonCurrentlyActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_video_lesson_currently_active is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSEITEMVIDEOLESSONINACTIVE: {
        if ("layout/purchased_course_item_video_lesson_inactive_0".equals(tag)) {
          return new PurchasedCourseItemVideoLessonInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_item_video_lesson_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSELESSONSITEM: {
        if ("layout/purchased_course_lessons_item_0".equals(tag)) {
          // As with the notes case, the binding class carries a trailing 2
          // (PurchasedCourseLessonsItemBinding2) that the layout name and tag do not have.
          return new PurchasedCourseLessonsItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_lessons_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEDCOURSESUGGESTEDACTIVITYITEM: {
        if ("layout/purchased_course_suggested_activity_item_0".equals(tag)) {
          return new PurchasedCourseSuggestedActivityItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for purchased_course_suggested_activity_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMDOUBTCLASSACTIVE: {
        // Indices 49 and 50 begin the unpurchased layouts but sit in this first switch. The
        // unpurchased cases from 51 on are in the second method, so a search for every unpurchased
        // binding has to look in both.
        if ("layout/unpurchased_course_item_doubt_class_active_0".equals(tag)) {
          return new UnpurchasedCourseItemDoubtClassActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_doubt_class_active is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMDOUBTCLASSINACTIVE: {
        if ("layout/unpurchased_course_item_doubt_class_inactive_0".equals(tag)) {
          return new UnpurchasedCourseItemDoubtClassInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_doubt_class_inactive is invalid. Received: " + tag);
      }
    }
    // Reached only for an index with no case above. getDataBinder passes this result straight
    // back, so its caller gets null rather than an exception.
    return null;
  }

  /**
   * Follows the same pattern as bindingForIdsOneToFifty for indices 51 to 63: one exact tag per
   * case, IllegalArgumentException on any other tag, and null when no case matches.
   */
  private final ViewDataBinding bindingForIdsFiftyOneToSixtyThree(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_UNPURCHASEDCOURSEITEMLIVECOURSEACTIVE: {
        if ("layout/unpurchased_course_item_live_course_active_0".equals(tag)) {
          return new UnpurchasedCourseItemLiveCourseActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_live_course_active is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMLIVECOURSEINACTIVE: {
        if ("layout/unpurchased_course_item_live_course_inactive_0".equals(tag)) {
          return new UnpurchasedCourseItemLiveCourseInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_live_course_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMNOTESACTIVE: {
        // Tag and class both carry notes_active, matching the unpurchased notes constant that has
        // no inactive counterpart.
        if ("layout/unpurchased_course_item_notes_active_0".equals(tag)) {
          return new UnpurchasedCourseItemNotesActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_notes_active is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMPRACTICEMODULEACTIVE: {
        if ("layout/unpurchased_course_item_practice_module_active_0".equals(tag)) {
          return new UnpurchasedCourseItemPracticeModuleActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_practice_module_active is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMPRACTICEMODULEINACTIVE: {
        if ("layout/unpurchased_course_item_practice_module_inactive_0".equals(tag)) {
          return new UnpurchasedCourseItemPracticeModuleInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_practice_module_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMQUIZACTIVE: {
        if ("layout/unpurchased_course_item_quiz_active_0".equals(tag)) {
          return new UnpurchasedCourseItemQuizActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_quiz_active is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMQUIZINACTIVE: {
        if ("layout/unpurchased_course_item_quiz_inactive_0".equals(tag)) {
          return new UnpurchasedCourseItemQuizInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_quiz_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMTESTACTIVE: {
        if ("layout/unpurchased_course_item_test_active_0".equals(tag)) {
          return new UnpurchasedCourseItemTestActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_test_active is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMTESTINACTIVE: {
        if ("layout/unpurchased_course_item_test_inactive_0".equals(tag)) {
          return new UnpurchasedCourseItemTestInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_test_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMVIDEOLESSONACTIVE: {
        if ("layout/unpurchased_course_item_video_lesson_active_0".equals(tag)) {
          return new UnpurchasedCourseItemVideoLessonActiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_video_lesson_active is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSEITEMVIDEOLESSONINACTIVE: {
        if ("layout/unpurchased_course_item_video_lesson_inactive_0".equals(tag)) {
          return new UnpurchasedCourseItemVideoLessonInactiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_item_video_lesson_inactive is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSELESSONITEM: {
        if ("layout/unpurchased_course_lesson_item_0".equals(tag)) {
          // This layout is unpurchased_course_lesson_item, with lesson in the singular, while the
          // purchased list item at 47 is purchased_course_lessons_item. Each tag literal must
          // follow its own spelling exactly.
          return new UnpurchasedCourseLessonItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_lesson_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UNPURCHASEDCOURSESCHEDULEPOSTNOTEITEM: {
        if ("layout/unpurchased_course_schedule_postnote_item_0".equals(tag)) {
          // Last case. Index 63 arrives here because (63 - 1) / 50 is 1 in integer division.
          return new UnpurchasedCourseSchedulePostnoteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for unpurchased_course_schedule_postnote_item is invalid. Received: " + tag);
      }
    }
    // As in the first switch, an index in this method's range with no case yields null.
    return null;
  }

  /**
   * Maps R.layout resource ids, which can be arbitrary ints, to the dense local indices 1 to 63.
   * SparseIntArray keeps its keys sorted, looks them up by binary search and stores plain ints
   * without boxing. The 63 passed in is only an initial capacity, and it equals the number of puts
   * below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(63);

  static {
    // This block runs once, during class initialization, before any method can read layoutIds.
    // Nothing writes to the array afterward, so every later lookup reads the finished table.
    layoutIds.put(R.layout.about_the_course_description_item, LAYOUT_ABOUTTHECOURSEDESCRIPTIONITEM);
    layoutIds.put(R.layout.about_the_course_title_item, LAYOUT_ABOUTTHECOURSETITLEITEM);
    layoutIds.put(R.layout.about_the_course_what_you_got_item, LAYOUT_ABOUTTHECOURSEWHATYOUGOTITEM);
    layoutIds.put(R.layout.download_state_item, LAYOUT_DOWNLOADSTATEITEM);
    layoutIds.put(R.layout.item_blue_button, LAYOUT_ITEMBLUEBUTTON);
    layoutIds.put(R.layout.item_course_faq, LAYOUT_ITEMCOURSEFAQ);
    layoutIds.put(R.layout.item_course_overview_section_title, LAYOUT_ITEMCOURSEOVERVIEWSECTIONTITLE);
    layoutIds.put(R.layout.item_overview_rich_text, LAYOUT_ITEMOVERVIEWRICHTEXT);
    layoutIds.put(R.layout.item_rich_text_layout, LAYOUT_ITEMRICHTEXTLAYOUT);
    layoutIds.put(R.layout.lesson_completed_item, LAYOUT_LESSONCOMPLETEDITEM);
    layoutIds.put(R.layout.lesson_entities_completed, LAYOUT_LESSONENTITIESCOMPLETED);
    layoutIds.put(R.layout.lesson_entities_skipped_button, LAYOUT_LESSONENTITIESSKIPPEDBUTTON);
    layoutIds.put(R.layout.lesson_entities_skipped_imageview, LAYOUT_LESSONENTITIESSKIPPEDIMAGEVIEW);
    layoutIds.put(R.layout.lesson_entities_skipped_similar_course, LAYOUT_LESSONENTITIESSKIPPEDSIMILARCOURSE);
    layoutIds.put(R.layout.lesson_entities_skipped_textview, LAYOUT_LESSONENTITIESSKIPPEDTEXTVIEW);
    layoutIds.put(R.layout.lesson_entities_skipped_view_more, LAYOUT_LESSONENTITIESSKIPPEDVIEWMORE);
    layoutIds.put(R.layout.lesson_item_notes, LAYOUT_LESSONITEMNOTES);
    layoutIds.put(R.layout.lesson_item_practice, LAYOUT_LESSONITEMPRACTICE);
    layoutIds.put(R.layout.lesson_item_practice_attempted, LAYOUT_LESSONITEMPRACTICEATTEMPTED);
    layoutIds.put(R.layout.lesson_item_quiz, LAYOUT_LESSONITEMQUIZ);
    layoutIds.put(R.layout.lesson_item_test, LAYOUT_LESSONITEMTEST);
    layoutIds.put(R.layout.lesson_item_test_attempted, LAYOUT_LESSONITEMTESTATTEMPTED);
    layoutIds.put(R.layout.lesson_item_video_class, LAYOUT_LESSONITEMVIDEOCLASS);
    layoutIds.put(R.layout.lesson_rating_item, LAYOUT_LESSONRATINGITEM);
    layoutIds.put(R.layout.lessons_item_quiz_attempted, LAYOUT_LESSONSITEMQUIZATTEMPTED);
    layoutIds.put(R.layout.lessons_skipped_entity_notes, LAYOUT_LESSONSSKIPPEDENTITYNOTES);
    layoutIds.put(R.layout.lessons_skipped_entity_practice, LAYOUT_LESSONSSKIPPEDENTITYPRACTICE);
    layoutIds.put(R.layout.lessons_skipped_entity_quiz, LAYOUT_LESSONSSKIPPEDENTITYQUIZ);
    layoutIds.put(R.layout.lessons_skipped_entity_test, LAYOUT_LESSONSSKIPPEDENTITYTEST);
    layoutIds.put(R.layout.lessons_skipped_entity_video, LAYOUT_LESSONSSKIPPEDENTITYVIDEO);
    // Each put pairs a resource id with the constant of the same name. If the pairing were wrong,
    // the view would go to a case whose tag check then throws IllegalArgumentException, because
    // the view's tag names its real layout.
    layoutIds.put(R.layout.purchased_course_currently_active_dobt_class, LAYOUT_PURCHASEDCOURSECURRENTLYACTIVEDOBTCLASS);
    layoutIds.put(R.layout.purchased_course_currently_active_live_class, LAYOUT_PURCHASEDCOURSECURRENTLYACTIVELIVECLASS);
    layoutIds.put(R.layout.purchased_course_item_doubt_class_active, LAYOUT_PURCHASEDCOURSEITEMDOUBTCLASSACTIVE);
    layoutIds.put(R.layout.purchased_course_item_doubt_class_inactive, LAYOUT_PURCHASEDCOURSEITEMDOUBTCLASSINACTIVE);
    layoutIds.put(R.layout.purchased_course_item_live_course_active, LAYOUT_PURCHASEDCOURSEITEMLIVECOURSEACTIVE);
    layoutIds.put(R.layout.purchased_course_item_live_course_inactive, LAYOUT_PURCHASEDCOURSEITEMLIVECOURSEINACTIVE);
    layoutIds.put(R.layout.purchased_course_item_notes, LAYOUT_PURCHASEDCOURSEITEMNOTES);
    layoutIds.put(R.layout.purchased_course_item_practice_module_active, LAYOUT_PURCHASEDCOURSEITEMPRACTICEMODULEACTIVE);
    layoutIds.put(R.layout.purchased_course_item_practice_module_inactive, LAYOUT_PURCHASEDCOURSEITEMPRACTICEMODULEINACTIVE);
    layoutIds.put(R.layout.purchased_course_item_quiz_active, LAYOUT_PURCHASEDCOURSEITEMQUIZACTIVE);
    layoutIds.put(R.layout.purchased_course_item_quiz_inactive, LAYOUT_PURCHASEDCOURSEITEMQUIZINACTIVE);
    layoutIds.put(R.layout.purchased_course_item_test_active, LAYOUT_PURCHASEDCOURSEITEMTESTACTIVE);
    layoutIds.put(R.layout.purchased_course_item_test_inactive, LAYOUT_PURCHASEDCOURSEITEMTESTINACTIVE);
    layoutIds.put(R.layout.purchased_course_item_video_lesson_active, LAYOUT_PURCHASEDCOURSEITEMVIDEOLESSONACTIVE);
    layoutIds.put(R.layout.purchased_course_item_video_lesson_currently_active, LAYOUT_PURCHASEDCOURSEITEMVIDEOLESSONCURRENTLYACTIVE);
    layoutIds.put(R.layout.purchased_course_item_video_lesson_inactive, LAYOUT_PURCHASEDCOURSEITEMVIDEOLESSONINACTIVE);
    layoutIds.put(R.layout.purchased_course_lessons_item, LAYOUT_PURCHASEDCOURSELESSONSITEM);
    layoutIds.put(R.layout.purchased_course_suggested_activity_item, LAYOUT_PURCHASEDCOURSESUGGESTEDACTIVITYITEM);
    layoutIds.put(R.layout.unpurchased_course_item_doubt_class_active, LAYOUT_UNPURCHASEDCOURSEITEMDOUBTCLASSACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_doubt_class_inactive, LAYOUT_UNPURCHASEDCOURSEITEMDOUBTCLASSINACTIVE);
    // From this entry on the values exceed 50, so these layouts go through
    // bindingForIdsFiftyOneToSixtyThree.
    layoutIds.put(R.layout.unpurchased_course_item_live_course_active, LAYOUT_UNPURCHASEDCOURSEITEMLIVECOURSEACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_live_course_inactive, LAYOUT_UNPURCHASEDCOURSEITEMLIVECOURSEINACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_notes_active, LAYOUT_UNPURCHASEDCOURSEITEMNOTESACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_practice_module_active, LAYOUT_UNPURCHASEDCOURSEITEMPRACTICEMODULEACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_practice_module_inactive, LAYOUT_UNPURCHASEDCOURSEITEMPRACTICEMODULEINACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_quiz_active, LAYOUT_UNPURCHASEDCOURSEITEMQUIZACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_quiz_inactive, LAYOUT_UNPURCHASEDCOURSEITEMQUIZINACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_test_active, LAYOUT_UNPURCHASEDCOURSEITEMTESTACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_test_inactive, LAYOUT_UNPURCHASEDCOURSEITEMTESTINACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_video_lesson_active, LAYOUT_UNPURCHASEDCOURSEITEMVIDEOLESSONACTIVE);
    layoutIds.put(R.layout.unpurchased_course_item_video_lesson_inactive, LAYOUT_UNPURCHASEDCOURSEITEMVIDEOLESSONINACTIVE);
    layoutIds.put(R.layout.unpurchased_course_lesson_item, LAYOUT_UNPURCHASEDCOURSELESSONITEM);
    layoutIds.put(R.layout.unpurchased_course_schedule_postnote_item, LAYOUT_UNPURCHASEDCOURSESCHEDULEPOSTNOTEITEM);
  }

  /**
   * Returns a new list on each call, holding one newly constructed mapper per dependency: the
   * library's base adapters mapper and five mappers from other com.dornerio.tbapp packages. This
   * class returns null for layouts it does not have in layoutIds, and the listed mappers give the
   * data binding library somewhere else to resolve those ids.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 equals the number of add calls that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.database.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.masterclass.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.payment.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for one root view. The resource id goes through layoutIds first. An unknown
   * id gives 0, and the method returns null without reading the view's tag. For a known id the tag
   * is required, and then the index picks a switch. Example: index 24 gives (24 - 1) / 50 = 0 and
   * goes to the first method, while index 57 gives (57 - 1) / 50 = 1 and goes to the second.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // layoutId is the R.layout value the caller inflated. The result is this class's own index,
    // not a resource id, and only these indices are understood by the switch methods.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so the null check happens in a single place and
      // both lookup methods receive the same value.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag stops here with RuntimeException, before any
        // tag comparison. An unknown layout never reaches this check.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per lookup method
      switch((localizedLayoutId - 1) / 50) {
        // Indices 1 to 50 land here.
        case 0: {
          return bindingForIdsOneToFifty(bindingComponent, view, localizedLayoutId, tag);
        }
        // Indices 51 to 100 land here, but only 51 to 63 have cases. A quotient above 1 matches
        // neither case and falls through to the null below.
        case 1: {
          return bindingForIdsFiftyOneToSixtyThree(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids missing from layoutIds and for quotients with no case.
    return null;
  }

  /**
   * Overload for a layout whose views are given as an array. A null or empty array returns null at
   * once. For a layout in layoutIds, the first view must have a tag or a RuntimeException is
   * thrown. This method constructs no binding, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The null and length test comes first, so views[0] below is never read from a missing or
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the tags on the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string such as layout/name_0 to its R.layout id. It returns 0 both
   * for a null tag and for any string that is not a key, so 0 is the single not-found answer and
   * callers cannot tell those two cases apart.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here keeps LayoutTagHolder untouched, so a null tag never causes the map to be
    // built.
    if (tag == null) {
      return 0;
    }
    // The first read of LayoutTagHolder.tagToLayoutId initializes that nested class and fills its
    // map, and later calls reuse it. Example: layout/item_course_faq_0 returns
    // R.layout.item_course_faq, while item_course_faq without the prefix and the _0 suffix returns
    // 0.
    Integer tmpVal = LayoutTagHolder.tagToLayoutId.get(tag);
    // tmpVal is unboxed only after the null test, which avoids a NullPointerException for keys
    // that are not in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class whose static initializer builds tagToLayoutId. Under Java class-initialization
   * rules it runs on first use of the nested class, not when DataBinderMapperImpl is loaded, so
   * only code that calls getLayoutId with a non-null tag causes the map to be built.
   */
  private static class LayoutTagHolder {
    /**
     * Keys are the same tag literals the switch methods compare against, and values are R.layout
     * ids, with 63 entries, one per constant in the outer class. Only getLayoutId reads it in this
     * file.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(63);

    static {
      // Like layoutIds, this map is filled once during class initialization and never written
      // again, so later getLayoutId calls only read it.
      tagToLayoutId.put("layout/about_the_course_description_item_0", R.layout.about_the_course_description_item);
      tagToLayoutId.put("layout/about_the_course_title_item_0", R.layout.about_the_course_title_item);
      tagToLayoutId.put("layout/about_the_course_what_you_got_item_0", R.layout.about_the_course_what_you_got_item);
      tagToLayoutId.put("layout/download_state_item_0", R.layout.download_state_item);
      tagToLayoutId.put("layout/item_blue_button_0", R.layout.item_blue_button);
      tagToLayoutId.put("layout/item_course_faq_0", R.layout.item_course_faq);
      tagToLayoutId.put("layout/item_course_overview_section_title_0", R.layout.item_course_overview_section_title);
      tagToLayoutId.put("layout/item_overview_rich_text_0", R.layout.item_overview_rich_text);
      tagToLayoutId.put("layout/item_rich_text_layout_0", R.layout.item_rich_text_layout);
      tagToLayoutId.put("layout/lesson_completed_item_0", R.layout.lesson_completed_item);
      tagToLayoutId.put("layout/lesson_entities_completed_0", R.layout.lesson_entities_completed);
      tagToLayoutId.put("layout/lesson_entities_skipped_button_0", R.layout.lesson_entities_skipped_button);
      tagToLayoutId.put("layout/lesson_entities_skipped_imageview_0", R.layout.lesson_entities_skipped_imageview);
      tagToLayoutId.put("layout/lesson_entities_skipped_similar_course_0", R.layout.lesson_entities_skipped_similar_course);
      tagToLayoutId.put("layout/lesson_entities_skipped_textview_0", R.layout.lesson_entities_skipped_textview);
      tagToLayoutId.put("layout/lesson_entities_skipped_view_more_0", R.layout.lesson_entities_skipped_view_more);
      tagToLayoutId.put("layout/lesson_item_notes_0", R.layout.lesson_item_notes);
      tagToLayoutId.put("layout/lesson_item_practice_0", R.layout.lesson_item_practice);
      tagToLayoutId.put("layout/lesson_item_practice_attempted_0", R.layout.lesson_item_practice_attempted);
      tagToLayoutId.put("layout/lesson_item_quiz_0", R.layout.lesson_item_quiz);
      tagToLayoutId.put("layout/lesson_item_test_0", R.layout.lesson_item_test);
      tagToLayoutId.put("layout/lesson_item_test_attempted_0", R.layout.lesson_item_test_attempted);
      tagToLayoutId.put("layout/lesson_item_video_class_0", R.layout.lesson_item_video_class);
      tagToLayoutId.put("layout/lesson_rating_item_0", R.layout.lesson_rating_item);
      tagToLayoutId.put("layout/lessons_item_quiz_attempted_0", R.layout.lessons_item_quiz_attempted);
      tagToLayoutId.put("layout/lessons_skipped_entity_notes_0", R.layout.lessons_skipped_entity_notes);
      tagToLayoutId.put("layout/lessons_skipped_entity_practice_0", R.layout.lessons_skipped_entity_practice);
      tagToLayoutId.put("layout/lessons_skipped_entity_quiz_0", R.layout.lessons_skipped_entity_quiz);
      tagToLayoutId.put("layout/lessons_skipped_entity_test_0", R.layout.lessons_skipped_entity_test);
      tagToLayoutId.put("layout/lessons_skipped_entity_video_0", R.layout.lessons_skipped_entity_video);
      // Key and value both use the dobt spelling, as the first switch and layoutIds do. A tag
      // changed in one place but not the others would make getLayoutId and getDataBinder disagree
      // about this layout.
      tagToLayoutId.put("layout/purchased_course_currently_active_dobt_class_0", R.layout.purchased_course_currently_active_dobt_class);
      tagToLayoutId.put("layout/purchased_course_currently_active_live_class_0", R.layout.purchased_course_currently_active_live_class);
      tagToLayoutId.put("layout/purchased_course_item_doubt_class_active_0", R.layout.purchased_course_item_doubt_class_active);
      tagToLayoutId.put("layout/purchased_course_item_doubt_class_inactive_0", R.layout.purchased_course_item_doubt_class_inactive);
      tagToLayoutId.put("layout/purchased_course_item_live_course_active_0", R.layout.purchased_course_item_live_course_active);
      tagToLayoutId.put("layout/purchased_course_item_live_course_inactive_0", R.layout.purchased_course_item_live_course_inactive);
      tagToLayoutId.put("layout/purchased_course_item_notes_0", R.layout.purchased_course_item_notes);
      tagToLayoutId.put("layout/purchased_course_item_practice_module_active_0", R.layout.purchased_course_item_practice_module_active);
      tagToLayoutId.put("layout/purchased_course_item_practice_module_inactive_0", R.layout.purchased_course_item_practice_module_inactive);
      tagToLayoutId.put("layout/purchased_course_item_quiz_active_0", R.layout.purchased_course_item_quiz_active);
      tagToLayoutId.put("layout/purchased_course_item_quiz_inactive_0", R.layout.purchased_course_item_quiz_inactive);
      tagToLayoutId.put("layout/purchased_course_item_test_active_0", R.layout.purchased_course_item_test_active);
      tagToLayoutId.put("layout/purchased_course_item_test_inactive_0", R.layout.purchased_course_item_test_inactive);
      tagToLayoutId.put("layout/purchased_course_item_video_lesson_active_0", R.layout.purchased_course_item_video_lesson_active);
      tagToLayoutId.put("layout/purchased_course_item_video_lesson_currently_active_0", R.layout.purchased_course_item_video_lesson_currently_active);
      tagToLayoutId.put("layout/purchased_course_item_video_lesson_inactive_0", R.layout.purchased_course_item_video_lesson_inactive);
      tagToLayoutId.put("layout/purchased_course_lessons_item_0", R.layout.purchased_course_lessons_item);
      tagToLayoutId.put("layout/purchased_course_suggested_activity_item_0", R.layout.purchased_course_suggested_activity_item);
      tagToLayoutId.put("layout/unpurchased_course_item_doubt_class_active_0", R.layout.unpurchased_course_item_doubt_class_active);
      tagToLayoutId.put("layout/unpurchased_course_item_doubt_class_inactive_0", R.layout.unpurchased_course_item_doubt_class_inactive);
      tagToLayoutId.put("layout/unpurchased_course_item_live_course_active_0", R.layout.unpurchased_course_item_live_course_active);
      tagToLayoutId.put("layout/unpurchased_course_item_live_course_inactive_0", R.layout.unpurchased_course_item_live_course_inactive);
      tagToLayoutId.put("layout/unpurchased_course_item_notes_active_0", R.layout.unpurchased_course_item_notes_active);
      tagToLayoutId.put("layout/unpurchased_course_item_practice_module_active_0", R.layout.unpurchased_course_item_practice_module_active);
      tagToLayoutId.put("layout/unpurchased_course_item_practice_module_inactive_0", R.layout.unpurchased_course_item_practice_module_inactive);
      tagToLayoutId.put("layout/unpurchased_course_item_quiz_active_0", R.layout.unpurchased_course_item_quiz_active);
      tagToLayoutId.put("layout/unpurchased_course_item_quiz_inactive_0", R.layout.unpurchased_course_item_quiz_inactive);
      tagToLayoutId.put("layout/unpurchased_course_item_test_active_0", R.layout.unpurchased_course_item_test_active);
      tagToLayoutId.put("layout/unpurchased_course_item_test_inactive_0", R.layout.unpurchased_course_item_test_inactive);
      tagToLayoutId.put("layout/unpurchased_course_item_video_lesson_active_0", R.layout.unpurchased_course_item_video_lesson_active);
      tagToLayoutId.put("layout/unpurchased_course_item_video_lesson_inactive_0", R.layout.unpurchased_course_item_video_lesson_inactive);
      tagToLayoutId.put("layout/unpurchased_course_lesson_item_0", R.layout.unpurchased_course_lesson_item);
      // Last entry. Together with the put at 602 it completes the 63 layouts, and any layout added
      // to one table needs a matching entry in the other, with a key equal to its switch case's
      // tag.
      tagToLayoutId.put("layout/unpurchased_course_schedule_postnote_item_0", R.layout.unpurchased_course_schedule_postnote_item);
    }
  }
}
