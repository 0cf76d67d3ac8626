package app.plans;

import com.dornerio.tbapp.models.misc.ProductBundle;

/**
 * A purchased product under the purchases title row (category 3, type 3): the product, its test
 * count, when it was added (day and month), its expiry label and its subscription's name.
 */
public class PurchasedPlanRow extends PlansRowItem {

  public final ProductBundle bundle;
  public final int totalTests;
  public final String addedOnDate;
  public final String addedOnMonth;
  public final String expiryDate;
  public final String subscriptionName;
  public final int daysOld;

  public PurchasedPlanRow(ProductBundle bundle, int totalTests, String addedOnDate, String addedOnMonth,
      String expiryDate, String subscriptionName, int daysOld) {
    // The age orders the rows, newest first; the sort key holds three digits, so older rows
    // share the last place.
    super(3, 3, Math.max(0, Math.min(daysOld, 999)));
    this.bundle = bundle;
    this.totalTests = totalTests;
    this.addedOnDate = addedOnDate;
    this.addedOnMonth = addedOnMonth;
    this.expiryDate = expiryDate;
    this.subscriptionName = subscriptionName;
    this.daysOld = daysOld;
  }
}
