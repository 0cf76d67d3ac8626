/*
 * Shows one help row. The constructor caches the image, the two texts and three decoration views,
 * and setContent fills them and toggles the shadows and divider. bindPlansHelpItem only unpacks a
 * PlansHelpItem into setContent, so callers without an item can call setContent directly.
 */
package app.plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class PlansHelpViewHolder extends RecyclerView.ViewHolder {
  private ImageView helpImage;
  private TextView helpText;
  private TextView helpSubText;
  private View topShadow;
  private View bottomShadow;
  private View divider;

  public PlansHelpViewHolder(View itemView) {
    super(itemView);

    helpImage = (ImageView) itemView.findViewById(R.id.plans_working_help_image);
    helpText = (TextView) itemView.findViewById(R.id.plans_working_help_text);
    helpSubText = (TextView) itemView.findViewById(R.id.plans_working_help_sub_text);
    topShadow = itemView.findViewById(R.id.top_shadow);
    bottomShadow = itemView.findViewById(R.id.bottom_shadow);
    divider = itemView.findViewById(R.id.divider);
  }

  public void setContent(int imageRes, String title, String subTitle, boolean showTopShadow, boolean showBottomShadow) {
    helpImage.setImageResource(imageRes);
    helpText.setText(title);
    helpSubText.setText(subTitle);

    // The divider and bottom shadow never show together: when the bottom shadow is visible the
    // divider is GONE and takes no space, otherwise the divider is shown.
    divider.setVisibility(showBottomShadow ? View.GONE : View.VISIBLE);

    topShadow.setVisibility(showTopShadow ? View.VISIBLE : View.GONE);
    bottomShadow.setVisibility(showBottomShadow ? View.VISIBLE : View.GONE);
  }

  public void bindPlansHelpItem(PlansHelpItem helpItem, boolean showTopShadow, boolean showBottomShadow) {
    setContent(helpItem.imageRes, helpItem.title, helpItem.subtitle, showTopShadow, showBottomShadow);
  }
}
