/*
 * Abstract binding for an exam search card that exposes a button view, an image and a title, with
 * static factories that inflate pyp_search_exam_card or bind an existing view of it. The concrete
 * subclass looks the views up by id and passes them to the protected constructor in the order
 * button, image, title.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

/** The views and variables of pyp_search_exam_card; the mapper builds PypSearchExamCardBinding2. */
public abstract class PypSearchExamCardBinding extends ViewDataBinding {
  public final View button;
  public final ImageView examImg;
  public final TextView examTitle;

  protected PypSearchExamCardBinding(Object bindingComponent, View root, int localFieldCount, View button, ImageView examImg, TextView examTitle) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
    this.examImg = examImg;
    this.examTitle = examTitle;
  }

  public static PypSearchExamCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.pyp_search_exam_card, root, attachToRoot);
  }

  /**
   * Uses a null parent and no attach, so the card is not added anywhere and the caller must attach
   * it later.
   */
  public static PypSearchExamCardBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.pyp_search_exam_card, null, false);
  }

  public static PypSearchExamCardBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
