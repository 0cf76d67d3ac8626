/*
 * Full-screen dialog where the user picks courses from the groups in ExamCodeMap, with courses
 * already registered in preferences pre-marked. onCreateView builds one CourseSection per group
 * and passes them to a CourseSectionAdapter. Pressing continue runs submitSelection, which reads
 * the adapter's selected ids and works out which are new. On a first enrollment it saves them
 * locally and posts an exam-change event, then sends the selection to the profile API. The new
 * codes' names also seed the blog bookmark store when that store is empty, and analytics events go
 * out on start and on dismiss.
 */
package com.dornerio.tbapp.android.managerCourses;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.analytics.analytics_events.EnrollmentModalEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventExamChange;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.volley.ProfileApi;
import app.startup.BlogBookmarkStore;
import de.greenrobot.event.EventBus;
import exams.ExamCodeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddCoursesFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Course sent to the profile API as the current one; it starts null, so the first submission
     * sets it to the first newly added code.
     */
    private String selectedCourseId;

    private CourseSectionAdapter adapter;
    private View continueButton;
    private String pageName;
    /**
     * Limits the enrollment-modal open event to one per fragment instance, although onStart runs
     * again each time the dialog returns to the foreground.
     */
    private boolean hasTrackedStart;

    public AddCoursesFragment() {
        // The style has to be set before the dialog is created, which is why it is applied in the
        // constructor and not in a later callback.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black);
    }

    /**
     * Runs from onViewCreated, the first point where getView() returns the inflated layout that
     * both text setters search; called earlier, getView() would be null and the setters would
     * throw.
     */
    private void initViews() {
        setAddCoursesTitle();
        setAddCoursesSubtitle();
    }

    /**
     * Example: registered {A}, selected [A, B, C] gives codesToTrack [B, C] and examName
     * "nameB,nameC,". Because A was already registered, nothing is saved locally or posted. If
     * selectedCourseId was neither B nor C, it becomes B.
     */
    private void submitSelection() {
        ArrayList<String> updatedSelectionCodes = adapter.getSelectedCourseIds();
        ArrayList<String> codesToTrack = new ArrayList<>();
        // A set copy gives constant-time lookups while splitting the selected codes into new and
        // already registered.
        HashSet<String> existingCodes = new HashSet<>(MySharedPreferences.getRegisteredExams());
        String examName = "";
        for (String s : updatedSelectionCodes) {
            if (!existingCodes.contains(s)) {
                codesToTrack.add(s);
                if (ExamCodeMap.examNames.containsKey(s)) {
                    // Names are joined with a trailing comma. A code missing from the name map is
                    // still tracked but adds no name.
                    examName = examName + ExamCodeMap.examNames.get(s) + ",";
                }
            }
        }

        // When nothing new was picked, an error shows only if nothing was ever registered.
        // Otherwise the method just returns, so the server is not called even if courses were
        // deselected.
        if (codesToTrack.size() == 0) {
            if (existingCodes.size() == 0) {
                Common.showError(getActivity(), getActivity().getString(R.string.no_course_selected_promt));
            }
            return;
        } else {
            //Select any one course as selectedCourse
            if (!codesToTrack.contains(selectedCourseId)) {
                // An earlier current course is kept only if it is among the new codes; otherwise
                // the first new code is used, so the current course always points at a newly added
                // one.
                selectedCourseId = codesToTrack.get(0);
            }
        }

        // Only a first enrollment, with nothing registered before, saves the full selection
        // locally and posts EventExamChange; later additions rely on the API call below alone.
        if (existingCodes.size() == 0) {
            Analytics.trackEvent(new EnrollmentModalEvent(codesToTrack, "OnBoardingCarousel"), getActivity());
            //Save the user courses if it is the first time enrollment action
            MySharedPreferences.setRegisteredExams(updatedSelectionCodes);
            EventBus.getDefault().post(new EventExamChange(selectedCourseId));
        }

        // Every LoadingInterface callback is empty, so no progress is shown for this request, and
        // the bookmark code below runs without waiting for it.
        ProfileApi api = new ProfileApi();
        api.updateCurrentCourseAndCourses(getActivity(), selectedCourseId, updatedSelectionCodes, new LoadingInterface() {
            @Override
            public void setMessage(String message) {

            }

            @Override
            public void startLoading(String message) {

            }

            @Override
            public void endLoading() {

            }

            @Override
            public void show() {

            }
        });

        BlogBookmarkStore blogBookmarkStore = new BlogBookmarkStore(getContext());
        // String.split drops trailing empty strings, so "nameB,nameC," yields two names.
        String[] splittedExamName = examName.split(",");
        String[] savedExams = blogBookmarkStore.getExams();
        ArrayList<String> examList = new ArrayList<>(Arrays.asList(savedExams));
        // The store is seeded only while it holds no exams, so later enrollments never change a
        // list that already exists.
        if (examList.size() == 0) {
            for (String exam : splittedExamName) {
                blogBookmarkStore.addExam(exam);
            }
            blogBookmarkStore.setUpdated(false);
        }
    }

    private void setAddCoursesSubtitle() {
        TextView addCoursesTitleTV = (TextView) getView().findViewById(com.dornerio.tbapp.R.id.addCoursesSubTitleTV);
        if (addCoursesTitleTV != null) {
            addCoursesTitleTV.setText(RemoteConfigValues.getInstance().getAddCoursesSubtitle());
        }
    }

    private void setAddCoursesTitle() {
        TextView addCoursesTitleTV = (TextView) getView().findViewById(com.dornerio.tbapp.R.id.addCoursesTitleTV);
        if (addCoursesTitleTV != null) {
            addCoursesTitleTV.setText(RemoteConfigValues.getInstance().getAddCoursesTitle());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            // Applied here because getDialog() exists by onActivityCreated; the window may still
            // be null, hence the check.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.AddCourseDialogAnimation;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.dornerio.tbapp.R.id.continue_button: {
                submitSelection();
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_pref_exams, container, false);
        RecyclerView recyclerView = view.findViewById(com.dornerio.tbapp.R.id.courses_sections_recycler_view);

        ArrayList<CourseSection> sections = new ArrayList<>();
        // Registered exams are held in a set so each CourseSection can mark its items selected
        // with a constant-time lookup.
        HashSet<String> prefExams = new HashSet<>(MySharedPreferences.getRegisteredExams());
        Set<String> sectionTitles = ExamCodeMap.Companion.courseGroups.keySet();
        for (String title : sectionTitles) {
            List<String> codes = ExamCodeMap.Companion.courseGroups.get(title);
            sections.add(new CourseSection(title, codes, prefExams, ExamCodeMap.Companion.groupIcons.get(title)));
        }
        adapter = new CourseSectionAdapter(sections);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Pressing continue goes through onClick to submitSelection.
        continueButton = view.findViewById(com.dornerio.tbapp.R.id.continue_button);
        continueButton.setOnClickListener(this);
        // Always enabled; an empty selection is reported when continue is pressed.
        continueButton.setEnabled(true);

        // Scroll back to the top once the list has been laid out
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.findViewById(com.dornerio.tbapp.R.id.courses_nested_scrolling_parent).scrollTo(0, 0);
            }
        }, 100);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Logs a screen event on every dismissal, whatever caused it.
        trackDismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (!hasTrackedStart) {
            Analytics.trackEvent(new EnrollmentModalEvent(true, "OnBoardingCarousel"), getActivity());
            hasTrackedStart = true;
        }
        // Unlike the one-time enrollment event above, this screen event is sent on every start.
        Analytics.trackScreen(new ScreenEvent("", "SelectCourse", false), getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void trackDismiss() {
        Analytics.trackScreen(new ScreenEvent(pageName, "", false), getActivity());
    }
}
