/*
 * Declares the data operations the tests screen relies on: resetting and preparing loaded data;
 * reading bundles, specific exams and tests grouped by exam; pass state; offline-saved tests;
 * connectivity and the user id; and starting per-test downloads that report through four
 * DataCallbacks. TestSeriesRepository implements it.
 */
package app.tests.data;

import com.dornerio.tbapp.models.events.EventGsonTestAnswersResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponsesResponse;
import com.dornerio.tbapp.models.events.EventGsonTestStateResponse;
import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestSpecificExam;
import com.dornerio.tbapp.models.vault.SavedTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.install.DataCallback;
import app.tests.bundles.TestBundleData;

// All logic that fetches and prepares data goes here
public interface TestSeriesStore {
    void reset();

    ArrayList<String> getSavedTestIds();

    boolean saveOffline(SavedTest savedTest);

    boolean isPassLoaded();

    HashMap<String, TestSpecificExam> getSpecificExams();

    MyTests getMyTests();

    String getExamId();

    /**
     * Takes one callback for each response kind, all for the given test.
     */
    void fetchTestData(DataCallback<EventGsonTestResponsesResponse> eventGsonTestResponsesResponseCallback, DataCallback<EventGsonTestResponse> eventGsonTestResponseCallback, DataCallback<EventGsonTestAnswersResponse> eventGsonTestAnswersResponseCallback, DataCallback<EventGsonTestStateResponse> eventGsonTestStateResponseCallback, Test test);

    boolean isSavedOffline(String id);

    boolean isConnected();

    boolean isTestSaved(Test test);

    String getUserId();

    LinkedHashMap<String, ArrayList<ProductBundle>> getProductBundles();

    /**
     * In TestSeriesRepository, false means no bundle was built, and the grouping and bundle
     * queries then return empty collections.
     */
    boolean prepareData();

    /**
     * The result is keyed by specific exam id, with the matching tests for each key.
     */
    HashMap<String, ArrayList<Test>> getTestsBySpecificExam();

    void registerPaymentTests(Test test, String[] strings);

    void setPassLoaded(boolean bool);

    boolean isPassExpired();

    TestBundleData getTestBundle();
}
