/*
 * Holds the tests-screen data for one exam and answers queries over it. Saved-test state comes
 * from SessionPrefs, user and pass data from MySharedPreferences, and per-test downloads from
 * StudentsService. prepareData builds a TestBundleData from the loaded tests and my-tests, but
 * only once every input is present and the ready flag is set. Until then, and after reset, the
 * bundle queries return empty collections. getTestsBySpecificExam walks each specific exam in the
 * bundle and gathers its standalone tests plus the tests in its bundles, expanding bundle
 * references one level.
 */
package app.tests.data;

import android.content.Context;
import android.text.TextUtils;

import com.dornerio.tbapp.models.events.EventGsonTestAnswersResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponsesResponse;
import com.dornerio.tbapp.models.events.EventGsonTestStateResponse;
import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestSpecificExam;
import com.dornerio.tbapp.models.misc.Tests;
import com.dornerio.tbapp.models.vault.SavedTest;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.volley.PassApi;
import com.dornerio.tbapp.volley.ProfileApi;
import com.dornerio.tbapp.volley.ProfileRequest;
import com.dornerio.tbapp.volley.VolleyTestsApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.install.DataCallback;
import services.StudentsService;
import app.tests.bundles.TestBundleData;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.prefs.SessionPrefs;

public class TestSeriesRepository implements TestSeriesStore {
    private MyTests myTests;
    private Tests tests;
    private Date serverTime;
    private boolean passLoaded;
    /**
     * prepareData refuses to build while this is false; reset sets it back to false.
     */
    private boolean ready;
    private String examName;
    private TestBundleData testBundle;
    /**
     * Only its null check matters here: prepareData returns false while it is null.
     */
    private ArrayList<Object> pendingItems;
    private WeakReference<Context> contextRef;

    /**
     * Replaced on every fetchTestData call, so it always refers to the most recently requested
     * test.
     */
    private StudentsService testFetcher;

    public TestSeriesRepository(Context context, String sExam) {
        new VolleyTestsApi();
        new ProfileApi();
        new PassApi();
        new VolleyTestsApi();
        new VolleyTestsApi();
        new ProfileRequest();
        contextRef = new WeakReference<>(context);
        MySharedPreferences.getSelectedExam();
        // Becomes the value of getExamId unless it is null or empty.
        examName = sExam;
    }

    /**
     * Standalone tests come first, followed by each bundle's expanded tests in bundle order;
     * duplicates are kept. Two standalone tests plus one bundle of three test items give five
     * entries. Null bundles are skipped.
     */
    private ArrayList<Test> collectTests(String sExamId) {
        ArrayList<Test> groupTests = new ArrayList<>();
        ArrayList<ProductBundle> bundles = getBundlesForExam(sExamId);
        ArrayList<Test> soloTests = getTestsForExam(sExamId);

        if (soloTests != null) {
            groupTests.addAll(soloTests);
        }

        if (bundles == null) {
            return groupTests;
        }
        for (ProductBundle bun : bundles) {
            ArrayList<Test> bundleTests;
            if (bun == null) continue;
            bundleTests = expandBundle(bun);
            if (bundleTests != null) groupTests.addAll(bundleTests);
        }

        return groupTests;
    }

    @Override
    public void reset() {
        // After this, prepareData returns false until tests, myTests, pendingItems and ready are
        // all set again, and the bundle getters return empty collections.
        testBundle = null;
        tests = null;
        myTests = null;
        passLoaded = false;
        pendingItems = null;
        ready = false;

        new VolleyTestsApi();
        new ProfileApi();
        new PassApi();
        new VolleyTestsApi();
        MySharedPreferences.getSelectedExam();
    }

    @Override
    public ArrayList<String> getSavedTestIds() {
        return SessionPrefs.getSavedTestIds();
    }

    @Override
    public boolean saveOffline(SavedTest savedTest) {
        return SessionPrefs.saveTest(savedTest);
    }

    @Override
    public boolean isPassLoaded() {
        return passLoaded;
    }

    @Override
    public HashMap<String, TestSpecificExam> getSpecificExams() {
        if (testBundle == null) return new HashMap<>();
        if (testBundle.getSpecificExams() == null) return new HashMap<>();
        return testBundle.getSpecificExams();
    }

    @Override
    public MyTests getMyTests() {
        return myTests;
    }

    @Override
    public String getExamId() {
        // A null or empty exam name falls back to the last attempted exam for the selected exam.
        return TextUtils.isEmpty(examName) ? getDefaultExamId() : examName;
    }

    @Override
    public void fetchTestData(DataCallback<EventGsonTestResponsesResponse> eventGsonTestResponsesResponseCallback, DataCallback<EventGsonTestResponse> eventGsonTestResponseCallback, DataCallback<EventGsonTestAnswersResponse> eventGsonTestAnswersResponseCallback, DataCallback<EventGsonTestStateResponse> eventGsonTestStateResponseCallback, Test test) {
        // Four requests are started for the same test id, each reporting to its own callback.
        // contextRef may yield null if the context has been collected.
        testFetcher = new StudentsService(test.id);
        testFetcher.fetchTestResponses(contextRef.get(), eventGsonTestResponsesResponseCallback);
        testFetcher.fetchTest(contextRef.get(), eventGsonTestResponseCallback);
        testFetcher.fetchTestAnswers(contextRef.get(), eventGsonTestAnswersResponseCallback);
        testFetcher.fetchTestState(contextRef.get(), eventGsonTestStateResponseCallback);
    }

    @Override
    public boolean isSavedOffline(String id) {
        return SessionPrefs.isSavedOffline(id);
    }

    @Override
    public boolean isConnected() {
        return NetworkUtils.isOnline(contextRef.get());
    }

    @Override
    public String getUserId() {
        return MySharedPreferences.getUserId();
    }

    @Override
    public boolean isTestSaved(Test test) {
        return SessionPrefs.isTestSaved(test.id);
    }

    @Override
    public LinkedHashMap<String, ArrayList<ProductBundle>> getProductBundles() {
        if (testBundle != null) {
            if (testBundle.getProductBundles() == null) return new LinkedHashMap<>();
            return testBundle.getProductBundles();
        } else {
            return new LinkedHashMap<>();
        }
    }

    @Override
    public boolean prepareData() {
        // Every input must be present and the ready flag set; otherwise nothing is built and false
        // is returned.
        if (tests == null || myTests == null || pendingItems == null || !ready)
            return false;
        testBundle = new TestBundleData(contextRef.get(), tests, myTests);
        // current_time is in seconds and is scaled to milliseconds, so 1,000 becomes 1,000,000 ms.
        serverTime = new Date(tests.current_time * 1000L);
        testBundle.prepare(true, serverTime);
        return true;
    }


    @Override
    public HashMap<String, ArrayList<Test>> getTestsBySpecificExam() {
        // One entry per specific exam key; the map is empty when no bundle has been prepared.
        HashMap<String, ArrayList<Test>> results = new HashMap<>();

        for (Map.Entry<String, TestSpecificExam> pair : getSpecificExams().entrySet()) {
            ArrayList<Test> aux = collectTests(pair.getKey());
            results.put(pair.getKey(), aux);
        }
        return results;
    }

    @Override
    public void registerPaymentTests(Test nTest, String[] listName) {
        ((BasePaymentActivity) contextRef.get()).registerTests(nTest, listName);
    }

    @Override
    public void setPassLoaded(boolean bool) {
        passLoaded = bool;
    }

    @Override
    public boolean isPassExpired() {
        // Only a stored meta that is no longer valid counts as expired; with no meta this returns
        // false.
        if (MySharedPreferences.getTbPassMeta() != null && !MySharedPreferences.getTbPassMeta().isUnderValidity())
            return true;
        return false;
    }

    @Override
    public TestBundleData getTestBundle() {
        return testBundle;
    }


    /**
     * Items of type "test" are added directly, so test.type must not be null. Any other item is
     * treated as a reference: its id is looked up in the bundle map, and the referenced bundle's
     * items are added as they are. Expansion goes one level only, and it needs testBundle to be
     * non-null when such an item appears.
     */
    public ArrayList<Test> expandBundle(ProductBundle bun) {
        ArrayList<Test> bundleTests = new ArrayList<>();

        if (bun.items == null) return bundleTests;

        for (Test test : bun.items) {
            if (test.type.equals("test")) {
                bundleTests.add(test);
            } else {
                // Nested bundle: add the items of the bundle it refers to
                ProductBundle usBundle = (ProductBundle) testBundle.getBundlesById().get(test.id);
                // A missing, item-less or empty referenced bundle adds nothing.
                if (usBundle != null && usBundle.items != null && usBundle.items.length > 0)
                    bundleTests.addAll(Arrays.asList(usBundle.items));
            }
        }
        return bundleTests;
    }

    public String getDefaultExamId() {
        // Asks the preferences for the last exam attempted under the currently selected exam.
        return MySharedPreferences.getLastAttemptedExam(MySharedPreferences.getSelectedExam());
    }

    public ArrayList<ProductBundle> getBundlesForExam(String sExamId) {
        if ((testBundle != null) && (testBundle.getProductBundles() != null)) {
            // An exam with no bundles gives a new empty list instead of null.
            if (testBundle.getProductBundles().get(sExamId) == null) return new ArrayList<>();
            return testBundle.getProductBundles().get(sExamId);
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<Test> getTestsForExam(String sExamId) {
        ArrayList<Test> tests = new ArrayList<>();
        if ((testBundle != null) && (testBundle.getTestsByExam() != null)) {
            // get returns null when the exam has no entry, so callers must check; collectTests
            // does.
            tests = testBundle.getTestsByExam().get(sExamId);
        } else {
            return tests;
        }
        return tests;
    }



}
