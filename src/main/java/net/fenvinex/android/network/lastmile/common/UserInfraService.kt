package net.fenvinex.android.network.lastmile.common

/**
 * Retrofit service of the lastmile user API, provided by NetworkModule.provideUserInfraService();
 * the agent app reaches the user through PartnerApi, so it declares no call.
 */
interface UserInfraService
