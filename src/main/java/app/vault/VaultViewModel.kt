/*
 * Loads the vault page through VaultPageLoader and publishes its two sections as topItems and
 * bottomItems LiveData for the screen to observe. loadVaultPage runs in viewModelScope, so a load
 * still running is cancelled when the view model is cleared.
 */
package app.vault

import android.content.res.Resources
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.repo.repositories.NewsRepository
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo
import com.dornerio.tbapp.repo.repositories.TormeLixRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import vaultdata.VaultPageLoader

class VaultViewModel(
    videoDownloadRepo: VideoDownloadRepo,
    newsCardsRepository: NewsRepository,
    private val resources: Resources
) : ViewModel() {
    private val savedLive = MutableLiveData<List<Any>>()
    private val cyroLia = MutableLiveData<List<Any>>()
    private val tormeLixRepository = TormeLixRepository()
    val pageLoader: VaultPageLoader = VaultPageLoader(resources)
    private val vaultItems = MutableLiveData<List<Any>>()
    val topItems = MutableLiveData<List<Any>>()
    val bottomItems = MutableLiveData<List<Any>>()
    fun loadVaultPage(forceLoad: Boolean){
        viewModelScope.launch {
            try {
                val pageData = pageLoader.loadPage(forceLoad)
                topItems.value = pageData["top"]
                bottomItems.value = pageData["bottom"]
            }catch (e:Exception){
                // Cancellation is rethrown so the coroutine ends as cancelled; any other failure
                // from loadPage is only logged and leaves both LiveData values as they were.
                if (e is CancellationException) throw e
                Log.e("TAG", "getVaultPageData: ${e.message}")
            }

        }
    }
}
