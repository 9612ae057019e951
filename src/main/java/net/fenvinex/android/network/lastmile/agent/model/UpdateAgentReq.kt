package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

import net.fenvinex.android.network.lastmile.common.model.AddressDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable

/**
 * Every field defaults to null, so an instance can be built with only some fields set. phone2,
 * email, driverLicense, identificationNumber and foreigner are wrapped in Emptiable.
 */
data class UpdateAgentReq(
    @g_2(name = "name")
    val name: String? = null,

    @g_2(name = "phone1")
    val phone1: String? = null,

    @g_2(name = "phone2")
    val phone2: Emptiable<String>? = null,

    @g_2(name = "email")
    val email: Emptiable<String>? = null,

    @g_2(name = "driverLicense")
    val driverLicense: Emptiable<String>? = null,

    @g_2(name = "address")
    val address: AddressDto? = null,

    @g_2(name = "identificationNumber")
    val identificationNumber: Emptiable<String>? = null,

    @g_2(name = "foreigner")
    val foreigner: Emptiable<Boolean>? = null
)
