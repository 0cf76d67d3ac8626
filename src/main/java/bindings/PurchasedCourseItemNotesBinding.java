package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of purchased_course_item_notes, as the purchased course lists' adapters read it. */
public class PurchasedCourseItemNotesBinding extends NotesItemBinding {
  public PurchasedCourseItemNotesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
