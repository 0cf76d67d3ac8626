/*
 * Hosts a horizontal, paged list inside a row of an outer RecyclerView and feeds it from several
 * kinds of data. bind sorts the incoming object by type and hands it to submitItems. On first use
 * submitItems builds the inner recycler and adapter, may add a load-state listener, and then calls
 * submitData to push the content as PagingData. A Pager is observed through its LiveData, with
 * this holder as the Observer whose onChanged submits each emission. Every submission uses the
 * lifecycle passed to the constructor.
 */
package app.masterclass.holders

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.loadstate.LoadStateFooterAdapter
import app.masterclass.adapters.HorizontalAdapter
import app.masterclass.decorations.HorizontalItemDecoration
import app.network.api.MasterclassItemListener
import app.utils.MasterSeriesUtils
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.masterclass.databinding.ItemHorizontalRecyclerBinding
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroupModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel

@Suppress("EXPERIMENTAL_API_USAGE")
class HorizontalRecyclerViewHolder(private val context: Context, val binding: ItemHorizontalRecyclerBinding,
    val vmListener: MasterclassItemListener, var superGroup: MCSuperGroup?,
    private val lifecycle1: Lifecycle, val isWithSuperGroup: Boolean) : RecyclerView.ViewHolder(binding.root), Observer<PagingData<out Any>> {

    companion object factory {
        @LayoutRes
        val layoutRes = R.layout.item_horizontal_recycler

        @SuppressLint("WrongConstant")
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup,
                   vmListener: MasterclassItemListener, superGroup: MCSuperGroup? = null, lifecycle1: Lifecycle, isWithSuperGroup: Boolean = false
        ): HorizontalRecyclerViewHolder {
            val binding = DataBindingUtil.inflate<ItemHorizontalRecyclerBinding>(inflater, layoutRes, parent, false)
            return HorizontalRecyclerViewHolder(context, binding, vmListener, superGroup, lifecycle1, isWithSuperGroup)
        }
    }

    /**
     * Created in setupRecycler, which is why submitItems checks isInitialized; calling
     * updateLesson before the first submitItems throws.
     */
    lateinit var horizontalAdapter: HorizontalAdapter

    /**
     * Starts or stops the shimmer animation together with its visibility, so it never keeps
     * animating while hidden.
     */
    private fun setShimmerVisible(visible: Boolean) {
        binding.shimmerLayout.apply {
            MasterSeriesUtils.setVisible(this, visible)
            if (visible)
                startShimmer()
            else
                stopShimmer()
        }
    }

    private var loadStateListenerAdded = false

    private fun observeLoading(loading: Boolean) {
        if(loading && !loadStateListenerAdded) {
            loadStateListenerAdded = true
            // The listener is added once, on the first call with loading true.
            horizontalAdapter.addLoadStateListener { loadState ->
                when (val state = loadState.refresh) {
                    is LoadState.Error -> setShimmerVisible(false)
                    // Only the refresh state drives the shimmer: it shows while a refresh is
                    // loading, and both an error and a finished load hide it.
                    LoadState.Loading -> setShimmerVisible(true)
                    is LoadState.NotLoading -> setShimmerVisible(false)
                }
            }
        }
    }

    private fun submitData(data: Any, refresh: Boolean) {
        when (data) {
            is List<*> -> {
                // When refresh is true, an empty PagingData is submitted first so the old items
                // are cleared before the static list replaces them; lessons from bind always
                // arrive with refresh true.
                if (refresh) horizontalAdapter.submitData(lifecycle1, PagingData.empty())
                horizontalAdapter.submitData(lifecycle1, PagingData.from(data as List<Any>))
            }
            is Pager<*, *> -> {
                // The Pager's LiveData is observed only while the adapter is empty, so rebinding a
                // row that already shows items just redraws it instead of adding another observer.
                // The context must be an AppCompatActivity or this cast throws.
                if(horizontalAdapter.itemCount == 0){
                    (data as Pager<Any, Any>).liveData.observe(context as AppCompatActivity, this@HorizontalRecyclerViewHolder)
                }
                else{
                    horizontalAdapter.notifyDataSetChanged()
                }
            }
            is PagingData<*> -> {
                // PagingData is always cleared first here, whatever refresh says.
                horizontalAdapter.submitData(lifecycle1, PagingData.empty())
                horizontalAdapter.submitData(lifecycle1, data as PagingData<Any>)
            }
        }

    }

    private fun setupRecycler(attachSnapHelper: Boolean) {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            horizontalAdapter = HorizontalAdapter(context, vmListener, superGroup, isWithSuperGroup)
            adapter = horizontalAdapter
            // With no item animator, the notifyItemChanged call in updateLesson redraws the item
            // without a change animation.
            itemAnimator = null
            addItemDecoration(HorizontalItemDecoration(context))
            // The flag that arrives here is the same value that decides whether observeLoading
            // adds the load-state listener.
            if (attachSnapHelper) {
                val snapHelper = LinearSnapHelper()
                snapHelper.attachToRecyclerView(this)
            }
            // This replaces the adapter set above with one that adds a load-state footer whose
            // retry calls horizontalAdapter.retry, while horizontalAdapter stays the handle for
            // submitting data.
            adapter = horizontalAdapter.withLoadStateFooter(LoadStateFooterAdapter { horizontalAdapter.retry() })

        }
    }

    /**
     * Finds the lesson by equality in the currently loaded snapshot and asks the adapter to rebind
     * that position. A null lesson, an empty snapshot or a lesson that is not present leaves the
     * list as it is.
     */
    fun updateLesson(lesson: Lesson?) {
        if (lesson == null) return
        val snapshot = horizontalAdapter.snapshot()
        val originalList = snapshot.items
        if (originalList.isNotEmpty()) {
            val index = originalList.indexOf(lesson)
            if (index >= 0) {
                val newList = horizontalAdapter.snapshot().items.toMutableList()
                newList.set(index, lesson)
                horizontalAdapter.notifyItemChanged(index)
            }
        }
    }

    fun bind(data: Any, hideForEmpty: Boolean = false, refresh: Boolean = false) {
        when (data) {
            is LessonsModel.Data -> {
                // When mutableList or superGroups below is null, nothing is submitted and the
                // inner recycler is not built; objects of any other type are ignored.
                submitItems(data.lessons.toMutableList(), hideForEmpty, true)
            }
            is GenericModel -> {
                data.mutableList?.let { submitItems(it, hideForEmpty) }
            }
            is MCSuperGroupModel.Data -> {
                data.superGroups?.let { submitItems(it, hideForEmpty) }
            }
            is Pager<*, *> -> {
                submitItems(data, hideForEmpty)
            }
            is PagingData<*> ->{
                submitItems(data, hideForEmpty, refresh)
            }
        }
    }

    fun submitItems(item: Any, loading: Boolean, refresh: Boolean = false){
            if (!this::horizontalAdapter.isInitialized) {
                setupRecycler(loading)
            }
            observeLoading(loading)
            submitData(item, refresh)

    }

    /**
     * Receives each PagingData emitted by an observed Pager and submits it straight to the
     * adapter.
     */
    override fun onChanged(pagingData: PagingData<out Any>?) {
        horizontalAdapter.submitData(lifecycle1, pagingData as PagingData<Any>)
    }
}
