package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.google.android.material.button.MaterialButton;

public abstract class CourseResourceCommonBinding extends ViewDataBinding {
  public final MaterialButton filterBtn;

  public final View loadingView;

  public final View noData;

  public final LinearLayout scrollView;

  public final TextView sectionBtn;

  public final LinearLayout sectionRecycler;

  public final LinearLayout subjectFilterLayout;

  public final RecyclerView subjectRecycler;

  protected CourseResourceCommonBinding(Object bindingComponent, View root, int localFieldCount,
      MaterialButton filterBtn,
      View loadingView,
      View noData,
      LinearLayout scrollView,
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
