package catalog;

import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.TestCategory;
import com.dornerio.tbapp.models.misc.TestSpecificExam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The catalog a release plan is drawn from: the exams it covers (by id), the product bundles on
 * sale for each exam, every bundle by id (an item of a bundle may name another bundle) and the
 * test categories by id.
 */
public class TestCatalog {
    public HashMap<String, TestSpecificExam> testSpecificExams = new HashMap<>();
    public HashMap<String, ArrayList<ProductBundle>> productBundlesByExam = new HashMap<>();
    public HashMap<String, ProductBundle> productBundleMap = new HashMap<>();
    public HashMap<String, TestCategory> testCategoryMap = new HashMap<>();

    public HashMap<String, TestSpecificExam> getTestSpecificExams() {
        return testSpecificExams;
    }

    /**
     * The bundles on sale for one exam; null when the catalog lists none for it.
     */
    public ArrayList<ProductBundle> getProductBundles(String examId) {
        return productBundlesByExam.get(examId);
    }

    public HashMap<String, ProductBundle> getProductBundleMap() {
        return productBundleMap;
    }

    public HashMap<String, TestCategory> getTestCategoryMap() {
        return testCategoryMap;
    }
}
