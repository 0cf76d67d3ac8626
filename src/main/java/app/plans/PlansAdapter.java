/*
 * Supplies the plans screen RecyclerView from a sorted list of PlansRowItem rows, and each row's
 * category selects its holder: 0 a section title, 1 a nested group section, 2 a help item, 3 a
 * purchased product. PlansFragment calls setHeaderRows, then either replaceProductRows or
 * addPlanStepsIfAbsent, and then calls notifyDataSetChanged itself, since no method here calls a
 * notify method. Rows are picked for removal by their type and grouped for first and last styling
 * by their category.
 */
package app.plans;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base_question.SectionTitleViewHolder;

import java.util.ArrayList;

import app.course.module.ArticleApi;

public class PlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row order and duplicate handling come from PlansRowItem.getDiffCallback, not from the order
     * rows are added. A row's category is its view type.
     */
    private SortedList<PlansRowItem> rows;

    public PlansAdapter(ArrayList<PlansRowItem> data) {
        rows = new SortedList<>(PlansRowItem.class, PlansRowItem.getDiffCallback());
        if(data!=null) rows.addAll(data);
    }

    private void addRow(PlansRowItem item) {
        this.rows.add(item);
    }

    private void addRows(ArrayList<PlansRowItem> items) {
        this.rows.addAll(items);
    }

    /**
     * True if any row has type 1; addPlanStepsIfAbsent uses it so the steps are added only once.
     */
    private boolean hasGroupRow() {
        for(int i = 0; i< rows.size(); i++) {
            if(rows.get(i).getType() == 1) return true;
        }

        return false;
    }

    /**
     * Consecutive rows that share a category form a group. With categories 0,2,2,2, position 1 is
     * first in its group and position 3 is last.
     */
    private boolean isFirstInGroup(int position) {
        return position == 0 || rows.get(position - 1).getCategory() != rows.get(position).getCategory();
    }

    /**
     * The end-of-list check comes first, so position + 1 is read only when that row exists.
     */
    private boolean isLastInGroup(int position) {
        return (position == getItemCount() - 1) || rows.get(position).getCategory() != rows.get(position + 1).getCategory();
    }

    /**
     * Removing a row shifts the later rows down by one, so i is stepped back to examine the row
     * that moved into the freed index. Without that step, adjacent type-3 rows would be skipped.
     */
    private void removeProductRows() {
        for(int i=0;i< rows.size();i++) {
            if(rows.get(i).getType()==3) {
                rows.removeItemAt(i);
                i--;
            }
        }
    }

    private void removeIntroRows() {
        for(int i=0;i< rows.size();i++) {
            if(rows.get(i).getType()==0) {
                rows.removeItemAt(i);
                i--;
            }
        }
    }

    public void replaceProductRows(ArrayList<PlansRowItem> items) {
        removeProductRows();
        addRows(items);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getCategory();
    }

    /**
     * Old type-0 rows are removed before the title row and a GroupSection of the header objects
     * are inserted.
     */
    public void setHeaderRows(ArrayList<Object> headerViewObjects) {

        // remove old intro & add new one
        removeIntroRows();
        addRow(new PlansRowItem(0, 0, 0));
        GroupSection groupSection = new GroupSection(headerViewObjects, 1);
        addRow(groupSection);
    }

    /**
     * The parameter shadows the rows field: hasGroupRow still checks the field, and the
     * parameter's rows are added to it.
     */
    public void addPlanStepsIfAbsent(ArrayList<PlansRowItem> rows) {
        if(hasGroupRow()) return;
        addRows(rows);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlansRowItem item = rows.get(position);
        // Each case casts the row to the class its category implies: a category-2 row must be a
        // PlansHelpItem, category 3 a PurchasedPlanRow and category 1 a GroupSection. For category
        // 0, the type indexes PlanTitles.titles and must lie in 0 to 3.
        switch (rows.get(position).getCategory()) {
            case 0:
                ((SectionTitleViewHolder) holder).bind(PlanTitles.titles[rows.get(position).getType()]);
                break;

            case 2:
                ((PlansHelpViewHolder) holder).bindPlansHelpItem((PlansHelpItem) rows.get(position),
                        isFirstInGroup(position), isLastInGroup(position));
                break;

            case 3:
                ((PurchasedProductViewHolder) holder).bind((PurchasedPlanRow) item,
                        isFirstInGroup(position), isLastInGroup(position));
                break;

            case 1:
                ((ArticleApi) holder).bind(((GroupSection) item).items, null);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new SectionTitleViewHolder(View.inflate(parent.getContext(),
                        com.dornerio.tbapp.base_question.R.layout.dashboard_section_item, null));

            case 2:
                View view = View.inflate(parent.getContext(), R.layout.list_item_plans_working, null);
                return new PlansHelpViewHolder(view);

            case 3:
                view = View.inflate(parent.getContext(), R.layout.list_item_plans_product_details, null);
                return new PurchasedProductViewHolder(view);

            case 1:
                view = View.inflate(parent.getContext(), R.layout.recycler_view, null);
                return new ArticleApi(view);

            default:
                return null;
        }
    }


    /**
     * Fields in an annotation type are implicitly public static final, so titles is one shared
     * array read as PlanTitles.titles.
     */
    public @interface PlanTitles {
        String[] titles = new String[] {"Choose a plan", "How it works?", "Doubts? Here is FAQs", "Test Packs Added"};
    }

}
