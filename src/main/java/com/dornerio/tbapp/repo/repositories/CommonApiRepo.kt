/*
 * Fetches the chat emoji list through a Retrofit API on the IO dispatcher; any thrown exception,
 * or a missing response, data or emoji part, gives null instead.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.EmojiApi
import com.dornerio.tbapp.models.emoji.Emoji
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

class CommonApiRepo : BaseRepository() {

    private val emojiApi: EmojiApi? = getRetrofit().create(EmojiApi::class.java)

    suspend fun getEmojiList(): List<Emoji>? {
        return try {
            val emojiResponse = withContext(getIoDispatcher()) {
                emojiApi?.getChatEmojis()
            }
            emojiResponse?.data?.emoji
        } catch (e: Exception) {
            null
        }
    }
}
