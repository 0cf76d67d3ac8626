/*
 * Holds one row of an outer list that itself shows a horizontal, nested list of resource items.
 * The Factory inflates the row layout through data binding. Each call to submitItems hands a new
 * list to the inner adapter. The inner RecyclerView is only set up on the first call, so a
 * recycled holder keeps its adapter and decoration.
 */
package app.courseresource.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.ThemeUtils
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.courseresource.databinding.ResourceBinding
import app.courseresource.list.ResourceAdapter
import app.courseresource.list.ResourceItemDecoration
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.models.courseResource.ResourceEntityModel

class ResourceListHolder(context: Context,
                         private val binding: ResourceBinding) : RecyclerView.ViewHolder(binding.root) {
  /**
   * Created only by setUpRecycler, and submitItems checks isInitialized before the first use;
   * reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var adapter1: ResourceAdapter

  @SuppressLint("RestrictedApi")
  private fun setUpRecycler() {
    binding.recyclerView.also {
      it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
      // With no animator, submitting a new list swaps the items without any change animations.
      it.itemAnimator = null
      adapter1 = ResourceAdapter()
      // Added only here, so each holder gets one decoration even if it is rebound many times.
      it.addItemDecoration(ResourceItemDecoration())
      it.adapter = adapter1
      // The colour is taken from a theme attribute of the view's context, so it follows the
      // current theme.
      it.setBackgroundColor(
              ThemeUtils.getThemeAttrColor(it.context, com.dornerio.tbapp.resource_module.R.attr.color_appSecondaryBackground)
      )
    }
  }

  fun submitItems(list: List<ResourceEntityModel>) {
    if (!::adapter1.isInitialized) setUpRecycler()
    adapter1.submitList(list)
  }

  companion object Factory {
    @LayoutRes
    val layoutRes = R.layout.item_empty_recycler

    /**
     * attachToParent is false because RecyclerView attaches the row view itself.
     */
    fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): ResourceListHolder {
      val binding = DataBindingUtil.inflate<ResourceBinding>(
              inflater,
              layoutRes,
              parent,
              false
      )
      return ResourceListHolder(context, binding)
    }
  }
}
