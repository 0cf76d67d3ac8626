package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class CourseResourceCommonBinding extends ViewDataBinding {
  public final ExtendedFloatingActionButton filterBtn;

  public final View loadingView;

  public final View noData;

  public final NestedScrollView scrollView;

  public final TextView sectionBtn;

  public final LinearLayout sectionRecycler;

  public final LinearLayout subjectFilterLayout;

  public final RecyclerView subjectRecycler;

  protected CourseResourceCommonBinding(Object bindingComponent, View root, int localFieldCount,
      ExtendedFloatingActionButton filterBtn,
      View loadingView,
      View noData,
      NestedScrollView scrollView,
      TextView sectionBtn,
      LinearLayout sectionRecycler,
      LinearLayout subjectFilterLayout,
      RecyclerView subjectRecycler) {
    super(bindingComponent, root, localFieldCount);
    this.filterBtn = filterBtn;
    this.loadingView = loadingView;
    this.noData = noData;
    this.scrollView = scrollView;
    this.sectionBtn = sectionBtn;
    this.sectionRecycler = sectionRecycler;
    this.subjectFilterLayout = subjectFilterLayout;
    this.subjectRecycler = subjectRecycler;
  }

}
