/*
 * Reuses the parent's id-to-slot mapping for the landscape faculty list; a view absent there
 * leaves its field null.
 */
package tbsuperbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutSyriLinFacultyListLandBinding extends LayoutSyriLinFacultyListBinding {
  public LayoutSyriLinFacultyListLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
