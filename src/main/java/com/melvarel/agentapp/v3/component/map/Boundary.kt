/*
 * Holds a rectangular map area given by its top-left and bottom-right corners.
 */
package com.melvarel.agentapp.v3.component.map

import net.fenvinex.android.network.lastmile.common.model.LatLngDto

data class Boundary(val topLeft: LatLngDto, val bottomRight: LatLngDto)
