/*
 * Shows a rank predictor: a seek bar over a range of marks, with a rank bubble and its kink that
 * follow the thumb. bind derives the range from the item's min and max marks, then places the
 * thumb at the student's marks. It then animates the thumb into place, and every progress change
 * re-runs updateRankPosition and refreshes the marks text. minMarksOffset is shared between bind
 * and valueForProgress, and it must be set before any progress event is handled.
 */
package app.analysis.holder

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ListItemAnalysisRankPredictorBinding
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2RankPredictorItem
import com.dornerio.tbapp.test.R
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

class RankPredictorViewHolder(private val binding: ListItemAnalysisRankPredictorBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val seekBar = binding.analysisRankMarksSeekBar
    private val rankView = binding.analysisRankMarksRank
    /**
     * Unlike the other views, this one is public.
     */
    val studentMarksView: TextView = binding.analysisRankMarksStudentMarks
    private val maxMarksView = binding.analysisRankMarksMaxMarks
    private val kinkView: View = binding.testAnalysisRankKink
    private val rankContainer: View = binding.analysisRankMarksRankContainer

    companion object {

        @LayoutRes
        val layoutRes: Int = R.layout.list_item_analysis_rank_predictor

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RankPredictorViewHolder {
            val binding =
                DataBindingUtil.inflate<ListItemAnalysisRankPredictorBinding>(
                    inflater,
                    layoutRes,
                    parent,
                    false
                )
            return RankPredictorViewHolder(binding)
        }

    }

    /**
     * The whole-mark floor of the range, set by bind and read by valueForProgress when it turns
     * progress back into marks.
     */
    private var minMarksOffset: Int = 0

    // Moves the rank bubble and its kink above the seek bar thumb
    private fun updateRankPosition(progress: Int, max: Int, rank: Int) {
        // max is given in marks, so max * 100 equals seekBar.max. For example, progress 3350 of
        // 7600 on a 1000 px bar with a 20 px thumb offset gives 3350 * 960 / 7600 = 423 px.
        val offset = (progress.toFloat() * (seekBar.width - 2 * seekBar.thumbOffset) / (max * 100f)).toInt()
        val xOffset = offset + seekBar.x + seekBar.thumbOffset
        positionView(rankContainer, xOffset)
        positionView(kinkView, xOffset)
        rankView.text = rank.toString() + ""
    }

    private fun positionView(view: View, x: Float) {
        // The view is centered on x. Before the view is measured, measuredWidth is 0, so the left
        // edge goes on x instead.
        view.x = x - view.measuredWidth / 2
    }

    @SuppressLint("SetTextI18n")
    fun bind(data: TestAnalysis2RankPredictorItem) {

        // Skip rebinding the item already shown
        if (itemView.tag === data) {
            return
        }
        itemView.tag = data

        val seekBar = this.seekBar
        minMarksOffset = floor(data.minMarks).toInt()
        // For example, minMarks 12.3 and maxMarks 87.6 give an offset of 12 and max = 88 - 12 = 76
        // marks.
        val max = ceil(data.maxMarks).toInt() - minMarksOffset

        // For example, testMaxMarks 100 shows as /100.00.
        maxMarksView.text = String.format(Locale.US, "/%.2f", data.testMaxMarks)
        studentMarksView.text = String.format(Locale.US, "%.2f", data.studentMarks)

        // Progress is kept in hundredths of a mark above the minimum
        seekBar.max = max * 100
        // For example, studentMarks 45.5 with an offset of 12 gives (33.5 * 100) = 3350.
        val progress = ((data.studentMarks - minMarksOffset) * 100).toInt()
        seekBar.progress = progress
        // This first placement uses the item's studentRank. After that, progress changes use
        // findClosestRank.
        updateRankPosition(seekBar.progress, max, data.studentRank)

        // The listener is set before the animation starts, so every animated step also moves the
        // bubble and rewrites the marks text.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val value = valueForProgress(progress)
                updateRankPosition(progress, max, data.findClosestRank(value));

                studentMarksView.text = String.format(
                    Locale.US,
                    "%.2f",
                    value
                );
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // A click event is logged each time the user starts dragging the thumb.
                Analytics.trackEvent(
                    ClickActionEvent(
                        "Solution & Analysis - Analysis",
                        "",
                        "Rank Predictor Used",
                        ""
                    ), seekBar.context
                )
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        // When the target progress is 0, the animation starts from seekBar.max / 2 instead of 0,
        // so the thumb still moves.
        val initial: Int = (if (progress == 0) seekBar.max / 2 else 0)
        // The animated progress overshoots past the target, then settles on it within 500 ms.
        val anim = ObjectAnimator.ofInt(seekBar, "progress", initial, progress)
        anim.interpolator = OvershootInterpolator()
        anim.duration = 500
        anim.start()
    }

    private fun valueForProgress(progress: Int): Float {
        // This is the inverse of the conversion in bind, so progress 3350 with an offset of 12
        // gives 12 + 33.5 = 45.5 marks.
        return minMarksOffset + progress / 100f
    }

}
