/*
 * Binds the views of the class-rank layout to typed fields so screen code can reach them without
 * lookups. Construction maps the inflated tree into a 14-slot array, with the root in slot 0 and
 * slots 1–13 keyed by VIEWS_WITH_IDS, then casts each slot into its field. There are no binding
 * variables, so the dirty-flag cycle does no view work. invalidateAll sets a flag and requests a
 * rebind, and executeBindings clears it, which only keeps the data-binding framework's
 * bookkeeping. Instances come from inflate or bind.
 */
package com.dornerio.tbapp.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_class_rank: the podium and the list of a live class's rankers, the
 * student's own row, and the empty state.
 */
public class FragmentClassRankBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS;

  static {
    // Each layout id maps to the slot the constructor reads. A number changed here must match the
    // index cast below, or a field gets the wrong view or a ClassCastException.
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.leaderboardHeader, 1);
    VIEWS_WITH_IDS.put(R.id.rvTopThreeRankers, 2);
    VIEWS_WITH_IDS.put(R.id.rvTopRankers, 3);
    VIEWS_WITH_IDS.put(R.id.layoutMyRank, 4);
    VIEWS_WITH_IDS.put(R.id.tvRank, 5);
    VIEWS_WITH_IDS.put(R.id.ivRanker, 6);
    VIEWS_WITH_IDS.put(R.id.tvName, 7);
    VIEWS_WITH_IDS.put(R.id.tvCorrectAnswers, 8);
    VIEWS_WITH_IDS.put(R.id.tvAvgTime, 9);
    VIEWS_WITH_IDS.put(R.id.leaderboardFooter, 10);
    VIEWS_WITH_IDS.put(R.id.ivNoRankers, 11);
    VIEWS_WITH_IDS.put(R.id.tvNoRankers, 12);
    VIEWS_WITH_IDS.put(R.id.tvNoRankersDescription, 13);
  }

  @NonNull
  public final View leaderboardHeader;
  @NonNull
  public final RecyclerView rvTopThreeRankers;
  @NonNull
  public final RecyclerView rvTopRankers;
  @NonNull
  public final View layoutMyRank;
  @NonNull
  public final TextView tvRank;
  @NonNull
  public final ImageView ivRanker;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvCorrectAnswers;
  @NonNull
  public final TextView tvAvgTime;
  @NonNull
  public final View leaderboardFooter;
  /**
   * These three empty-state views are marked nullable, so code that shows the empty state must
   * check them before use.
   */
  @Nullable
  public final ImageView ivNoRankers;
  @Nullable
  public final TextView tvNoRankers;
  @Nullable
  public final TextView tvNoRankersDescription;

  /**
   * Starting with every bit set makes a fresh binding count as pending before its first pass.
   */
  private long dirtyFlags = -1;

  public FragmentClassRankBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 14 is the slot count: the root at 0 plus the 13 mapped views. It must exceed the highest
    // index put in VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentClassRankBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed local fields. None exist, which matches onFieldChange always
    // returning false.
    super(bindingComponent, root, 0);
    this.leaderboardHeader = (View) bindings[1];
    this.rvTopThreeRankers = (RecyclerView) bindings[2];
    this.rvTopRankers = (RecyclerView) bindings[3];
    this.layoutMyRank = (View) bindings[4];
    this.tvRank = (TextView) bindings[5];
    this.ivRanker = (ImageView) bindings[6];
    this.tvName = (TextView) bindings[7];
    this.tvCorrectAnswers = (TextView) bindings[8];
    this.tvAvgTime = (TextView) bindings[9];
    this.leaderboardFooter = (View) bindings[10];
    this.ivNoRankers = (ImageView) bindings[11];
    this.tvNoRankers = (TextView) bindings[12];
    this.tvNoRankersDescription = (TextView) bindings[13];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // Flags are read and reset under the lock so a concurrent invalidateAll is not lost halfway
    // through a pass. With no variables, nothing else is applied.
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @NonNull
  public static FragmentClassRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflation goes through DataBindingUtil so the framework picks this class for
    // fragment_class_rank, and the returned binding is typed from that mapping.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_class_rank, root, attachToRoot);
  }

  @NonNull
  public static FragmentClassRankBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
