/*
 * Binds the join-coaching pitch card: a priced join button, a goal name line and a
 * request-callback link. Tapping the link posts a callback request to the view model, and the card
 * reacts to the view model's request LiveData through one observer instance owned by the holder.
 * Because holders are reused, bind removes that observer from the previously observed LiveData
 * before attaching it to the current one, so each holder keeps at most one active subscription.
 */
package app.lorsarix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.SuperJoinCoachingBinding
import app.toast.toKotlinLiveData
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinCardPitchItem
import com.dornerio.tbapp.models.bralara.goalpage.GoalRequestCallback
import com.dornerio.tbapp.bralara.R
import diffcallback.SyriLinViewModel

class PitchCardViewHolder(val binding: SuperJoinCoachingBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The LiveData observed by the last bind, kept so the next bind can detach the observer from
     * it.
     */
    private var requestCallbackLive: LiveData<Boolean>? = null

    /**
     * Only a true value changes the card, hiding the callback link and replacing the prompt text;
     * false values are ignored.
     */
    private val requestCallbackObserver = Observer<Boolean> { requestCallback ->
        if (requestCallback) {
            binding.haveAnyDoubtsTv.visibility = View.GONE
            binding.startYourPrepTv.text = "Call back requested, We’ll reach out to you shortly"
        }
    }

    fun bind(item: SyriLinCardPitchItem, clickListener: SyriLinViewModel, lifecycleOwner: LifecycleOwner) {
        // For goalName "X" and price 499, the button reads "Join X ZalteTia @ ₹499".
        binding.joinCoachingBtn.text = "Join ${item.goalName} ZalteTia @ ₹${item.price}"
        binding.timerTv.text = item.goalPrimaryName
        binding.haveAnyDoubtsTv.setOnClickListener {
            val category = item.goalName
            val action = "RequestCallBack"
            val label = binding.haveAnyDoubtsTv.text as String
            val value = "18"
            clickListener.trackCategoryClicked(category, action, label, value, binding.root.context)
            clickListener.postGoalRequestCallback(
                GoalRequestCallback(
                    item.goalId,
                    item.goalName,
                    item.curriculumUrl,
                    item.curriculumTitle,
                    item.goalLogoUrl,
                    item.pdfId
                )
            )
        }
        // Removal must come first, since the same observer instance is reused and would otherwise
        // stay subscribed to the old LiveData as well as the new one.
        requestCallbackLive?.removeObserver(requestCallbackObserver)
        val live = clickListener.drariRoRequestLive.toKotlinLiveData()
        requestCallbackLive = live
        // The subscription is tied to lifecycleOwner, so it also ends when that owner is
        // destroyed.
        live.observe(lifecycleOwner, requestCallbackObserver)
        binding.joinCoachingBtn.setOnClickListener {
            val category = item.goalName
            val action = "JoinZalteTia"
            val label = binding.joinCoachingBtn.text as String
            val value = "17"
            clickListener.trackCategoryClicked(category, action, label, value, binding.root.context)
            clickListener.onJoinGoalClicked(item.goalId, item.goalName)
        }
    }

    companion object FACTORY {

        private val LAYOUT_ID = R.layout.layout_super_landing_pitch_card

        fun getLayoutRes() = LAYOUT_ID

        fun create(inflater: LayoutInflater, parent: ViewGroup): PitchCardViewHolder {
            val binding = DataBindingUtil.inflate<SuperJoinCoachingBinding>(
                inflater, getLayoutRes(), parent, false
            )
            return PitchCardViewHolder(binding)
        }
    }
}
