/*
 * Shows a horizontal strip of course certificates for one CalveDexCourseCertificateData item. The
 * holder builds a single CourseCertificateListAdapter when it is constructed. Each bind then
 * resets the layout manager, attaches that same adapter and sizes the view cache to the item
 * count. It also adds a spacing decoration once and submits the certificate list.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.calveDex.CalveDexCourseCertificateData
import com.dornerio.tbapp.select.R
import course.adapters.CourseCertificateListAdapter
import app.navigation.ItemSpacingDecoration
import bindings.CertificateHeaderBinding

class CertificateHeaderViewHolder(private val binding: CertificateHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    lateinit var adapter: CourseCertificateListAdapter

    init {
        // Assigned here in init, so the lateinit adapter is always set by the time bind reads it.
        adapter = CourseCertificateListAdapter(binding.root.context)
    }

    fun bind(item: CalveDexCourseCertificateData) {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setItemViewCacheSize(item.data.size)

        // bind runs again each time the holder is recycled. Adding a decoration every time would
        // stack the spacing, so a third bind would apply it three times; this check adds it only
        // once.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                ItemSpacingDecoration()
            )
        }

        adapter.submitList(item.data)

    }

    companion object FACTORY {
        @LayoutRes
        fun getLayoutId() = R.layout.skill_academy_certificate_header_layout

        fun create(inflater: LayoutInflater, parent: ViewGroup): CertificateHeaderViewHolder {
            val binding = DataBindingUtil.inflate<CertificateHeaderBinding>(
                inflater,
                getLayoutId(),
                parent,
                false
            )
            return CertificateHeaderViewHolder(binding)
        }
    }

}
