/*
 * Shows a list of transaction records in a RecyclerView, one row per record, and opens a receipt
 * screen when a row is tapped. The adapter holds the list it was given and binds each position
 * through the nested view holder. It tells the holder whether the row is the last one, so the
 * holder can switch between two bottom dividers. The holder looks up its views once, when it is
 * created. On each bind it fills in the bundle names, the transaction id, a success or failure
 * label and colour, and a formatted purchase date, then sets a click listener that captures that
 * row's record.
 */
package com.dornerio.tbapp.android.tbmoney;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.events.EventTransactionsResponse;

import java.util.ArrayList;

import androidx.core.content.res.ResourcesCompat;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as the reference passed to the constructor; the adapter keeps no copy, so the item
     * count follows that same list.
     */
    ArrayList<EventTransactionsResponse.TransactionResponse.AllTransactions> transactions;

    public TransactionAdapter(final ArrayList<EventTransactionsResponse.TransactionResponse.AllTransactions> transactions) {
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Casts without checking the view type, which holds because onCreateViewHolder only makes
     * TransactionViewHolder; the last-position flag is true only for index size minus one, e.g.
     * position 4 in a 5-item list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TransactionViewHolder) holder).bind(transactions.get(position), position == getItemCount() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_transactions, parent, false);
        return new TransactionViewHolder(view);
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public TextView status, productName, orderId, purchaseDate;
        public LinearLayout itemContainer;
        public View bottomDivider, fullBottomDivider;

        public TransactionViewHolder(@NonNull final View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.product_name);
            orderId = itemView.findViewById(R.id.order_id);
            status = itemView.findViewById(R.id.product_status);
            purchaseDate = itemView.findViewById(R.id.purchase_date);
            itemContainer = itemView.findViewById(R.id.transaction_item);
            fullBottomDivider = itemView.findViewById(R.id.full_bottom_divider);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }

        /**
         * Starts the receipt activity with the record's transaction id under the extra key
         * "transId", using the row container's context.
         */
        private void openReceipt(EventTransactionsResponse.TransactionResponse.AllTransactions response, View view) {
            Intent intent = new Intent(itemContainer.getContext(), TransactionReceiptActivity.class);
            intent.putExtra("transId", response.txn_id);
            itemContainer.getContext().startActivity(intent);
        }

        /**
         * Joins bundle names with a comma and a space, e.g. names A, null, B give "A, , B"; a null
         * name becomes an empty string but still gets its delimiter, and a null or empty array
         * yields an empty string.
         */
        public String joinBundleNames(EventTransactionsResponse.TransactionResponse.AllTransactions.TransactionBundles[] bundles) {
            String bundlesNameJoined = "";
            if (bundles != null && bundles.length > 0) {
                for (int i = 0; i < bundles.length; i++) {
                    String delimiter = i == 0 ? "" : ", ";
                    String dat = bundles[i].name == null ? "" : bundles[i].name;
                    bundlesNameJoined = bundlesNameJoined + delimiter + dat;
                }
            }
            return bundlesNameJoined;
        }

        public void bind(
                final EventTransactionsResponse.TransactionResponse.AllTransactions response,
                final boolean isLastPosition
        ) {

            productName.setText(joinBundleNames(response.bundles));
            productName.setSelected(true);
            orderId.setText(response.txn_id);
            // Any status other than exactly "success" (the comparison is case-sensitive) shows the
            // failure label; the same test picks the green or red colour below.
            status.setText(response.status.equals("success") ? itemView.getContext().getString(com.dornerio.tbapp.resource_module.R.string.payment_success) : itemView.getContext().getString(com.dornerio.tbapp.resource_module.R.string.payment_title_failure));
            status.setTextColor(response.status.equals("success") ? ResourcesCompat.getColor(status.getResources(), com.dornerio.tbapp.libs.R.color.green, null) :
                    ResourcesCompat.getColor(status.getResources(), com.dornerio.tbapp.resource_module.R.color.test_red, null));
            // The raw createdOn string is parsed first and then reformatted for display.
            purchaseDate.setText(DateUtils3.formatDate(Common.parseDate(response.createdOn)));
            // Exactly one of the two dividers is visible: the full-width one only on the last row,
            // the regular one on every other row.
            fullBottomDivider.setVisibility(isLastPosition ? View.VISIBLE : View.GONE);
            bottomDivider.setVisibility(isLastPosition ? View.GONE : View.VISIBLE);
            // The listener is replaced on every bind, so a recycled holder opens the receipt for
            // its current record and not for one it showed earlier.
            itemContainer.setOnClickListener(view ->
                    openReceipt(response, view));
        }
    }
}
