/*
 * Four-field holder whose field-wise equality drives map4's suppression of repeated tuples.
 */
package app.prefs

data class Tuple4<T1, T2, T3, T4>(
        val value1: T1,
        val value2: T2,
        val value3: T3,
        val value4: T4)
