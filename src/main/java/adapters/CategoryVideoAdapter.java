package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.models.exam.videoCategoryResponse.Category;
import com.dornerio.tbapp.models.stateHandling.course.response.Entity;

import java.util.ArrayList;
import java.util.List;

import app.ui.callbacks.SectionActionListener;

/**
 * Videos in sections: each section has a heading (a title, or a category) followed by its videos.
 * sections and videoLists are parallel. A tap on a video opens it through the listener with the
 * section's heading; a tap on a category heading, or on the empty entry that stands for the
 * category's further videos, selects the category.
 */
public class CategoryVideoAdapter extends RecyclerView.Adapter<CategoryVideoAdapter.RowHolder> {

    private static final int TYPE_HEADING = 0;
    private static final int TYPE_VIDEO = 1;

    private final Context context;
    private final SectionActionListener listener;
    /** Each row: the heading (String or Category) or a video, with the heading it belongs to. */
    private final ArrayList<Object> rows = new ArrayList<>();
    private final ArrayList<Object> rowSections = new ArrayList<>();

    public CategoryVideoAdapter(Context context, List<?> sections, List<?> videoLists, String curTime,
                                SectionActionListener listener) {
        this.context = context;
        this.listener = listener;
        for (int i = 0; i < sections.size() && i < videoLists.size(); i++) {
            Object section = sections.get(i);
            rows.add(section);
            rowSections.add(section);
            Object videos = videoLists.get(i);
            if (videos instanceof List) {
                for (Object video : (List<?>) videos) {
                    rows.add(video);
                    rowSections.add(section);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Entity ? TYPE_VIDEO : TYPE_HEADING;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_HEADING) row.setTypeface(row.getTypeface(), Typeface.BOLD);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Object row = rows.get(position);
        Object section = rowSections.get(position);
        String sectionTitle = headingText(section);
        if (row instanceof Entity) {
            Entity video = (Entity) row;
            if (video.getId().isEmpty() && section instanceof Category) {
                // The empty entry after a category's first videos leads to the whole category.
                holder.text.setText(sectionTitle);
                holder.text.setOnClickListener(v -> selectCategory((Category) section));
            } else {
                holder.text.setText(video.getName());
                holder.text.setOnClickListener(v -> listener.onSectionOpened(video.getId(),
                        video.getVideoId() != null ? video.getVideoId() : "",
                        holder.getBindingAdapterPosition(), sectionTitle));
            }
        } else {
            holder.text.setText(sectionTitle);
            if (section instanceof Category) {
                holder.text.setOnClickListener(v -> selectCategory((Category) section));
            } else {
                holder.text.setOnClickListener(null);
            }
        }
    }

    private void selectCategory(Category category) {
        if (category.get_id() != null) listener.onSectionSelected(category.get_id());
    }

    private static String headingText(Object section) {
        if (section instanceof Category) {
            String name = ((Category) section).getName();
            return name != null ? name : "";
        }
        return section != null ? section.toString() : "";
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
