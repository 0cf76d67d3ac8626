package app.databinding.test;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of fragment_individual_yearwise_pyp, as YearwisePypFragment reads it. */
public class FragmentIndividualYearwisePypBinding extends FragmentYearwisePypBinding {
  public FragmentIndividualYearwisePypBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
