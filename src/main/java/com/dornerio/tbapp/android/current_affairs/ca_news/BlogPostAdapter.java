/*
 * Feeds a RecyclerView with blog posts followed by one loading row. The constructor and
 * appendPosts keep the list as posts plus a trailing LoadingItem whenever the last entry is a
 * post. appendPosts first drops that last entry before adding the new page, and clearItems empties
 * everything for a refresh. getItemViewType maps posts to type 0 and anything else to type 1, and
 * onCreateViewHolder and onBindViewHolder follow the same split. Row taps go out over the default
 * EventBus, save taps go to the BlogPostSaveListener, and bookmark state is read from
 * BlogBookmarkStore on every bind.
 */
package com.dornerio.tbapp.android.current_affairs.ca_news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventOpenBlogPostActivity;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.resource_module.R;

import java.util.ArrayList;
import java.util.Arrays;

import blog.BlogPostViewHolder;
import app.startup.BlogBookmarkStore;
import de.greenrobot.event.EventBus;

public class BlogPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Shared by all rows. bindBlogPost asks it for each post's bookmark state and passes it to the
     * remove-bookmark confirmation.
     */
    BlogBookmarkStore bookmarkStore;
    /**
     * Mixes BlogPost and LoadingItem entries, so it stays a raw list and every read is
     * type-checked with instanceof.
     */
    ArrayList items;
    private BlogPostSaveListener listener;

    public BlogPostAdapter(Context context, BlogPostSaveListener listener, BlogPost[] posts) {
        bookmarkStore = new BlogBookmarkStore(context);
        this.context = context;
        this.listener = listener;
        items = new ArrayList();
        if (posts != null) {
            items.addAll(
                    new ArrayList<>(Arrays.asList(posts))
            );
            // Only a list ending in a post gets a loading row. An empty array, or one whose last
            // element is null, gets none, since null fails instanceof.
            if (items.size() > 0 && items.get(items.size() - 1) instanceof BlogPost) {
                items.add(new LoadingItem());
            }
        }
    }

    /**
     * Binds one post row and attaches three click handlers that capture this post and holder, so a
     * recycled holder gets fresh handlers on each bind.
     */
    private void bindBlogPost(final BlogPost post, final BlogPostViewHolder holder, int position) {
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventOpenBlogPostActivity(
                                post, "CURRENT_AFFAIRS")
                );
            }
        });
        if (position == 0) {
            // Hides the first divider b/w items.
            holder.divider.setVisibility(View.GONE);
        } else {
            // Set explicitly because holders are recycled, and one that last showed position 0
            // would otherwise keep its divider hidden.
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (post == null) return;
        String title = post.title;
        if (title == null) {
            title = context.getString(R.string.blog_title);
        }
        // Update views with the data.
        holder.titleTv.setText(Common.htmlToText(title));
        String previewText = "";
        if (post.content != null) {
            // Carriage returns and line feeds are stripped so the preview is one run of text
            // before it goes to Common.htmlToText.
            previewText = post.content.replace("\r", "").replace("\n", "");
        } else {
            // A missing body is reported to Crashlytics with the post id and shown as an empty
            // preview rather than failing the bind.
            FirebaseCrashlytics.getInstance().recordException(new Exception("Null content for blog post: " + post.id));
        }
        holder.previewTv.setText(Common.htmlToText(previewText));

        long datetimeInSeconds = post.date;
        // A zero date falls back to saved_time parsed as a long, so a saved_time of "1234" yields
        // 1234. With no saved_time the value stays 0, and a non-numeric saved_time makes
        // Long.parseLong throw NumberFormatException.
        if (datetimeInSeconds == 0) {
            if (post.saved_time == null) {
                datetimeInSeconds = 0;
            } else {
                datetimeInSeconds = Long.parseLong(post.saved_time);
            }
        }

        String date = Common.formatEpochDate(datetimeInSeconds);
        holder.dateTv.setText(date);

        double timeToRead = Math.ceil(post.word_count / 500.0);
        // Resets the spinner shown by a save tap. Together with the icon made visible below, a
        // rebind is what ends the saving state.
        holder.saveProgress.setVisibility(View.GONE);
        if (post.saved) {
            holder.bookmarkIv.setImageResource(R.drawable.ic_blog_bookmarked);
        }
        String postId = (post.id);
        // The flag is overwritten from the bookmark store on each bind, so the icon and the later
        // tap decision follow the store rather than the saved value the post arrived with.
        post.saved = bookmarkStore.isBookmarked(postId);
        if (post.saved) {
            holder.bookmarkIv.setImageResource(R.drawable.ic_blog_bookmarked);
        } else {
            holder.bookmarkIv.setImageResource(R.drawable.ic_blog_bookmark);
        }
        holder.bookmarkIv.setVisibility(View.VISIBLE);

        holder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads post.saved as refreshed at bind time: a saved post goes to the removal
                // confirmation, and an unsaved one starts a save.
                if (post.saved) {
                    Common.confirmRemoveBlogBookmark(context, "Blog", post, bookmarkStore, holder.bookmarkIv, "Current Affairs");
                } else {
                    // Swaps the icon for a spinner until the row is bound again, for example when
                    // a String event makes NewsFragment.notifyDataChanged rebind the whole list.
                    holder.saveProgress.setVisibility(View.VISIBLE);
                    holder.bookmarkIv.setVisibility(View.INVISIBLE);
                    Analytics.trackEvent(new ClickActionEvent(
                                    Analytics.getFirebaseIdentifier(),
                                    post.title,
                                    "Article Save Offline", ""),
                            context);
                    // Reaches NewsFragment.savePost, which hands the post to the presenter's
                    // saveOffline.
                    listener.savePost(post);
                }
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent(new ClickActionEvent(
                                Analytics.getFirebaseIdentifier(),
                                post.title,
                                "Article Shared", ""),
                        context);


                Common.shareBlogPost(
                        context,
                        post,
                        holder.shareContentView,
                        holder.shareLayoutView
                );
            }
        });

    }

    /**
     * The loading row only shows the text its LoadingItem captured when it was created.
     */
    private void bindLoadingItem(LoadingItem item, GoToBlogsViewHolder holder) {
        holder.readMoreTv.setText(item.loadingText);
    }

    /**
     * Also removes the loading row, so a following appendPosts finds an empty list and skips its
     * removal step.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Callers must pass a non-null array, and the presenter only forwards non-empty ones. With an
     * empty array the loading row would still be removed and, if the list then ends in a post,
     * added back.
     */
    public void appendPosts(BlogPost[] posts) {
        if (items != null) {
            if (items.size() != 0) {
                // Drops the last entry, which after the constructor or an earlier call is the
                // loading row when the list ended in a post, so the new page follows the posts
                // directly.
                items.remove(items.size() - 1);
            }

            items.addAll(
                    new ArrayList<>(Arrays.asList(posts))
            );
            if (items.size() > 0 && items.get(items.size() - 1) instanceof BlogPost) {
                items.add(new LoadingItem());
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 covers LoadingItem and also any entry that is not a post, such as null.
        if (items.get(position) instanceof BlogPost) return 0;
        else if (items.get(position) instanceof LoadingItem) return 1;
        return 1;
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        // Entries that are neither posts nor LoadingItems, such as null, leave the holder unbound.
        if (items.get(position) instanceof BlogPost) {
            bindBlogPost(
                    (BlogPost) items.get(position),
                    (BlogPostViewHolder) holder,
                    position
            );
        } else if (items.get(position) instanceof LoadingItem) {
            bindLoadingItem(
                    (LoadingItem) items.get(position),
                    (GoToBlogsViewHolder) holder
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only returns 0 or 1, so the switch covers every type this adapter emits.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(com.dornerio.tbapp.R.layout.list_item_blog, parent, false);
                holder = new BlogPostViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(com.dornerio.tbapp.R.layout.dashboard_item_got_to_blogs, parent, false);
                holder = new GoToBlogsViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Inner rather than static so it can read the adapter's context for its localized loading
     * text.
     */
    public class LoadingItem {
        String loadingText;

        public LoadingItem() {
            loadingText = context.getString(R.string.loading);
        }
    }

    /**
     * Holds the loading row's views, keeping only the read_more text view.
     */
    public static class GoToBlogsViewHolder extends RecyclerView.ViewHolder {
        public TextView readMoreTv;

        public GoToBlogsViewHolder(View view) {
            super(view);
            view.findViewById(com.dornerio.tbapp.R.id.go_to_blogs);
            readMoreTv = view.findViewById(com.dornerio.tbapp.R.id.read_more);
        }
    }
}
