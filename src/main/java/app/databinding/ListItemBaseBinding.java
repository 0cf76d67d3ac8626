/*
 * Abstract base for a list item binding that exposes seven views, the title, subtitle and
 * description texts and four images, as public final fields. A subclass collects the views and
 * passes them in constructor order. Several arguments share a type, so two swapped ImageViews or
 * TextViews still compile but wire the wrong views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView arrowImage;
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView thumbnailImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final TextView descriptionText;

    protected ListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, ImageView iconImage,
            ImageView arrowImage, TextView subtitleText,
            ImageView thumbnailImage, TextView descriptionText,
            ImageView closeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.subtitleText = subtitleText;
        this.thumbnailImage = thumbnailImage;
        this.descriptionText = descriptionText;
        this.closeImage = closeImage;
    }

}
