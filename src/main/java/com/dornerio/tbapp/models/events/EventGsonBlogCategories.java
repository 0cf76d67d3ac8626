package com.dornerio.tbapp.models.events;

import androidx.annotation.Keep;

import com.dornerio.tbapp.models.misc.BlogCategory;

import java.util.LinkedHashMap;

/**
 * The blog's categories as the server sends them: flat, keyed by category id.
 */
@Keep
public class EventGsonBlogCategories {
    public boolean success;
    public String message;
    public LinkedHashMap<String, BlogCategory> data;
}
