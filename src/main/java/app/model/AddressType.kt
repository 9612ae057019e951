/*
 * Declares the two address forms, NEW and OLD, with no extra data or behaviour.
 */
package app.model

/**
 * Which form of a Korean address is shown first: the road-name (new) or the lot-number (old) one.
 * Persisted by name in the preferences.
 */
enum class AddressType {
    NEW, OLD
}
