/*
 * Two-field holder compared field by field, so map2 emits only on change.
 */
package app.prefs

data class Tuple2<T1, T2>(
        val value1: T1,
        val value2: T2)
