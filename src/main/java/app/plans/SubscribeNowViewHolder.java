/*
 * Handles the subscribe-now button row. setBundle stores the row's bundle at bind time, and a
 * click posts an EventAddToCart for it on the default EventBus with the full bundle attached.
 */
package app.plans;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.events.EventAddToCart;
import com.dornerio.tbapp.models.misc.ProductBundle;

import de.greenrobot.event.EventBus;

public class SubscribeNowViewHolder extends RecyclerView.ViewHolder implements
  View.OnClickListener {
  private ProductBundle bundle;

  public SubscribeNowViewHolder(View itemView) {
    super(itemView);
    itemView.findViewById(R.id.subscribe_now)
      .setOnClickListener(this);
  }

  public void setBundle(ProductBundle bundle) {
    this.bundle = bundle;
  }

  @Override
  public void onClick(View v) {
    // A click before any bundle is bound does nothing.
    if (bundle != null) {
      EventAddToCart eventAddToCart = new EventAddToCart(bundle.toCartProduct(), true, true);
      eventAddToCart.completeProduct = bundle;
      EventBus.getDefault().post(eventAddToCart);
    }
  }
}
