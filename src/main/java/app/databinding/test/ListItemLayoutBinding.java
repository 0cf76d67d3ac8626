/*
 * Abstract binding base holding typed references to a list item's images, texts and RecyclerView.
 * Subclasses pass every view in one fixed order to the constructor. The constructor forwards the
 * binding setup to ViewDataBinding and keeps a set of the views as public final fields.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding class for a layout with images, texts and a RecyclerView.
 */
public abstract class ListItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView marksText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RecyclerView itemsRecycler;
    @NonNull
    public final ImageView userImage;
    @NonNull
    public final TextView footerText;

    /**
     * Many arguments share a type: six ImageViews and six TextViews. A subclass that passes them
     * in the wrong order therefore still compiles but puts views on the wrong fields, and the
     * compiler cannot catch it. Keep the parameter order and the subclass casts in step.
     */
    protected ListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView firstImage,
                                    ImageView secondImage,
                                    TextView titleText,
                                    ImageView leadingImage,
                                    ImageView trailingImage,
                                    TextView labelText,
                                    ImageView thirdImage,
                                    TextView subtitleText,
                                    TextView marksText,
                                    TextView nameText,
                                    RecyclerView itemsRecycler,
                                    ImageView userImage,
                                    ConstraintLayout contentLayout,
                                    LinearLayout itemsLayout,
                                    TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each stored field takes the parameter of the same name; none is remapped to a
        // differently named argument.
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
        this.thirdImage = thirdImage;
        this.subtitleText = subtitleText;
        this.marksText = marksText;
        this.nameText = nameText;
        this.itemsRecycler = itemsRecycler;
        this.userImage = userImage;
        this.footerText = footerText;
    }
}
