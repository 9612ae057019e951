/*
 * Exposes a property reference that reads an Account's driver license certification status.
 */
package com.melvarel.agentapp.v3.component.main

import com.melvarel.agentapp.v3.common.model.Account

val driverLicenseStatusProperty = Account::driverLicenseCertificationStatus
