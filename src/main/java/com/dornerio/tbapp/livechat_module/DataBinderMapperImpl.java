/*
 * Two tables drive the mapping. A sparse array turns a resource layout id into a small private
 * number that getDataBinder switches on to build the matching binding, and a string map turns a
 * view tag into a layout id for getLayoutId. A binding is built only when the root view's tag is
 * exactly "layout/<name>_0", so a view of a known layout with any other tag fails with an
 * exception instead of binding. Both tables list the same six layouts and must be changed
 * together.
 */
package com.dornerio.tbapp.livechat_module;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import chat.databinding.ReportChatDialogBinding;
import databinding.ItemChatAdminTextBinding;
import databinding.ItemChatDoubtViewBinding;
import databinding.ItemChatEmojiBinding;
import databinding.ItemChatTextBinding;
import databinding.ItemEmojiBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data binding layouts (the live chat's message rows, its emoji picker row and
 * the report dialog) to their binding classes, and view tags back to layout ids. A layout or tag
 * it does not know gives null or 0, so another mapper can answer instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private numbers start at 1 because getDataBinder takes 0, which SparseIntArray returns for
   * a missing key, to mean the layout is not one of these.
   */
  private static final int LAYOUT_ITEMCHATADMINTEXT = 1;

  private static final int LAYOUT_ITEMCHATDOUBTVIEW = 2;

  private static final int LAYOUT_ITEMCHATEMOJI = 3;

  private static final int LAYOUT_ITEMCHATTEXT = 4;

  private static final int LAYOUT_ITEMEMOJI = 5;

  private static final int LAYOUT_REPORTCHATDIALOGFRAGMENT = 6;

  /**
   * The capacity of 6 matches the six entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_admin_text, LAYOUT_ITEMCHATADMINTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_doubt_view, LAYOUT_ITEMCHATDOUBTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_emoji, LAYOUT_ITEMCHATEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_text, LAYOUT_ITEMCHATTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_emoji, LAYOUT_ITEMEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_chat_dialog_fragment, LAYOUT_REPORTCHATDIALOGFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The only dependency returned is the data binding library's base adapters mapper, so callers
    // of collectDependencies can consult it as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.item_emoji gives LAYOUT_ITEMEMOJI (5), while a layout missing from the
    // lookup gives 0 and the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root view's tag names the layout it came from. A null tag throws a RuntimeException
      // instead of returning null, so a known layout without its tag fails at once.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  LAYOUT_ITEMCHATADMINTEXT: {
          // Only the "_0" tag is accepted. Any other tag throws an IllegalArgumentException that
          // quotes the tag received, and each case below follows the same pattern.
          if ("layout/item_chat_admin_text_0".equals(tag)) {
            return new ItemChatAdminTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_admin_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATDOUBTVIEW: {
          if ("layout/item_chat_doubt_view_0".equals(tag)) {
            return new ItemChatDoubtViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_doubt_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATEMOJI: {
          if ("layout/item_chat_emoji_0".equals(tag)) {
            return new ItemChatEmojiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATTEXT: {
          if ("layout/item_chat_text_0".equals(tag)) {
            return new ItemChatTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMOJI: {
          if ("layout/item_emoji_0".equals(tag)) {
            return new ItemEmojiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCHATDIALOGFRAGMENT: {
          if ("layout/report_chat_dialog_fragment_0".equals(tag)) {
            return new ReportChatDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_chat_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not in INTERNAL_LAYOUT_ID_LOOKUP.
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
    // For example, "layout/item_emoji_0" gives R.layout.item_emoji, and a tag that is not a key
    // gives 0.
    Integer tmpVal = TagToLayoutId.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class TagToLayoutId {
    /**
     * The keys are the same strings getDataBinder checks. A layout added to only one of the two
     * tables would be bound but not found by tag, or the other way round.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(6);

    static {
      tagToLayoutId.put("layout/item_chat_admin_text_0", R.layout.item_chat_admin_text);
      tagToLayoutId.put("layout/item_chat_doubt_view_0", R.layout.item_chat_doubt_view);
      tagToLayoutId.put("layout/item_chat_emoji_0", R.layout.item_chat_emoji);
      tagToLayoutId.put("layout/item_chat_text_0", R.layout.item_chat_text);
      tagToLayoutId.put("layout/item_emoji_0", R.layout.item_emoji);
      tagToLayoutId.put("layout/report_chat_dialog_fragment_0", R.layout.report_chat_dialog_fragment);
    }
  }
}
