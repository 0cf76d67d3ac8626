/*
 * Abstract base for a binding that exposes a single message TextView, supplied by the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MessageBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageText;

    protected MessageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }

}
