/*
 * Declares the Retrofit endpoints that search and list a student's saved entities, both wrapped in
 * BaseResponse, and that count the items in the vault of the student whose id is given in the
 * path.
 */
package app.network.api

import com.dornerio.tbapp.models.savedItems.vault.api.VaultCountResponse
import com.dornerio.tbapp.models.norraRio.api.savedItems.SavedEntityData
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SavedItemsApi {

    /**
     * The projection goes out under the key _projection, with a single underscore.
     */
    @GET("api/v1/saved-entities/search")
    suspend fun searchSavedEntities(
        @Query("term") term: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("_projection") projection: String
    ): BaseResponse<SavedEntityData>

    /**
     * With the defaults, a bare call sends skip 0 and limit 10.
     */
    @GET("api/v1/saved-entities/recent")
    suspend fun getRecentSavedItems(
        @Query("skip") skip: Int = 0,
        @Query("limit") limit: Int = 10
    ): BaseResponse<SavedEntityData>

    @GET("api/v2/students/{studentId}/vault/count")
    suspend fun getVaultCount(@Path("studentId") studentId:String): VaultCountResponse
}
