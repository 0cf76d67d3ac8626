package app.zaltetia.viewholder

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.AboutToExpireBinding
import app.zaltetia.listener.ExpiryClickListener
import app.utils.HTMLUtils
import com.dornerio.tbapp.models.bralara.postPurchase.AboutToExpireUIModel
import com.dornerio.tbapp.bralara.R
import java.util.concurrent.TimeUnit

class AboutToExpireViewHolder(val binding: AboutToExpireBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var countDownTimer: CountDownTimer? = null

    /**
     * When the card's countdown ends, on SystemClock.elapsedRealtime, and whether it is stopped
     * before that end because the card is off the window.
     */
    private var countdownEndsAt = 0L
    private var countdownPaused = false

    init {
        // The countdown stops while the card is off the window (scrolled away or its screen
        // closed) and goes on from the time left when the card comes back; one that ended while
        // away finishes then.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (countdownPaused) countDownTimer = (countDownTimer as ExpiryCountDownTimer).resume(countdownEndsAt - SystemClock.elapsedRealtime())
                countdownPaused = false
            }

            override fun onViewDetachedFromWindow(v: View) {
                countdownPaused = countDownTimer != null && SystemClock.elapsedRealtime() < countdownEndsAt
                if (countdownPaused) countDownTimer?.cancel()
            }
        })
    }

    fun bind(item: AboutToExpireUIModel, listener: ExpiryClickListener) {

        // The goal name placeholder takes the first goal title with a leading space, or nothing
        val goalName =
            if (item.goalSubExpiryDataModel?.goalSubData?.goalTitle.isNullOrEmpty()) {
                ""
            } else {
                " " + item.goalSubExpiryDataModel?.goalSubData?.goalTitle!![0].value
            }
        val text =
            binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.renew_card_title_text)
                .replace(
                    "{{goal-name}}", goalName
                )
        binding.renewTitleTv.text = text

        // Status 1 shows a live countdown and status 2 shows a day count. Any other status leaves
        // expiryTimeTv unchanged. The timer of the card bound before stops first.
        countDownTimer?.cancel()
        countDownTimer = null
        countdownPaused = false
        if (item.goalSubExpiryDataModel?.expiryStatus == 1) {
            item.goalSubExpiryDataModel?.apply {
                timeDifference
                startCountdown(binding.expiryTimeTv, item,listener)
            }
        } else if (item.goalSubExpiryDataModel?.expiryStatus == 2) {
            // The day count picks the plural form, and a null days value counts as 0.
            val plaReplacementText = binding.root.context.resources.getQuantityString(
                com.dornerio.tbapp.resource_module.R.plurals.plural_day,
                item.goalSubExpiryDataModel?.days?.toInt() ?: 0
            )

            // The "{day}" match ignores case. A null days value replaces it with an empty string.
            binding.expiryTimeTv.text = HTMLUtils.format(plaReplacementText.replace(
                "{day}", item.goalSubExpiryDataModel?.days?.toString() ?: "", true
            ))
        }

        // Clicks are forwarded only when the expiry model is present.
        binding.root.setOnClickListener {
            item.goalSubExpiryDataModel?.let { it1 ->
                listener.onExpiryClicked(
                    it1
                )
            }

        }
    }


    /**
     * Starts a timer for this card; bind has stopped the one of the card bound before.
     * timeDifference must be non-null here, or the !! throws.
     */
    private fun startCountdown(view: TextView, model: AboutToExpireUIModel, listener:ExpiryClickListener) {
        if (countDownTimer == null) {
            countDownTimer =
                ExpiryCountDownTimer(
                    view, model,
                    listener,
                    model.goalSubExpiryDataModel?.timeDifference!!
                )
            countdownEndsAt = SystemClock.elapsedRealtime() + model.goalSubExpiryDataModel?.timeDifference!!
            countDownTimer!!.start()
        }
    }



    @SuppressLint("DefaultLocale")
    private class ExpiryCountDownTimer
        (private val view: TextView,private val model:AboutToExpireUIModel, private val listener:ExpiryClickListener, milliSecond: Long)
        :CountDownTimer(milliSecond, 1000) {
        /** The same countdown, started again for the time left. */
        fun resume(millisLeft: Long): CountDownTimer = ExpiryCountDownTimer(view, model, listener, millisLeft).start()

        // When the countdown ends, the text switches to the expired message and the listener is
        // called as if the card were clicked.
        override fun onFinish() {
            view.text = view.context.getString(
                com.dornerio.tbapp.resource_module.R.string.subscription_expired
            )
            model.goalSubExpiryDataModel?.let { listener.onExpiryClicked(it) }
        }

        // Hours are not capped at 24. For example, 3,725,000 ms gives 1h, 62-60 = 2m and 3725-3720
        // = 5s, shown as " 1h : 02m : 05s".
        override fun onTick(millisUntilFinished: Long) {
            val hours =
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS
                                .toHours(millisUntilFinished)
                        )
            val seconds =
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS
                                .toMinutes(millisUntilFinished)
                        )
            val s = String.format(
                "%01dh : %02dm : %02ds",
                hours, minutes, seconds
            )
            view.text = " $s"
        }

    }

    companion object {
        @LayoutRes
        private val layoutRes: Int = R.layout.item_about_to_expire

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): AboutToExpireViewHolder {
            return DataBindingUtil.inflate<AboutToExpireBinding>(
                inflater,
                getLayoutId(),
                viewGroup,
                false
            ).run {
                AboutToExpireViewHolder(this)
            }
        }
    }

}
