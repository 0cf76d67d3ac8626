/*
 * Renders one product card of the release plan: header texts plus a nested list of its tests that
 * can be expanded or collapsed. bind builds a fresh TestListAdapter over the product's tests and
 * sets the starting open or closed look from the position. It then hands ToggleClickListener this
 * holder, whose examsList, titleView and downArrow the animation listeners change. The nested list
 * sorts tests by RowItem position, which ReleasePlanFragment fills with the start date as yyMMdd.
 */
package app.plans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.dornerio.tbapp.R;

import java.util.ArrayList;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout groupItem;
    final TextView titleView;
    final RecyclerView examsList;
    final View downArrow;
    private final TextView detailView;
    private final TextView rightNumView;
    public ProductViewHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.release_plan_product_title);
        detailView = v.findViewById(R.id.release_plan_product_detail_1);
        rightNumView = v.findViewById(R.id.release_plan_product_right_num);
        examsList = v.findViewById(R.id.release_plans_product_recycler_view);
        groupItem = v.findViewById(R.id.release_plan_product_group_item);
        downArrow = v.findViewById(R.id.release_plan_down_arrow);
    }

    public void bind(
            ProductItem productItem, int position, ArrayList<RowItem> exams, final RecyclerView recyclerView
    ){
        titleView.setText(productItem.title);
        detailView.setText(productItem.detail);
        // The empty-string prefix turns the int into text; passing the int itself would make
        // setText read it as a string resource id.
        rightNumView.setText("" + productItem.testCount);
        examsList.setLayoutManager(new LinearLayoutManager(
                recyclerView.getContext(), RecyclerView.VERTICAL, false)
        );
        // A new adapter on every bind, so a recycled card never keeps another product's tests.
        examsList.setAdapter(new TestListAdapter(exams));

        // The limit handed on to ViewUtils is 1 for more than four tests and 2 otherwise; for
        // example, 5 tests give 1 and 3 tests give 2.
        int maxAnimationCount = (exams != null && exams.size() > 4) ? 1 : 2;
        // The first two products start expanded and the rest collapsed. This runs on every bind,
        // so a card the user toggled returns to this default when it is rebound.
        if(position < 2){
            examsList.setVisibility(View.VISIBLE);
            titleView.setSelected(true);
            downArrow.setRotation(180f);
        }else{
            examsList.setVisibility(View.GONE);
            titleView.setSelected(false);
            downArrow.setRotation(0f);
        }

        // Captures the position at bind time; the animation listeners use it as their scroll
        // target.
        groupItem.setOnClickListener(
                new ToggleClickListener(this, recyclerView, position, maxAnimationCount)
        );
    }

    /**
     * Lists the tests of one product, ordered by RowItem's callback.
     */
    public class TestListAdapter extends RecyclerView.Adapter {
        /**
         * Ordered by RowItem's position comparison, which here is the test's start date as yyMMdd,
         * so earlier tests come first.
         */
        private SortedList<RowItem> items;

        TestListAdapter(ArrayList<RowItem> tests) {
            items = new SortedList<>(RowItem.class, RowItem.getCallback());
            items.addAll(tests);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are cast to TestItem, matching the lists ReleasePlanFragment builds, which hold
            // only TestItem rows.
            TestItem item = (TestItem) items.get(position);
            TestViewHolder holder2 = (TestViewHolder) holder;
            // Flags the last row so that TestViewHolder hides its divider.
            holder2.bind(item, position == items.size() - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new TestViewHolder(
                    inflater.inflate(R.layout.list_item_test_release_plan_test, parent, false)
            );
        }
    }
}
