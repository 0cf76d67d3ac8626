/*
 * Declares a Retrofit endpoint that fetches a word's translation with its meaning, as LiveData of
 * ApiResponse that LiveDataCallAdapterFactory accepts.
 */
package app.currentaffairs

import androidx.lifecycle.LiveData
import com.dornerio.tbapp.ca_module.model.DictionaryData
import com.dornerio.tbapp.network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface DictionaryService {
    @GET("translatewithmeaning")
    fun translate(
            @Query("word") word: String,
            @Query("from") from: String,
            @Query("to") to: String
    ): LiveData<ApiResponse<DictionaryData>>
}
