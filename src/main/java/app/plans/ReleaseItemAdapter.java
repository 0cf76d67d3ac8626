/*
 * Backs the course and exam selection list. Rows are added one at a time into a SortedList ordered
 * by position, and each row's viewType picks its holder and layout. collectSelectedNames reads
 * back the exams the holders marked. The holders change item flags directly and post
 * EventUpdateAdapter rather than calling this adapter.
 */
package app.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.dornerio.tbapp.resource_module.R;

import common.DividerViewHolder;

import java.util.HashSet;

/**
 * Flat list of course (0), exam (1) and divider (2) rows, kept in the order given by RowItem's
 * callback.
 */
public class ReleaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Its callback leaves onInserted and the other change hooks empty, so changing this list never
     * notifies the RecyclerView by itself.
     */
    SortedList<RowItem> items;
    private Context context;
    public ReleaseItemAdapter(Context context){
        items = new SortedList<>(RowItem.class, RowItem.getCallback());
        this.context = context;
    }

    /**
     * Inserts at the slot its position sorts to. Two items with equal position compare as 0, and
     * since areItemsTheSame is always false, both are kept.
     */
    public void addItem(RowItem item){
        items.add(item);
    }

    public void clearItems(){
        items.clear();
    }

    /**
     * Adds the name of each selected exam row to result, skipping course and divider rows by view
     * type. Exams that share a name end up as one entry in the set.
     */
    public void collectSelectedNames(HashSet<String> result){
        RowItem item;
        for(int i=0; i<items.size(); i++){
            item = items.get(i);
            if(getItemViewType(i)==1){
                ExamItem exam = (ExamItem) item;
                if(exam.selected){
                    result.add(exam.name);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    // view types: 0 course, 1 exam, 2 divider
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            // Dividers get medium horizontal padding and no vertical padding.
            case 2:
                ((DividerViewHolder) holder).setPadding(R.dimen.padding_medium, 0, R.dimen.padding_medium, 0);
                break;
            case 0:
                CourseItem courseItem = (CourseItem) items.get(position);
                CourseViewHolder courseHolder = (CourseViewHolder) holder;
                courseHolder.bind(courseItem);
                break;
            case 1:
                ExamItem examItem = (ExamItem) items.get(position);
                ExamViewHolder examHolder = (ExamViewHolder) holder;
                examHolder.bind(examItem);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each view type has its own layout; course holders also get this adapter's Context to
        // load the select all and select none strings.
        switch(viewType){
            case 0:
                return new CourseViewHolder(context, inflater.inflate(com.dornerio.tbapp.R.layout.list_item_calculate_savings_course, parent, false));
            case 1:
                return new ExamViewHolder(inflater.inflate(com.dornerio.tbapp.R.layout.list_item_calculate_savings_exam, parent, false));
            case 2:
                return new DividerViewHolder(inflater.inflate(com.dornerio.tbapp.ui.R.layout.list_divider, parent, false));
        }
        // Reached only for view types other than 0, 1 and 2.
        return null;
    }
 }
