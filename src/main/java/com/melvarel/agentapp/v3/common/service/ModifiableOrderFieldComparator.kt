/*
 * Orders items by ascending priority, casting each to ModifiableOrderFieldDto; other item types
 * fail the cast.
 */
package com.melvarel.agentapp.v3.common.service

import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto

class ModifiableOrderFieldComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T) =
            compareValues((o1 as ModifiableOrderFieldDto).priority, (o2 as ModifiableOrderFieldDto).priority)

}
