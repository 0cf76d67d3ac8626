package testpass

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.passes.PassesViewModel
import bindings.TestPassItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.passes.TBPass

/**
 * A pass card on the passes page: title, price with the old price struck through, and duration.
 * Buying selects the pass on the page, tagged with the banner it was bought from.
 */
class TestPassHolder(
    private val binding: TestPassItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: PassesViewModel, pass: TBPass, type: String) {
        binding.passTitle.text = pass.title
        binding.passCost.text = "₹" + pass.cost
        binding.passOldCost.text = "₹" + pass.oldCost
        binding.passOldCost.paintFlags = binding.passOldCost.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.passDuration.text = pass.durationDesc ?: pass.durationInDays.toString()
        binding.buyPass.setOnClickListener { view ->
            pass.module = type
            pass.clickText = binding.buyPass.text.toString()
            viewModel.onPassSelected(view, pass)
        }
    }

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): TestPassHolder {
            val binding = DataBindingUtil.inflate<TestPassItemBinding>(inflater, R.layout.test_pass_item, parent, false)
            return TestPassHolder(binding)
        }
    }
}
