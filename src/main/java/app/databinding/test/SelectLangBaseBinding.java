/*
 * Abstract holder for a language choice row: a MaterialCardView container, an icon, a name
 * TextView and a RadioButton used as the selection mark. A subclass supplies the four views to the
 * protected constructor, which keeps them in final fields. The class has no factories and binds no
 * data.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class SelectLangBaseBinding extends ViewDataBinding {
  public final MaterialCardView langCl;
  public final ImageView selectLangIv;
  public final TextView selectLangNameTv;
  public final RadioButton selectLangTickIv;

  protected SelectLangBaseBinding(Object bindingComponent, View root, int localFieldCount,
      MaterialCardView langCl,
      ImageView selectLangIv,
      TextView selectLangNameTv,
      RadioButton selectLangTickIv) {
    super(bindingComponent, root, localFieldCount);
    this.langCl = langCl;
    this.selectLangIv = selectLangIv;
    this.selectLangNameTv = selectLangNameTv;
    this.selectLangTickIv = selectLangTickIv;
  }
}
