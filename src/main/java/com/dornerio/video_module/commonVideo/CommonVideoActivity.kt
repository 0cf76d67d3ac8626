/*
 * Hosts a VideoPlayerFragment built from a VideoPlayerBundle passed as an intent extra. start()
 * writes the bundle under the same key that onCreate reads back. The window stays on and takes the
 * transparent_overlay color as its background. A back press sets RESULT_OK with the launching
 * intent before the activity finishes.
 */
package com.dornerio.video_module.commonVideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.toast.FragmentHelper
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.video_module.videoPlayer.VideoPlayerBundle
import com.dornerio.tbapp.resource_module.R
import videoplayer.VideoPlayerFragment

class CommonVideoActivity : BaseActivity(){

    companion object {
        /**
         * This key is shared by start and onCreate; if only one side changes, the !! read in
         * onCreate throws.
         */
        private const val CONST_VIDEO_PLAYER_BUNDLE = "video_player_bundle"
        fun start(context: Context, videoPlayerBundle: com.dornerio.video_module.videoPlayer.VideoPlayerBundle) {
            val intent = Intent(context, CommonVideoActivity::class.java)
            intent.putExtra(CONST_VIDEO_PLAYER_BUNDLE, videoPlayerBundle)
            // The activity is opened with startActivity, so the result set on back press is not
            // delivered to this caller.
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // The result is set before finish() so that it is attached when the activity closes, and
        // the launching intent is returned as the data.
        setResult(Activity.RESULT_OK,intent)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setBackgroundDrawable( ColorDrawable(ContextCompat.getColor(this , R.color.transparent_overlay)))
        setContentView(com.dornerio.video_module.R.layout.common_video_activity)
        // The !! throws if the activity is opened without the extra, for example when it is not
        // started through start().
        val videoPlayerFragment = VideoPlayerFragment.newInstance(
            intent.getParcelableExtra<VideoPlayerBundle>(
            CONST_VIDEO_PLAYER_BUNDLE
        )!!)
        FragmentHelper.showFragment(this,com.dornerio.video_module.R.id.container,videoPlayerFragment)
    }
}
