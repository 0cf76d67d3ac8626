/*
 * Shows one test's title and subtitle inside a product card, with a divider under every row except
 * the last.
 */
package app.plans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class TestViewHolder extends RecyclerView.ViewHolder {
    private final View divider;
    private final TextView titleView;
    private final TextView subtitleView;
    public TestViewHolder(View v){
        super(v);
        titleView = v.findViewById(R.id.title);
        subtitleView = v.findViewById(R.id.sub_title);
        divider = v.findViewById(R.id.divider);
    }

    /**
     * isLast comes from TestListAdapter. Visibility is set in both branches because a recycled
     * holder may still carry a hidden divider from a last row.
     */
    public void bind(TestItem item, boolean isLast){
        titleView.setText(item.title);
        subtitleView.setText(item.subtitle);
        if(isLast){
            divider.setVisibility(View.GONE);
        }else{
            divider.setVisibility(View.VISIBLE);
        }
    }
}
