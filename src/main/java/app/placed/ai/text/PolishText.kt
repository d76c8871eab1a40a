/*
 * Text folding and light stemming shared by the parser, the lexicon and search: every comparison
 * in the project is made on normalize output, and every word index on stem output.
 */
package app.placed.ai.text

import java.util.Locale

/** Normalization and a small Polish stemmer (English words pass through mostly unchanged). */
object PolishText {

    private val folds = mapOf(
        'ą' to 'a', 'ć' to 'c', 'ę' to 'e', 'ł' to 'l', 'ń' to 'n', 'ó' to 'o', 'ś' to 's', 'ź' to 'z', 'ż' to 'z',
    )

    /** Inflectional endings, longest first; one is stripped when at least three letters stay. */
    private val endings = listOf(
        "ach", "ami", "iem", "ow", "om", "em", "ie", "ia", "iu", "a", "e", "i", "o", "u", "y",
    )

    /** Lower case, Polish letters folded to ASCII, anything but letters and digits as single spaces. */
    fun normalize(text: String): String =
        text.lowercase(Locale.ROOT)
            .map { c -> folds[c] ?: if (c.isLetterOrDigit()) c else ' ' }
            .joinToString("")
            .split(' ')
            .filter { it.isNotEmpty() }
            .joinToString(" ")

    /** Strips one inflectional ending from an already normalized token: "szufladzie" → "szufladz". */
    fun stem(token: String): String =
        endings.firstOrNull { token.endsWith(it) && token.length - it.length >= 3 }
            ?.let { token.dropLast(it.length) }
            ?: token

    /** Normalized, split and stemmed words of [text]. */
    fun stems(text: String): List<String> =
        normalize(text).split(' ').filter { it.isNotEmpty() }.map(::stem)

    fun capitalize(text: String): String = text.replaceFirstChar { it.uppercaseChar() }
}
