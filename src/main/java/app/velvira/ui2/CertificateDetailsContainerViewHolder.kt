/*
 * Binds one CourseCertificate into a row that shows the certificate banner image above a vertical
 * list of its detail strings. bind loads the banner with a grey placeholder and makes a tap on it
 * open an image preview dialog for the same banner URL. It then feeds the details to a
 * StringListAdapter that is created once per holder. Because that adapter lives as long as the
 * holder, rebinding to another certificate hands the same adapter a new list rather than building
 * a new adapter.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.ImageUtils
import app.utils.setOnThrottledClickListener
import com.dornerio.tbapp.models.course.CourseCertificate
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import course.adapters.StringListAdapter
import imagepreview.ImagePreviewDialogFragment
import bindings.CertificateDetailsContainerBinding

class CertificateDetailsContainerViewHolder(private val binding: CertificateDetailsContainerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Built when the holder is constructed from the inflated row's context, and reused by every
     * later bind.
     */
    private var adapter = StringListAdapter(binding.root.context)

    fun bind(courseCertificateDetails: CourseCertificate) {

        ImageUtils.loadImageWithTransforms(
            itemView.context,
            binding.courseCertificateIv,
            courseCertificateDetails.certificateBanner.app,
            com.dornerio.tbapp.resource_module.R.drawable.bg_grey_placeholder
        )

        // The click lambda captures the certificate passed to this bind, so a tap previews the
        // banner of the item currently bound here.
        binding.courseCertificateIv.setOnThrottledClickListener {
            // Requires the item's context to be a VelviRaActivity; any other host makes this
            // cast throw. If newInstance returns null, no dialog is shown.
            ImagePreviewDialogFragment.newInstance(
               courseCertificateDetails.certificateBanner.app.orEmpty()
                )?.show((itemView.context as VelviRaActivity).supportFragmentManager, "ImagePreviewDialogFragment")
        }

        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Sized to the detail count, so up to that many off-screen detail rows can stay cached;
        // for example, 5 details allow 5 cached views.
        binding.recyclerView.setItemViewCacheSize(courseCertificateDetails.details.size)
        adapter.submitList(courseCertificateDetails.details)

    }

    companion object Factory {
        @LayoutRes
        fun getLayoutId() = R.layout.certificate_details_container_layout

        fun create(inflater: LayoutInflater, parent: ViewGroup): CertificateDetailsContainerViewHolder {
            val binding = DataBindingUtil.inflate<CertificateDetailsContainerBinding>(
                inflater,
                getLayoutId(),
                parent,
                false
            )
            return CertificateDetailsContainerViewHolder(binding)
        }
    }

}
