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
  public final EmptyStateErrorBinding emptyStateView;

  public final EmptyStateNoNetworkBinding stateView;

  public final PdfTestBinding toolbarView;

  /**
   * root is the selectLanguageCv layout, not the binding's root view.
   */
  public final ConstraintLayout root;

  public final MaterialButton agreeButton;

  public final RecyclerView optionalSectionList;

  public final MaterialButton startButton;

  public final RecyclerView instructionsList;

  public final TextView languageText;

  public final View divider;

  /**
   * Field names differ from argument names: startButton takes agreeAndContinueMb, agreeButton
   * takes liveTestNotStarted, root takes selectLanguageCv and divider takes seperatorView.
   * dropDownIv is not kept.
   */
  protected BaseInstructionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton agreeAndContinueMb, ImageView dropDownIv, EmptyStateErrorBinding emptyState,
      RecyclerView fragmentTestInstructionsRv, MaterialButton liveTestNotStarted,
      EmptyStateNoNetworkBinding progressState, RecyclerView optionalSectionRv, View seperatorView,
      ConstraintLayout selectLanguageCv, TextView selectedLangTv,
      PdfTestBinding toolbarInstruction) {
    super(_bindingComponent, _root, _localFieldCount);
    // The three included bindings are stored here; TestInstructionsBinding registers each with
    // setContainedBinding and invalidates each in invalidateAll.
    this.emptyStateView = emptyState;
    this.stateView = progressState;
    this.toolbarView = toolbarInstruction;
    this.startButton = agreeAndContinueMb;
    this.agreeButton = liveTestNotStarted;

    this.optionalSectionList = optionalSectionRv;
    this.instructionsList = fragmentTestInstructionsRv;
    this.root = selectLanguageCv;
    this.languageText = selectedLangTv;
    this.divider = seperatorView;
  }
}
