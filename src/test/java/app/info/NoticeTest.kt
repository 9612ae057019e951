/*
 * Drives the notice flow against the stub server. It logs in, opens the menu's notice entry and
 * waits for the list to render, then opens the third row. It checks both the detail's rendered
 * body and the server's read mark. Each screen is the activity started from the intent that
 * `next()` returns.
 */
package app.info

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.start.AppTest
import com.melvarel.agentapp.R
import org.junit.Assert.assertFalse
import org.junit.Test

/** Notices from the menu: the list shows the server's notices; opening one shows its body and marks it read there. */
class NoticeTest : AppTest() {
    @Test
    fun noticeListAndDetail() {
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.noticeButton)!!.performClick()
        val list = open(next())
        waitFor { texts(list.window.decorView).contains("안전 장비 점검 안내") }
        show(list)
        // The oldest notice, older than the greeting popup's week, is unread; it opens from the third row.
        val notice = server.state.content.announcements.getValue(3)
        // Checked before the row is opened, so the later wait proves that the detail screen itself
        // marked the notice read.
        assertFalse(agent().id in notice.readBy)
        list.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(2).performClick()
        val detail = open(next())
        // The body is Markdown: it shows rendered, without its marks.
        waitFor { texts(detail.window.decorView).contains("헬멧과 조끼를 매주 점검해 주세요.") }
        show(detail)
        // The read mark reaches the server through a request, so it is polled rather than asserted
        // at once.
        waitFor { agent().id in notice.readBy }
    }
}
