/*
 * Maps this module's layout resources to their binding classes for the data binding library. A
 * layout resource id is first translated to a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP; getDataBinder then checks the root view's tag against the expected
 * "layout/<name>_0" string before constructing the binding. getLayoutId does the reverse lookup,
 * from tag to resource id, through InnerLayoutIdLookup. collectDependencies lists the mappers of
 * other modules so layouts not handled here can be resolved by them, and the two tables must list
 * the same seven layouts for lookups in both directions to agree.
 */
package com.dornerio.tbapp.userprofile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.VerifyOtpBottomSheetBinding;
import bindings.AddEducationBottomSheetBinding;
import bindings.ItemCategorySingleLineBinding;
import bindings.LeaveWithoutSavingBottomSheetBinding;
import bindings.LocationPermissionLayoutBinding;
import app.player.ui.ImageTextSingleRowBindingImpl;
import bindings.CategorySelectBottomSheetBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local switch keys start at 1 because SparseIntArray.get returns 0 for a missing key, and 0
   * means the layout does not belong to this module.
   */
  private static final int LAYOUT_ADDEDUCATIONBOTTOMSHEET = 1;

  private static final int LAYOUT_CATEGORYSELECTBOTTOMSHEET = 2;

  private static final int LAYOUT_ITEMCATEGORYSINGLELINE = 3;

  private static final int LAYOUT_ITEMLAYOUTSINGLEEDUCATION = 4;

  private static final int LAYOUT_LEAVEWITHOUTSAVINGBOTTOMSHEET = 5;

  private static final int LAYOUT_LOCATIONPERMISSIONLAYOUT = 6;

  private static final int LAYOUT_VERIFYOTPBOTTOMSHEET = 7;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_education_bottom_sheet, LAYOUT_ADDEDUCATIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_select_bottom_sheet, LAYOUT_CATEGORYSELECTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_single_line, LAYOUT_ITEMCATEGORYSINGLELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_single_education, LAYOUT_ITEMLAYOUTSINGLEEDUCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_without_saving_bottom_sheet, LAYOUT_LEAVEWITHOUTSAVINGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_permission_layout, LAYOUT_LOCATIONPERMISSIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verify_otp_bottom_sheet, LAYOUT_VERIFYOTPBOTTOMSHEET);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.login.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, skips the switch and returns null so another mapper can handle
    // it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag selects the binding variant, so a missing tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADDEDUCATIONBOTTOMSHEET: {
          // Each case accepts only the "_0" tag for its layout; any other tag on a known layout
          // throws IllegalArgumentException that includes the received tag.
          if ("layout/add_education_bottom_sheet_0".equals(tag)) {
            return new AddEducationBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_education_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYSELECTBOTTOMSHEET: {
          if ("layout/category_select_bottom_sheet_0".equals(tag)) {
            return new CategorySelectBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_select_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYSINGLELINE: {
          if ("layout/item_category_single_line_0".equals(tag)) {
            return new ItemCategorySingleLineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_single_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTSINGLEEDUCATION: {
          if ("layout/item_layout_single_education_0".equals(tag)) {
            // This layout is bound by ImageTextSingleRowBindingImpl from the app.player.ui package
            // rather than a class in bindings.
            return new ImageTextSingleRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_single_education is invalid. Received: " + tag);
        }
        case  LAYOUT_LEAVEWITHOUTSAVINGBOTTOMSHEET: {
          if ("layout/leave_without_saving_bottom_sheet_0".equals(tag)) {
            return new LeaveWithoutSavingBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for leave_without_saving_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONPERMISSIONLAYOUT: {
          if ("layout/location_permission_layout_0".equals(tag)) {
            return new LocationPermissionLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for location_permission_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VERIFYOTPBOTTOMSHEET: {
          if ("layout/verify_otp_bottom_sheet_0".equals(tag)) {
            return new VerifyOtpBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for verify_otp_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout is not one of this module's seven.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and no binding is built from a view array: the method
    // returns null whenever it does not throw.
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
    // A null tag is treated like an unknown one and yields 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags map to 0, and the null check avoids unboxing a missing value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holding the map in a nested class means it is filled only when getLayoutId first touches it,
   * not when the mapper class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/add_education_bottom_sheet_0", R.layout.add_education_bottom_sheet);
      sKeys.put("layout/category_select_bottom_sheet_0", R.layout.category_select_bottom_sheet);
      sKeys.put("layout/item_category_single_line_0", R.layout.item_category_single_line);
      sKeys.put("layout/item_layout_single_education_0", R.layout.item_layout_single_education);
      sKeys.put("layout/leave_without_saving_bottom_sheet_0", R.layout.leave_without_saving_bottom_sheet);
      sKeys.put("layout/location_permission_layout_0", R.layout.location_permission_layout);
      sKeys.put("layout/verify_otp_bottom_sheet_0", R.layout.verify_otp_bottom_sheet);
    }
  }
}
