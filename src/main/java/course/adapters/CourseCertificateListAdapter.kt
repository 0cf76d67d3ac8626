/*
 * Shows CourseCertificate items as certificate detail rows. getItemViewType maps each certificate
 * to the holder's layout id, onCreateViewHolder builds the holder for that id, and
 * onBindViewHolder hands the certificate to it. CourseCertificateItemCallback matches rows by
 * banner app value and rebinds a row when any field of its certificate changes.
 */
package course.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.velvira.ui2.CertificateDetailsContainerViewHolder
import com.dornerio.tbapp.models.course.CourseCertificate

/**
 * This adapter is used to show the list of course certificates.
 */
class CourseCertificateListAdapter(context: Context) :
    ListAdapter<Any, ViewHolder>(CourseCertificateItemCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        var type: Int = 0

        // Items that are not certificates keep type 0, and onCreateViewHolder has no branch for 0,
        // so holder!! throws NullPointerException.
        if (getItem(position) is CourseCertificate) {
            type = CertificateDetailsContainerViewHolder.Factory.getLayoutId()
        }

        return type!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders of any other class are left unbound.
        when (holder) {
            is CertificateDetailsContainerViewHolder -> holder.bind(item as CourseCertificate)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            CertificateDetailsContainerViewHolder.Factory.getLayoutId() -> CertificateDetailsContainerViewHolder.Factory.create(
                inflater = inflater,
                parent = parent
            )

            else -> null
        }
        return holder!!
    }
}
