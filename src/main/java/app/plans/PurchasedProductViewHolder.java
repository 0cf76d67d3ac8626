/*
 * Shows one purchased test pack row: pack title, test count, the day and month it was added,
 * expiry text and subscription name, all taken ready-formatted from a PurchasedPlanRow. The first
 * and last flags come from PlansAdapter's neighbour-category checks and choose which divider and
 * shadows appear.
 */
package app.plans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

import java.util.Locale;

public class PurchasedProductViewHolder extends RecyclerView.ViewHolder{
    
    private final View topShadow;
    private final View bottomShadow;
    private final TextView packName;
    private final TextView totalTests;
    private final TextView addedOnDate;
    private final TextView addedOnMonth;
    private final TextView subscriptionName;
    private final TextView expiryDate;
    private final View divider;

    public PurchasedProductViewHolder(View itemView) {
        super(itemView);
        
        addedOnDate = (TextView) itemView.findViewById(R.id.plans_added_on_date);
        addedOnMonth = (TextView) itemView.findViewById(R.id.plans_added_on_month);
        packName = (TextView) itemView.findViewById(R.id.pack_name);
        subscriptionName = (TextView) itemView.findViewById(R.id.subscription_name);
        expiryDate = (TextView) itemView.findViewById(R.id.expiry_date);
        totalTests = (TextView) itemView.findViewById(R.id.total_tests);
        
        divider = itemView.findViewById(R.id.divider);
        topShadow = itemView.findViewById(R.id.top_shadow);
        bottomShadow = itemView.findViewById(R.id.bottom_shadow);
    }

    public void bind(PurchasedPlanRow row, boolean isFirst, boolean isLast) {
        packName.setText(row.bundle.title);
        // The count is followed directly by the space_test string, with no separator added here
        // and Locale.US digits, so 6 tests show as 6 immediately followed by that string.
        totalTests.setText(String.format(Locale.US, "%d%s", row.totalTests, itemView.getContext().getString(com.dornerio.tbapp.resource_module.R.string.space_test)));
        addedOnDate.setText(row.addedOnDate);
        addedOnMonth.setText(row.addedOnMonth);
        expiryDate.setText(row.expiryDate);
        subscriptionName.setText(row.subscriptionName);

        // The divider shows after every row of a group except the last, the bottom shadow only on
        // the last row and the top shadow only on the first. A one-row group therefore shows both
        // shadows and no divider.
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        bottomShadow.setVisibility(isLast ? View.VISIBLE : View.GONE);
        topShadow.setVisibility(isFirst ? View.VISIBLE : View.GONE);
    }
}
