/*
 * Shows the test's sections as tabs in a RecyclerView and reports taps to a TabClickListener. The
 * adapter owns the highlight: selectedIndex drives each row's text color and selected state, and
 * setSelectedIndex redraws every row. A tab tap first sets the highlight, then asks the listener
 * to scroll and then to select. A listener that calls setSelectedIndex itself therefore overrides
 * the tap. Rows with optional questions show an answered/max count, and taps on that count go to
 * onTabInfoClicked.
 */
package com.dornerio.tbapp.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.utils.ThemeUtils;

/**
 * The section tabs over the test's questions. A tap moves the highlight to the tapped tab and
 * tells the listener, which may move it back. A section with optional questions shows how many are
 * answered out of the most that may be attempted; tapping that count asks for its explanation.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

    public interface TabClickListener {
        void onTabSelected(int position);

        void onTabScrollRequested(int position);

        void onTabInfoClicked(View view, int position);
    }

    /**
     * The list is used in place, so a caller that changes it must notify the adapter, for example
     * through setSelectedIndex.
     */
    public final List<SpecificCourseInternalEvent> items;
    public TabClickListener listener;
    private int selectedIndex;

    public TabAdapter(List<SpecificCourseInternalEvent> items) {
        this.items = items;
    }

    public void setListener(TabClickListener listener) {
        this.listener = listener;
    }

    /**
     * A full refresh is used because both the old and the new highlighted rows change. There is no
     * bounds check, so an index outside the list leaves no tab highlighted.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_with_taq, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        SpecificCourseInternalEvent item = items.get(position);
        holder.title.setText(item.title);
        holder.title.setTextColor(ThemeUtils.getColorFromAttr(holder.itemView.getContext(),
                position == selectedIndex ? com.dornerio.tbapp.resource_module.R.attr.color_textTabSelected
                        : com.dornerio.tbapp.resource_module.R.attr.color_textTabUnselected));
        holder.itemView.setSelected(position == selectedIndex);
        // A null flag counts as no optional questions.
        boolean optional = item.hasOptionalQuestions != null && item.hasOptionalQuestions;
        holder.countCard.setVisibility(optional ? View.VISIBLE : View.GONE);
        holder.count.setVisibility(optional ? View.VISIBLE : View.GONE);
        // The text is set even when hidden; 3 answered of at most 5 reads "3/5".
        holder.count.setText(item.answeredCount + "/" + item.maxAttemptableCount);
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time rather than bound, since rows may shift after
            // binding. NO_POSITION, seen while a row is removed or laid out, drops the tap.
            int tapped = holder.getAdapterPosition();
            if (tapped == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedIndex(tapped);
            if (listener != null) {
                // The scroll request comes before the selection, so the tab is brought into view
                // first.
                listener.onTabScrollRequested(tapped);
                listener.onTabSelected(tapped);
            }
        });
        View.OnClickListener infoClick = view -> {
            int tapped = holder.getAdapterPosition();
            if (tapped != RecyclerView.NO_POSITION && listener != null) {
                listener.onTabInfoClicked(view, tapped);
            }
        };
        // Both the card and its text carry the listener, so a tap on either opens the explanation.
        holder.countCard.setOnClickListener(infoClick);
        holder.count.setOnClickListener(infoClick);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero tabs.
        return items == null ? 0 : items.size();
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView count;
        final View countCard;

        TabViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_tab_with_taq, since onBindViewHolder uses all three
            // views without null checks.
            title = itemView.findViewById(R.id.section_title_tv);
            count = itemView.findViewById(R.id.taq_count_tv);
            countCard = itemView.findViewById(R.id.taq_count_cv);
        }
    }
}
