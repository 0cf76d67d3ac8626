/*
 * Renders a mixed list of referral items in a RecyclerView, picking one of four layouts by each
 * item's class. getItemViewType maps the item class to an int type, onCreateViewHolder inflates
 * the matching layout into a holder, and onBindViewHolder dispatches by holder class to a bind
 * method that fills views and attaches click handlers. Remind taps go to the ReferralListener,
 * while copy and share taps go to the clipboard and the one shared ShareHelper. The adapter reads
 * the passed list directly, so changes to it appear only after RecyclerView is notified.
 */
package referral

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.referral.ShareHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.referral.Conversion
import com.dornerio.tbapp.models.referral.InviteMoreFriends
import com.dornerio.tbapp.models.referral.NoReferredUser
import com.dornerio.tbapp.models.referral.TotalEarning
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.ui.NetworkCircularImageView
import app.utils.ImageUtils
import app.utils.ThemeUtils

class ReferralAdapter(
        val context: Context,
        private val items: ArrayList<Any>,
        val listener: ReferralListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These four ints must stay distinct, because getItemViewType returns them and
     * onCreateViewHolder compares against them to choose a layout.
     */
    private val earningViewType = 0
    private val referredViewType = 1
    private val noReferredViewType = 2
    private val inviteViewType = 3

    /**
     * One helper built from the adapter context serves every share button in both share layouts.
     */
    val shareHelper = ShareHelper(context)

    /**
     * The only callback is the remind tap, which hands the bound Conversion to the implementer.
     */
    interface ReferralListener {

        fun onConversionSelected(conversion: Conversion)
    }

    /**
     * The view lookup runs once per holder, so binding only sets text.
     */
    class EarningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val earningText = itemView.findViewById<TextView>(ViewIds.earningTV)
    }

    /**
     * bindConversion sets the visibility of the remind button, tick, reminded text and earned text
     * on every bind.
     */
    class ReferredUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userImage = itemView.findViewById<NetworkCircularImageView>(ViewIds.referredUserIV)
        val userName = itemView.findViewById<TextView>(ViewIds.referredUserNameTV)
        val statusText = itemView.findViewById<TextView>(ViewIds.referredStatusTV)
        val remindButton = itemView.findViewById<Button>(ViewIds.remindBTN)
        val greenTick = itemView.findViewById<ImageView>(ViewIds.greenTickIV)
        val earnedText = itemView.findViewById<TextView>(ViewIds.youEarnedTV)
        val remindedText = itemView.findViewById<TextView>(ViewIds.remindedTV)
    }

    /**
     * Uses the same share and code ids as InviteFriendsViewHolder, so both layouts must define
     * them, plus shareTV and paytmOffer here.
     */
    class NoReferredUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val shareText = itemView.findViewById<TextView>(ViewIds.shareTV)
        val paytmOffer = itemView.findViewById<ImageView>(ViewIds.paytmOffer)
        val referralCodeText = itemView.findViewById<TextView>(ViewIds.referral_code)
        val referralCodeLayout = itemView.findViewById<LinearLayout>(ViewIds.referralCode)
        val whatsappLayout = itemView.findViewById<LinearLayout>(ViewIds.whatsapp_share)
        val fbLayout = itemView.findViewById<LinearLayout>(ViewIds.fb_share)
        val messengerLayout = itemView.findViewById<LinearLayout>(ViewIds.messenger_share)
        val moreLayout = itemView.findViewById<LinearLayout>(ViewIds.more_share)
    }

    /**
     * Same lookups as NoReferredUserViewHolder without the share text and offer image.
     */
    class InviteFriendsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val referralCodeText = itemView.findViewById<TextView>(ViewIds.referral_code)
        val referralCodeLayout = itemView.findViewById<LinearLayout>(ViewIds.referralCode)
        val whatsappLayout = itemView.findViewById<LinearLayout>(ViewIds.whatsapp_share)
        val fbLayout = itemView.findViewById<LinearLayout>(ViewIds.fb_share)
        val messengerLayout = itemView.findViewById<LinearLayout>(ViewIds.messenger_share)
        val moreLayout = itemView.findViewById<LinearLayout>(ViewIds.more_share)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Items of any other class fall back to the earning type, whose binding casts the item to
     * TotalEarning.
     */
    override fun getItemViewType(position: Int): Int {

        val item = items[position]

        if (item is TotalEarning) return earningViewType
        if (item is Conversion) return referredViewType
        if (item is NoReferredUser) return noReferredViewType
        if (item is InviteMoreFriends) return inviteViewType

        return earningViewType
    }

    /**
     * Works only because getItemViewType and onCreateViewHolder pair each item class with its
     * holder class, so each cast matches the item at that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is EarningViewHolder) {

            bindEarning(holder, item as TotalEarning, position)

        } else if (holder is ReferredUserViewHolder) {
            bindConversion(holder, item as Conversion, position)
        } else if (holder is NoReferredUserViewHolder) {
            bindNoReferredUser(holder, item as NoReferredUser, position)
        } else if (holder is InviteFriendsViewHolder) {
            bindInviteFriends(holder, item as InviteMoreFriends, position)
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; a type
     * outside the four constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        if (viewType == earningViewType) {
            val itemView = inflater.inflate(com.dornerio.tbapp.R.layout.list_item_referral_earning, parent, false)
            return EarningViewHolder(itemView)
        } else if (viewType == referredViewType) {
            val itemView = inflater.inflate(com.dornerio.tbapp.R.layout.list_item_referred_user, parent, false)
            return ReferredUserViewHolder(itemView)
        } else if (viewType == noReferredViewType) {
            val itemView = inflater.inflate(com.dornerio.tbapp.R.layout.list_item_no_referred_user, parent, false)
            return NoReferredUserViewHolder(itemView)
        } else if (viewType == inviteViewType) {
            val itemView = inflater.inflate(com.dornerio.tbapp.R.layout.list_item_invite_more_friends, parent, false)
            return InviteFriendsViewHolder(itemView)
        }

        // Unknown view type: no holder can be created
        throw NullPointerException()
    }

    private fun bindEarning(holder: EarningViewHolder, earning: TotalEarning, position: Int) {

        holder.earningText.text = earning.earning
    }

    /**
     * Every branch sets each toggled view and the status color, so a recycled holder keeps nothing
     * from the row it showed before.
     */
    private fun bindConversion(holder: ReferredUserViewHolder, conversion: Conversion, position: Int) {

        holder.userName.text = conversion.name

        // The image is loaded through ImageUtils with the adapter context.
        ImageUtils.loadImageWithTransforms(context,holder.userImage,conversion.image)

        // Comparison ignores case, so "Success" or "SUCCESS" also takes this branch.
        if (conversion.stage.equals("success", true)) {
            holder.statusText.text = context.getString(R.string.payment_success)
            holder.statusText.setTextColor(Color.parseColor("#42A458"))

            // Plain concatenation: with paytmAmount 50 the label is the you_earned_rs_space string
            // followed by 50.
            holder.earnedText.text = context.getString(R.string.you_earned_rs_space) + conversion.paytmAmount
            holder.earnedText.visibility = View.VISIBLE
            holder.remindButton.visibility = View.GONE
            holder.greenTick.visibility = View.GONE
            holder.remindedText.visibility = View.GONE

        } else {
            // Any other stage, including an empty one, is shown as signed up without purchase.
            holder.statusText.text = context.getString(R.string.signed_up_didnt_purchase)
            holder.statusText.setTextColor(ThemeUtils.getColorFromAttr(context, R.attr.color_textSecondary))
            // A reminded user shows the tick and reminded text instead of the button.
            if (conversion.isReminded) {
                holder.remindButton.visibility = View.GONE
                holder.greenTick.visibility = View.VISIBLE
                holder.remindedText.visibility = View.VISIBLE
            } else {
                holder.remindButton.visibility = View.VISIBLE
                holder.greenTick.visibility = View.GONE
                holder.remindedText.visibility = View.GONE
            }
            holder.earnedText.visibility = View.GONE
        }

        // Set on every bind, even when the button is hidden, so a recycled holder always reports
        // the conversion now shown.
        holder.remindButton.setOnClickListener {
            listener.onConversionSelected(conversion)
        }
    }


    private fun bindNoReferredUser(holder: NoReferredUserViewHolder, item: NoReferredUser, position: Int) {
        // The heading comes from the RemoteConfigValues singleton, not from the item.
        holder.shareText.text = RemoteConfigValues.getInstance().shareYourReferralCodeText

        // The placeholder shows until the image loads, DiskCacheStrategy.ALL keeps both original
        // and transformed data on disk, and HIGH priority puts this load ahead of normal requests.
        val options = RequestOptions()
                .placeholder(R.drawable.paytm_cashback_empty)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)

        Glide.with(context)
                .load(item.referrerCashbackImage)
                .apply(options)
                .into(holder.paytmOffer)

        holder.referralCodeText.text = item.referralCode

        // Tapping the code row copies it and shows a toast.
        holder.referralCodeLayout.setOnClickListener {
            copyReferralCode(item.referralCode)
        }
        holder.whatsappLayout.setOnClickListener {
            // cashbackAmount is converted with toInt() to match the Int parameters of
            // buildShareText and the WhatsApp call.
            shareHelper.shareOnWhatsApp(buildShareText(item.referralCode, item.cashbackAmount.toInt()), item.cashbackAmount.toInt(), "")
        }

        holder.fbLayout.setOnClickListener {
            // Casts the adapter context to Activity, so this tap needs an Activity context; the
            // Play Store link carries the referral code in the referrer parameter, where %3D is
            // the URL-encoded "=".
            shareHelper.shareOnFacebook(context as Activity, buildShareText(item.referralCode, item.cashbackAmount.toInt()),
                    "https://play.google.com/store/apps/details?id=com.dornerio.tbapp&referrer=testbook_id%3D" + item.referralCode)
        }

        holder.messengerLayout.setOnClickListener {
            shareHelper.shareOnMessenger(buildShareText(item.referralCode, item.cashbackAmount.toInt()))
        }

        holder.moreLayout.setOnClickListener {
            shareHelper.shareViaOtherApps(buildShareText(item.referralCode, item.cashbackAmount.toInt()))
        }
    }

    /**
     * Same handlers as bindNoReferredUser, without the remote-config heading or offer image;
     * cashbackAmount is passed as it is.
     */
    private fun bindInviteFriends(holder: InviteFriendsViewHolder, invite: InviteMoreFriends, position: Int) {
        holder.referralCodeText.text = invite.referralCode

        holder.referralCodeLayout.setOnClickListener {
            copyReferralCode(invite.referralCode)
        }
        holder.whatsappLayout.setOnClickListener {
            shareHelper.shareOnWhatsApp(buildShareText(invite.referralCode, invite.cashbackAmount), invite.cashbackAmount, "")
        }

        holder.fbLayout.setOnClickListener {
            shareHelper.shareOnFacebook(context as Activity, buildShareText(invite.referralCode, invite.cashbackAmount),
                    "https://play.google.com/store/apps/details?id=com.dornerio.tbapp&referrer=testbook_id%3D" + invite.referralCode)
        }

        holder.messengerLayout.setOnClickListener {
            shareHelper.shareOnMessenger(buildShareText(invite.referralCode, invite.cashbackAmount))
        }

        holder.moreLayout.setOnClickListener {
            shareHelper.shareViaOtherApps(buildShareText(invite.referralCode, invite.cashbackAmount))
        }
    }

    /**
     * The clip is plain text labelled "referral_code", and it replaces the current primary clip.
     */
    private fun copyReferralCode(referralCode: String) {
        val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("referral_code", referralCode)
        clipboard.setPrimaryClip(clip)
        Common.showLongToast(context, context.getString(R.string.transation_id_copied))
    }

    /**
     * The text comes from Common.getReferralText with the referral code in upper case, so "ab12"
     * is sent as "AB12".
     */
    private fun buildShareText(referralCode: String, cashbackAmount: Int): String {
        return Common.getReferralText(referralCode.uppercase())
    }
}
