/*
 * Response that also carries a reply classification and an optional display message.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

interface TransactionResponse : Response {
    val replyType: ReplyType

    val message: String?
}
