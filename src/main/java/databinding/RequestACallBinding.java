package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.select.databinding.RequestCallBinding;

/** The binding of request_a_call, as RequestCallViewHolder reads it. */
public class RequestACallBinding extends RequestCallBinding {
  public RequestACallBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
