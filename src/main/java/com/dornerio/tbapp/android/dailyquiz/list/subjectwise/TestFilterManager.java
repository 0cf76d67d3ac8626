/*
 * Holds the quiz list's filter state and decides, for each test, whether it passes. The state has
 * three parts: a search query matched against titles, a status option list (Attempted,
 * Unattempted, Paused), and an exam option list built from counts over the loaded quizzes. setData
 * recounts exams and rebuilds the exam options, the adapters' check boxes change the selection,
 * and onFilterApplied marks filters active and notifies the listener. matches() then joins the
 * search, status and exam results with AND.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestSpecificExam;
import com.dornerio.tbapp.resource_module.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TestFilterManager {

    private FragmentManager fragmentManager;
    private int containerId;

    /**
     * Must be set before onFilterApplied, which calls it without a check.
     */
    FilterChangeListener listener;

    public FilterOptionAdapter statusAdapter;
    public FilterOptionAdapter examAdapter;

    /**
     * Set once exam counts have been applied by setData; nothing here sets it back.
     */
    private boolean filtersApplied;

    /**
     * Only onFilterApplied sets this and only reset() clears it; while it is false, matches()
     * ignores both option lists.
     */
    private boolean hasActiveFilters;
    private boolean hasSearchQuery;

    private String searchQuery;

    /**
     * Number of tests for each exam name, with tests lacking exams counted as Others; after
     * applyCounts the exam adapter holds this same map.
     */
    private HashMap<String, Integer> examCounts;
    private HashMap<String, Integer> statusCounts;

    public TestFilterManager(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;

        init();
    }

    /**
     * A name starts at 1 and gains 1 for each later occurrence.
     */
    private void countExam(String name) {
        if(examCounts.get(name) == null){
            examCounts.put(name, 1);
        }else {
            examCounts.put(name, examCounts.get(name) + 1);
        }
    }

    private void init(){
        examCounts = new HashMap<>();
        statusCounts = new HashMap<>();

        hasActiveFilters = false;
        hasSearchQuery = false;
        searchQuery = "";

        ArrayList<String> options = new ArrayList<>();
        options.add("Attempted");
        options.add("Unattempted");
        options.add("Paused");

        statusAdapter = new FilterOptionAdapter(options, statusCounts);
        // No exam options until setData, so the exam adapter reports zero rows.
        examAdapter = new FilterOptionAdapter(null, null);
    }

    private void applyCounts() {
        filtersApplied = true;

        // setOptions drops any earlier exam selection, since it makes a fresh checked array and
        // sets the active count to zero.
        ArrayList<String> examNames = new ArrayList<>(examCounts.keySet());
        Collections.sort(examNames); //alphabetical ordering of exam names
        examAdapter.setOptions(examNames);
        examAdapter.setCounts(examCounts);
    }

    public void countTest(Test test){
        // A test with no specific exams is counted once under Others; otherwise once for each exam
        // name it lists.
        if(test.specificExams == null){
            countExam("Others");
        } else {
            for(TestSpecificExam exam : test.specificExams){
                countExam(exam.name);
            }
        }
    }

    public void onFilterApplied(){
        // A count of zero leaves hasActiveFilters as it was.
        if(getActiveFilterCount() > 0){
            hasActiveFilters = true;
        }
        listener.onFilterChanged();
    }

    public int getActiveFilterCount() {
        return statusAdapter.getActiveCount() + examAdapter.getActiveCount();
    }

    public boolean isFiltersApplied() {
        return filtersApplied;
    }

    public void reset() {
        hasActiveFilters = false;
        examAdapter.clearSelection();
        statusAdapter.clearSelection();
    }

    /**
     * Counts start fresh on each call; items from both buckets are counted.
     */
    public void setData(ArrayList<DailyQuizQuizItem> todayList, ArrayList<DailyQuizQuizItem> otherList) {
        // Neither list may be null; status counts are not touched.
        examCounts.clear();

        if(!todayList.isEmpty()){
            for(DailyQuizQuizItem quizItem: todayList){
                Log.d("DailyQuizFilterManager", "setData today: " +
                        quizItem.tag);
                countTest(quizItem.quiz);
            }
        }

        if(!otherList.isEmpty()){
            for(DailyQuizQuizItem quizItem: otherList){
                countTest(quizItem.quiz);
            }
        }

        applyCounts();
    }

    public void setListener(FilterChangeListener filterChangeListener) {
        this.listener = filterChangeListener;
    }

    public void setSearchQuery(String query){
        // A null or empty query turns the title search off.
        if(TextUtils.isEmpty(query)) {
            hasSearchQuery = false;
        } else {
            hasSearchQuery = true;
        }

        this.searchQuery = query;
    }

    public boolean matches (Test test){
        if(hasSearchQuery) {
            // Case-insensitive substring match on the title; a failed search rejects the test
            // before any option list is consulted.
            if (!test.title.toLowerCase().contains(searchQuery.toLowerCase())) {
                return false;
            }
        }

        if(!hasActiveFilters){
            return true;
        }

        boolean statusFilterResult = true;
        boolean examFilterResult = false;

        // Checked statuses are ORed: with Attempted and Paused checked, an unattempted but
        // resumable test fails the Attempted check, then passes through Paused. With no status
        // checked, the result stays true.
        if(statusAdapter.getActiveCount() != 0) {
            statusFilterResult = statusAdapter.isOptionChecked("Attempted")
                    && (test.getAttemptedTestDetails() != null);

            if(statusAdapter.isOptionChecked("Unattempted")
                    && (test.getAttemptedTestDetails() == null)){
                statusFilterResult = true;
            }


            if(statusAdapter.isOptionChecked("Paused")
                    && test.resumable ){
                statusFilterResult = true;
            }
        }

        // With no exam checked every test passes; otherwise one checked exam among the test's
        // exams is enough, and a test without exams needs Others checked.
        if(examAdapter.getActiveCount() == 0){
            examFilterResult = true;
        } else {
            if(test.specificExams != null) {
                for (TestSpecificExam testSpecificExam : test.specificExams) {
                    if (examAdapter.isOptionChecked(testSpecificExam.name)) {
                        examFilterResult = true;
                        break;
                    }
                }
            }else {
                if(examAdapter.isOptionChecked("Others")){
                    examFilterResult = true;
                }
            }
        }

        return examFilterResult && statusFilterResult;
    }

    /**
     * Adds the filter fragment over containerId on the back stack, so the back button dismisses
     * it.
     */
    public void showFilterDialog(){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        DailyQuizFilterFragment filterFragment = new DailyQuizFilterFragment();
        filterFragment.setFilterManager(this);

        transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top,
                    R.anim.slide_in_top, R.anim.slide_out_top);

        transaction.add(containerId, filterFragment, "TestFilterFragment");
        transaction.addToBackStack("TestFilterFragment");

        transaction.commit();
    }

    public interface FilterChangeListener {
        void onFilterChanged();
    }

    public class FilterOptionAdapter extends BaseAdapter {

        ArrayList<String> options;
        HashMap<String, Integer> counts;
        /**
         * Checked state for each option, by index, with the same length as options.
         */
        boolean[] checked;
        /**
         * Number of true entries in checked, kept in step by setAllChecked and setChecked.
         */
        private int activeCount;

        public FilterOptionAdapter(ArrayList<String> options,
                                   HashMap<String, Integer> counts) {
            this.options = options;
            this.counts = counts;
            checked = new boolean[getCount()];
            setAllChecked(false);
        }

        private void setAllChecked(boolean isChecked) {

            if (isChecked) {
                activeCount = getCount();
            } else {
                activeCount = 0;
            }

            for (int i = 0; i < checked.length; i++) {
                checked[i] = isChecked;
            }

            notifyDataSetChanged();
        }

        /**
         * The count moves by one per call, so each real change must arrive exactly once.
         */
        private void setChecked(int index, boolean isChecked) {
            checked[index] = isChecked;

            if (isChecked) {
                activeCount++;
            } else {
                activeCount--;
            }
        }

        public int getActiveCount() {
            return activeCount;
        }

        public boolean isOptionChecked(String key) {
            //if no options are selected, show all options
            if (activeCount == 0) {
                return true;
            }

            // An empty key counts as Others; a key that is not among the options counts as
            // unchecked.
            if (TextUtils.isEmpty(key)) {
                key = "Others";
            }

            int index = options.indexOf(key);

            if (index == -1) {
                return false;
            }

            return checked[index];
        }

        public void clearSelection() {
            setAllChecked(false);
        }

        public void setOptions(ArrayList<String> options) {
            this.options = options;
            // The old selection goes with the old options.
            checked = new boolean[getCount()];
            activeCount = 0;
        }

        @Override
        public int getCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call.
            View view = View.inflate(parent.getContext(), com.dornerio.tbapp.R.layout.test_filter_check_box, null);

            String text = options.get(position);

            TextView textView = (TextView) view.findViewById(com.dornerio.tbapp.R.id.filter_check_box_text);
            textView.setText(text);

            TextView countText = (TextView) view.findViewById(com.dornerio.tbapp.R.id.filter_check_box_count);
            countText.setText("(" + String.valueOf(counts.get(text)) + ")");

            AppCompatCheckBox checkBox = (AppCompatCheckBox) view
                    .findViewById(com.dornerio.tbapp.R.id.filter_check_box_view);

            // The box is checked before the listener is attached, so restoring a checked row does
            // not count it a second time.
            if (checked[position]) {
                checkBox.setChecked(true);
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    setChecked(position, isChecked);
                }
            });

            return view;
        }

        public void setCounts(HashMap<String, Integer> examCounts) {
            this.counts = examCounts;
        }
    }
}
