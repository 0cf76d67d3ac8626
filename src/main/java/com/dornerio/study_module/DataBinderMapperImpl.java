/*
 * Resolves the 43 layouts of this package to their binding classes and lists seven mappers of
 * other packages. A request goes from a layout resource id through INTERNAL_LAYOUT_ID_LOOKUP to a
 * local number from 1 to 43. From there, one switch case checks the root view's tag against the
 * single expected string and builds the binding. getLayoutId runs the other way, from tag string
 * back to resource id, through TagToLayoutId. Each layout appears in four places that must stay in
 * step: its constant, its lookup entry, its switch case and its tag-map entry.
 */
package com.dornerio.study_module;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ChapterActivityBinding;
import app.binding.ChapterFragmentBinding;
import app.binding.ChapterLessonFragmentBinding;
import app.binding.ChapterDrariRoFragmentBinding;
import app.binding.FragmentChapterPracticeBinding;
import app.binding.FragmentPracticeLessonsBinding;
import app.binding.GroupBottomSheetDialogBinding;
import app.binding.IncludeSubjectPageContentBinding;
import app.binding.ItemChapterScreenTitleBinding;
import app.binding.ItemChapterScreenTitleWithSubtitleBinding;
import app.binding.ItemGridCardPageBinding;
import app.binding.DividerItemBinding;
import app.binding.LinkCardBinding;
import app.binding.ItemHorizontalParentBinding;
import app.binding.ItemLandingScreenHeaderBinding;
import app.binding.ItemLandingScreenSearchBinding;
import app.binding.ItemLandingScreenTitleBinding;
import app.binding.ItemLandingScreenTitleViewAllBinding;
import app.binding.ItemOldPracticeWidgetBinding;
import app.binding.ItemZensaVexBinding;
import app.binding.ItemSimpleCardWithIconBinding;
import app.binding.ItemSingleLineCardBinding;
import app.binding.ItemVerticalCardBinding;
import app.binding.ItemVerticalCtaBinding;
import app.binding.CoursesGridBinding;
import app.binding.TitleItemBinding;
import app.binding.LessonListActivityBinding;
import app.binding.ScreenTitle2ItemBinding;
import app.binding.ShimmerStudyCourseTabFragmentBinding;
import app.binding.ShimmerGalveVanFragmentBinding;
import app.binding.SimpleRadioItemBinding;
import app.binding.StudyCourseTabFragmentBinding;
import app.binding.DrariRoOnBoardingDialogFragmentBinding;
import app.binding.DrariRoOnBoardingItemBinding;
import app.binding.GalveVanFragmentBinding;
import app.binding.GalveVanOnBoardingDialogFragmentBinding;
import app.binding.GalveVanSearchAllFragmentBinding;
import app.binding.SearchResultBinding;
import app.binding.RootFrameBinding;
import app.binding.SubjectFragmentBinding;
import app.binding.SubjectLessonsFragmentBinding;
import app.binding.SubjectDrariRoFragmentBinding;
import app.binding.TopicListBottomSheetDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Every method reads only the two static tables, which are written solely
 * during class initialisation, so one instance serves any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local numbers run from 1 to 43 with no gaps or repeats. 0 is left unused because
     * SparseIntArray.get answers 0 for a key it does not hold, and getDataBinder treats 0 as a
     * layout of some other package.
     */
    private static final int LAYOUT_CHAPTERACTIVITY = 1;

    private static final int LAYOUT_CHAPTERFRAGMENT = 2;

    private static final int LAYOUT_CHAPTERLESSONFRAGMENT = 3;

    private static final int LAYOUT_CHAPTERSTUDYNOTESFRAGMENT = 4;

    private static final int LAYOUT_FRAGMENTCHAPTERPRACTICE = 5;

    private static final int LAYOUT_FRAGMENTPRACTICELESSONS = 6;

    private static final int LAYOUT_GROUPBOTTOMSHEETDIALOG = 7;

    private static final int LAYOUT_INCLUDESUBJECTPAGECONTENT = 8;

    private static final int LAYOUT_ITEMCHAPTERSCREENTITLE = 9;

    private static final int LAYOUT_ITEMCHAPTERSCREENTITLEWITHSUBTITLE = 10;

    private static final int LAYOUT_ITEMGRIDCARDPAGE = 11;

    private static final int LAYOUT_ITEMGRIDCARDWITHBORDER = 12;

    private static final int LAYOUT_ITEMHORIZONTALCARD = 13;

    private static final int LAYOUT_ITEMHORIZONTALPARENT = 14;

    private static final int LAYOUT_ITEMLANDINGSCREENHEADER = 15;

    private static final int LAYOUT_ITEMLANDINGSCREENSEARCH = 16;

    private static final int LAYOUT_ITEMLANDINGSCREENTITLE = 17;

    private static final int LAYOUT_ITEMLANDINGSCREENTITLEVIEWALL = 18;

    private static final int LAYOUT_ITEMOLDPRACTICEWIDGET = 19;

    private static final int LAYOUT_ITEMPRACTICEANALYSIS = 20;

    private static final int LAYOUT_ITEMSIMPLECARDWITHICON = 21;

    private static final int LAYOUT_ITEMSINGLELINECARD = 22;

    private static final int LAYOUT_ITEMVERTICALCARD = 23;

    private static final int LAYOUT_ITEMVERTICALCTA = 24;

    private static final int LAYOUT_ITEMVIEWPAGERGRIDPARENT = 25;

    private static final int LAYOUT_LEFTLINKCTAITEM = 26;

    private static final int LAYOUT_LESSONLISTACTIVITY = 27;

    private static final int LAYOUT_SCREENTITLE2ITEM = 28;

    private static final int LAYOUT_SHIMMERSTUDYCOURSETABFRAGMENT = 29;

    private static final int LAYOUT_SHIMMERSTUDYTABFRAGMENT = 30;

    private static final int LAYOUT_SIMPLERADIOITEM = 31;

    private static final int LAYOUT_STUDYCOURSETABFRAGMENT = 32;

    private static final int LAYOUT_STUDYNOTESONBOARDINGDIALOGFRAGMENT = 33;

    private static final int LAYOUT_STUDYNOTESONBOARDINGITEM = 34;

    private static final int LAYOUT_STUDYTABFRAGMENT = 35;

    private static final int LAYOUT_STUDYTABONBOARDINGDIALOGFRAGMENT = 36;

    private static final int LAYOUT_STUDYTABSEARCHALLFRAGMENT = 37;

    private static final int LAYOUT_STUDYTABSEARCHFRAGMENT = 38;

    private static final int LAYOUT_SUBJECTACTIVITY = 39;

    private static final int LAYOUT_SUBJECTFRAGMENT = 40;

    private static final int LAYOUT_SUBJECTLESSONSFRAGMENT = 41;

    private static final int LAYOUT_SUBJECTSTUDYNOTESFRAGMENT = 42;

    /**
     * 43 is both the highest local number and the count of layouts, which is why both tables below
     * are sized 43.
     */
    private static final int LAYOUT_TOPICLISTBOTTOMSHEETDIALOG = 43;

    /**
     * Sized for the 43 entries put in the static block, so filling it does not need to grow its
     * backing arrays.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

    static {
        // Keyed by resource id and filled in alphabetical order of layout name. SparseIntArray
        // keeps its keys sorted by id, so the order of these puts has no effect on lookups.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.chapter_activity, LAYOUT_CHAPTERACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.chapter_fragment, LAYOUT_CHAPTERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.chapter_lesson_fragment, LAYOUT_CHAPTERLESSONFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.chapter_study_notes_fragment, LAYOUT_CHAPTERSTUDYNOTESFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.fragment_chapter_practice, LAYOUT_FRAGMENTCHAPTERPRACTICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.fragment_practice_lessons, LAYOUT_FRAGMENTPRACTICELESSONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.group_bottom_sheet_dialog, LAYOUT_GROUPBOTTOMSHEETDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.include_subject_page_content, LAYOUT_INCLUDESUBJECTPAGECONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_chapter_screen_title, LAYOUT_ITEMCHAPTERSCREENTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_chapter_screen_title_with_subtitle, LAYOUT_ITEMCHAPTERSCREENTITLEWITHSUBTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_grid_card_page, LAYOUT_ITEMGRIDCARDPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_grid_card_with_border, LAYOUT_ITEMGRIDCARDWITHBORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_horizontal_card, LAYOUT_ITEMHORIZONTALCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_horizontal_parent, LAYOUT_ITEMHORIZONTALPARENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_landing_screen_header, LAYOUT_ITEMLANDINGSCREENHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_landing_screen_search, LAYOUT_ITEMLANDINGSCREENSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_landing_screen_title, LAYOUT_ITEMLANDINGSCREENTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_landing_screen_title_view_all, LAYOUT_ITEMLANDINGSCREENTITLEVIEWALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_old_practice_widget, LAYOUT_ITEMOLDPRACTICEWIDGET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_practice_analysis, LAYOUT_ITEMPRACTICEANALYSIS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_simple_card_with_icon, LAYOUT_ITEMSIMPLECARDWITHICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_single_line_card, LAYOUT_ITEMSINGLELINECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_vertical_card, LAYOUT_ITEMVERTICALCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_vertical_cta, LAYOUT_ITEMVERTICALCTA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.item_view_pager_grid_parent, LAYOUT_ITEMVIEWPAGERGRIDPARENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.left_link_cta_item, LAYOUT_LEFTLINKCTAITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.lesson_list_activity, LAYOUT_LESSONLISTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.screen_title_2_item, LAYOUT_SCREENTITLE2ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.shimmer_study_course_tab_fragment, LAYOUT_SHIMMERSTUDYCOURSETABFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.shimmer_study_tab_fragment, LAYOUT_SHIMMERSTUDYTABFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.simple_radio_item, LAYOUT_SIMPLERADIOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.study_course_tab_fragment, LAYOUT_STUDYCOURSETABFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.study_notes_on_boarding_dialog_fragment, LAYOUT_STUDYNOTESONBOARDINGDIALOGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.study_notes_on_boarding_item, LAYOUT_STUDYNOTESONBOARDINGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.study_tab_fragment, LAYOUT_STUDYTABFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.study_tab_on_boarding_dialog_fragment, LAYOUT_STUDYTABONBOARDINGDIALOGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.study_tab_search_all_fragment, LAYOUT_STUDYTABSEARCHALLFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.study_tab_search_fragment, LAYOUT_STUDYTABSEARCHFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.subject_activity, LAYOUT_SUBJECTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.subject_fragment, LAYOUT_SUBJECTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.subject_lessons_fragment, LAYOUT_SUBJECTLESSONSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.subject_study_notes_fragment, LAYOUT_SUBJECTSTUDYNOTESFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.study_module.R.layout.topic_list_bottom_sheet_dialog, LAYOUT_TOPICLISTBOTTOMSHEETDIALOG);
    }

    /**
     * Returns a new list with a fresh instance of each of the seven dependency mappers on every
     * call; nothing is cached between calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Initial capacity 7 matches the seven adds below, so the list never reallocates while
        // being filled.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        // The base adapters mapper comes first; the other six follow in alphabetical order of
        // package name.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dornerio.tbapp.base_study_module.DataBinderMapperImpl());
        result.add(new com.dornerio.tbapp.ca_module.DataBinderMapperImpl());
        result.add(new com.dornerio.tbapp.masterclass.DataBinderMapperImpl());
        result.add(new com.dornerio.tbapp.referral.DataBinderMapperImpl());
        result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
        result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves a binding in three checks: the id must belong to this package, the root view must
     * carry a tag, and the tag must be exactly the expected string. For R.layout.subject_fragment
     * the lookup yields 40, the tag must be "layout/subject_fragment_0", and a
     * SubjectFragmentBinding is built over the view with the given component.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Ids of layouts from the dependency packages, or any other id, are absent from the table
        // and come back as 0, which skips straight to the final null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is known to be local. A view of another package
            // with no tag therefore gets null rather than an exception, while a null view for a
            // local id fails here with NullPointerException.
            final Object tag = view.getTag();
            if(tag == null) {
                // Every local layout requires a tag, so an untagged view is rejected before its
                // tag text is compared. This message does not name the requested layout.
                throw new RuntimeException("view must have a tag");
            }
            // All 43 local numbers have a case, and every case either returns or throws, so
            // control never leaves this switch normally. A constant added without a case would
            // fall through to the final null.
            switch(localizedLayoutId) {
                case  LAYOUT_CHAPTERACTIVITY: {
                    // Comparison calls equals on the expected string, so a tag of another type or
                    // text ends at the throw below. For example, "layout/chapter_fragment_0"
                    // arriving with the chapter_activity id does so.
                    if("layout/chapter_activity_0".equals(tag)) {
                        return new ChapterActivityBinding(bindingComponent, view);
                    }
                    // The message names the layout without the layout/ prefix and _0 suffix, and
                    // appends the received tag through its toString.
                    throw new IllegalArgumentException("The tag for chapter_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_CHAPTERFRAGMENT: {
                    if("layout/chapter_fragment_0".equals(tag)) {
                        return new ChapterFragmentBinding(bindingComponent, view);
                    }
                    // As in every case, a mismatch throws at once; no case tries another tag or
                    // falls back to a different binding class.
                    throw new IllegalArgumentException("The tag for chapter_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CHAPTERLESSONFRAGMENT: {
                    if("layout/chapter_lesson_fragment_0".equals(tag)) {
                        return new ChapterLessonFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for chapter_lesson_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CHAPTERSTUDYNOTESFRAGMENT: {
                    // The binding class name does not follow the layout name here, nor in several
                    // later cases. The pairing lives only in the case itself, so it is the one
                    // place to edit if either side is renamed.
                    if("layout/chapter_study_notes_fragment_0".equals(tag)) {
                        return new ChapterDrariRoFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for chapter_study_notes_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHAPTERPRACTICE: {
                    if("layout/fragment_chapter_practice_0".equals(tag)) {
                        return new FragmentChapterPracticeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chapter_practice is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPRACTICELESSONS: {
                    if("layout/fragment_practice_lessons_0".equals(tag)) {
                        return new FragmentPracticeLessonsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_practice_lessons is invalid. Received: " + tag);
                }
                case  LAYOUT_GROUPBOTTOMSHEETDIALOG: {
                    if("layout/group_bottom_sheet_dialog_0".equals(tag)) {
                        return new GroupBottomSheetDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for group_bottom_sheet_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_INCLUDESUBJECTPAGECONTENT: {
                    if("layout/include_subject_page_content_0".equals(tag)) {
                        return new IncludeSubjectPageContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_subject_page_content is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHAPTERSCREENTITLE: {
                    if("layout/item_chapter_screen_title_0".equals(tag)) {
                        return new ItemChapterScreenTitleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chapter_screen_title is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHAPTERSCREENTITLEWITHSUBTITLE: {
                    if("layout/item_chapter_screen_title_with_subtitle_0".equals(tag)) {
                        return new ItemChapterScreenTitleWithSubtitleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chapter_screen_title_with_subtitle is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGRIDCARDPAGE: {
                    if("layout/item_grid_card_page_0".equals(tag)) {
                        return new ItemGridCardPageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_grid_card_page is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGRIDCARDWITHBORDER: {
                    if("layout/item_grid_card_with_border_0".equals(tag)) {
                        return new DividerItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_grid_card_with_border is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHORIZONTALCARD: {
                    if("layout/item_horizontal_card_0".equals(tag)) {
                        return new LinkCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_horizontal_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHORIZONTALPARENT: {
                    if("layout/item_horizontal_parent_0".equals(tag)) {
                        return new ItemHorizontalParentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_horizontal_parent is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLANDINGSCREENHEADER: {
                    if("layout/item_landing_screen_header_0".equals(tag)) {
                        return new ItemLandingScreenHeaderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_landing_screen_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLANDINGSCREENSEARCH: {
                    if("layout/item_landing_screen_search_0".equals(tag)) {
                        return new ItemLandingScreenSearchBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_landing_screen_search is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLANDINGSCREENTITLE: {
                    if("layout/item_landing_screen_title_0".equals(tag)) {
                        return new ItemLandingScreenTitleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_landing_screen_title is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLANDINGSCREENTITLEVIEWALL: {
                    if("layout/item_landing_screen_title_view_all_0".equals(tag)) {
                        return new ItemLandingScreenTitleViewAllBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_landing_screen_title_view_all is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMOLDPRACTICEWIDGET: {
                    if("layout/item_old_practice_widget_0".equals(tag)) {
                        return new ItemOldPracticeWidgetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_old_practice_widget is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPRACTICEANALYSIS: {
                    if("layout/item_practice_analysis_0".equals(tag)) {
                        return new ItemZensaVexBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_practice_analysis is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSIMPLECARDWITHICON: {
                    if("layout/item_simple_card_with_icon_0".equals(tag)) {
                        return new ItemSimpleCardWithIconBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_simple_card_with_icon is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSINGLELINECARD: {
                    if("layout/item_single_line_card_0".equals(tag)) {
                        return new ItemSingleLineCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_single_line_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMVERTICALCARD: {
                    if("layout/item_vertical_card_0".equals(tag)) {
                        return new ItemVerticalCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_vertical_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMVERTICALCTA: {
                    if("layout/item_vertical_cta_0".equals(tag)) {
                        return new ItemVerticalCtaBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_vertical_cta is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMVIEWPAGERGRIDPARENT: {
                    if("layout/item_view_pager_grid_parent_0".equals(tag)) {
                        return new CoursesGridBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_view_pager_grid_parent is invalid. Received: " + tag);
                }
                case  LAYOUT_LEFTLINKCTAITEM: {
                    if("layout/left_link_cta_item_0".equals(tag)) {
                        return new TitleItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for left_link_cta_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LESSONLISTACTIVITY: {
                    if("layout/lesson_list_activity_0".equals(tag)) {
                        return new LessonListActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for lesson_list_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SCREENTITLE2ITEM: {
                    if("layout/screen_title_2_item_0".equals(tag)) {
                        return new ScreenTitle2ItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for screen_title_2_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SHIMMERSTUDYCOURSETABFRAGMENT: {
                    if("layout/shimmer_study_course_tab_fragment_0".equals(tag)) {
                        return new ShimmerStudyCourseTabFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for shimmer_study_course_tab_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SHIMMERSTUDYTABFRAGMENT: {
                    if("layout/shimmer_study_tab_fragment_0".equals(tag)) {
                        return new ShimmerGalveVanFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for shimmer_study_tab_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SIMPLERADIOITEM: {
                    if("layout/simple_radio_item_0".equals(tag)) {
                        return new SimpleRadioItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for simple_radio_item is invalid. Received: " + tag);
                }
                case  LAYOUT_STUDYCOURSETABFRAGMENT: {
                    if("layout/study_course_tab_fragment_0".equals(tag)) {
                        return new StudyCourseTabFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for study_course_tab_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_STUDYNOTESONBOARDINGDIALOGFRAGMENT: {
                    if("layout/study_notes_on_boarding_dialog_fragment_0".equals(tag)) {
                        return new DrariRoOnBoardingDialogFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for study_notes_on_boarding_dialog_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_STUDYNOTESONBOARDINGITEM: {
                    if("layout/study_notes_on_boarding_item_0".equals(tag)) {
                        return new DrariRoOnBoardingItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for study_notes_on_boarding_item is invalid. Received: " + tag);
                }
                case  LAYOUT_STUDYTABFRAGMENT: {
                    if("layout/study_tab_fragment_0".equals(tag)) {
                        return new GalveVanFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for study_tab_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_STUDYTABONBOARDINGDIALOGFRAGMENT: {
                    if("layout/study_tab_on_boarding_dialog_fragment_0".equals(tag)) {
                        return new GalveVanOnBoardingDialogFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for study_tab_on_boarding_dialog_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_STUDYTABSEARCHALLFRAGMENT: {
                    if("layout/study_tab_search_all_fragment_0".equals(tag)) {
                        return new GalveVanSearchAllFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for study_tab_search_all_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_STUDYTABSEARCHFRAGMENT: {
                    if("layout/study_tab_search_fragment_0".equals(tag)) {
                        return new SearchResultBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for study_tab_search_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SUBJECTACTIVITY: {
                    if("layout/subject_activity_0".equals(tag)) {
                        return new RootFrameBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for subject_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SUBJECTFRAGMENT: {
                    if("layout/subject_fragment_0".equals(tag)) {
                        return new SubjectFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for subject_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SUBJECTLESSONSFRAGMENT: {
                    if("layout/subject_lessons_fragment_0".equals(tag)) {
                        return new SubjectLessonsFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for subject_lessons_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SUBJECTSTUDYNOTESFRAGMENT: {
                    if("layout/subject_study_notes_fragment_0".equals(tag)) {
                        return new SubjectDrariRoFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for subject_study_notes_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_TOPICLISTBOTTOMSHEETDIALOG: {
                    if("layout/topic_list_bottom_sheet_dialog_0".equals(tag)) {
                        return new TopicListBottomSheetDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for topic_list_bottom_sheet_dialog is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the id is not one of this package's layouts, since every local number
        // is handled by the switch.
        return null;
    }

    /**
     * Returns null for every input. Its one other effect is the exception thrown when a local
     * layout id comes with a first view lacking a tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the lookup, which also keeps the views[0]
        // access below in bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view is examined and the rest of the array is never read; a null
            // first element would throw NullPointerException.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned both for ids of other packages and for local ids whose first view has a tag.
        return null;
    }

    /**
     * Maps a tag string such as "layout/topic_list_bottom_sheet_dialog_0" to
     * R.layout.topic_list_bottom_sheet_dialog, the reverse of the tag check in getDataBinder. Null
     * and unknown tags both give 0, the same value the lookup table uses for absent ids.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // Checked before the map lookup, although HashMap.get would also accept null and find
            // no entry.
            return 0;
        }
        // First access here triggers the TagToLayoutId static block, so the map is built on the
        // first tag query rather than together with the outer class.
        Integer tmpVal = TagToLayoutId.tagToLayoutId.get(tag);
        // The Integer is unboxed only when non-null, so a tag missing from the map yields 0
        // instead of a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Separate holder class, so the string map is not built until getLayoutId first reads it.
     */
    private static class TagToLayoutId {
        /**
         * HashMap rounds the initial capacity of 43 up to 64, whose resize threshold at load
         * factor 0.75 is 48, so all 43 entries fit without rehashing.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(43);

        static {
            // Keys must match, character for character, the strings compared in getDataBinder, and
            // values must match the ids in INTERNAL_LAYOUT_ID_LOOKUP. A round trip such as
            // "layout/subject_fragment_0" to R.layout.subject_fragment to local number 40 depends
            // on both.
            tagToLayoutId.put("layout/chapter_activity_0", com.dornerio.study_module.R.layout.chapter_activity);
            tagToLayoutId.put("layout/chapter_fragment_0", com.dornerio.study_module.R.layout.chapter_fragment);
            tagToLayoutId.put("layout/chapter_lesson_fragment_0", com.dornerio.study_module.R.layout.chapter_lesson_fragment);
            tagToLayoutId.put("layout/chapter_study_notes_fragment_0", com.dornerio.study_module.R.layout.chapter_study_notes_fragment);
            tagToLayoutId.put("layout/fragment_chapter_practice_0", com.dornerio.study_module.R.layout.fragment_chapter_practice);
            tagToLayoutId.put("layout/fragment_practice_lessons_0", com.dornerio.study_module.R.layout.fragment_practice_lessons);
            tagToLayoutId.put("layout/group_bottom_sheet_dialog_0", com.dornerio.study_module.R.layout.group_bottom_sheet_dialog);
            tagToLayoutId.put("layout/include_subject_page_content_0", com.dornerio.study_module.R.layout.include_subject_page_content);
            tagToLayoutId.put("layout/item_chapter_screen_title_0", com.dornerio.study_module.R.layout.item_chapter_screen_title);
            tagToLayoutId.put("layout/item_chapter_screen_title_with_subtitle_0", com.dornerio.study_module.R.layout.item_chapter_screen_title_with_subtitle);
            tagToLayoutId.put("layout/item_grid_card_page_0", com.dornerio.study_module.R.layout.item_grid_card_page);
            tagToLayoutId.put("layout/item_grid_card_with_border_0", com.dornerio.study_module.R.layout.item_grid_card_with_border);
            tagToLayoutId.put("layout/item_horizontal_card_0", com.dornerio.study_module.R.layout.item_horizontal_card);
            tagToLayoutId.put("layout/item_horizontal_parent_0", com.dornerio.study_module.R.layout.item_horizontal_parent);
            tagToLayoutId.put("layout/item_landing_screen_header_0", com.dornerio.study_module.R.layout.item_landing_screen_header);
            tagToLayoutId.put("layout/item_landing_screen_search_0", com.dornerio.study_module.R.layout.item_landing_screen_search);
            tagToLayoutId.put("layout/item_landing_screen_title_0", com.dornerio.study_module.R.layout.item_landing_screen_title);
            tagToLayoutId.put("layout/item_landing_screen_title_view_all_0", com.dornerio.study_module.R.layout.item_landing_screen_title_view_all);
            tagToLayoutId.put("layout/item_old_practice_widget_0", com.dornerio.study_module.R.layout.item_old_practice_widget);
            tagToLayoutId.put("layout/item_practice_analysis_0", com.dornerio.study_module.R.layout.item_practice_analysis);
            tagToLayoutId.put("layout/item_simple_card_with_icon_0", com.dornerio.study_module.R.layout.item_simple_card_with_icon);
            tagToLayoutId.put("layout/item_single_line_card_0", com.dornerio.study_module.R.layout.item_single_line_card);
            tagToLayoutId.put("layout/item_vertical_card_0", com.dornerio.study_module.R.layout.item_vertical_card);
            tagToLayoutId.put("layout/item_vertical_cta_0", com.dornerio.study_module.R.layout.item_vertical_cta);
            tagToLayoutId.put("layout/item_view_pager_grid_parent_0", com.dornerio.study_module.R.layout.item_view_pager_grid_parent);
            tagToLayoutId.put("layout/left_link_cta_item_0", com.dornerio.study_module.R.layout.left_link_cta_item);
            tagToLayoutId.put("layout/lesson_list_activity_0", com.dornerio.study_module.R.layout.lesson_list_activity);
            tagToLayoutId.put("layout/screen_title_2_item_0", com.dornerio.study_module.R.layout.screen_title_2_item);
            tagToLayoutId.put("layout/shimmer_study_course_tab_fragment_0", com.dornerio.study_module.R.layout.shimmer_study_course_tab_fragment);
            tagToLayoutId.put("layout/shimmer_study_tab_fragment_0", com.dornerio.study_module.R.layout.shimmer_study_tab_fragment);
            tagToLayoutId.put("layout/simple_radio_item_0", com.dornerio.study_module.R.layout.simple_radio_item);
            tagToLayoutId.put("layout/study_course_tab_fragment_0", com.dornerio.study_module.R.layout.study_course_tab_fragment);
            tagToLayoutId.put("layout/study_notes_on_boarding_dialog_fragment_0", com.dornerio.study_module.R.layout.study_notes_on_boarding_dialog_fragment);
            tagToLayoutId.put("layout/study_notes_on_boarding_item_0", com.dornerio.study_module.R.layout.study_notes_on_boarding_item);
            tagToLayoutId.put("layout/study_tab_fragment_0", com.dornerio.study_module.R.layout.study_tab_fragment);
            tagToLayoutId.put("layout/study_tab_on_boarding_dialog_fragment_0", com.dornerio.study_module.R.layout.study_tab_on_boarding_dialog_fragment);
            tagToLayoutId.put("layout/study_tab_search_all_fragment_0", com.dornerio.study_module.R.layout.study_tab_search_all_fragment);
            tagToLayoutId.put("layout/study_tab_search_fragment_0", com.dornerio.study_module.R.layout.study_tab_search_fragment);
            tagToLayoutId.put("layout/subject_activity_0", com.dornerio.study_module.R.layout.subject_activity);
            tagToLayoutId.put("layout/subject_fragment_0", com.dornerio.study_module.R.layout.subject_fragment);
            tagToLayoutId.put("layout/subject_lessons_fragment_0", com.dornerio.study_module.R.layout.subject_lessons_fragment);
            tagToLayoutId.put("layout/subject_study_notes_fragment_0", com.dornerio.study_module.R.layout.subject_study_notes_fragment);
            tagToLayoutId.put("layout/topic_list_bottom_sheet_dialog_0", com.dornerio.study_module.R.layout.topic_list_bottom_sheet_dialog);
        }
    }
}
