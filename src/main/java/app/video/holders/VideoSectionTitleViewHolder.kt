package app.video.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.SectionActionListener
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.exam.liveVideosReponse.Video

/**
 * A row of videos under a title (the live videos or the latest videos of an exam), scrolled
 * sideways. A tap on a video opens it through the listener. Latest videos show their name only;
 * live videos are marked live.
 */
class VideoSectionTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        title: String,
        videos: List<Video>,
        isLatest: Boolean,
        curTime: String,
        listener: SectionActionListener
    ) {
        itemView.findViewById<TextView>(R.id.video_section_title_tv).text = title
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.video_section_rv)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        }
        recyclerView.adapter = SectionVideosAdapter(videos, isLatest, title, listener)
    }

    private class SectionVideosAdapter(
        private val videos: List<Video>,
        private val isLatest: Boolean,
        private val title: String,
        private val listener: SectionActionListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)
            // Each video takes its own width, so the sideways row shows the videos beside each other.
            view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val video = videos[position]
            val name = video.name.orEmpty()
            holder.itemView.findViewById<TextView>(android.R.id.text1).text =
                if (isLatest) name else holder.itemView.context.getString(R.string.live_video_name, name)
            holder.itemView.setOnClickListener {
                listener.onSectionOpened(video._id, name, holder.adapterPosition, title)
            }
        }

        override fun getItemCount(): Int = videos.size
    }
}
