// Stand-in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl (databinding-adapters,
// not served): the mapper of the adapters library, which owns no layouts.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The library has no layouts of its own; every layout belongs to another module's mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }
}
