package utils

import android.widget.SearchView
import io.reactivex.Observable

object RxSearchObservable {

    /**
     * The text of [searchView] as it changes and when it is submitted. Listening stops when the
     * subscriber disposes.
     */
    fun fromView(searchView: SearchView): Observable<String> {
        return Observable.create { emitter ->
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    emitter.onNext(query ?: "")
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    emitter.onNext(newText ?: "")
                    return true
                }
            })
            emitter.setCancellable { searchView.setOnQueryTextListener(null) }
        }
    }
}
