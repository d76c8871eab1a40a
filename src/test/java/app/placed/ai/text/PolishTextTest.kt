/*
 * Checks PolishText normalising and stemming. Normalising folds case and Polish diacritics and
 * turns punctuation into spaces. Stemming cuts inflected endings so every form lands on the stem
 * the place lexicon writes by hand.
 */
package app.placed.ai.text

import org.junit.Assert.assertEquals
import org.junit.Test

class PolishTextTest {
    @Test
    fun normalizeFoldsAndSplits() {
        assertEquals("zolta polka i ve", PolishText.normalize("  Żółta PÓŁKA, I've!"))
    }

    @Test
    fun stemsMatchTheLexiconsHandWrittenStems() {
        val expected = mapOf(
            "półce" to "polc", "lodówce" to "lodowc", "szafce" to "szafc", "komodzie" to "komodz",
            "szufladzie" to "szufladz", "piętrze" to "pietrz", "kuchni" to "kuchn", "kuchnia" to "kuchn",
            "sypialni" to "sypialn", "mieszkaniu" to "mieszkan", "mieszkanie" to "mieszkan",
            "samochodzie" to "samochodz", "łazience" to "lazienc", "schowku" to "schowk", "worku" to "work",
            "kopercie" to "koperc", "biurku" to "biurk", "biurko" to "biurk",
        )
        // Each word is normalised before stemming, matching the expected folded stems such as
        // polc.
        assertEquals(expected, expected.mapValues { PolishText.stem(PolishText.normalize(it.key)) })
    }
}
