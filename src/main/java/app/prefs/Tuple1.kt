/*
 * Single-field holder whose generated equals lets map1 skip repeated emissions.
 */
package app.prefs

data class Tuple1<T1>(val value1: T1)
