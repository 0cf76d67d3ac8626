/*
 * Shows each degree string as a checkbox row in a RecyclerView and keeps the selection in the
 * static set ProfileAvailableDegreeFragment.chosenDegrees, which both binding and click handling
 * read and write. Binding checks a box when its text is in that set. A click adds or removes that
 * text, rewrites the count label and then reports the row position to the listener. Because the
 * selection lives in a static field rather than in the adapter, rebinding a row shows whatever the
 * set holds at that moment.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AvailableDegreeAdapter extends RecyclerView.Adapter<AvailableDegreeAdapter.DegreeViewHolder> {

    /**
     * Row labels in display order; row N shows degrees[N], and a null array gives zero rows.
     */
    String[] degrees;
    /**
     * Label that each click rewrites as the education prompt, followed by the number of chosen
     * degrees when that number is not zero.
     */
    TextView degreeCountView;
    DegreeSelectionListener selectionListener;

    /**
     * Called after each toggle, once the shared set already holds the new state.
     */
    public interface DegreeSelectionListener {
        void onDegreeToggled(int position);
    }

    public AvailableDegreeAdapter(final Context context, final String[] degrees, final TextView degreeView, DegreeSelectionListener selectionListener) {
        this.degrees = degrees;
        this.degreeCountView = degreeView;
        this.selectionListener = selectionListener;
    }

    @Override
    public void onBindViewHolder(DegreeViewHolder holder, final int position) {
        // Guards against a null array or a position past its end, in which case the row is left as
        // it was.
        if (degrees != null && degrees.length > position) {
            holder.degreeCheckBox.setText(degrees[position]);
            Set<String> chosenDegrees = ProfileAvailableDegreeFragment.chosenDegrees;
            // The checked state is set in both branches because view holders are reused, so a
            // recycled row would otherwise keep the previous row's tick.
            if (chosenDegrees != null && chosenDegrees.contains(degrees[position])) {
                holder.degreeCheckBox.setChecked(true);
            } else {
                holder.degreeCheckBox.setChecked(false);
            }

            // The first state set matches when state_checked is absent (the negated attribute),
            // and the second matches when it is present; the colours pair with them in the same
            // order.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{

                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}  // checked
                    },
                    new int[]{
                            Color.parseColor("#97A6B2"),
                            Color.parseColor("#1FBAD6")
                    }
            );

            // setButtonTintList exists only from API 21, so older devices keep the default
            // checkbox tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                holder.degreeCheckBox.setButtonTintList(colorStateList);
            }
        }
    }

    @Override
    public DegreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.available_degree_list_item, parent, false);
        return new DegreeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return degrees != null ? degrees.length : 0;
    }

    public class DegreeViewHolder extends RecyclerView.ViewHolder {
        CheckBox degreeCheckBox;

        public DegreeViewHolder(final View itemView) {
            super(itemView);
            degreeCheckBox = itemView.findViewById(R.id.cb_degree);
            itemView.findViewById(R.id.v_divider);
            degreeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Membership is by the checkbox text. For example, with the set {"A"} a click
                    // on "B" adds it, so the label becomes "<prompt> - 2"; a later click on "A"
                    // removes it and shows "<prompt> - 1"; removing the last one shows the prompt
                    // alone. Locale.US keeps the count in ASCII digits.
                    if (degreeCheckBox.getText() != null) {
                        if (ProfileAvailableDegreeFragment.chosenDegrees != null && ProfileAvailableDegreeFragment.chosenDegrees.contains(degreeCheckBox.getText().toString())) {
                            ProfileAvailableDegreeFragment.chosenDegrees.remove(degreeCheckBox.getText().toString());
                            if (ProfileAvailableDegreeFragment.chosenDegrees.size() == 0) {
                                degreeCountView.setText(itemView.getContext().getString(com.dornerio.tbapp.resource_module.R.string.profile_select_education));
                            } else {
                                degreeCountView.setText(String.format(Locale.US, "%s - %d", itemView.getContext().getString(com.dornerio.tbapp.resource_module.R.string.profile_select_education), ProfileAvailableDegreeFragment.chosenDegrees.size()));
                            }

                        } else {
                            // The set is created lazily on the first selection if nothing has
                            // created it yet.
                            if (ProfileAvailableDegreeFragment.chosenDegrees == null) {
                                ProfileAvailableDegreeFragment.chosenDegrees = new HashSet<>();
                            }
                            ProfileAvailableDegreeFragment.chosenDegrees.add(degreeCheckBox.getText().toString());
                            degreeCountView.setText(String.format(Locale.US, "%s - %d", itemView.getContext().getString(com.dornerio.tbapp.resource_module.R.string.profile_select_education), ProfileAvailableDegreeFragment.chosenDegrees.size()));

                        }
                        // Fired after the set and label are updated, so the listener sees the new
                        // selection.
                        selectionListener.onDegreeToggled(getAdapterPosition());
                    }

                }
            });
        }
    }
}
