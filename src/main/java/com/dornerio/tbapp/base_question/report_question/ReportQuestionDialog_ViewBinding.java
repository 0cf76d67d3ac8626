/*
 * Connects ReportQuestionDialog to its inflated layout by finding each required view, storing it
 * in the dialog's package-visible fields, and routing clicks on the reason rows and the submit
 * button to the dialog's handler methods. The clickable Views are also kept here so unbind can
 * detach their listeners. Construction must happen on an inflated root containing every id. unbind
 * must run once, before the view is discarded.
 */
package com.dornerio.tbapp.base_question.report_question;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.dornerio.tbapp.base_question.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportQuestionDialog_ViewBinding implements Unbinder {
  private ReportQuestionDialog dialog;

  private View submitView;
  private View wrongQuesView;
  private View wrongAnsView;
  private View formatIssueView;
  private View noSolutionView;
  private View otherView;
  private View wrongTranslatedView;

  /**
   * Any id absent from the layout makes the lookup fail, with the quoted field description naming
   * what was missing.
   */
  public ReportQuestionDialog_ViewBinding(ReportQuestionDialog dialog, View view) {
    this.dialog = dialog;
    
    dialog.otherEditText = Utils.findRequiredViewAsType(view, R.id.other_edit_text, "field 'otherEditText'", EditText.class);

    dialog.divider = Utils.findRequiredView(view, R.id.edit_text_divider_flag_incorrect, "field 'divider'");

    View view1;
    // The submit button is both assigned to a field and given a listener, so its View is also kept
    // in submitView to detach later.
    view1 = Utils.findRequiredView(view, R.id.buttin_submit_flag_incorrect, "field 'submit' and method 'onSubmitClicked'");
    dialog.submit = Utils.castView(view1, R.id.buttin_submit_flag_incorrect, "field 'submit'", Button.class);
    this.submitView = view1;
    // DebouncingOnClickListener drops a second click that arrives before the main loop has run
    // again, so a quick double tap does not fire onSubmitClicked twice in one pass.
    view1.setOnClickListener(new DebouncingOnClickListener(){
       @Override
       public void doClick(View p0){
          dialog.onSubmitClicked();
       }
    });

    View view2 = Utils.findRequiredView(view, R.id.container_wrong_ques, "field 'containerWrongQues' and method 'onWrongQuesClicked'");
    dialog.containerWrongQues = Utils.castView(view2, R.id.container_wrong_ques, "field 'containerWrongQues'", RelativeLayout.class);
    this.wrongQuesView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener(){
       @Override
       public void doClick(View p0){
          dialog.onWrongQuesClicked();
       }
    });

    View view3 = Utils.findRequiredView(view, R.id.container_wrong_answer, "field 'containerWrongAns' and method 'onWrongAnsClicked'");
    dialog.containerWrongAns = Utils.castView(view3, R.id.container_wrong_answer, "field 'containerWrongAns'", RelativeLayout.class);
    this.wrongAnsView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener(){
       @Override
       public void doClick(View p0){
          dialog.onWrongAnsClicked();
       }
    });

    View view4 = Utils.findRequiredView(view, R.id.container_format_issue, "field 'containerFormatIssue' and method 'onFormatIssueClicked'");
    dialog.containerFormatIssue = Utils.castView(view4, R.id.container_format_issue, "field 'containerFormatIssue'", RelativeLayout.class);
    this.formatIssueView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener(){
       @Override
       public void doClick(View p0){
          dialog.onFormatIssueClicked();
       }
    });

    View view5 = Utils.findRequiredView(view, R.id.container_no_solution, "field 'containerNoSolution' and method 'onNoSolutionClicked'");
    dialog.containerNoSolution = Utils.castView(view5, R.id.container_no_solution, "field 'containerNoSolution'", RelativeLayout.class);
    this.noSolutionView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener(){
       @Override
       public void doClick(View p0){
          dialog.onNoSolutionClicked();
       }
    });

    View view6 = Utils.findRequiredView(view, R.id.container_other, "field 'containerOther' and method 'onOtherClicked'");
    dialog.containerOther = Utils.castView(view6, R.id.container_other, "field 'containerOther'", RelativeLayout.class);
    this.otherView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener(){
       @Override
       public void doClick(View p0){
          dialog.onOtherClicked();
       }
    });

    // The scroll view has no click handler, so it is only assigned, with no stored View.
    dialog.optionsScrollView = Utils.findRequiredViewAsType(view, R.id.options_scroll_view, "field 'optionsScrollView'", ScrollView.class);

    View view7 = Utils.findRequiredView(view, R.id.container_report_wrong_translated_question, "field 'containerReportWrongTranslatedQuestion' and method 'onWrongTranslatedQuestionClicked'");
    dialog.containerReportWrongTranslatedQuestion = Utils.castView(view7, R.id.container_report_wrong_translated_question, "field 'containerReportWrongTranslatedQuestion'", RelativeLayout.class);
    this.wrongTranslatedView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener(){
       @Override
       public void doClick(View p0){
          dialog.onWrongTranslatedQuestionClicked();
       }
    });

  }

  @Override
  public void unbind() {
    // this.dialog is nulled first, so a repeated call hits this IllegalStateException instead of
    // calling setOnClickListener on View fields already set to null.
    ReportQuestionDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.otherEditText = null;
    dialog.divider = null;
    dialog.submit = null;
    dialog.containerWrongQues = null;
    dialog.containerWrongAns = null;
    dialog.containerFormatIssue = null;
    dialog.containerNoSolution = null;
    dialog.containerOther = null;
    dialog.optionsScrollView = null;
    dialog.containerReportWrongTranslatedQuestion = null;
    
   
    // Each anonymous listener holds the dialog, so clearing them drops that reference from the
    // views.
    submitView.setOnClickListener(null);
    this.submitView = null;
   
    wrongQuesView.setOnClickListener(null);
    this.wrongQuesView = null;
   
    wrongAnsView.setOnClickListener(null);
    this.wrongAnsView = null;
   
    formatIssueView.setOnClickListener(null);
    this.formatIssueView = null;
   
    noSolutionView.setOnClickListener(null);
    this.noSolutionView = null;
   
    otherView.setOnClickListener(null);
    this.otherView = null;
   
    wrongTranslatedView.setOnClickListener(null);
    this.wrongTranslatedView = null;
  }
}
