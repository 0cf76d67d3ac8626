/*
 * Fetches the previous-year paper list for an exam in the chosen language, then returns what
 * testFilterPairList makes of it.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun PreviousYearPaperRepo.pypQuesDataFetch(hasUserLanguage: Boolean, selectedExam: String, examId: Int): List<Any?>? {
    return coroutineScope {
        var apiLang: String = ""
        // A false flag uses the current user language; true uses the selected one.
        if (!hasUserLanguage) {
            apiLang = getCurrentUserLanguage()
        } else {
            apiLang = getSelectedLanguage()
        }
        val pyp = async(){
            api.getQuesPaperList(selectedExam, "pyp", apiLang, examId)
        }
        val pypResponse = pyp.await()
        return@coroutineScope testFilterPairList(pypResponse, selectedExam, hasUserLanguage)

    }
}
