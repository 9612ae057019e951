package com.melvarel.agentapp.v3.component.main

import kotlin.reflect.KProperty1

/**
 * Named alias of State::hasUnreadMcashAdjustment; calls forward to that reference, so it works as
 * any KProperty1.
 */
internal object HasUnreadMcashAdjustmentProperty : KProperty1<State, Boolean> by State::hasUnreadMcashAdjustment
