package app.databinding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class SearchTeacherItemBinding extends ViewDataBinding {
  public final ImageView teacherIv;

  protected SearchTeacherItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView teacherIv) {
    super(bindingComponent, root, localFieldCount);
    this.teacherIv = teacherIv;
  }

}
