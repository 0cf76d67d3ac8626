/*
 * Base holder for a report screen binding that forwards construction to ViewDataBinding and
 * exposes an edit box, a send icon, a list, a scroll view and three nested bindings as public
 * final fields. The nested bindings let a subclass track and refresh included layouts alongside
 * its own views.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReportBaseBinding extends ViewDataBinding {
    public final EditText editBox;
    /**
     * reportTab holds an EmptyStateErrorBinding, appBar an EmptyStateNoNetworkBinding and
     * reportView a ProgressBaseBinding, and ReportFragmentBinding watches all three for changes.
     */
    public final EmptyStateErrorBinding reportTab;
    public final EmptyStateNoNetworkBinding appBar;
    public final ProgressBaseBinding reportView;
    public final RecyclerView reportRecycler;
    public final ScrollView scrollView;
    public final ImageView sendIv;

    protected ReportBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                View divider, View divider2, EditText editBox,
                                EmptyStateErrorBinding reportTab, EmptyStateNoNetworkBinding appBar,
                                ProgressBaseBinding reportView, RecyclerView recycler,
                                ScrollView scrollView, TextView reportQuestionTitleTv,
                                ImageView sendIv) {
        super(bindingComponent, root, localFieldCount);
        this.editBox = editBox;
        this.reportTab = reportTab;
        this.appBar = appBar;
        this.reportView = reportView;
        this.reportRecycler = recycler;
        this.scrollView = scrollView;
        this.sendIv = sendIv;
    }
}
