// Stand-in for androidx.databinding.MergedDataBinderMapper (databinding-runtime, not served): asks
// every module's mapper in turn, so a layout is bound by the mapper of the module that owns it.
package androidx.databinding;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {
  private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();

  private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();

  /** Adds a mapper and, once each, the mappers of the modules it depends on. */
  public void addMapper(DataBinderMapper mapper) {
    Class<? extends DataBinderMapper> mapperClass = mapper.getClass();
    if (mExistingMappers.add(mapperClass)) {
      mMappers.add(mapper);
      for (DataBinderMapper dependency : mapper.collectDependencies()) {
        addMapper(dependency);
      }
    }
  }

  /**
   * Adds the mapper of a module by its package name (the class {@code <package>.DataBinderMapperImpl}),
   * when that module is part of the program.
   */
  protected boolean addMapper(String modulePackage) {
    try {
      Class<?> mapperClass = Class.forName(modulePackage + ".DataBinderMapperImpl");
      if (DataBinderMapper.class.isAssignableFrom(mapperClass)) {
        addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
        return true;
      }
      return false;
    } catch (ClassNotFoundException e) {
      return false;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create the data binding mapper of " + modulePackage, e);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    for (DataBinderMapper mapper : mMappers) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    for (DataBinderMapper mapper : mMappers) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (DataBinderMapper mapper : mMappers) {
      int layoutId = mapper.getLayoutId(tag);
      if (layoutId != 0) {
        return layoutId;
      }
    }
    return 0;
  }
}
