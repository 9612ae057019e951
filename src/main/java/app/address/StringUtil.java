/*
 * Treats null and zero-length strings alike; a string of only spaces still counts as non-empty.
 */
package app.address;

public class StringUtil {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
