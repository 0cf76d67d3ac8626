/*
 * Lists items compared by SeriesItemDiff, creating each row through ApiDomainViewHolder.create and
 * binding each item after casting it to FlavorData.
 */
package apidomain

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.utils2.FlavorData
import app.masterclass.series.SeriesItemDiff

class ApiDomainAdapter : ListAdapter<Any, ApiDomainViewHolder>(SeriesItemDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApiDomainViewHolder {
        return ApiDomainViewHolder.create(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ApiDomainViewHolder, position: Int) {
        // An item that is not a FlavorData casts to null, which bind skips without touching the
        // row.
        holder.bind(getItem(position) as? FlavorData)
    }

}
