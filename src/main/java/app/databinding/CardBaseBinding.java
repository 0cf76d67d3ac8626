/*
 * Abstract base for a card layout binding that exposes only the CardView as a public field;
 * subclasses pass the views they found, and the base stores the card.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon_image, TextView title_text, CardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = card;
    }

}
