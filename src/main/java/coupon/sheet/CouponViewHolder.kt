/*
 * Fills one coupon row from a Coupon and forwards the row's apply tap to DynamicCouponViewModel
 * rather than applying the code itself. The title falls back to a fixed offer name, the
 * description and image URL fall back to empty, and the logo falls back to a default drawable. The
 * coupon line comes from a string resource with its "{cc}" placeholder replaced by the code.
 */
package coupon.sheet

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.dornerio.tbapp.models.dynamicCoupons.Coupon
import com.dornerio.tbapp.payment.R
import app.utils.ImageUtils

class CouponViewHolder(view: View, val viewModel: DynamicCouponViewModel) : RecyclerView.ViewHolder(view) {

    fun bind(item: Coupon, isSkillCourse: Boolean) {
        itemView.findViewById<TextView>(R.id.title_tv).text = item.shortDesc ?: "Acme Offer"
        itemView.findViewById<TextView>(R.id.description_tv).text = item.longDesc ?: ""

        ImageUtils.loadImageWithOptions(
            itemView.context,
            itemView.findViewById<ImageView>(R.id.logo_iv),
            item.image ?: "",
            com.dornerio.tbapp.resource_module.R.drawable.ic_default_dynamic_coupon
        )

        // The template must contain the literal "{cc}"; with a template like "Coupon code: {cc}"
        // and code "SAVE20", the text becomes "Coupon code: SAVE20".
        val text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.coupon_code_x).replace(
            "{cc}", item.code)

        // the code after the colon is shown in bold
        val support = SpannableStringBuilder(text)
        // The span starts at the colon itself, so the colon is bold too: in "Coupon code: SAVE20"
        // the span covers indices 11 to 19.
        support.setSpan(
            StyleSpan(Typeface.BOLD),
            text.indexOf(":"), text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        itemView.findViewById<TextView>(R.id.coupon_code_tv).text = support

        // A new listener replaces the old one on each bind, so a recycled row always sends its
        // current coupon's code. The sheet observes getSelectedCouponCode and applies whatever
        // code arrives there.
        itemView.findViewById<MaterialTextView>(R.id.apply_tv).setOnClickListener {
            viewModel.onCouponSelected(item.code)
        }
    }

    companion object {

    }
}
