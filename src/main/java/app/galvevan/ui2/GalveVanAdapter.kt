/*
 * Adapter for one RecyclerView list that mixes three kinds of items: screen titles, single-choice
 * radio rows and link rows. The view type of each item is the layout id taken from its view
 * holder's factory, so getItemViewType, onCreateViewHolder and onBindViewHolder must map the same
 * item class to the same holder. The radio callback goes only to radio holders, and the fragment
 * manager only to link holders.
 */
package app.galvevan.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.galveVan.SimpleRadioCallback
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.galveVan.components.LeftLinkCTA
import com.dornerio.tbapp.models.galveVan.components.SimpleRadio
import study.tab.ui.LandingScreenTitleViewHolder
import study.tab.ui.LeftLinkCtaViewHolder
import study.tab.ui.SimpleRadioViewHolder

class GalveVanAdapter(
    private val fragmentManager: FragmentManager,
    private val simpleRadioClickCallback: (SimpleRadioCallback) -> Unit
): ListAdapter<Any, RecyclerView.ViewHolder>(GalveVanDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast is chosen by holder type, so an item whose class differs from its holder's
        // expected class throws ClassCastException. Holders of any other type are left unbound.
        val item = getItem(position)
        when(holder) {
            is LandingScreenTitleViewHolder -> {holder.bind(item as LandingScreenTitle)}
            is SimpleRadioViewHolder -> {holder.bind(item as SimpleRadio)}
            is LeftLinkCtaViewHolder -> {holder.bind(item as LeftLinkCTA)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LandingScreenTitleViewHolder.Factory.getLayoutId()-> LandingScreenTitleViewHolder.Factory.create(layoutInflater,parent)
            SimpleRadioViewHolder.factory.layoutId-> SimpleRadioViewHolder.factory.create(layoutInflater,parent,simpleRadioClickCallback)
            LeftLinkCtaViewHolder.factory.layoutId-> LeftLinkCtaViewHolder.factory.create(layoutInflater,parent,fragmentManager)
            else -> throw NullPointerException()
        }
    }

    override fun getItemViewType(position: Int): Int {

        // A negative position, such as -1 for a view being removed, skips getItem and falls back
        // to the default type, which matches no layout id.
        return position.takeIf { position >= 0 }?.let { getItem(it) }
            ?.let {
                when (it) {
                    is LandingScreenTitle -> LandingScreenTitleViewHolder.Factory.getLayoutId()
                    is SimpleRadio -> SimpleRadioViewHolder.factory.layoutId
                    is LeftLinkCTA -> LeftLinkCtaViewHolder.factory.layoutId
                    else -> super.getItemViewType(position)
                }
            } ?: super.getItemViewType(position)
    }

}
