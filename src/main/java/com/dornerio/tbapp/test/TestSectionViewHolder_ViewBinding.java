package com.dornerio.tbapp.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestSectionViewHolder_ViewBinding implements Unbinder {

    public TestSectionViewHolder_ViewBinding(TestSectionViewHolder target, View source) {
        // The lookup runs first, so a missing or non-TextView title view fails with its own
        // message before the throw.
        TextView title = Utils.findRequiredViewAsType(source, R.id.test_section_title, "field 'title'", TextView.class);
        // The holder has no field to receive the view, so binding always fails here.
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
