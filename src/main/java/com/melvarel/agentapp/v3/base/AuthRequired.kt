/*
 * Reports whether a value's runtime class, or a given KClass, carries the FragmentScope
 * annotation.
 */
package com.melvarel.agentapp.v3.base

import kotlin.reflect.KClass

val Any.isAuthRequired: Boolean
    get() = this::class.isAuthRequired

val KClass<*>.isAuthRequired: Boolean
    get() = this.java.isAnnotationPresent(FragmentScope::class.java)
