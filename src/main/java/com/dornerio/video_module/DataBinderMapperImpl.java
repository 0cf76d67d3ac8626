/*
 * Turns a layout resource id plus the tag on a bound root view into the matching data binding
 * object for three of this module's layouts, and turns a tag back into its layout id.
 * getDataBinder first narrows the id to a local case number. The tag's folder prefix then picks
 * the portrait or landscape binding, and a tag that matches neither makes an
 * IllegalArgumentException that names it. collectDependencies hands back the mappers of other
 * modules, and layouts unknown here get null from this class.
 */
package com.dornerio.video_module;

import databinding.ItemExoPlayerHolderBinding;
import databinding.SimpleExoPlayerFragmentBinding;
import databinding.SimpleExoPlayerFragmentLandBinding;
import databinding.YoutubeplayerDialogFragmentBinding;
import databinding.YoutubeplayerDialogFragmentLandBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each R.layout id to a local case 1 to 3 for the switch in getDataBinder.
   * SparseIntArray.get returns 0 for an absent key, so the > 0 checks reject every layout outside
   * these three.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(3);

  static {
    LAYOUT_IDS.put(com.dornerio.video_module.R.layout.item_exo_player_holder, 1);
    LAYOUT_IDS.put(com.dornerio.video_module.R.layout.simple_exo_player_fragment, 2);
    LAYOUT_IDS.put(com.dornerio.video_module.R.layout.youtubeplayer_dialog_fragment, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 equals the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.database.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root carries no tag fails hard instead of returning null. Example: id
      // simple_exo_player_fragment gives case 2, and the tag
      // layout-land/simple_exo_player_fragment_0 then yields SimpleExoPlayerFragmentLandBinding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // item_exo_player_holder accepts only its portrait tag, so a layout-land tag for it is
        // rejected.
        case  1: {
          if ("layout/item_exo_player_holder_0".equals(tag)) {
            return new ItemExoPlayerHolderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exo_player_holder is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/simple_exo_player_fragment_0".equals(tag)) {
            return new SimpleExoPlayerFragmentBinding(component, view);
          }
          if ("layout-land/simple_exo_player_fragment_0".equals(tag)) {
            return new SimpleExoPlayerFragmentLandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_exo_player_fragment is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/youtubeplayer_dialog_fragment_0".equals(tag)) {
            return new YoutubeplayerDialogFragmentBinding(component, view);
          }
          if ("layout-land/youtubeplayer_dialog_fragment_0".equals(tag)) {
            return new YoutubeplayerDialogFragmentLandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for youtubeplayer_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.LAYOUT_TAGS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested holder, so the HashMap is built on first use by getLayoutId, as Java initialises a
   * class lazily; capacity 5 matches the five tags.
   */
  private static class LayoutTagMap {

    final static HashMap<String, Integer> LAYOUT_TAGS = new HashMap<String, Integer>(5);

    static {
      LAYOUT_TAGS.put("layout/item_exo_player_holder_0", com.dornerio.video_module.R.layout.item_exo_player_holder);
      int simple_exo_player_fragment = com.dornerio.video_module.R.layout.simple_exo_player_fragment;
      LAYOUT_TAGS.put("layout/simple_exo_player_fragment_0", simple_exo_player_fragment);
      LAYOUT_TAGS.put("layout-land/simple_exo_player_fragment_0", simple_exo_player_fragment);
      int youtubeplayer_dialog_fragment = com.dornerio.video_module.R.layout.youtubeplayer_dialog_fragment;
      LAYOUT_TAGS.put("layout/youtubeplayer_dialog_fragment_0", youtubeplayer_dialog_fragment);
      LAYOUT_TAGS.put("layout-land/youtubeplayer_dialog_fragment_0", youtubeplayer_dialog_fragment);
    }
  }
}
