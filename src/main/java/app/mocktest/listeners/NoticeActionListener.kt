/*
 * Callbacks for dismissing a notice item or triggering its action.
 */
package app.mocktest.listeners

import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem

interface NoticeActionListener {
    fun onNoticeDismiss(item: TestPassNoticeItem)
    fun onNoticeAction(item: TestPassNoticeItem)
}
