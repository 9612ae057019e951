/*
 * Three-field holder; its generated equals decides when map3 suppresses a repeat.
 */
package app.prefs

data class Tuple3<T1, T2, T3>(
        val value1: T1,
        val value2: T2,
        val value3: T3)
