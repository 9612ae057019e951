/*
 * Keeps a file-private reflective reference to State's sortBy property, typed McashSortByDto.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import kotlin.reflect.KProperty1
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

private val PROPERTY: KProperty1<State, McashSortByDto> = State::sortBy
