/*
 * An abstract binding base that holds four views of the vault fragment layout: two RecyclerViews,
 * the content LinearLayout and a ShimmerFrameLayout placeholder. They are final fields that the
 * subclass fills once through the constructor.
 */
package com.dornerio.tbapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The views of fragment_new_vault that its users reach. The mapper builds bindings.FragmentNewVaultBinding, which
 * extends this.
 */
public abstract class FragmentVaultBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bottomRecyclerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Both RecyclerViews share a type, so passing bottomRecyclerView and recyclerView in swapped
   * order still compiles.
   */
  protected FragmentVaultBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView bottomRecyclerView, LinearLayout contentLayout, RecyclerView recyclerView, ShimmerFrameLayout shimmerLayout) {
    super(bindingComponent, root, localFieldCount);
    this.bottomRecyclerView = bottomRecyclerView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
  }
}
