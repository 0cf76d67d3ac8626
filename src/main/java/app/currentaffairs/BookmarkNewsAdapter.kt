/*
 * Binds saved news cards to list rows, showing a title, a display date, a bookmark icon and,
 * unless data saving is on, a cropped image over a blurred copy of the same image. The list is
 * held by reference and is not modified here. Tapping a card sends its id and position to
 * NewsClickListener.onNewsClicked. Tapping the bookmark icon opens a confirmation dialog. Only
 * confirming it clears the card's flag, swaps the icon, shows a toast and calls onBookmarkToggled
 * with false; the adapter itself neither removes the row nor reports a data change.
 */
package app.currentaffairs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.dornerio.tbapp.ca_module.R
import com.dornerio.tbapp.ca_module.model.CACommon
import com.dornerio.tbapp.ca_module.model.MyDateUtils
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.facebook.drawee.drawable.ScalingUtils
import app.utils.ToastUtils
import jp.wasabeef.fresco.processors.BlurPostprocessor

/**
 * context must be an Activity, because showRemoveDialog casts it to get a layout inflater.
 */
class BookmarkNewsAdapter(
        private val newsCards: MutableList<NewsCard>,
        private val context: Context,
        private val listener: NewsClickListener
) : RecyclerView.Adapter<BookmarkNewsAdapter.NewsViewHolder>() {
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val card = newsCards[position]
        holder.titleView.setText(card.title)
        // With data saving enabled, only the placeholder icon is shown and no image request is
        // made for the row.
        if (!MySharedPreferences.isSaveDataEnabled()) {
            holder.saveDataImage.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            // Uses the view's width at bind time, which is 0 if the row has not been laid out yet.
            val imageUrl = CACommon.getUrlForImage(card.image, holder.image.width)
            holder.image.setImageURI(imageUrl)
            // A fresh hierarchy is built on every bind, so recycled rows always get center-crop
            // scaling.
            val hierarchy = GenericDraweeHierarchyBuilder(context.resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build()
            holder.image.hierarchy = hierarchy
            // SimpleDraweeView's aspect ratio is width over height, so 1.33 gives about 4:3 and
            // the height follows from the width.
            holder.image.aspectRatio = 1.33f
            // The background shows a post-processed copy of the same image
            val backgroundRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setPostprocessor(BlurPostprocessor(context, 15))
                .build()
            // Starts a high-priority disk-cache prefetch for the blurred request, with the adapter
            // as the caller context.
            Fresco.getImagePipeline().prefetchToDiskCache(backgroundRequest, this, Priority.HIGH)
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(backgroundRequest)
                .setOldController(holder.backgroundImage.controller)
                .build() as PipelineDraweeController
            holder.backgroundImage.controller = controller
        } else {
            holder.saveDataImage.visibility = View.VISIBLE
            holder.image.visibility = View.GONE
        }
        holder.dateView.text = MyDateUtils.getCardDisplayDate(card.servesOn)
        // The click reports the position captured during this bind.
        holder.root.setOnClickListener { view -> onCardClick(card, position, view) }

        val bookmarkImage = holder.itemView.findViewById<ImageView>(R.id.card_bookmark)
        bookmarkImage.isSelected = card.isBookmarked
        // The icon is set in both branches because a recycled row still shows the previous card's
        // icon.
        if (card.isBookmarked) {
            bookmarkImage.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_saved_item)
        } else {
            bookmarkImage.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_save_item)
        }
        bookmarkImage.setOnClickListener { view ->
            run {
                onBookmarkIconClick(holder.itemView, card, position, bookmarkImage, view)
            }
        }
    }

    private fun onCardClick(news: NewsCard, i: Int, view: View) {
        listener.onNewsClicked(news._id, i)
    }

    /**
     * Every icon tap goes to the confirmation dialog, whatever the card's current bookmark state.
     */
    private fun onBookmarkIconClick(view: View, card: NewsCard, i: Int, bookmarkImage: ImageView, view1: View) {
        showRemoveDialog(view, card, i, bookmarkImage)
    }

    private fun showRemoveDialog(view: View, card: NewsCard, i: Int, bookmarkImage: ImageView) {
        val removeDialog = AlertDialog.Builder(context).create()
        val inflater = (context as Activity).layoutInflater
        // Inflated with a null parent because the dialog supplies its own window.
        val dialogView = inflater.inflate(R.layout.dialog_ask_bookmark, null)
        removeDialog.setView(dialogView)
        val messageTV = dialogView.findViewById<TextView>(R.id.message_tv)
        val cancelTV = dialogView.findViewById<TextView>(R.id.cancel_tv)
        val removeTV = dialogView.findViewById<TextView>(R.id.remove_tv)
        messageTV.text = "Do you want to remove this saved News ?"
        cancelTV.setOnClickListener { removeDialog.dismiss() }
        // Confirming removes first and then dismisses; cancel only dismisses and changes nothing.
        removeTV.setOnClickListener {
            run {
                removeBookmark(view, card, i, bookmarkImage)
                removeDialog.dismiss()
            }
        }
        removeDialog.show()
    }

    /**
     * Acts only while the card is still bookmarked, so a second confirmation for the same card
     * does nothing. The image view is updated directly because no rebind is requested.
     */
    fun removeBookmark(view: View, card: NewsCard, i: Int, bookmarkImage: ImageView) {
        if (card.isBookmarked) {
            card.isBookmarked = false
            ToastUtils.showToast(view.context, "News Removed")
            bookmarkImage.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_save_item)
            listener.onBookmarkToggled(card._id, false, i)
        }
    }

    override fun getItemCount(): Int {
        return newsCards.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.card_saved_news, parent, false)
        return NewsViewHolder(view)
    }

    /**
     * Looks up each child view once, when the holder is created, so every bind reuses these
     * references.
     */
    class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View
        val titleView: TextView
        val image: SimpleDraweeView
        val backgroundImage: SimpleDraweeView
        val dateView: TextView
        val saveDataImage: ImageView

        init {
            this.root = itemView
            this.titleView = itemView.findViewById(R.id.card_title)
            this.image = itemView.findViewById(R.id.card_image)
            this.backgroundImage = itemView.findViewById(R.id.card_background_image)
            this.dateView = itemView.findViewById(R.id.card_date)
            this.saveDataImage = itemView.findViewById(R.id.save_data_image)
        }
    }
}
