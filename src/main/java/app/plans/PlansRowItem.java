/*
 * Base row model for the plans list. It packs its type and order into one integer viewType and
 * supplies a shared SortedList callback that orders rows by that number. Because type fills the
 * leading digits, rows sort by type first and then by order.
 */
package app.plans;

import androidx.recyclerview.widget.SortedList;

public class PlansRowItem {
  private static SortedList.Callback<PlansRowItem> diffCallback;

  private int category;
  @PlansAdapter.PlanTitles
  private int type;

  public int viewType;

  /**
   * Example: type 2 and order 15 give "002" + "015", which parses to 2015.
   */
  public PlansRowItem(int category, @PlansAdapter.PlanTitles int type, int order) {
    this.category = category;
    this.type = type;

    // view type is the zero padded type followed by the zero padded order
    this.viewType = Integer.parseInt(
      formatThreeDigits(type) + formatThreeDigits(order)
    );
  }

  private static void initDiffCallback() {
    diffCallback = new SortedList.Callback<PlansRowItem>() {
      @Override
      public int compare(PlansRowItem o1, PlansRowItem o2) {
        // Ascending by viewType; the subtraction stays in int range for the six-digit values that
        // three-digit type and order produce.
        return o1.viewType - o2.viewType;
      }

      @Override
      public void onInserted(int position, int count) {

      }

      @Override
      public void onRemoved(int position, int count) {

      }

      @Override
      public void onMoved(int fromPosition, int toPosition) {

      }

      @Override
      public void onChanged(int position, int count) {

      }

      @Override
      public boolean areContentsTheSame(PlansRowItem oldItem, PlansRowItem newItem) {
        // Contents are always reported as different, so every matched item counts as changed.
        return false;
      }

      @Override
      public boolean areItemsTheSame(PlansRowItem item1, PlansRowItem item2) {
        return item1.equals(item2);
      }
    };
  }

  public static SortedList.Callback<PlansRowItem> getDiffCallback() {
    // Created on first request and then shared by every caller.
    if (diffCallback == null) {
      initDiffCallback();
    }

    return diffCallback;
  }

  /**
   * Pads to three digits, so 7 becomes "007" and 42 becomes "042"; 100 or more is returned as is,
   * so values above 999 lengthen the code.
   */
  private String formatThreeDigits(int number) {
    if (number < 100) {
      if (number < 10) {
        return "00" + number;
      }

      return "0" + number;
    }

    return number + "";
  }

  @PlansAdapter.PlanTitles
  public int getType() {
    return type;
  }

  public int getCategory() {
    return category;
  }
}
