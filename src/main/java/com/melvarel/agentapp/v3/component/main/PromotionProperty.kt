/*
 * Singleton KProperty1 reading State.promotion through delegation to State::promotion.
 */
package com.melvarel.agentapp.v3.component.main

import kotlin.reflect.KProperty1

internal object PromotionProperty : KProperty1<State, State.Promotion> by State::promotion
