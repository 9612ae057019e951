package app.order

import org.junit.Assert.assertTrue
import org.junit.Test

/** The order lists: new orders once on duty. */
class OrderListTest : OrderTest() {
    @Test
    fun newOrdersAfterGoingOnDuty() {
        val main = onDuty()
        // The partner's submitted orders show, with where from and to and the fee.
        val row = texts(row(main, "PendingOrderListFragment", "행복치킨 역삼점"))
        assertTrue(row.containsAll(listOf("역삼동 736-7", "101동 1203호", "4,000원", "선불")))
        row(main, "PendingOrderListFragment", "바다김밥 선릉점")
    }
}
