/*
 * Binds BlogCategoryFragment's categoryLayout to the blog_category_ll LinearLayout found under the
 * given root view, and unbind clears that field; a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.dornerio.tbapp.android.blog.category;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

import bindings.ViewFinder;

public final class BlogCategoryFragment_ViewBinding implements Unbinder {
  private BlogCategoryFragment target;

  public BlogCategoryFragment_ViewBinding(BlogCategoryFragment target, View source) {
    this.target = target;

    target.categoryLayout = ViewFinder.findRequiredViewAsType(source, R.id.blog_category_ll, "field 'categoryLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BlogCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryLayout = null;
  }
}
