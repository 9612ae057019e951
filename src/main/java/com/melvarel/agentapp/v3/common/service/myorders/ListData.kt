/*
 * Holds one fetched order list together with its request time and sort type, and exposes views by
 * status. On first access, a lazy cache walks the list once. It puts each order into an
 * in-progress or completed group and also into one narrower status group. It then sorts each group
 * with a comparator picked by sortType and records whether any assigned or picked-up order is a
 * direct delivery. Every public property reads that cache, so the split runs once per instance,
 * and a copy() computes its own.
 */
package com.melvarel.agentapp.v3.common.service.myorders

import com.melvarel.agentapp.v3.common.model.OrderSortType
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

// 배송목록. 정렬기준 변경 반영되어야함.
data class ListData(
  val list: List<MyOrder>,
  val requestedAt: Date,
  val sortType: OrderSortType
) {
  // list 정렬조건에 따라 OrderStatus 별로 잘라놓는건 항상 같은 결과라 계산해놓음
  private data class Cache(
    val inprogress: List<MyOrder>,
    val assigned: List<MyOrder>,
    val pickedUp: List<MyOrder>,
    val completed: List<MyOrder>,
    val delivered: List<MyOrder>,
    val canceled: List<MyOrder>,
    val directDeliveryAssigned: Boolean,
    val directDeliveryPickedUp: Boolean,
  )

  /**
   * Built on the first read of any public property.
   */
  private val cache by lazy {
    // 진행중 주문
    val inprogress = mutableListOf<MyOrder>()
    // 완료된 주문
    val completed = mutableListOf<MyOrder>()
    val assigned = mutableListOf<MyOrder>()
    val pickedUp = mutableListOf<MyOrder>()
    val delivered = mutableListOf<MyOrder>()
    val canceled = mutableListOf<MyOrder>()
    list.forEach { order ->
      val status = order.order.status ?: return@forEach
      // Statuses not listed below are dropped from every group.
      when (status) {
        OrderStatusDto.ASSIGNED -> {
          inprogress.add(order)
          assigned.add(order)
        }
        // A RETURN order counts as picked up and so appears in both inprogress and pickedUp;
        // RETURNED likewise goes to completed and delivered.
        OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN -> {
          inprogress.add(order)
          pickedUp.add(order)
        }
        OrderStatusDto.DELIVERED, OrderStatusDto.RETURNED -> {
          completed.add(order)
          delivered.add(order)
        }
        OrderStatusDto.CANCELED -> {
          completed.add(order)
          canceled.add(order)
        }
        else -> Unit
      }
    }

    /**
     * The in-progress groups use directFirstComparator and the finished groups use
     * directFirstCompleteComparator, each given sortType and a selector to the OrderDto.
     */
    Cache(
      inprogress = inprogress.sortedWith(directFirstComparator({ it.order }, sortType)),
      assigned = assigned.sortedWith(directFirstComparator({ it.order }, sortType)),
      pickedUp = pickedUp.sortedWith(directFirstComparator({ it.order }, sortType)),
      completed = completed.sortedWith(directFirstCompleteComparator({ it.order }, sortType)),
      delivered = delivered.sortedWith(directFirstCompleteComparator({ it.order }, sortType)),
      canceled = canceled.sortedWith(directFirstCompleteComparator({ it.order }, sortType)),
      directDeliveryAssigned = assigned.any { it.order.isDirectDelivery },
      directDeliveryPickedUp = pickedUp.any { it.order.isDirectDelivery }
    )
  }

  val inprogress: List<MyOrder> get() = cache.inprogress

  val assigned: List<MyOrder> get() = cache.assigned

  val pickedUp: List<MyOrder> get() = cache.pickedUp

  val completed: List<MyOrder> get() = cache.completed

  val delivered: List<MyOrder> get() = cache.delivered

  val canceled: List<MyOrder> get() = cache.canceled

  val isDirectDeliveryAssigned: Boolean get() = cache.directDeliveryAssigned

  val isDirectDeliveryPickedUp: Boolean get() = cache.directDeliveryPickedUp
}
