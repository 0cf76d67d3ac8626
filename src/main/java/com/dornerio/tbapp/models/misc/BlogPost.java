package com.dornerio.tbapp.models.misc;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * One article of the blog. The category id is the term id of the first category of its term;
 * saved, operation and completeContent are kept by the app (offline store and vault), not sent
 * by the server; searchId, searchPage and index are set when the post is a search result.
 */
@Keep
@Entity(tableName = "blog_posts")
public class BlogPost implements Cloneable {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String title;
    public String content;
    public String slug;
    public long date;
    public String saved_time;
    public int word_count;
    public String ttid;
    public BlogTerm blogTerm;
    public String completeContent;
    public boolean saved;
    public boolean synced;
    public int operation;
    public String searchId;
    public String searchPage;
    public int index;

    @Keep
    public static class BlogTerm {
        public List<CategoryItem> category;
    }

    public String getCategoryId() {
        if (blogTerm == null || blogTerm.category == null || blogTerm.category.isEmpty()
                || blogTerm.category.get(0) == null) {
            return null;
        }
        return blogTerm.category.get(0).getTermId();
    }

    @Override
    public BlogPost clone() throws CloneNotSupportedException {
        return (BlogPost) super.clone();
    }
}
