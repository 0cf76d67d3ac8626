package blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

/**
 * A blog post row of the news lists (list_item_blog): the tappable card, the divider above it,
 * title, preview and date, and the save and share buttons with their icons and progress.
 */
public class BlogPostViewHolder extends RecyclerView.ViewHolder {
    public View itemContainer;
    public View divider;
    public TextView titleTv;
    public TextView previewTv;
    public TextView dateTv;
    public View bookmarkButton;
    public ImageView bookmarkIv;
    public ProgressBar saveProgress;
    public View shareButton;
    /** The share button's progress, shown while the share image is made. */
    public ProgressBar shareContentView;
    /** The share button's icon, hidden while the share image is made. */
    public ImageView shareLayoutView;

    public BlogPostViewHolder(View view) {
        super(view);
        itemContainer = view.findViewById(R.id.blog_layout);
        divider = view.findViewById(R.id.margin_view);
        titleTv = view.findViewById(R.id.blog_title);
        previewTv = view.findViewById(R.id.blog_content);
        dateTv = view.findViewById(R.id.blog_date);
        bookmarkButton = view.findViewById(R.id.blog_save_button);
        bookmarkIv = view.findViewById(R.id.blog_save_image);
        saveProgress = view.findViewById(R.id.save_progress);
        shareButton = view.findViewById(R.id.blog_share_button);
        shareContentView = view.findViewById(R.id.share_progress);
        shareLayoutView = view.findViewById(R.id.blog_share_image);
    }
}
