/*
 * Compares two Bundles by content, recursing into nested Bundles; Analytics uses it for Screen and
 * Event equality.
 */
package com.melvarel.agentapp.v3.common.utils

import android.os.Bundle

fun areEqual(a: Bundle?, b: Bundle?): Boolean {
    return deepEquals(a, b)
}

private fun deepEquals(a: Bundle?, b: Bundle?): Boolean {
    // Two nulls are equal; a single null is unequal.
    if (a == null) return b == null
    if (b == null || b.size() != a.size()) return false

    // With equal sizes, a key missing from either side fails below: for a = {x} and b = {y}, the
    // union is {x, y}, and x is absent from b.
    val allKeysBothContain = HashSet(b.keySet())
    allKeysBothContain.addAll(a.keySet())
    for (bKey in allKeysBothContain) {
        if (!b.containsKey(bKey) || !a.containsKey(bKey)) return false
        val bValue = b.get(bKey)
        val aValue = a.get(bKey)
        // Nested Bundles recurse; all other values are compared with equals.
        if (bValue is Bundle && aValue is Bundle) {
            if (!deepEquals(bValue, aValue)) return false
        } else if (bValue != aValue && (bValue == null || bValue != aValue))
            return false
    }
    return true
}
