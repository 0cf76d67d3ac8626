/*
 * Shows the horizontal list of instructors inside one item of an outer RecyclerView. The holder
 * keeps one InstructorListAdapter and one ItemOffsetDecoration for as long as it lives. The first
 * bind creates the adapter and sets up the inner RecyclerView, and every bind then submits the
 * given list to that adapter.
 */
package app.velvira.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.KnowYourTeachersBinding
import course.adapters.InstructorListAdapter
import course.adapters.ItemOffsetDecoration
import com.dornerio.tbapp.select.R

class KnowYourTeachersViewHolder (private val context: Context, private val binding : KnowYourTeachersBinding)
    : RecyclerView.ViewHolder(binding.root){

    companion object FACTORY {
        @LayoutRes
        val layoutId = R.layout.zennonix_know_your_teachers

        /**
         * Factory function to create an instance of [KnowYourTeachersViewHolder].
         *
         * @param &inflater: LayoutInflater
         * @param &parent: ViewGroup
         * @return [KnowYourTeachersViewHolder]
         */
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): KnowYourTeachersViewHolder {

            //Get ViewDataBinding that populates layout into view
            val binding = DataBindingUtil.inflate(
                inflater,
                R.layout.zennonix_know_your_teachers,
                parent,
                false
            ) as KnowYourTeachersBinding

            return KnowYourTeachersViewHolder(context, binding)
        }
    }


    /**
     * This is lateinit because the adapter is first built in bind. The isInitialized check there
     * keeps it to one instance per holder.
     */
    private lateinit var knowYourTeachersAdapter : InstructorListAdapter
    private var itemDecoration = ItemOffsetDecoration()


    /**
     * Function to bind the [ArrayList<Any>] to xml.
     *
     * @param instructor: [ArrayList<Any>]
     */

    fun bind(instructor: ArrayList<Any>) {

        if (!::knowYourTeachersAdapter.isInitialized) knowYourTeachersAdapter = InstructorListAdapter(context)

        // A null adapter marks the first bind of this holder, so the setup runs only then. Adding
        // the decoration on every bind would stack its offsets again each time.
        if (binding.recycler.adapter == null) {
            binding.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.recycler.addItemDecoration(itemDecoration)
            binding.recycler.adapter = knowYourTeachersAdapter
        }
        knowYourTeachersAdapter.submitList(instructor)
    }

}
