package com.dornerio.tbapp.models.misc;

import java.util.Date;
import java.util.HashMap;

/**
 * A product of the plans screen: a bundle of courses and their tests, with its price and validity,
 * and the state the screen works out from the student's subscriptions (ongoing, renew, upgrade).
 */
public class ProductBundle {
    public String _id;
    public String title;
    public Course[] courses;
    public Test[] items;
    public int cost;
    public int oldCost;
    /** In nanoseconds. */
    public long validity;
    public boolean isHidden;
    public boolean hasExtendedValidity;
    public boolean isStandalone;
    public String state;
    public Date subscribedOn;
    public Date subscriptionExpiry;
    public int jallaRixFromSubscription;
    public int subscriptionTestsCount;
    public String discountText;
    public String pageName;
    public String buttonText;

    /**
     * The bundle as the cart holds it: its id, title, courses, price, validity and discount, and
     * the page and button it was added from; the screen's subscription state is left behind.
     */
    public ProductBundle toCartProduct() {
        ProductBundle product = new ProductBundle();
        product._id = _id;
        product.title = title;
        product.courses = courses;
        product.cost = cost;
        product.oldCost = oldCost;
        product.validity = validity;
        product.discountText = discountText;
        product.pageName = pageName;
        product.buttonText = buttonText;
        return product;
    }

    /** The bundle's tests by id, each with how many times the bundle lists it. */
    public HashMap<String, Float> getAllTests() {
        HashMap<String, Float> tests = new HashMap<>();
        if (items == null) return tests;
        for (Test test : items) {
            if (test == null || test.id == null) continue;
            Float count = tests.get(test.id);
            tests.put(test.id, count == null ? 1f : count + 1f);
        }
        return tests;
    }

    /** How many of the bundle's items are tests. */
    public int getTotalTestsInSubscription() {
        int total = 0;
        if (items == null) return total;
        for (Test test : items) {
            if (test != null && Test.TYPE_TEST.equals(test.type)) total++;
        }
        return total;
    }
}
