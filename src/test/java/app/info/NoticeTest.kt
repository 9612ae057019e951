package app.info

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.start.AppTest
import com.melvarel.agentapp.R
import org.junit.Test

/** Notices from the menu: the list shows the server's notices; opening one shows its body and marks it read there. */
class NoticeTest : AppTest() {
    @Test
    fun noticeListAndDetail() {
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.noticeButton)!!.performClick()
        val list = open(next())
        waitFor { texts(list.window.decorView).contains("강남지점 휴무 안내") }
        show(list)
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        rows.getChildAt(0).performClick()
        val detail = open(next())
        // The body is Markdown: it shows rendered, without its marks.
        waitFor { texts(detail.window.decorView).contains("1월 1일 강남지점 사무실은 휴무입니다.") }
        show(detail)
        val notice = server.state.content.announcements.getValue(2)
        waitFor { agent().id in notice.readBy }
    }
}
