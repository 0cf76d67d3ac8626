/*
 * ButterKnife binder that fills CategorySelectDialog's three view fields from a source view and
 * clears them again on unbind. It keeps the target only until unbind.
 */
package com.dornerio.tbapp.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CategorySelectDialog_ViewBinding implements Unbinder {
    private CategorySelectDialog target;

    public CategorySelectDialog_ViewBinding(CategorySelectDialog target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout, naming the field in the message.
        target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_category_title, "field 'categoryTitle'", TextView.class);
        target.categorySubTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_category_subtitle, "field 'categorySubTitle'", TextView.class);
        target.saveButton = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton'");
    }

    @Override
    public void unbind() {
        CategorySelectDialog target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryTitle = null;
        target.categorySubTitle = null;
        target.saveButton = null;
    }
}
