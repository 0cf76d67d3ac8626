package renrovel

import com.dornerio.tbapp.android.ui.activities.stateHandling.models.response.quiz.QuizResponseData
import com.google.gson.annotations.SerializedName

/** The answer for one live quiz's page: the server time and the page's data. */
data class LiveQuizzesResponse(
    val success: Boolean = false,
    val curTime: String? = null,
    @SerializedName("data") val payload: Payload = Payload()
) {
    data class Payload(@SerializedName("quiz") val data: QuizResponseData = QuizResponseData())
}
