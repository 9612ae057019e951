/*
 * Exposes the server's bank list as a Single taken straight from the network client.
 */
package net.fenvinex.android.lastmile.common.common.service

import app.core.data.remote.network.di.Client
import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.ListBanksRes

/** Common reference data from the server. */
class DataSource(private val client: Client) {

    fun listBanks(): Single<ListBanksRes> = client.listBanks()
}
