package agent.lib.android.domain.common.extension

import app.address.ContactFormatter
import net.fenvinex.android.network.lastmile.common.model.OrderDto

/**
 * The mobile number handed to the KIS screen: the destination contact's primary phone, as the KICC
 * payment uses for its receipt. "" when the contact has none.
 */
fun OrderDto.mobileForKis(): String = ContactFormatter.getPrimaryPhone(dest?.contact)
