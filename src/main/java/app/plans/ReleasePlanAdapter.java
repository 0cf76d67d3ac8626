package app.plans;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the tests list given a set of selected plans
 */
public class ReleasePlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the fragment's own lists, so clearing them here also clears them for the fragment.
     */
    ArrayList<ProductItem> products;
    HashMap<String, ArrayList<RowItem>> sectionsByPattern;

    RecyclerView recyclerView;
    public ReleasePlanAdapter(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }

    /**
     * Empties the current lists in place. Both may still be null before the first setData.
     */
    public void clearData(){
        if(sectionsByPattern!=null){
            sectionsByPattern.clear();
        }
        if(products!=null){
            products.clear();
        }
    }

    /**
     *
     * @param products list of headers where each header represents one test pattern
     * @param sectionsByPattern map of tests, where key is test pattern id and value is list of tests
     */
    public void setData(
            ArrayList<ProductItem> products,
            HashMap<String, ArrayList<RowItem>> sectionsByPattern
    ){
        this.products = products;
        this.sectionsByPattern = sectionsByPattern;
    }

    @Override
    public int getItemCount() {
        // Shows no rows until setData is called.
        return products == null ? 0 : products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder holder2 = (ProductViewHolder) holder;
        ProductItem product = products.get(position);
        // Null if the pattern has no section. The fragment creates a section for every product it
        // adds.
        ArrayList<RowItem> exams = sectionsByPattern.get(product.patternId);
        // The outer list is passed so the toggle can scroll it after animating.
        holder2.bind(product, position, exams, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ProductViewHolder(
                inflater.inflate(R.layout.list_item_test_release_plan_product, parent, false)
        );
    }

 }
