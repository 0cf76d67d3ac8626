/*
 * Backs the subscription comparison list with a SortedList of RowItems, so rows are ordered by
 * RowItem's callback rather than by insertion order. Each row's viewType picks both the layout
 * created and how the holder is bound: 0 comparison header, 1 subscribe button, 2 static exam
 * header, 3 savings row.
 */
package app.plans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.dornerio.tbapp.R;

public class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  SortedList<RowItem> items;

  public SubscriptionAdapter() {
    items = new SortedList<>(RowItem.class, RowItem.getCallback());
  }

  public void addItem(RowItem rowItem) {
    items.add(rowItem);
  }

  public CompareHeaderItem getCompareHeaderItem() {
    for (int i = 0; i < items.size(); i++) {
      // Linear scan for the first row of view type 0; returns null when no such row has been
      // added.
      if (items.get(i).viewType == 0) {
        return (CompareHeaderItem) items.get(i);
      }
    }

    return null;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).viewType;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    RowItem rowItem = items.get(position);
    // View type 2 has no case because its layout is static.
    switch (getItemViewType(position)) {
      case 0:
        ((CompareHeaderViewHolder) holder).bindCompareHeader((CompareHeaderItem) rowItem);
        break;

      case 1:
        ((SubscribeNowViewHolder) holder).setBundle(rowItem.bundle);
        break;

      case 3:
        ((SavingsViewHolder) holder).bind((CalculatorRow) rowItem);
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case 0:
        View view = inflater.inflate(R.layout.list_item_subscription_compare_header, parent, false);
        // The holder gets the inflated view's context, which it uses to read string resources.
        return new CompareHeaderViewHolder(view.getContext(), view);

      case 1:
        return new SubscribeNowViewHolder(inflater.inflate(R.layout.list_item_subscription_subscribe_now, parent, false)) {
        };

      case 2:
        // A plain anonymous ViewHolder is enough because this header is never bound.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_subscription_exam_header, parent, false)) {
        };

      case 3:
        return new SavingsViewHolder(inflater.inflate(R.layout.list_item_subscription_compare_exam, parent, false));

      default:
        return null;
    }
  }
}
