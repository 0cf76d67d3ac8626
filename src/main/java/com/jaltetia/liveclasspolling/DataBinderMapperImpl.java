/*
 * Turns a layout resource id into a binding in two steps. INTERNAL_LAYOUT_ID_LOOKUP first maps the
 * R.layout id to a small private constant, then the constant picks which binding class to build
 * once the root view's tag matches. getLayoutId goes the other way, from a tag string to a layout
 * id, through the TagToLayoutId map. Both tables list the same two layouts and tags, so a layout
 * added to one must be added to the other.
 */
package com.jaltetia.liveclasspolling;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data binding layouts to their binding classes, and view tags back to layout
 * ids. A layout or tag it does not know gives null or 0, so another mapper can answer instead.
 * Its one layout is fragment_class_rank (the live class rank screen).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks a
   * layout this mapper does not own.
   */
  private static final int LAYOUT_FRAGMENTCLASSRANK = 1;

  private static final int LAYOUT_CLASSLEADERBOARDFRAGMENT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetia.liveclasspolling.R.layout.fragment_class_rank, LAYOUT_FRAGMENTCLASSRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetia.liveclasspolling.R.layout.class_leaderboard_fragment, LAYOUT_CLASSLEADERBOARDFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The data binding library's base adapters mapper is the one dependency named here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId gives 0 here, skips the whole block and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag tells which layout the view came from, so a view without one is rejected at once
      // rather than answered with null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCLASSRANK: {
          // Only the exact _0 tag is accepted; any other tag on a known layout throws instead of
          // returning null.
          if ("layout/fragment_class_rank_0".equals(tag)) {
            return new com.dornerio.tbapp.test.FragmentClassRankBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSLEADERBOARDFRAGMENT: {
          if("layout/class_leaderboard_fragment_0".equals(tag)) {
            return new app.ui.binding.ClassLeaderboardFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for class_leaderboard_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // None of these layouts has a merge root, so a binding never spans several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Lookup is by exact string, e.g. "layout/class_leaderboard_fragment_0" gives
    // R.layout.class_leaderboard_fragment, and any other string gives 0.
    Integer tmpVal = TagToLayoutId.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * As a nested holder class, its map is built only when getLayoutId first reads it.
   */
  private static class TagToLayoutId {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

    static {
      tagToLayoutId.put("layout/fragment_class_rank_0", com.jaltetia.liveclasspolling.R.layout.fragment_class_rank);
      tagToLayoutId.put("layout/class_leaderboard_fragment_0", com.jaltetia.liveclasspolling.R.layout.class_leaderboard_fragment);
    }
  }
}
