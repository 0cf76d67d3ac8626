/*
 * Turns the release plan catalog into course exams. For each test-specific exam it expands that
 * exam's product bundles into tests, drops duplicates within each bundle, groups the tests by
 * category id and merges those groups across bundles. Category ids found in the catalog's category
 * map become Category objects whose tests are held as CategorizedTest items, and exams left with
 * no category are omitted. The output order follows map iteration, and sorting is left to the
 * caller.
 */
package course.releaseplan;

import android.content.Context;

import catalog.TestCatalog;

import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestCategory;
import com.dornerio.tbapp.models.misc.TestSpecificExam;
import com.dornerio.tbapp.models.release_plan.CategorizedTest;
import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.models.release_plan.CourseExam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

/**
 * This class will convert ProductBundle to CourseExam
 */

public class CourseExamProvider implements CourseExamSource {
    Context context;
    /**
     * Supplies the exams, the bundles, the bundle map and the category map; when it is null,
     * getCourseExams() returns an empty list.
     */
    TestCatalog releasePlan;

    public CourseExamProvider(Context context, TestCatalog releasePlan) {
        this.releasePlan = releasePlan;
        this.context = context;
    }

    @Override
    public ArrayList<CourseExam> getCourseExams() {
        ArrayList<CourseExam> courseExams = new ArrayList<>();

        if (releasePlan != null) {

            // The entry key is the exam key used to fetch the exam's product bundles; name, id and
            // order come from the value.
            for (HashMap.Entry<String, TestSpecificExam> entry : releasePlan.getTestSpecificExams().entrySet()) {
                String name = entry.getValue().name;
                String id = entry.getValue()._id;
                int order = entry.getValue().order;


                // Maps category id to tests; it is shared by all bundles of the current exam and
                // rebuilt for each exam.
                HashMap<String, ArrayList<Test>> testsByCategoryId = new HashMap<>();

                // A null bundle list is treated as empty, so the exam gets no categories and is
                // skipped.
                ArrayList<ProductBundle> productBundles = releasePlan.getProductBundles(entry.getKey())==null?new ArrayList<ProductBundle>():releasePlan.getProductBundles(entry.getKey());

                ArrayList<Category> categories = new ArrayList<>();

                //for each product bundle, flatten its tests and group them by category id
                for (ProductBundle productBundle : productBundles) {
                    ArrayList<Test> tests = flattenTests(productBundle);
                    // distinctTests runs per bundle only, and the merge below does no further
                    // check, so a test reached through two bundles is added twice.
                    tests = Common.distinctTests(tests);

                    HashMap<String, ArrayList<Test>> testsGroupedByCategory = groupTestsByCategory(tests);

                    //merge tests with the same category id, if the category id isn't there yet, just add its tests
                    for (HashMap.Entry<String, ArrayList<Test>> categoryTests : testsGroupedByCategory.entrySet()) {
                        // Example: bundle A gives X:[t1] and Y:[t2], and bundle B gives X:[t3], so
                        // the map ends as X:[t1, t3] and Y:[t2]. The first list for an id is
                        // stored as it is, and later lists are appended to it.
                        if (testsByCategoryId.get(categoryTests.getKey()) == null) {
                            testsByCategoryId.put(categoryTests.getKey(), categoryTests.getValue());
                        } else {
                            ArrayList<Test> mergedTests = testsByCategoryId.get(categoryTests.getKey());
                            mergedTests.addAll(categoryTests.getValue());
                            testsByCategoryId.put(categoryTests.getKey(), mergedTests);
                        }
                    }
                }


                //now for each category id, build a category with its proper name and order
                ArrayList<TestCategory> testCategories = listCategories(testsByCategoryId);
                // Each category id found in the tests and in the test category map becomes one
                // Category, with its name and order taken from that map.
                for (TestCategory testCategory : testCategories) {
                    Category category = new Category();
                    category.name = testCategory.name;
                    category.order = testCategory.order;
                    // This is never null here, because every category in the list came from this
                    // map's keys.
                    ArrayList<Test> testsWithTestCategoryId = testsByCategoryId.get(testCategory._id);
                    ArrayList<CategorizedTest> categorizedTests = new ArrayList<>();
                    for (Test test : testsWithTestCategoryId) {
                        // Only the title and the availability dates (until first, then from) are
                        // carried over from each test.
                        categorizedTests.add(new CategorizedTest(context, test.title, test.getAvailTillDateObject(), test.getAvailFromDateObject()));
                    }
                    category.categorizedTests = categorizedTests;
                    categories.add(category);
                }
                CourseExam courseExam = new CourseExam(name, id, order, categories);
                // The exam is built either way but kept only when at least one category matched.
                if (categories.size() > 0) {
                    courseExams.add(courseExam);
                }
            }
        }


        return courseExams;
    }

    private ArrayList<Test> flattenTests(ProductBundle productBundle) {
        ArrayList<Test> productInsides = new ArrayList<>();
        // A bundle without items yields no tests.
        if (productBundle.items == null) {
            return productInsides;
        }
        for (Test productInside : productBundle.items) {

            // Items typed "test" are kept. Any other item is treated as a bundle id, and that
            // bundle's own items are added without checking their type, so nesting is expanded one
            // level only. Unknown ids or empty inner bundles add nothing.
            if (productInside.type.equals("test")) {
                productInsides.add(productInside);
            } else {
                ProductBundle innerBundle = releasePlan.getProductBundleMap().get(productInside.id);

                if (innerBundle != null) {
                    if (innerBundle.items != null && innerBundle.items.length > 0) {
                        productInsides.addAll(Arrays.asList(innerBundle.items));
                    }
                }

            }

        }


        return productInsides;
    }

    private HashMap<String, ArrayList<Test>> groupTestsByCategory(ArrayList<Test> tests) {
        HashMap<String, ArrayList<Test>> testsGrouped = new HashMap<>();
        for (Test test : tests) {
            // Keys are test.category values; a new list is started the first time a category id
            // appears.
            if (testsGrouped.get(test.category) == null) {
                ArrayList<Test> temp = new ArrayList<>();
                temp.add(test);
                testsGrouped.put(test.category, temp);
            } else {
                testsGrouped.get(test.category).add(test);
            }
        }
        return testsGrouped;
    }

    /**
     * One entry per category id, in key-set order, looked up in the release plan's test category
     * map. Ids not found in the map are skipped.
     */
    private ArrayList<TestCategory> listCategories(HashMap<String, ArrayList<Test>> testsByCategory) {
        Set<String> keys = testsByCategory.keySet();
        ArrayList<TestCategory> categories = new ArrayList<>();
        for (String key : keys) {
            TestCategory testCategory = releasePlan.getTestCategoryMap().get(key);
            if (testCategory != null) {
                categories.add(testCategory);
            }
        }
        return categories;
    }
}
