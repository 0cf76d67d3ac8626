package app.exam.ui

import androidx.lifecycle.ViewModel
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.models.ralneRa.info.ChildPage

/**
 * Shared by the exam overview and the screen that hosts it: a tapped fact row of the overview
 * (registration dates, exam dates, vacancies, salary, qualification), with the information page it
 * opens (null when the exam has none for it) and the fact's key.
 */
class CouponSharedViewModel : ViewModel() {

    val sectionClick = SingleLiveEvent<Pair<ChildPage?, String>>()

    fun onSectionClick(childPage: ChildPage?, key: String) {
        sectionClick.value = Pair(childPage, key)
    }
}
