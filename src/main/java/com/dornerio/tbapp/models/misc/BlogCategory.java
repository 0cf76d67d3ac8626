package com.dornerio.tbapp.models.misc;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A category of the blog. The server sends the categories flat, keyed by id, each naming its
 * parent; createTreeFromMap hangs every category under its parent and returns the top level.
 */
@Keep
public class BlogCategory {

    private String id;
    private String name;
    private String ttid;
    private String parent;
    private List<BlogCategory> children;
    private boolean expanded;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTtid() {
        return ttid;
    }

    public String getParent() {
        return parent;
    }

    public List<BlogCategory> getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * A category whose parent is missing, "0" or not among the categories is a top-level one.
     * Children keep the order of the map.
     */
    public static List<BlogCategory> createTreeFromMap(Map<String, BlogCategory> categories) {
        List<BlogCategory> roots = new ArrayList<>();
        if (categories == null) {
            return roots;
        }
        for (Map.Entry<String, BlogCategory> entry : categories.entrySet()) {
            BlogCategory category = entry.getValue();
            if (category == null) {
                continue;
            }
            if (category.id == null) {
                category.id = entry.getKey();
            }
            if (category.children == null) {
                category.children = new ArrayList<>();
            }
        }
        for (BlogCategory category : categories.values()) {
            if (category == null) {
                continue;
            }
            BlogCategory parentCategory = category.parent == null ? null : categories.get(category.parent);
            if (parentCategory == null || parentCategory == category) {
                roots.add(category);
            } else {
                parentCategory.children.add(category);
            }
        }
        return roots;
    }
}
