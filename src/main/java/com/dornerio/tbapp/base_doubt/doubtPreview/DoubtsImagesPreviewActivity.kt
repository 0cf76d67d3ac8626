package com.dornerio.tbapp.base_doubt.doubtPreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.toast.FragmentHelper
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.doubt.R
import doubts.preview.DoubtImagesPreviewFragment
import kotlinx.parcelize.Parcelize

/**
 * Full-screen pages of a doubt's or an answer's images, opened at the image tapped; the screen
 * itself is DoubtImagesPreviewFragment, which reads the start extras from its arguments.
 */
class DoubtsImagesPreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.doubt_activity)
        if (savedInstanceState == null) {
            val arguments = intent.extras ?: Bundle()
            FragmentHelper.addFragment(
                this, R.id.container, DoubtImagesPreviewFragment.newInstance(arguments),
                DoubtImagesPreviewFragment::class.java.name
            )
        }
    }

    /**
     * position is the image the pages open at; shouldUpdateStatus is set for a doubt's own
     * images. The remaining fields say what the preview may offer: answering, or the asker's
     * review of a moderator answer.
     */
    @Parcelize
    data class ImagePreviewStartExtras(
        val position: Int = 0,
        val images: List<String>? = null,
        val doubtId: String? = null,
        val shouldUpdateStatus: Boolean = false,
        val entityId: String? = null,
        val answerId: String? = null,
        val isMyDoubt: Boolean = false,
        val requireReview: Boolean? = null,
        val isModeratorAns: Boolean? = null,
        val isBestAnswer: Boolean? = null,
        val rawImages: List<String>? = null,
        val entityType: String? = null,
        val isFromExamScreen: Boolean = false,
        val productId: String? = null,
        val userName: String? = null,
        val filterId: String? = null,
        val subjectId: String? = null,
        val fromDashboard: Boolean = false,
        val fromSingleDoubtView: Boolean = false,
        val subject: String? = null,
        val allowAnswering: Boolean = false
    ) : Parcelable {
        val activePosition: Int
            get() = position
    }

    companion object {
        private const val EXTRAS_KEY = "start_extras"

        fun start(context: Context, extras: ImagePreviewStartExtras) {
            val intent = Intent(context, DoubtsImagesPreviewActivity::class.java)
            intent.putExtra(EXTRAS_KEY, extras)
            context.startActivity(intent)
        }
    }
}
