/*
 * Shared helpers for master-series screens. They find a goal by id, build JSON payloads that link
 * a child item to a parent with a deep link, wrap JSON as a request body, configure a shimmer and
 * switch view visibility. The output of either payload builder can be passed to toRequestBody,
 * which sends the JSON text with a UTF-8 JSON media type.
 */
package app.utils

import android.view.View
import com.facebook.shimmer.Shimmer
import com.google.gson.JsonObject
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class MasterSeriesUtils {
    companion object{

        fun findGoalById(selectedGoalId: String, goalSubs: ArrayList<GoalSubData>): GoalSubData? {
            // Returns the first matching goal, so a duplicate id returns the earlier entry. An
            // empty list or no match returns null.
            return goalSubs.find { it.goalId == selectedGoalId }
        }

        // Convert JSON object to RequestBody
        fun toRequestBody(jsonObject: JsonObject): RequestBody {
            return RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(),
                    jsonObject.toString()
            )
        }

        /**
         * Because of the string templates, a null childId or masterclasseriesId becomes the text
         * "null", both in the fields and in the deep link.
         */
        fun buildChildPayload(childId: String?, masterclasseriesId: String?): JsonObject {
            val payload = JsonObject()
            val deepLink = "exampleapp://app/masterseries/$masterclasseriesId"
            payload.addProperty("childId", "$childId")
            payload.addProperty("childType", "Lesson")
            payload.addProperty("parentId", "$masterclasseriesId")
            payload.addProperty("parentType", "MasterclassSeries")
            payload.addProperty("deepLink", deepLink)
            return payload
        }

        /**
         * Builds the same shape of payload as buildChildPayload but with caller-chosen types. The
         * deep link always uses the masterseries path with parentId, whatever parentType is.
         */
        fun buildPayload(childId: String, childType : String, parentId: String, parentType: String): JsonObject {
            val payload = JsonObject()
            val deepLink = "exampleapp://app/masterseries/$parentId"
            payload.addProperty("childId", "$childId")
            payload.addProperty("childType", "$childType")
            payload.addProperty("parentId", "$parentId")
            payload.addProperty("parentType", parentType)
            payload.addProperty("deepLink", deepLink)
            return payload
        }

        fun createShimmer(): Shimmer {
            val builder = Shimmer.AlphaHighlightBuilder()
            val shimmer =  builder.setBaseAlpha(0.7f)
                    .setDropoff(0.2f)
                    .setIntensity(0.34f)
                    .setDuration(3000)
                    .setTilt(20f)
                    .build()
            return shimmer
        }

        fun View.setVisible(visible: Boolean) {
            // GONE rather than INVISIBLE, so a hidden view takes no layout space.
            visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * The extension also compiles to setVisible(View, Boolean) on the companion, so the JVM
         * name is changed to avoid a signature clash.
         */
        @JvmName("setViewVisible")
        fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
        fun visibleOrGone(view: View, visible: Boolean) = view.setVisible(visible)
    }
}
