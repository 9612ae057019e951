/*
 * Exception whose message includes the given list of license types.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration

import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseType

internal class EmptyLicenseTypesException(types: List<DriverLicenseType>) :
    Exception("Empty license types: $types")
