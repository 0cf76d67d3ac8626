/*
 * Maps the layout resource ids and root-view tag strings of three layouts to binding objects, and
 * names two other mappers to consult for layouts outside this package. getDataBinder turns a
 * layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the one string expected for that layout and constructs the matching binding.
 * getLayoutId goes the other way, from tag string to layout id, through the TagToLayoutId table.
 * Both static tables are filled once during class initialisation and only read afterwards.
 */
package com.dornerio.legacy_layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import legacybinding.ItemSelectDashboardCourseResourcesBinding;
import legacybinding.StudyplanSubjectwiseItemBinding;
import legacybinding.SubjectwiseSubjectfilterItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean the layout is not one of these three.
     */
    private static final int LAYOUT_ITEMSELECTDASHBOARDCOURSERESOURCES = 1;

    private static final int LAYOUT_STUDYPLANSUBJECTWISEITEM = 2;

    private static final int LAYOUT_SUBJECTWISESUBJECTFILTERITEM = 3;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.legacy_layouts.R.layout.item_select_dashboard_course_resources, LAYOUT_ITEMSELECTDASHBOARDCOURSERESOURCES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.legacy_layouts.R.layout.studyplan_subjectwise_item, LAYOUT_STUDYPLANSUBJECTWISEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornerio.legacy_layouts.R.layout.subjectwise_subjectfilter_item, LAYOUT_SUBJECTWISESUBJECTFILTERITEM);
    }

    /**
     * Builds a new list on each call, holding a fresh instance of each dependency mapper with the
     * data binding base adapters mapper first.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.studyplan_subjectwise_item gives 2, so the tag must equal
        // "layout/studyplan_subjectwise_item_0". An id from another package gives 0, and the
        // method returns null without reading the tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ITEMSELECTDASHBOARDCOURSERESOURCES: {
                    if("layout/item_select_dashboard_course_resources_0".equals(tag)) {
                        return new ItemSelectDashboardCourseResourcesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_select_dashboard_course_resources is invalid. Received: " + tag);
                }
                case  LAYOUT_STUDYPLANSUBJECTWISEITEM: {
                    if("layout/studyplan_subjectwise_item_0".equals(tag)) {
                        return new StudyplanSubjectwiseItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for studyplan_subjectwise_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SUBJECTWISESUBJECTFILTERITEM: {
                    if("layout/subjectwise_subjectfilter_item_0".equals(tag)) {
                        return new SubjectwiseSubjectfilterItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for subjectwise_subjectfilter_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Returns null for every input. Its only other outcome is the exception thrown when a layout
     * of this package comes with a first view that has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag yields 0, the same value returned for a null tag.
        Integer tmpVal = TagToLayoutId.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Nested so its map is built on first use by getLayoutId rather than when the outer class
     * loads. Its keys must match the tag strings checked in getDataBinder.
     */
    private static class TagToLayoutId {
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(3);

        static {
            tagToLayoutId.put("layout/item_select_dashboard_course_resources_0", com.dornerio.legacy_layouts.R.layout.item_select_dashboard_course_resources);
            tagToLayoutId.put("layout/studyplan_subjectwise_item_0", com.dornerio.legacy_layouts.R.layout.studyplan_subjectwise_item);
            tagToLayoutId.put("layout/subjectwise_subjectfilter_item_0", com.dornerio.legacy_layouts.R.layout.subjectwise_subjectfilter_item);
        }
    }
}
