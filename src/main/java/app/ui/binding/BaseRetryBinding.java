/*
 * Abstract data-binding base for the retry layout, which subclasses construct with the layout's
 * image, retry button and two text views; the binding component, root view and local field count
 * go on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class BaseRetryBinding extends ViewDataBinding {

    protected BaseRetryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView appCompatImageView2
        , MaterialButton retryBtn
        , TextView textView12
        , TextView textView4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
