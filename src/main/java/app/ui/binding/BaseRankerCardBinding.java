/*
 * Abstract data-binding base for the ranker card layouts. It holds the five card views as public
 * final fields so calling code can fill them directly, and both the regular and the compact ranker
 * card bindings pass their mapped views into it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseRankerCardBinding extends ViewDataBinding {

    public final ImageView rankerImage;
    public final TextView correctQuestionsText;
    public final TextView rankText;
    public final TextView rankerNameText;
    public final TextView timeTakenText;

    /**
     * The views arrive already found and cast by the subclass, and this class only stores them.
     */
    protected BaseRankerCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView rankerImage
        , TextView correctQuestionsText
        , TextView rankText
        , TextView rankerNameText
        , TextView timeTakenText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rankerImage = rankerImage;
        this.correctQuestionsText = correctQuestionsText;
        this.rankText = rankText;
        this.rankerNameText = rankerNameText;
        this.timeTakenText = timeTakenText;
    }

}
