/*
 * Holds the RelativeLayout root, icon, SeekBar and label of a seek row, all passed in by the
 * caller since there is no inflate method. getRootLayout and getRoot return the same root, the
 * first typed as RelativeLayout.
 */
package app.peltedor.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class SeekBinding implements ViewBinding {

    public final RelativeLayout root;
    public final ImageView iconView;
    public final SeekBar seekBar;
    public final TextView labelView;

    public SeekBinding(RelativeLayout root, ImageView iconView, SeekBar seekBar, TextView labelView) {
        this.root = root;
        this.iconView = iconView;
        this.seekBar = seekBar;
        this.labelView = labelView;
    }

    public RelativeLayout getRootLayout() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
