package base.app.common.data.model.order.address

import app.model.AddressType

/**
 * The address type a list item shows first; the same values as the main address type setting.
 */
typealias PreferredAddressType = AddressType
