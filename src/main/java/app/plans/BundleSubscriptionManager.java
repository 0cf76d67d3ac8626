package app.plans;

import android.content.Context;

import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.misc.Course;
import com.dornerio.tbapp.models.misc.MySubscription;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.resource_module.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Works on the caller's ProductBundle objects directly: updateBundleStates rewrites their
 * isHidden, state, cost and display fields in place.
 */
public class BundleSubscriptionManager {
  // Decides which of the bundles to show. It adds upgrade cost if applicable, or marks
  // ongoing subscriptions with their start and expiry dates
  private final HashMap<String, MySubscription> subscriptionById;
  private final ProductBundle[] bundles;
  private String[] testIds;
  private Context context;
  private HashMap<String, Date> expiryByCourse;
  private HashMap<String, ProductBundle> bundleByCourse;
  private Date startDate;

  /**
   * startTime is epoch milliseconds and serves as "now" for every coverage and remaining-validity
   * check. The order below matters: the subscription map must exist before it is filled, and the
   * expiry map is built from it. bundles must not be null, since buildBundleMap iterates it.
   */
  public BundleSubscriptionManager(Context context, ProductBundle[] bundles,
                                   MySubscription[] subscriptions, long startTime) {
    this.context = context;
    this.bundles = bundles;
    startDate = new Date(startTime);
    subscriptionById = new HashMap<>();
    // Subscriptions added later through addSubscriptions reach subscriptionById but not
    // expiryByCourse, which is built only here.
    addSubscriptions(subscriptions);
    buildExpiryMap();
    buildBundleMap();
  }

  /**
   * Returns 0 until setTestIds has been called. A test id given twice is counted twice.
   */
  private int countMatchingTests(ProductBundle bundle) {
    if (testIds == null) {
      return 0;
    }

    // tests holds the tests of the bundle
    HashMap<String, Float> tests = bundle.getAllTests();

    int count = 0;

    // for each test id given
    for (String testId : testIds) {
      // if the test id is present in the bundle
      if (tests.containsKey(testId)) {
        // increment the count
        count++;
      }
    }

    return count;
  }

  /**
   * Splits totalCost over the courses in proportion to each course's single-course bundle price.
   * That price is normalised to 31104000000 ms, so bundles of different validity compare. Results
   * go into costByCourse.
   */
  private void distributeCost(Course[] courses, HashMap<String, Float> costByCourse,
                              int totalCost) {
    int sum = 0;

    // calculate the standard subscription cost for each course
    for (Course course : courses) {
      ProductBundle completeCourse = bundleByCourse.get(course.id);
      if (completeCourse == null) {
        Common.reportError(context.getString(R.string.no_subscription_found_for_course) + course.name);
        // Stops at the first course without a single-course bundle, leaving later courses without
        // an entry.
        return;
      }

      // validity divided by 1,000,000 gives milliseconds, as elsewhere in this class. A validity
      // under 1,000,000 makes the divisor zero and throws ArithmeticException. Example: cost 100
      // with 15,552,000,000 ms gives 200.
      float cost = completeCourse.cost * 31104000000L / (completeCourse.validity / 1000000L);
      costByCourse.put(course.id, cost);
      // sum is an int, so each cost is truncated as it is added: 199.9 adds 199.
      sum += cost;
    }

    // for each course
    for (Course course : courses) {
      // find the proportionate cost
      String id = course.id;
      // Example: costs 200 and 100 (sum 300) with totalCost 240 give 160 and 80.
      costByCourse.put(id, costByCourse.get(id) * totalCost / sum);
    }
  }

  // returns 0 (hide the bundle), 1 (subscription expired, renew), 2 (upgrade), 3 (available)
  // and 4 (ongoing subscription)
  private int getBundleStatus(ProductBundle bundle) {
    // Read before isHidden can change. The checks run in priority order: own subscription, then
    // hidden, then full coverage, then partial subscription.
    boolean hidden = bundle.isHidden;
    // if subscribed to this bundle
    if (hasSubscription(bundle._id)) {
      // if this bundle has extended validity
      if (bundle.hasExtendedValidity) {
        // present this
        bundle.isHidden = false;
      }
      // A subscribed bundle is never status 0, so it is shown whether expired or not.
      return isSubscriptionExpired(bundle._id) ? 1 : 4;
    } else {
      // if bundle is hidden
      if (hidden) {
        // show it if a subscription with the same courses has expired
        return hasExpiredSameSubscription(bundle) ? 3 : 0;
      }

      // if all the courses are covered for this bundle's validity
      if (allCoursesCoveredUntil(bundle.courses, bundle.validity / 1000000L)) {
        // Every course already runs at least as long as this bundle would.
        return 0;
      }

      // if any of these courses are subscribed
      if (hasSubscribedCourse(bundle.courses)) {
        // present the upgrade to the user
        return 2;
      }

      return 3;
    }
  }

  /**
   * Start is expiry minus validity in ms. Example: expiry 50,000,000,000 ms and validity
   * 20,000,000,000,000,000 give 30,000,000,000 ms. Returns null without a subscription.
   */
  private Date getSubscribedOnDate(String bundleId, long validity) {
    Date exict = getExpiry(bundleId);
    if (exict != null) {
      return new Date(exict.getTime() - (validity / 1000000L));
    }

    return null;
  }

  /**
   * validity is already in milliseconds here. An expiry exactly at the window end counts as
   * covered. An empty course array returns true.
   */
  private boolean allCoursesCoveredUntil(Course[] courses, long validity) {
    Date coveredUntil = new Date(startDate.getTime() + validity);
    for (Course course : courses) {
      Date expiryDate = expiryByCourse.get(course.id);
      if (expiryDate == null) {
        return false;
      }
      if (expiryDate.compareTo(coveredUntil) < 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Compares by count, so it assumes course ids are distinct within each array. Equal lengths plus
   * one match per bundle course then mean the same courses.
   */
  private boolean hasSameCourses(MySubscription subscription, ProductBundle bundle) {
    // if the number of courses do not match, return false
    if (subscription.courses == null || bundle.courses.length != subscription.courses.length) {
      return false;
    }

    int count = 0;

    // iterate through the bundle courses
    for (Course bc : bundle.courses) {
      // iterate through the subscription courses
      for (Course sc : subscription.courses) {
        // if the ids match, increment the count
        if (sc.id.equals(bc.id)) {
          count++;
        }
      }
    }

    // return true if all of them were the same
    return count == bundle.courses.length;
  }

  /**
   * Any course seen in any subscription counts, expired or not.
   */
  private boolean hasSubscribedCourse(Course[] courses) {
    for (Course course : courses) {
      if (expiryByCourse.containsKey(course.id)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A bundle with no subscription entry counts as expired.
   */
  private boolean isSubscriptionExpired(String bundleId) {
    // if the subscription map does not exist, return true
    if (subscriptionById == null) {
      return true;
    }

    // check and return the expiry of the bundle
    MySubscription subscription = subscriptionById.get(bundleId);
    if (subscription != null) {
      return subscription.isExpired();
    }

    return true;
  }

  private boolean hasSubscription(String bundleId) {
    // if the subscription map does not exist, return false
    if (subscriptionById == null) {
      return false;
    }

    return subscriptionById.get(bundleId) != null;
  }

  private boolean hasExpiredSameSubscription(ProductBundle bundle) {
    // if the subscription map does not exist, return false
    if (subscriptionById == null) {
      return false;
    }

    // iterate through the subscriptions
    for (MySubscription subscription : subscriptionById.values()) {
      // if subscription has expired and has the same course
      if (subscription.isExpired() && hasSameCourses(subscription, bundle)) {
        // return true
        return true;
      }
    }

    // return false if a same course subscription could not be found
    return false;
  }

  private Integer roundCost(float cost) {
    return Math.round(cost);
  }

  /**
   * Expired subscriptions are included, so an entry can lie in the past.
   */
  private void buildExpiryMap() {
    // maps the courses with their longest expiry date
    // for each course, store the longest expiry date
    expiryByCourse = new HashMap<>();

    // if the subscription map does not exist, return
    if (subscriptionById == null) {
      return;
    }

    // iterate through each subscription object
    for (MySubscription subscription : subscriptionById.values()) {
      // if the subscription has no courses, continue
      Course[] courses = subscription.courses;
      if (courses == null) {
        continue;
      }

      // iterate through all the courses in the subscription
      for (Course course : courses) {
        // fetch the existing Date and the new Date
        Date existing = expiryByCourse.get(course.id);
        Date expiry = Common.parseDate(subscription.expiry);

        // store the greater expiry date (or if this is the first time, just expiry)
        if (existing == null || existing.compareTo(expiry) < 0) {
          expiryByCourse.put(course.id, expiry);
        }
      }
    }
  }

  private void buildBundleMap() {
    // iterate through all the bundles and add bundles with one course to the bundle map
    bundleByCourse = new HashMap<>();
    for (ProductBundle bundle : bundles) {
      Course[] courses = bundle.courses;
      if (courses != null && courses.length == 1) {
        // When several single-course bundles share a course, the last one wins.
        bundleByCourse.put(courses[0].id, bundle);
      }
    }
  }

  /**
   * Acts only on bundles that updateBundleStates has just marked "upgrade".
   */
  private void applyUpgradeCost(ProductBundle bundle) {
    if (bundle.state == null || !bundle.state.equals("upgrade")) {
      return;
    }

    HashMap<String, Float> costByCourse = new HashMap<>();
    distributeCost(bundle.courses, costByCourse, bundle.cost);

    long focusedValidity = bundle.validity / 1000000L;
    float totalCost = 0.0f;
    for (Course course : bundle.courses) {
      Date lastValidFor = expiryByCourse.get(course.id);
      float costForCourse = costByCourse.get(course.id);
      // Milliseconds the course stays covered past startDate. It is 0 for a course with no
      // subscription.
      long remainingValiditySeconds = (lastValidFor != null ? lastValidFor.getTime() - startDate.getTime() : 0L);

      // Each course's share is charged only for the part of the bundle period not yet covered.
      // Example: share 160, validity 100, 40 covered gives 160 × 60 / 100 = 96. A course covered
      // past the whole period adds nothing.
      long remainingValidity = focusedValidity - remainingValiditySeconds;
      if (remainingValidity > 0L) {
        totalCost += costForCourse * ((float) remainingValidity / focusedValidity);
      }
    }

    bundle.cost = roundCost(totalCost);
  }

  /**
   * A null array is ignored. A repeated _id replaces the earlier subscription.
   */
  public void addSubscriptions(MySubscription[] subscriptions) {
    if (subscriptions == null) {
      return;
    }

    for (MySubscription subscription : subscriptions) {
      subscriptionById.put(subscription._id, subscription);
    }
  }

  /**
   * Re-runs updateBundleStates on every call.
   */
  public void addVisibleBundles(ArrayList<Object> result, boolean showStudyPlan) {
    // if bundles are not present, return
    if (bundles == null || result == null) {
      return;
    }

    // update subscription states
    updateBundleStates();

    // add the visible bundles to the result
    for (ProductBundle bundle : bundles) {
      // Ongoing bundles are listed only when showStudyPlan is true.
      if (!bundle.isHidden && (bundle.state == null || !bundle.state.equals("ongoing") ||
          showStudyPlan)) {
        result.add(bundle);
      }
    }
  }

  public Date getExpiry(String bundleId) {
    // if the subscription map does not exist, return null
    if (subscriptionById == null) {
      return null;
    }

    // fetch the bundle and return the expiry date if available
    MySubscription subscription = subscriptionById.get(bundleId);
    if (subscription != null) {
      return Common.parseDate(subscription.expiry);
    }

    return null;
  }

  public String getBundleTitle(String bundleId) {
    for (ProductBundle b : bundles) {
      if (b._id.equals(bundleId)) {
        return b.title;
      }
    }

    return "";
  }

  /**
   * Status 3 sets no state, so the bundle keeps its previous one. The discount is computed after
   * applyUpgradeCost, so upgrades show the reduced cost.
   */
  public void updateBundleStates() {
    // for each of the bundle
    for (ProductBundle bundle : bundles) {
      // fetch the bundle status
      int status = getBundleStatus(bundle);

      // switch over the status
      switch (status) {
        // if bundle should be hidden
        case 0:
          // hide the bundle
          bundle.isHidden = true;
          break;

        // if subscription is expired
        case 1:
          // set the subscription expiry date and mark the subscription as renewal
          bundle.subscriptionExpiry = getExpiry(bundle._id);
          bundle.state = "renew";
          break;

        // if some of these courses are already subscribed
        case 2:
          // mark the bundle as upgrade, and apply the upgrade cost
          bundle.state = "upgrade";
          applyUpgradeCost(bundle);
          break;

        case 4:
          // mark the subscription as ongoing, and store its dates and the attempted tests
          bundle.state = "ongoing";
          bundle.subscribedOn = getSubscribedOnDate(bundle._id, bundle.validity);
          bundle.subscriptionExpiry = getExpiry(bundle._id);
          bundle.jallaRixFromSubscription = countMatchingTests(bundle);
          break;
      }

      // if the bundle needs to be shown
      if (status != 0) {
        // present the number of tests in this subscription
        bundle.subscriptionTestsCount = bundle.getTotalTestsInSubscription();
        // show discount text
        bundle.discountText = context.getString(R.string.save_rupee) + (bundle.oldCost - bundle.cost);
      }
    }
  }

  /**
   * Call before updateBundleStates so attempted-test counts are filled.
   */
  public void setTestIds(String[] testIds) {
    this.testIds = testIds;
  }
}
