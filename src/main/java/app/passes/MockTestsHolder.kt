/*
 * Inflates the mock-tests row through data binding, and on bind shows the item's count and text,
 * each as empty text when null.
 */
package app.passes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemMockTestsWhatWillYouGetBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.pageScreen.MockTest

/** The mock tests a pass includes: their count and label. */
class MockTestsHolder(
    private val binding: ItemMockTestsWhatWillYouGetBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MockTest) {
        // The count is nullable text on the model and is shown as is, with no number formatting.
        binding.mockTestsCount.text = item.count.orEmpty()
        binding.mockTestsText.text = item.text.orEmpty()
    }

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): MockTestsHolder {
            val binding = DataBindingUtil.inflate<ItemMockTestsWhatWillYouGetBinding>(inflater, R.layout.item_mock_tests_what_will_you_get, parent, false)
            return MockTestsHolder(binding)
        }
    }
}
