/*
 * Abstract holder for nine views of a pitch selection layout, among them course, professor and
 * topic text views, two images, a MaterialButton, a ConstraintLayout and a Guideline. It offers no
 * factory methods. A subclass passes the views to the protected constructor, which stores each in
 * a final field.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class SelectPitchBaseBinding extends ViewDataBinding {
  public final TextView courseNameTv;
  /**
   * The Guideline is exposed like the other views, although it only positions its siblings and
   * draws nothing itself.
   */
  public final Guideline guideline3;
  public final ImageView imageView;
  public final MaterialButton materialButton;
  public final TextView professorNameTv;
  public final ConstraintLayout selectPitchCl;
  public final ImageView testbookSelectIv;
  public final TextView topicTv;
  public final View view4;

  protected SelectPitchBaseBinding(Object bindingComponent, View root, int localFieldCount,
      TextView courseNameTv,
      Guideline guideline3,
      ImageView imageView,
      MaterialButton materialButton,
      TextView professorNameTv,
      ConstraintLayout selectPitchCl,
      ImageView testbookSelectIv,
      TextView topicTv,
      View view4) {
    super(bindingComponent, root, localFieldCount);
    this.courseNameTv = courseNameTv;
    this.guideline3 = guideline3;
    this.imageView = imageView;
    this.materialButton = materialButton;
    this.professorNameTv = professorNameTv;
    this.selectPitchCl = selectPitchCl;
    this.testbookSelectIv = testbookSelectIv;
    this.topicTv = topicTv;
    this.view4 = view4;
  }
}
