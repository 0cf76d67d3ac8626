/*
 * Groups a test series' standalone tests and its bundles by exam id. prepare does all the work: it
 * clears the four maps, walks the standalone tests into per-exam lists, then walks each bundle's
 * tests to find which exams the bundle covers. examsOf records every exam it meets, and mark
 * copies the student's attempt state onto each test in place. The getters return the maps
 * themselves, so their contents change on the next prepare.
 */
package app.tests.bundles;

import android.content.Context;

import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestSpecificExam;
import com.dornerio.tbapp.models.misc.Tests;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A test series' tests and bundles grouped by the exam they are meant for, each test marked with
 * the student's attempt of it.
 */
public class TestBundleData {
    private final Tests tests;
    private final MyTests myTests;
    /**
     * Exam by id, filled only as a side effect of examsOf; a later exam with the same id replaces
     * the earlier one.
     */
    private final HashMap<String, TestSpecificExam> specificExams = new HashMap<>();
    private final HashMap<String, ArrayList<Test>> testsByExam = new HashMap<>();
    /**
     * Linked so exam keys keep the order in which bundles first cover them: a first bundle on
     * exams e2 and e1 and a second on e1 give keys e2, e1, with e1 holding both bundles.
     */
    private final LinkedHashMap<String, ArrayList<ProductBundle>> productBundles = new LinkedHashMap<>();
    private final HashMap<String, Object> bundlesById = new HashMap<>();

    public TestBundleData(Context context, Tests tests, MyTests myTests) {
        this.tests = tests;
        this.myTests = myTests;
    }

    /**
     * Groups the standalone tests and the bundles by exam. With markAttempted, each test takes the
     * student's attempt and resume state.
     */
    public void prepare(boolean markAttempted, Date serverTime) {
        // Clearing first lets prepare run again without doubling every list.
        specificExams.clear();
        testsByExam.clear();
        productBundles.clear();
        bundlesById.clear();
        if (tests.quizzes != null) {
            for (Test test : tests.quizzes) {
                if (test == null) continue;
                mark(test, markAttempted);
                for (String examId : examsOf(test)) {
                    ArrayList<Test> list = testsByExam.get(examId);
                    if (list == null) testsByExam.put(examId, list = new ArrayList<>());
                    list.add(test);
                }
            }
        }
        if (tests.bundles != null) {
            for (ProductBundle bundle : tests.bundles) {
                if (bundle == null) continue;
                bundlesById.put(bundle._id, bundle);
                // Gathers the distinct exams of all the bundle's tests, so the bundle lands once
                // in each exam's list: items on [e1] and [e1, e2] give [e1, e2].
                ArrayList<String> bundleExams = new ArrayList<>();
                if (bundle.items != null) {
                    // Bundled tests are marked and their exams recorded, but they do not enter
                    // testsByExam.
                    for (Test test : bundle.items) {
                        if (test == null) continue;
                        mark(test, markAttempted);
                        for (String examId : examsOf(test)) {
                            if (!bundleExams.contains(examId)) bundleExams.add(examId);
                        }
                    }
                }
                for (String examId : bundleExams) {
                    ArrayList<ProductBundle> list = productBundles.get(examId);
                    if (list == null) productBundles.put(examId, list = new ArrayList<>());
                    list.add(bundle);
                }
            }
        }
    }

    private ArrayList<String> examsOf(Test test) {
        ArrayList<String> ids = new ArrayList<>();
        if (test.specificExams == null) return ids;
        for (TestSpecificExam exam : test.specificExams) {
            if (exam == null || exam._id == null) continue;
            specificExams.put(exam._id, exam);
            ids.add(exam._id);
        }
        return ids;
    }

    /**
     * With markAttempted false or no myTests, the test keeps the flags it already had, including
     * any from an earlier prepare, since tests are changed in place.
     */
    private void mark(Test test, boolean markAttempted) {
        if (markAttempted && myTests != null) {
            test.isAttempted = myTests.isAttempted(test.id);
            test.resumable = myTests.isResumable(test.id);
            test.setAttemptedTestDetails(myTests.getDetailsForTest(test.id));
        }
    }

    public HashMap<String, TestSpecificExam> getSpecificExams() {
        return specificExams;
    }

    public HashMap<String, ArrayList<Test>> getTestsByExam() {
        return testsByExam;
    }

    public LinkedHashMap<String, ArrayList<ProductBundle>> getProductBundles() {
        return productBundles;
    }

    public HashMap<String, Object> getBundlesById() {
        return bundlesById;
    }
}
