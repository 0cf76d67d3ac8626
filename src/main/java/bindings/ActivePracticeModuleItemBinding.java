package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

/** The views and variables of courses_subtitle_item; the mapper builds CoursesSubtitleItemBinding2. */
public abstract class ActivePracticeModuleItemBinding extends ViewDataBinding {
  public final View bind;
  public final View bundle;
  public final View cardPracticeModule;
  public final ImageView ivSeenTick;
  public final View topView;
  public final TextView tvDate;
  public final TextView tvTitle;
  public final TextView tvTitleOfScreen;

  protected ActivePracticeModuleItemBinding(Object bindingComponent, View root, int localFieldCount, View bind, View bundle, View cardPracticeModule, ImageView ivSeenTick, View topView, TextView tvDate, TextView tvTitle, TextView tvTitleOfScreen) {
    super(bindingComponent, root, localFieldCount);
    this.bind = bind;
    this.bundle = bundle;
    this.cardPracticeModule = cardPracticeModule;
    this.ivSeenTick = ivSeenTick;
    this.topView = topView;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvTitleOfScreen = tvTitleOfScreen;
  }

  public static ActivePracticeModuleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.courses_subtitle_item, root, attachToRoot);
  }

  public static ActivePracticeModuleItemBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.courses_subtitle_item, null, false);
  }

  public static ActivePracticeModuleItemBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
