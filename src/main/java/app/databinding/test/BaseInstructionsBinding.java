/*
 * Abstract data-binding base for a test instructions layout, exposing its buttons, lists, language
 * selector, progress view and three included-layout bindings as public final fields. Each field is
 * set once in the constructor, so a subclass such as TestInstructionsBinding must pass every value
 * in the declared argument order. Registering the included bindings as contained bindings is done
 * by that subclass, not here.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.EmptyStateErrorBinding;
import app.databinding.EmptyStateNoNetworkBinding;
import app.databinding.PdfTestBinding;

import com.google.android.material.button.MaterialButton;

public abstract class BaseInstructionsBinding extends ViewDataBinding {
  public final EmptyStateErrorBinding errorState;

  public final EmptyStateNoNetworkBinding noNetworkState;

  public final PdfTestBinding header;

  public final ConstraintLayout selectLanguageCv;

  public final MaterialButton notAvailableButton;

  public final RecyclerView optionalSectionsRv;

  public final MaterialButton agreeAndContinueMb;

  public final RecyclerView instructionsRv;

  public final TextView selectedLanguageTv;

  /**
   * Typed as plain View, so callers need a cast to use it as anything more specific.
   */
  public final View progressBar;

  /**
   * Field names differ from argument names: notAvailableButton takes liveTestNotStarted and
   * progressBar takes seperatorView (the progress_state view). dropDownIv is not kept.
   */
  protected BaseInstructionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton agreeAndContinueMb, ImageView dropDownIv, EmptyStateErrorBinding emptyState,
      RecyclerView fragmentTestInstructionsRv, MaterialButton liveTestNotStarted,
      EmptyStateNoNetworkBinding progressState, RecyclerView optionalSectionRv, View seperatorView,
      ConstraintLayout selectLanguageCv, TextView selectedLangTv,
      PdfTestBinding toolbarInstruction) {
    // Java requires this call first; the three values go unchanged to ViewDataBinding before any
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorState = emptyState;
    this.noNetworkState = progressState;
    this.header = toolbarInstruction;
    this.agreeAndContinueMb = agreeAndContinueMb;
    this.notAvailableButton = liveTestNotStarted;

    this.optionalSectionsRv = optionalSectionRv;
    this.instructionsRv = fragmentTestInstructionsRv;
    this.selectLanguageCv = selectLanguageCv;
    this.selectedLanguageTv = selectedLangTv;
    this.progressBar = seperatorView;
  }
}
