/*
 * Callbacks for changes in location availability and for new Location fixes.
 */
package com.melvarel.agentapp.v3.common.service;

import android.location.Location;

interface LocationCallback {

    void onAvailabilityChanged(boolean isAvailable);

    void onLocationChanged(Location location);
}
