/*
 * Shows one formatted line naming the mobile number a call was registered for. The holder keeps
 * the context given to create and uses it to fill in the string resource.
 */
package app.velvira.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.select.R
import databinding.RequestACallAlreadyRegisteredBinding

/** Shown instead of the request-a-call row once a call was asked for: the number to be called. */
class RequestACallAlreadyRegisteredViewHolder(
    private val binding: RequestACallAlreadyRegisteredBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(mobileNo: String) {
        // mobileNo is the format argument of request_call_already_registered and goes into the
        // text as given, with no formatting applied to the number.
        binding.registeredTv.text = context.getString(R.string.request_call_already_registered, mobileNo)
    }

    companion object FACTORY {
        val layoutId = R.layout.request_a_call_already_registered

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            context: Context
        ): RequestACallAlreadyRegisteredViewHolder {
            val binding = DataBindingUtil.inflate<RequestACallAlreadyRegisteredBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return RequestACallAlreadyRegisteredViewHolder(binding, context)
        }
    }
}
