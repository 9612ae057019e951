/*
 * Evaluates the policy as one short-circuiting expression that returns false at the first failed
 * rule.
 */
package app.core.common.util.text.validation.password

/**
 * Password policy: at least 8 characters with a letter, a digit and a special character.
 */
object PasswordValidator {
    private const val MIN_LENGTH = 8

    /**
     * Letters count only in ASCII, while any character that is not a letter, digit or whitespace
     * counts as special: "abcd123!" passes, "abcd1234" fails.
     */
    fun isValid(password: String): Boolean =
        password.length >= MIN_LENGTH &&
            password.any { it in 'a'..'z' || it in 'A'..'Z' } &&
            password.any { it in '0'..'9' } &&
            password.any { !it.isLetterOrDigit() && !it.isWhitespace() }
}
