/*
 * Chooses between two particle forms by reading the final-consonant index from the Unicode code of
 * the last Hangul syllable.
 */
package net.fenvinex.android.lastmile.common.util

/**
 * Appends the Korean particle (josa) form that fits the last syllable of a word.
 */
object JosaHelper {

    /**
     * Appends [josaWithoutFinal] (e.g. "가", "로") when the last syllable has no final consonant,
     * else [josaWithFinal] (e.g. "이", "으로"). A word ending in ㄹ takes "로", not "으로".
     * Throws if the word is empty or does not end in a Hangul syllable.
     */
    fun appendJosa(word: String, josaWithoutFinal: String, josaWithFinal: String): String {
        val last = word.last()
        require(last in '가'..'힣') { "Not a Hangul syllable: $last" }
        // Unicode lays out Hangul syllables with 28 final forms per vowel, so the remainder is the
        // final index and 0 means none; for 길 it is 568 % 28 = 8, the ㄹ final.
        val finalConsonant = (last - '가') % 28
        val withoutFinal = finalConsonant == 0 || (finalConsonant == 8 && josaWithoutFinal == "로")
        return word + if (withoutFinal) josaWithoutFinal else josaWithFinal
    }
}
