package com.dornerio.tbapp.base_question;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The heading row of a sectioned list (dashboard_section_item): one title, given as text or as a
 * string resource.
 */
public class SectionTitleViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    public SectionTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.section_title);
    }

    public void bind(String title) {
        titleView.setText(title);
    }

    public void bind(@StringRes int titleResId) {
        titleView.setText(titleResId);
    }

    public void bindTitle(@StringRes int titleResId) {
        bind(titleResId);
    }
}
