package course.adapters

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.course.CourseCertificate

/**
 * If both objects are instances of CourseCertificate, they are the same when
 * their certificate banners have the same app value.
 * Any other pair of objects is treated as the same.
 */
class CourseCertificateItemCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is CourseCertificate && newItem is CourseCertificate) {
            // Only the banner's app value identifies a certificate. Two certificates sharing it
            // are the same row.
            return oldItem.certificateBanner.app == newItem.certificateBanner.app
        }
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is CourseCertificate && newItem is CourseCertificate) {
            // Contents compare the whole certificate, so a change in any field rebinds the row.
            return oldItem == newItem
        }
        return true
    }
}
