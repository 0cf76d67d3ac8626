package productplan;

import android.content.Context;

import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestCategory;
import com.dornerio.tbapp.models.release_plan.CategorizedTest;
import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.resource_module.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import catalog.TestCatalog;

/**
 * The tests of one product (a bundle, whose items may name further bundles of the catalog, or a
 * plain list of tests), grouped into the categories of its release plan.
 */
public class ProductExamProvider {
    private final Context context;
    private final ProductBundle productBundle;
    private final TestCatalog catalog;
    private final ArrayList<Test> tests;

    public ProductExamProvider(Context context, ProductBundle productBundle, TestCatalog catalog) {
        this.context = context;
        this.productBundle = productBundle;
        this.catalog = catalog;
        this.tests = null;
    }

    public ProductExamProvider(Context context, ArrayList<Test> tests) {
        this.context = context;
        this.productBundle = null;
        this.catalog = null;
        this.tests = tests;
    }

    /**
     * The bundle's title; a plain list of tests is titled as a release plan.
     */
    public String getTitle() {
        if (productBundle != null && productBundle.title != null) {
            return productBundle.title;
        }
        return context.getString(R.string.release_plan_space).trim();
    }

    /**
     * One category per category id of the tests, in the order the ids first appear; its name and
     * order come from the catalog, else from the test's own category.
     */
    public ArrayList<Category> getCategories() {
        ArrayList<Test> allTests = Common.distinctTests(productBundle != null ? flattenTests(productBundle) : tests);
        LinkedHashMap<String, ArrayList<Test>> testsByCategory = new LinkedHashMap<>();
        for (Test test : allTests) {
            ArrayList<Test> group = testsByCategory.get(test.category);
            if (group == null) {
                group = new ArrayList<>();
                testsByCategory.put(test.category, group);
            }
            group.add(test);
        }

        ArrayList<Category> categories = new ArrayList<>();
        for (Map.Entry<String, ArrayList<Test>> entry : testsByCategory.entrySet()) {
            TestCategory testCategory = findCategory(entry.getKey(), entry.getValue().get(0));
            Category category = new Category();
            category.name = testCategory != null ? testCategory.name : entry.getKey();
            category.order = testCategory != null ? testCategory.order : 0;
            ArrayList<CategorizedTest> categorizedTests = new ArrayList<>();
            for (Test test : entry.getValue()) {
                categorizedTests.add(new CategorizedTest(context, test.title, test.getAvailTillDateObject(), test.getAvailFromDateObject()));
            }
            category.categorizedTests = categorizedTests;
            categories.add(category);
        }
        return categories;
    }

    private TestCategory findCategory(String categoryId, Test firstTest) {
        if (catalog != null && catalog.getTestCategoryMap().get(categoryId) != null) {
            return catalog.getTestCategoryMap().get(categoryId);
        }
        return firstTest.categoryObject;
    }

    /**
     * Tests are kept as they are; any other item is looked up in the catalog as a bundle and its
     * items are added one level deep.
     */
    private ArrayList<Test> flattenTests(ProductBundle bundle) {
        ArrayList<Test> flattened = new ArrayList<>();
        if (bundle.items == null) {
            return flattened;
        }
        for (Test item : bundle.items) {
            if (Test.TYPE_TEST.equals(item.type)) {
                flattened.add(item);
            } else if (catalog != null) {
                ProductBundle innerBundle = catalog.getProductBundleMap().get(item.id);
                if (innerBundle != null && innerBundle.items != null) {
                    flattened.addAll(Arrays.asList(innerBundle.items));
                }
            }
        }
        return flattened;
    }
}
