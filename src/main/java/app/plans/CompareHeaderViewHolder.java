/*
 * Shows the comparison header row. The constructor looks up the six text views once from the
 * inflated layout. bindCompareHeader then fills them from a CompareHeaderItem with rupee-prefixed
 * totals, per-test costs and test counts. The context is kept only to read the slash-test string
 * at bind time.
 */
package app.plans;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

import java.util.Locale;

public class CompareHeaderViewHolder extends RecyclerView.ViewHolder {
  private final TextView subscriptionCostView, subscriptionCostPerTestView;
  private final TextView subscriptionTestCountView;
  private final TextView testPackCostView, testPackCostPerTestView;
  private final TextView testPackTestCountView;
  private Context context;

  public CompareHeaderViewHolder(Context context, View itemView) {
    super(itemView);

    this.context = context;

    testPackCostView = (TextView) itemView.findViewById(R.id.test_pack_cost);
    testPackTestCountView = (TextView) itemView.findViewById(R.id.test_pack_test_count);
    testPackCostPerTestView = (TextView) itemView.findViewById(R.id.test_pack_cost_per_test);
    subscriptionCostView = (TextView) itemView.findViewById(R.id.subscription_cost);
    subscriptionTestCountView = (TextView) itemView.findViewById(R.id.subscription_test_count);
    subscriptionCostPerTestView = (TextView) itemView.findViewById(R.id.subscription_cost_per_test);
  }

  public void bindCompareHeader(CompareHeaderItem headerItem) {
    testPackCostView.setText("₹" + headerItem.testPackCost);
    // Locale.US keeps the %d digits Western whatever the device locale; the subscription per-test
    // line below builds the same text by concatenation instead.
    testPackCostPerTestView.setText(String.format(Locale.US, "₹%d%s", headerItem.getTestPackCostPerTest(), context.getString(com.dornerio.tbapp.resource_module.R.string.slash_test)));
    // Concatenating with an empty string turns the int count into text; passing the int straight
    // to setText would be read as a string resource id.
    testPackTestCountView.setText("" + headerItem.testPackTestCount);

    subscriptionCostView.setText("₹" + headerItem.subscriptionCost);
    subscriptionCostPerTestView.setText("₹" + headerItem.getSubscriptionCostPerTest() + context.getString(com.dornerio.tbapp.resource_module.R.string.slash_test));
    subscriptionTestCountView.setText("" + headerItem.subscriptionTestCount);
  }
}
