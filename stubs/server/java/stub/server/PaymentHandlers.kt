// Part of the stand-in for the app's server (stubs/server): collecting an order's payment (cash, and card through the
// card-terminal apps' transactions), cancelling a card payment, cash receipts and card receipts by SMS.
package stub.server

import java.util.Date

object PaymentHandlers {
    fun register(r: Router) {
        r.on("POST", "agent/payment/submitPaymentTransactionRequest") { c -> transactionRequest(c) }
        r.on("POST", "agent/payment/submitPaymentTransactionResponse") { c -> transactionResponse(c) }
        r.on("POST", "agent/payment/getKiccPayInfo") { c ->
            val order = OrderHandlers.myOrder(c, c.body.reqLong("orderId"))
            order.kiccPayInfo ?: throw ApiError("INVALID_ACTION", "카드 단말기 정보가 없는 주문입니다.")
        }
        r.on("POST", "agent/order/submitPayment") { c -> submitPayment(c) }
        r.on("POST", "agent/order/cancelPayment") { c -> cancelPayment(c) }
        r.on("POST", "agent/order/submitCashReceipt") { c -> submitCashReceipt(c) }
        r.on("POST", "agent/order/sendReceiptSms") { c -> sendReceiptSms(c) }
    }

    private fun remaining(st: OrderState, order: Order) = order.billingAmount!! - st.paidAmount(order.id)

    /** The app registers a transaction before it calls the terminal; a payment may not exceed what is due. */
    private fun transactionRequest(c: Call): Any {
        val st = c.state.orderState
        val order = OrderHandlers.myOrder(c, c.body.reqLong("orderId"))
        if (!order.collectsPayment) throw ApiError("INVALID_ACTION", "결제가 필요 없는 주문입니다.")
        val amount = c.body.moneyAmount("amount") ?: throw ApiError("INVALID_PARAMETER", "결제 금액이 없습니다.")
        val mode = c.body.reqStr("paymentMode")
        val type = c.body.reqStr("transactionType")
        if (mode == "PAYMENT" && type == "CARD") {
            if (order.status !in OrderHandlers.IN_PROGRESS) OrderHandlers.statusError(order)
            if (amount <= 0 || amount > remaining(st, order))
                throw ApiError("INVALID_PARAMETER", "결제 금액이 남은 금액(${remaining(st, order)}원)과 맞지 않습니다.")
        }
        val tx = PaymentTransaction("R%08d".format(st.nextRequestNo.getAndIncrement()), order.id, c.agent.id, amount,
            c.body.str("paymentRelayType") ?: order.paymentRelayType ?: "VAN", mode, type, Date())
        st.transactions[tx.requestNo] = tx
        return Json.ok(mapOf("requestNo" to tx.requestNo))
    }

    /** The terminal's reply, as the app reports it (approved: replyCode 0000, with the approval number). */
    private fun transactionResponse(c: Call): Any {
        val tx = transaction(c, c.body.reqLong("orderId"), c.body.reqStr("requestNo"))
        if (tx.replyCode != null) throw ApiError("DUPLICATE_PAYMENT_RESPONSE", "이미 처리된 거래입니다.")
        tx.replyCode = c.body.str("replyCode")
        tx.replyMsg = c.body.str("replyMsg")
        tx.approvalNo = c.body.str("approvalNo")
        tx.approvalAt = c.body.date("approvalAt")
        tx.cardCompany = c.body.str("cardCompany") ?: c.body.str("issuerCompany")
        tx.cardNo = c.body.str("cardNo")
        tx.cashReceiptNo = c.body.str("cashReceiptNo")
        tx.cashReceiptType = c.body.str("cashReceiptType")
        return Json.ok()
    }

    private fun transaction(c: Call, orderId: Long, requestNo: String?): PaymentTransaction {
        val tx = c.state.orderState.transactions[requestNo]
        if (tx == null || tx.orderId != orderId || tx.agentId != c.agent.id)
            throw ApiError("PAYMENT_TRANSACTION_NOT_FOUND", "결제 요청 내역이 없습니다.")
        return tx
    }

    /**
     * A cash payment, or a card payment the terminal approved (its receiptNumber is the transaction's requestNo), of at
     * most what is left to pay. A cash payment that completes a picked-up order delivers it.
     */
    private fun submitPayment(c: Call): Any {
        val st = c.state.orderState
        val agent = c.agent
        val order = OrderHandlers.myOrder(c, c.body.reqLong("orderId"))
        if (order.status !in OrderHandlers.IN_PROGRESS) OrderHandlers.statusError(order)
        if (!order.collectsPayment) throw ApiError("INVALID_ACTION", "결제가 필요 없는 주문입니다.")
        val info = c.body.obj("transaction") ?: throw ApiError("INVALID_PARAMETER", "결제 정보가 없습니다.")
        val amount = info.moneyAmount("amount") ?: throw ApiError("INVALID_PARAMETER", "결제 금액이 없습니다.")
        val remaining = remaining(st, order)
        if (remaining <= 0) throw ApiError("DUPLICATE_PAYMENT_HISTORY", "이미 결제가 완료된 주문입니다.")
        if (amount <= 0 || amount > remaining) throw ApiError("INVALID_PARAMETER", "결제 금액이 남은 금액(${remaining}원)과 맞지 않습니다.")
        val relay = info.str("paymentRelayType") ?: order.paymentRelayType ?: "VAN"
        var approval: PaymentTransaction? = null
        val payMethod = when (info.reqStr("transactionType")) {
            "CASH" -> "CASH"
            "CARD" -> {
                approval = transaction(c, order.id, info.str("receiptNumber"))
                if (!approval.approved || approval.used || approval.paymentMode != "PAYMENT" || approval.amount != amount)
                    throw ApiError("PAYMENT_TRANSACTION_NOT_FOUND", "카드 승인 내역이 없습니다.")
                approval.used = true
                "CREDITCARD"
            }
            else -> throw ApiError("BAD_DATA_FORMAT", "알 수 없는 결제 방식입니다.")
        }
        val now = Date()
        val p = Payment(st.nextPaymentId.getAndIncrement(), order.id, agent.id, payMethod, "APPROVED", amount, relay,
            info.str("receiptNumber"), now, approval = approval)
        st.payments[p.id] = p
        order.updatedAt = now
        // The cash belongs to the store: unless the agent bought the goods, it is taken from the agent's mcash.
        if (payMethod == "CASH" && !order.agentPurchasePermit) {
            agent.mcashAmount -= amount
            c.state.mcash.add(agent.id, "WITHDRAW", "CLIENT_CHARGE", amount, order.origin["companyName"] as String?, "현금 결제",
                reference = order.orderNumber)
        }
        if (payMethod == "CASH" && order.status == "PICKED_UP" && remaining(st, order) <= 0) {
            order.events += OrderEvent("ORDER_UPDATED", now, "AGENT", order.status, "DELIVERED", agent, agent)
            order.status = "DELIVERED"
            order.deliveredAt = now
        }
        return Json.ok()
    }

    /** Cancels an approved card payment of the order by its approval number; what was paid is due again. */
    private fun cancelPayment(c: Call): Any {
        val st = c.state.orderState
        val order = OrderHandlers.myOrder(c, c.body.reqLong("orderId"))
        val approvalNo = c.body.reqStr("approvalNo")
        val p = st.paymentsOf(order.id).firstOrNull { it.payMethod == "CREDITCARD" && it.approval?.approvalNo == approvalNo }
            ?: throw ApiError("PAYMENT_NOT_FOUND", "결제 내역을 찾을 수 없습니다.")
        if (p.paymentStatus == "CANCELED") throw ApiError("PAYMENT_ALREADY_CANCELED", "이미 취소된 결제입니다.")
        p.paymentStatus = "CANCELED"
        p.canceledAt = Date()
        p.cancelNotes = c.body.str("notes")
        order.updatedAt = p.canceledAt!!
        return Json.ok()
    }

    /** A cash receipt the terminal issued (transaction requestNo) for an approved cash payment that has none yet. */
    private fun submitCashReceipt(c: Call): Any {
        val st = c.state.orderState
        val p = st.payments[c.body.reqLong("paymentHistoryId")]?.takeIf { it.agentId == c.agent.id }
            ?: throw ApiError("PAYMENT_NOT_FOUND", "결제 내역을 찾을 수 없습니다.")
        if (p.payMethod != "CASH" || p.paymentStatus != "APPROVED") throw ApiError("INVALID_ACTION", "현금영수증을 발행할 수 없는 결제입니다.")
        if (p.cashReceipt != null) throw ApiError("DUPLICATE_CASH_RECEIPT", "이미 현금영수증이 발행되었습니다.")
        val tx = transaction(c, p.orderId, c.body.str("requestNo"))
        if (!tx.approved || tx.used || tx.transactionType != "CASH") throw ApiError("PAYMENT_TRANSACTION_NOT_FOUND", "현금영수증 승인 내역이 없습니다.")
        tx.used = true
        p.cashReceipt = tx
        return Json.ok()
    }

    /** Sends the receipt of a card payment of the order (by approval number) to a phone number. */
    private fun sendReceiptSms(c: Call): Any {
        val st = c.state.orderState
        val order = OrderHandlers.myOrder(c, c.body.reqLong("orderId"))
        val approvalNo = c.body.reqStr("authorizationNumber")
        val recipient = c.body.reqStr("recipient")
        if (recipient.filter { it.isDigit() }.length < 10) throw ApiError("INVALID_PARAMETER", "휴대폰 번호를 확인해주세요.")
        if (st.paymentsOf(order.id).none { it.approval?.approvalNo == approvalNo })
            throw ApiError("PAYMENT_NOT_FOUND", "결제 내역을 찾을 수 없습니다.")
        st.receiptSms += ReceiptSms(order.id, recipient, approvalNo, Date())
        return Json.ok()
    }
}
