package dashboarditems;

import android.view.View;

import com.dornerio.tbapp.models.misc.Chapter;

/**
 * A practice chapter card on the dashboard. Built without a chapter it stands for the empty card
 * shown when the selected exam has no stored chapters.
 */
public class PracticeChapterItem {
    public final Chapter chapter;
    public final int position;
    public final View.OnClickListener onClickListener;

    public PracticeChapterItem(Chapter chapter, int position, View.OnClickListener onClickListener) {
        this.chapter = chapter;
        this.position = position;
        this.onClickListener = onClickListener;
    }

    public PracticeChapterItem() {
        this(null, -1, null);
    }

    public boolean isEmpty() {
        return chapter == null;
    }
}
