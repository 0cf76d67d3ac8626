/*
 * Renders a paging footer for the load state it is given: a spinner while loading, a tappable text
 * on errors other than NullPointerException, and nothing when not loading. Each holder gets its
 * own inflated binding and the retry callback passed to the adapter, and a tap on the text invokes
 * that callback.
 */
package app.loadstate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.loadstate.databinding.LoadStateFooterBinding
import app.utils.ViewUtils

class LoadStateFooterAdapter(
    private val retry: () -> Unit,
) :
    androidx.paging.LoadStateAdapter<LoadStateFooterAdapter.LoadStateViewHolder>() {

    override fun onBindViewHolder(
        holder: LoadStateViewHolder,
        loadState: LoadState,
    ) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState,
    ): LoadStateViewHolder {
        // Inflated with attachToParent false because RecyclerView attaches the holder's view
        // itself.
        val binding = LoadStateFooterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LoadStateViewHolder(binding, retry)
    }

    inner class LoadStateViewHolder(
        private val binding: LoadStateFooterBinding,
        private val retry: () -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        private fun onRetryClicked(view: View) {
            retry.invoke()
        }

        fun bind(loadState: LoadState) {
            // Each branch sets both the text and the progress bar, so a recycled holder carries no
            // visibility over from an earlier state.
            when (loadState) {
                is LoadState.NotLoading -> {
                    binding.tvText.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                }

                is LoadState.Error -> {
                    // A NullPointerException keeps the message hidden
                    when (loadState.error) {
                        is NullPointerException -> {
                            ViewUtils.setVisible(binding.tvText, false)
                        }
                        else -> {
                            ViewUtils.setVisible(binding.tvText, true)
                        }
                    }
                    binding.progressBar.visibility = View.GONE
                }

                // Loading is an object, so it is matched by equality rather than by type.
                LoadState.Loading -> {
                    binding.tvText.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                }
                else -> {}
            }
            // The listener is set again on every bind, and a view with GONE visibility receives no
            // taps.
            binding.tvText.setOnClickListener { onRetryClicked(it) }
        }
    }
}
