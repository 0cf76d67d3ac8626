/*
 * A dialog that lists category strings and lets the user pick one, then hands the choice to the
 * subclass when save is pressed. The constructor reads the stored category from
 * MySharedPreferences to choose the title and subtitle strings and to preselect a row. onCreate
 * inflates the layout, binds views, and fills the RecyclerView through CategoryAdapter. The
 * adapter's callback updates selectedCategory, which the save button reads later.
 */
package com.dornerio.tbapp.test;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.prefs.MySharedPreferences;
import adapters.CategoryAdapter;
import app.utils2.ItemSelectCallback;

import java.util.ArrayList;

public abstract class CategorySelectDialog extends Dialog {

    @BindView(R.id.tv_select_category_title)
    TextView categoryTitle;
    @BindView(R.id.tv_select_category_subtitle)
    TextView categorySubTitle;
    @BindView(R.id.save_button)
    View saveButton;

    private ArrayList<String> categories;
    private String title;
    private String analysisTitle;
    private String selectedCategory;

    public CategorySelectDialog(Context context, ArrayList<String> categories) {
        super(context);
        this.categories = categories;
        // The title depends on whether a category is already stored: none gives the add_category
        // text, and one gives select_category.
        this.title = TextUtils.isEmpty(MySharedPreferences.getCategory()) ? getContext().getString(com.dornerio.tbapp.resource_module.R.string.add_category) : getContext().getString(com.dornerio.tbapp.resource_module.R.string.select_category);
        this.analysisTitle = TextUtils.isEmpty(MySharedPreferences.getCategory()) ? getContext().getString(com.dornerio.tbapp.resource_module.R.string.select_category) : getContext().getString(com.dornerio.tbapp.resource_module.R.string.select_category_analysis);
        // Seeds the selection with the stored category, so the adapter can mark it and save works
        // without a new tap.
        this.selectedCategory = MySharedPreferences.getCategory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_category_save);
        // Must run after setContentView, because the bound fields are looked up in the inflated
        // layout and would stay null before it.
        ButterKnife.bind(this);

        categoryTitle.setText(title);
        categorySubTitle.setText(analysisTitle);

        RecyclerView recyclerView = findViewById(R.id.popup_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        CategoryAdapter categoryAdapter = new CategoryAdapter(selectedCategory, true, new ItemSelectCallback<String, ArrayList<String>>("", categories) {
            @Override
            public void onItemSelected(String id) {
                // Empty ids are ignored, so an earlier choice is kept.
                if (TextUtils.isEmpty(id))
                    return;
                selectedCategory = id;
            }
        });
        recyclerView.setAdapter(categoryAdapter);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save does nothing until a non-empty category is chosen; indexOf gives -1 if the
                // stored category is not in the list.
                if (!TextUtils.isEmpty(selectedCategory))
                    onCategorySelected(categories.indexOf(selectedCategory),selectedCategory);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Subclasses decide what happens with the choice; nothing shown here dismisses the dialog.
     */
    public abstract void onCategorySelected(int index, String category);
}
