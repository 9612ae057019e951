package app.info

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.start.AppTest
import com.melvarel.agentapp.R
import java.util.Date
import org.junit.Assert.assertFalse
import org.junit.Test
import stub.server.Announcement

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
        assertFalse(agent().id in notice.readBy)
        list.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(2).performClick()
        val detail = open(next())
        // The body is Markdown: it shows rendered, without its marks.
        waitFor { texts(detail.window.decorView).contains("헬멧과 조끼를 매주 점검해 주세요.") }
        show(detail)
        waitFor { agent().id in notice.readBy }
    }

    @Test
    fun theLoadingRowOnScreenLoadsTheNextPage() {
        // The first page (50 a page) is mostly partners-only notices, which the app hides: the loading row shows under a few rows.
        val day = 86_400_000L
        val added = (1..50L).map { Announcement(1000 + it, null, "협력사 공지 $it", "내용", Date(Date().time - 8 * day - it), true) } +
            Announcement(1051, null, "지난 공지", "내용", Date(Date().time - 400 * day), false)
        added.forEach { server.state.content.announcements[it.id] = it }
        try {
            val main = login(user, "pass1234!")
            openMenu(main)
            main.findViewById<View>(R.id.noticeButton)!!.performClick()
            val list = open(next())
            waitFor { texts(list.window.decorView).contains("지난 공지") }
        } finally {
            added.forEach { server.state.content.announcements.remove(it.id) }
        }
    }
}
