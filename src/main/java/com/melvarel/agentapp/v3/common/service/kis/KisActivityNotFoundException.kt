/*
 * Payment error whose message names the action no activity could resolve.
 */
package com.melvarel.agentapp.v3.common.service.kis

class KisActivityNotFoundException(action: String) : PaymentException("Failed to find activity that can resolve action : $action")
