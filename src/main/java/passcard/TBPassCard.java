package passcard;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.passes.TBPass;

/**
 * A pass's card in the pass selection list: its title, duration, price and the old price struck
 * through. The card carries its pass as its tag, so a click can tell which pass was chosen.
 */
public class TBPassCard {

    private final View view;
    private final TextView titleTv;
    private final TextView durationTv;
    private final TextView costTv;
    private final TextView oldCostTv;

    /** Inflated for parent, not attached to it. */
    public TBPassCard(LinearLayout parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pricing_tb_pass_card, parent, false);
        titleTv = view.findViewById(R.id.pass_card_title_tv);
        durationTv = view.findViewById(R.id.pass_card_duration_tv);
        costTv = view.findViewById(R.id.pass_card_cost_tv);
        oldCostTv = view.findViewById(R.id.pass_card_old_cost_tv);
    }

    public void bind(TBPass pass, View.OnClickListener listener) {
        titleTv.setText(pass.titles != null ? pass.titles : pass.title);
        durationTv.setText(pass.durationDesc);
        durationTv.setVisibility(pass.durationDesc == null || pass.durationDesc.isEmpty() ? View.GONE : View.VISIBLE);
        costTv.setText("₹ " + pass.cost);
        // The old price shows only when it is above the price.
        if (pass.oldCost != null && pass.cost != null && pass.oldCost > pass.cost) {
            oldCostTv.setVisibility(View.VISIBLE);
            oldCostTv.setText("₹ " + pass.oldCost);
            oldCostTv.setPaintFlags(oldCostTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldCostTv.setVisibility(View.GONE);
        }
        view.setTag(pass);
        view.setOnClickListener(listener);
    }

    public View getView() {
        return view;
    }
}
