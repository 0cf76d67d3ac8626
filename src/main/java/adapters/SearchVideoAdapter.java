package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.models.misc.SearchVideoData;
import com.dornerio.tbapp.models.stateHandling.course.response.Entity;

import java.util.ArrayList;

import app.ui.callbacks.SectionActionListener;

/**
 * The videos that match a search, one row each. A tap opens the video through the listener (with
 * an empty category, as the search lists every category); once the last row shows and the server
 * holds more matches, the listener is asked for the page that starts after the rows shown.
 */
public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.VideoHolder> {

    private final Context context;
    private final ArrayList<Entity> videos = new ArrayList<>();
    private final SectionActionListener listener;
    private int totalCount;
    private int requestedFrom = -1;

    public SearchVideoAdapter(Context context, SearchVideoData data, String curTime, String searchQuery,
                              SectionActionListener listener) {
        this.context = context;
        this.listener = listener;
        if (data.getVideos() != null) videos.addAll(data.getVideos());
        this.totalCount = data.getCount();
    }

    /** Appends the next page of matches; count is the server's total for the query. */
    public void addVideos(ArrayList<Entity> more, int count) {
        totalCount = count;
        if (more == null || more.isEmpty()) return;
        int start = videos.size();
        videos.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VideoHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        Entity video = videos.get(position);
        holder.title.setText(video.getName());
        holder.title.setOnClickListener(v -> listener.onSectionOpened(video.getId(),
                video.getVideoId() != null ? video.getVideoId() : "", holder.getBindingAdapterPosition(), ""));
        // The next page is asked for once per size of the list, when its last row is bound.
        if (position == videos.size() - 1 && videos.size() < totalCount && requestedFrom != videos.size()) {
            requestedFrom = videos.size();
            listener.onSectionRemoved(videos.size());
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final TextView title;

        VideoHolder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
