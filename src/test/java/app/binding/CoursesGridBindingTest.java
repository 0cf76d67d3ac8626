package app.binding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.dornerio.study_module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoursesGridBindingTest {

  /**
   * The study module's case for item_view_pager_grid_parent, until that module's mapper (which
   * needs its other binding classes) is in the build.
   */
  static class StudyModuleLayouts extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      if (layoutId == R.layout.item_view_pager_grid_parent
          && "layout/item_view_pager_grid_parent_0".equals(view.getTag())) {
        return new CoursesGridBinding(component, view);
      }
      return null;
    }

    @Override
    public int getLayoutId(String tag) {
      return "layout/item_view_pager_grid_parent_0".equals(tag) ? R.layout.item_view_pager_grid_parent : 0;
    }
  }

  @Test
  public void inflatesWithItsViewsAndBinds() {
    MergedDataBinderMapper mapper = ReflectionHelpers.getStaticField(DataBindingUtil.class, "sMapper");
    mapper.addMapper(new StudyModuleLayouts());
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light));

    CoursesGridBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_view_pager_grid_parent, null, false);

    assertSame(binding.cardView, binding.getRoot());
    assertNotNull(binding.tabLayout);
    assertNotNull(binding.viewPager);
    assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    assertTrue(binding.hasPendingBindings());
    binding.executePendingBindings();
    assertFalse(binding.hasPendingBindings());
  }
}
