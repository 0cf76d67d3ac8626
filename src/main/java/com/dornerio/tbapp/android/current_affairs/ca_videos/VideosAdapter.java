/*
 * Binds a list of video entities to horizontal video cards in a RecyclerView. Each card receives
 * its entity, the shared curTime string, the static course id from CurrentAffairsDataManager, the
 * section listener and its own position.
 */
package com.dornerio.tbapp.android.current_affairs.ca_videos;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.SectionActionListener;
import viewholders.VideoCardViewHolder;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsDataManager;
import com.dornerio.tbapp.models.stateHandling.course.response.Entity;

import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideoCardViewHolder> {

    private List<Entity> entities;
    private SectionActionListener listener;
    private String curTime;

    public VideosAdapter(List<Entity> entities, String curTime, SectionActionListener listener) {
        // The list is kept as passed, and its size gives getItemCount.
        this.entities = entities;
        this.listener = listener;
        this.curTime = curTime;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoCardViewHolder holder, int position) {
        // courseId is read at bind time, not when the adapter was built.
        holder.bind(entities.get(position), curTime, CurrentAffairsDataManager.courseId , listener, position);
    }

    @NonNull
    @Override
    public VideoCardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new VideoCardViewHolder(inflater.inflate(R.layout.card_video_horizontal, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }


}
