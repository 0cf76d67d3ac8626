// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served): a
// generated binding of a layout, which hands out the layout's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
