package testpass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.mocktest.listeners.NoticeActionListener
import app.passes.PassesViewModel
import bindings.TestPassNoticeItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem

/**
 * The notice about the student's own pass: that it has expired or how soon it will. Its action
 * asks the page to renew an expired pass, or to add days to one still running.
 */
class TestPassNoticeHolder(
    private val binding: TestPassNoticeItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /** The course lists hand the row their context and fragment manager; the row needs neither. */
    constructor(context: Context, binding: TestPassNoticeItemBinding, fragmentManager: FragmentManager) : this(binding)

    /** The course lists' notice: its action goes to the listener, as the pass page's does to its view model. */
    fun bind(listener: NoticeActionListener, item: TestPassNoticeItem) {
        itemView.visibility = if (item.showExpiryNotice) View.VISIBLE else View.GONE
        binding.noticeTitle.text = item.title.orEmpty()
        binding.noticeSubtitle.text = item.subTitle.orEmpty()
        binding.noticeCta.text = item.cta.orEmpty()
        binding.noticeCta.setOnClickListener { listener.onNoticeAction(item) }
    }

    fun bind(viewModel: PassesViewModel, item: TestPassNoticeItem) {
        itemView.visibility = if (item.showExpiryNotice) View.VISIBLE else View.GONE
        binding.noticeTitle.text = item.title.orEmpty()
        binding.noticeSubtitle.text = item.subTitle.orEmpty()
        binding.noticeCta.text = item.cta.orEmpty()
        binding.noticeCta.setOnClickListener {
            if (item.expired) viewModel.renewPass.value = item else viewModel.addMoreDays.value = item
        }
    }

    companion object FACTORY {
        /** The context and fragment manager are taken as the adapter hands them out; the row needs neither. */
        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager
        ): TestPassNoticeHolder {
            val binding = DataBindingUtil.inflate<TestPassNoticeItemBinding>(
                inflater, R.layout.test_pass_notice_item, parent, false
            )
            return TestPassNoticeHolder(binding)
        }
    }
}
