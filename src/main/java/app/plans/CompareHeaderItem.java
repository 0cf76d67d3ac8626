/*
 * Carries the test-pack and subscription costs and test counts for the comparison header row, and
 * works out each option's whole-number cost per test.
 */
package app.plans;

public class CompareHeaderItem extends RowItem {
  public int testPackCost;
  public int subscriptionCost;

  public int testPackTestCount;
  public int subscriptionTestCount;

  public CompareHeaderItem(int category) {
    super(0, category);
  }

  public int getSubscriptionCostPerTest() {
    // Zero tests gives 0 instead of dividing by zero; integer division truncates, so 999 over 10
    // tests is 99.
    if (subscriptionTestCount == 0) return 0;

    return subscriptionCost / subscriptionTestCount;
  }

  public int getTestPackCostPerTest() {
    if (testPackTestCount == 0) return 0;

    return testPackCost / testPackTestCount;
  }
}
