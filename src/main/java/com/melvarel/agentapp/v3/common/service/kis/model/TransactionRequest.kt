/*
 * Subtype of Request that adds no members, used for transaction requests.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

interface TransactionRequest : Request
