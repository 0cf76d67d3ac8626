/*
 * Serves chat for class videos and rooms: time-windowed replay messages, further message pages by
 * URL, member lookup, message reports and room info. Replay messages come from a room-scoped call,
 * and follow-up pages are fetched by passing a full URL to getMessagesByUrl. getMembers alone
 * returns an RxJava Single, while the rest are suspend calls.
 */
package app.network.api

import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.videoModule.chats.models.server.offlineReplay.chatRoomInfo.ChatRoomInfoResponse
import com.dornerio.tbapp.models.ixbeVex.model.MembersResponse
import com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats.SydaVioResponse
import com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats.ReplayMessage
import com.dornerio.tbapp.models.testbookSelect.reqCall.response.CommonResponseWithMessageOnly
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Single

interface SydaVioApi {
    /**
     * A null value drops its key from the query, while the empty-string defaults still send the
     * key with no value. preFill is a non-null Int, so it is always sent, as 0 by default.
     */
    @GET("api/v1/chat/messages/{roomID}")
    suspend fun getReplayMessages(
        @Path("roomID") roomId: String,
        @Query("videoTime") videoTime: String?="",
        @Query("preFill") preFill: Int = 0,
        @Query("postFill") postFill: String? = "",
        @Query("start") start: String? = "",
        @Query("end") end: String? = ""
    ): SydaVioResponse

    @GET
    suspend fun getMessagesByUrl(@Url nextPageUrl: String): ArrayList<ReplayMessage>

    /**
     * Both id lists are single query strings, and nothing is sent until the Single is subscribed.
     */
    @GET("api/v1/students/fetchusers")
    fun getMembers(
        @Query("students") studentIds: String,
        @Query("admins") adminIds: String
    ): Single<MembersResponse>

    @POST("api/v1/chat/report-messages")
    suspend fun reportChatMessage(
        @Query("chatMsgId") chatMsgId: String,
        @Query("eventId") eventId: String,
        @Query("reportedUserId") reportedUserId: String,
        @Query("report") report: String
    ): CommonResponseWithMessageOnly

    @GET("api/v1/chat/info/{groupID}")
    suspend fun getChatRoomInfo(
        @Path("groupID") groupId: String
    ): ChatRoomInfoResponse
}
