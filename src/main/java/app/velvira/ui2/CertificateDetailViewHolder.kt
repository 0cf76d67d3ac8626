/*
 * Shows one certificate detail string as a single RecyclerView row. The companion factory inflates
 * the item layout through data binding and wraps the binding in a holder, and bind then writes the
 * string into that layout's text view.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.select.R
import bindings.CertificateDetailBinding

class CertificateDetailViewHolder(private val binding: CertificateDetailBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(courseCertificateDetails: String) {
        binding.textView.text = courseCertificateDetails
    }

    companion object Factory {
        @LayoutRes
        fun getLayoutId() = R.layout.certificate_detail_item

        fun create(inflater: LayoutInflater, parent: ViewGroup): CertificateDetailViewHolder {
            // Passing false for attachToParent leaves it to RecyclerView to add the row to the
            // parent, since RecyclerView adds and removes its item views itself.
            val binding = DataBindingUtil.inflate<CertificateDetailBinding>(
                inflater,
                getLayoutId(),
                parent,
                false
            )
            return CertificateDetailViewHolder(binding)
        }
    }
}
