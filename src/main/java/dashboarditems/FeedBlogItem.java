package dashboarditems;

import com.dornerio.tbapp.models.misc.BlogPost;

/**
 * A blog post shown in the dashboard feed, with its position among the feed's posts.
 */
public class FeedBlogItem {
    public final BlogPost blogPost;
    public final int position;

    public FeedBlogItem(BlogPost blogPost, int position) {
        this.blogPost = blogPost;
        this.position = position;
    }
}
