/*
 * Abstract base binding that stores a single WebView for an options layout. It passes the binding
 * component, root and local field count straight to ViewDataBinding. A subclass must find the
 * WebView and supply it.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class GenericOptionsBinding extends ViewDataBinding {
  public final WebView optionsWebview;

  protected GenericOptionsBinding(Object bindingComponent, View root, int localFieldCount,
      WebView optionsWebview) {
    super(bindingComponent, root, localFieldCount);
    this.optionsWebview = optionsWebview;
  }

}
