/*
 * Adapts a list of exam names for a spinner and draws the closed spinner and its dropdown rows
 * differently. The closed view reuses a convert view when one is given and puts the name into the
 * exam_name text of the layout passed to the constructor. Dropdown rows are inflated new on every
 * call. The entry equal to the remote-config "more courses" title gets its own layout, and the
 * entry equal to the selected exam's name is drawn in blue.
 */
package com.dornerio.tbapp.android.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import app.masterclass.IntentExtras;

import java.util.ArrayList;

public class ExamSpinnerAdapter extends ArrayAdapter<String> {

    private ArrayList<String> items;
    private Context context;
    /**
     * The layout used for the closed spinner view; the same id is also passed to the superclass.
     */
    int layoutResId;

    public ExamSpinnerAdapter(final Context context, final int textViewResourceId, final ArrayList<String> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
        layoutResId = textViewResourceId;
    }

    /**
     * The recycled view v is ignored because a row may need either of two layouts.
     */
    public View createDropDownView(final int position, final View v, final ViewGroup parent) {
        LayoutInflater vi;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        final String temp = items.get(position);
        // Case-insensitive match against the remote-config title; that row shows the title text
        // only and is never highlighted.
        if (temp.equalsIgnoreCase(RemoteConfigValues.getInstance().getHomeCourseDropDownTitle())) {
            view = vi.inflate(R.layout.exam_spinner_more_courses, parent, false);
            ((TextView) view.findViewById(R.id.exam_name_drop_down)).setText(temp);
        } else {
            view = vi.inflate(R.layout.exam_spinner_drop_down_layout, parent, false);
            final TextView textView = (TextView) view.findViewById(R.id.exam_name_drop_down);
            textView.setText(temp);
            // Exact, case-sensitive match with the name mapped from the stored exam code; when the
            // map has no such code, get returns null and no row is colored.
            if (temp.equals(IntentExtras.ExamCodeMap.examNameMap.get(MySharedPreferences.getSelectedExam()))) {
                textView.setTextColor(ContextCompat.getColor(context, com.dornerio.tbapp.analytics.R.color.testbook_blue));
            }
        }
        return view;
    }

    public View createView(final int position, final View v, final ViewGroup parent) {
        View view;
        // A new view is inflated only when there is nothing to recycle.
        if (v == null) {
            final LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(layoutResId, parent, false);
        } else {
            view = v;
        }
        final String temp = items.get(position);
        final TextView textView = (TextView) view.findViewById(R.id.exam_name);
        textView.setText(temp);

        return view;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return createDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return createView(position, convertView, parent);
    }
}
