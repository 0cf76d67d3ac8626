package study.module

import android.content.Context
import androidx.recyclerview.widget.n

class StudyLayoutManager(context: Context) : n(context) {
    override fun B(): Int {
        return -1
    }
}
