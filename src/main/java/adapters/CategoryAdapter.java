/*
 * The constructor used fixes the mode for the adapter's whole life: the name constructor leaves
 * categories null and the release-plan one leaves names null, and getItemViewType, getItemCount
 * and onCreateViewHolder all branch on which list is null. Name rows read the shared selectedName
 * when bound, so a tap updates it and rebinds every row. Release-plan rows read the single
 * expandedPosition, and onCategoryClicked rebinds only the row that closes and the row that opens.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.release_plan.CategorizedTest;
import com.dornerio.tbapp.models.release_plan.Category;

import java.util.ArrayList;

import app.utils2.ItemSelectCallback;

/**
 * Lists categories in one of two ways.
 * <ul>
 * <li>Picking a category by name: the names come from the callback's data, the selected one is
 * checked, and a tap tells the callback which name was picked.</li>
 * <li>A release plan's categories: each row shows the category and how many tests it holds; a tap
 * opens or closes the list of its tests and scrolls the plan's list to that row.</li>
 * </ul>
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every row in one adapter has the same view type, because the type comes from the mode and
     * not from the row.
     */
    private static final int TYPE_NAME = 1;
    private static final int TYPE_RELEASE_PLAN = 2;

    /**
     * Holds the callback's own list rather than a copy; it is null in release-plan mode.
     */
    private final ArrayList<String> names;
    private final boolean singleChoice;
    private final ItemSelectCallback<String, ArrayList<String>> callback;
    /**
     * May start null, and then no row is checked, since name.equals(null) is false.
     */
    private String selectedName;

    private final ArrayList<Category> categories;
    private final RecyclerView listView;
    /**
     * At most one category is open at a time; NO_POSITION (-1) means none is.
     */
    private int expandedPosition = RecyclerView.NO_POSITION;

    /**
     * @param singleChoice true marks the selected name with a check; false lists the names plainly
     */
    public CategoryAdapter(String selectedName, boolean singleChoice,
                           ItemSelectCallback<String, ArrayList<String>> callback) {
        ArrayList<String> data = callback.getData();
        // With no data from the callback, the adapter shows zero rows instead of failing in
        // getItemCount.
        this.names = data == null ? new ArrayList<>() : data;
        this.singleChoice = singleChoice;
        this.callback = callback;
        this.selectedName = selectedName;
        // Leaving categories null is what puts this instance in name mode for getItemViewType and
        // getItemCount.
        this.categories = null;
        this.listView = null;
    }

    public CategoryAdapter(ArrayList<Category> categories, RecyclerView listView) {
        // Replacing a null list with an empty one keeps categories non-null, so the adapter stays
        // in release-plan mode and shows zero rows.
        this.categories = categories == null ? new ArrayList<>() : categories;
        this.listView = listView;
        this.names = null;
        this.singleChoice = false;
        this.callback = null;
    }

    @Override
    public int getItemViewType(int position) {
        return categories != null ? TYPE_RELEASE_PLAN : TYPE_NAME;
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : names.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_RELEASE_PLAN) {
            return new ReleasePlanCategoryHolder(
                    inflater.inflate(R.layout.list_item_test_release_plan_product, parent, false));
        }
        // The single-choice framework layout's text1 is a CheckedTextView, so NameHolder.bind can
        // check it; simple_list_item_1 gives a plain TextView, which bind leaves unchecked.
        int layout = singleChoice ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_1;
        return new NameHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReleasePlanCategoryHolder) {
            ((ReleasePlanCategoryHolder) holder).bind(categories.get(position), position == expandedPosition);
        } else {
            ((NameHolder) holder).bind(names.get(position));
        }
    }

    private void onNameClicked(String name) {
        // The callback is told before the rebind, and notifyDataSetChanged is needed so the row
        // that was checked before is unchecked again.
        selectedName = name;
        callback.onItemSelected(name);
        notifyDataSetChanged();
    }

    private void onCategoryClicked(int position) {
        int previous = expandedPosition;
        // With row 2 open, a tap on row 5 sets 5 and rebinds row 2 closed, then rebinds row 5 open
        // and scrolls to it. A second tap on row 5 sets NO_POSITION and rebinds only row 5, with
        // no scroll.
        expandedPosition = previous == position ? RecyclerView.NO_POSITION : position;
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        if (expandedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(expandedPosition);
            listView.smoothScrollToPosition(expandedPosition);
        }
    }

    class NameHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        NameHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(android.R.id.text1);
        }

        void bind(String name) {
            nameView.setText(name);
            if (nameView instanceof CheckedTextView) {
                ((CheckedTextView) nameView).setChecked(name.equals(selectedName));
            }
            itemView.setOnClickListener(v -> onNameClicked(name));
        }
    }

    class ReleasePlanCategoryHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView countView;
        private final LinearLayout testsView;

        ReleasePlanCategoryHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.release_plan_product_title);
            countView = itemView.findViewById(R.id.release_plan_product_right_num);
            testsView = itemView.findViewById(R.id.release_plan_product_group_item);
            // Vertical, so the test rows added in bind stack one under another.
            testsView.setOrientation(LinearLayout.VERTICAL);
        }

        void bind(Category category, boolean expanded) {
            ArrayList<CategorizedTest> tests =
                    category.categorizedTests == null ? new ArrayList<>() : category.categorizedTests;
            titleView.setText(category.name);
            countView.setText(String.valueOf(tests.size()));
            // Holders are reused across categories, so the old test rows must go first; otherwise
            // another category's tests, or repeats of these, would stay in the view.
            testsView.removeAllViews();
            if (expanded) {
                for (CategorizedTest test : tests) {
                    TextView testView = new TextView(itemView.getContext());
                    // releaseDate must not be null here. Title "Mock 1" with an empty date shows
                    // "Mock 1"; with a date it shows the title, two spaces, then the date.
                    testView.setText(test.releaseDate.isEmpty() ? test.title : test.title + "  " + test.releaseDate);
                    testsView.addView(testView);
                }
            }
            testsView.setVisibility(expanded ? View.VISIBLE : View.GONE);
            // The position is read when the tap happens, not when the row was bound, so the click
            // still names the right row after earlier rows move.
            itemView.setOnClickListener(v -> onCategoryClicked(getAdapterPosition()));
        }
    }
}
