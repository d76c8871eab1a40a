/*
 * Turns one spoken sentence, Polish or English, into an item name, a category and a ranked
 * location path, using fixed word lists and no model. extract drops the lead-in words, splits item
 * from location at the first preposition (or at a copula when the sentence opens with one), and
 * then builds the name and location separately. parseLocation turns the location words into ranked
 * segments, and agree re-inflects Polish adjectives to match their noun. Every comparison is made
 * on normalized tokens, while labels are built from the words as spoken.
 */
package app.placed.ai.extraction

import app.placed.ai.text.Lexicon
import app.placed.ai.text.PolishText
import java.util.Locale

/**
 * Rule-based extractor. Structure is detected by *closed-class grammar*
 * (prepositions and copulas are finite; verbs, place nouns and adjectives are not, so those ride on a
 * [Lexicon] safety net). Each location segment is rebuilt as the head noun plus its immediate
 * modifiers, so a place noun followed by an adjective becomes one segment rather than a location plus a
 * dangling adjective.
 */
class DeterministicItemExtractor {

    /**
     * Parses only the location part of [text]: skips the lead-in words and returns the labels of the
     * location path, ordered by rank from broadest (home) to narrowest. Uses the same location parsing
     * as [extract].
     */
    fun extractLocation(text: String): List<String> {
        // Unlike extract, this does not look for an item/location split: every word after the
        // lead-in reaches parseLocation. Item words there act as pending modifiers, so a later
        // preposition clears them.
        val words = split(text)
        // Spaces are removed after normalizing so each token can be looked up as a single key in
        // the sets below, which are all lowercase and without diacritics.
        val norm = words.map { PolishText.normalize(it).replace(" ", "") }

        var start = 0
        while (start < words.size && norm[start] in LEADING) start++

        val locationWords = words.subList(start, words.size)
        return parseLocation(locationWords).map { it.label }
    }

    fun extract(text: String): ExtractedItem {
        val words = split(text)
        val norm = words.map { PolishText.normalize(it).replace(" ", "") }

        // 1) Skip the conversational lead-in ("i've put/left/hid/stored/schowałem/wrzuciłem…",
        //    "I keep/kept…", articles), noting whether an accusative or a direction verb was used.
        var start = 0
        // Set when the lead-in has a storage verb, which means the item is in the accusative and
        // buildName must turn it back to nominative.
        var accusative = false
        // Set when a lead-in verb starts with a direction stem, so that "do" then counts as a
        // preposition (e.g. "wrzuciłem klucze do szuflady").
        var directional = false
        while (start < words.size && norm[start] in LEADING) {
            if (norm[start] in ACCUSATIVE_VERBS) accusative = true
            if (DIRECTION_PREFIXES.any(norm[start]::startsWith)) directional = true
            start++
        }

        // 2) Split item and location at the first preposition.
        val prep = (start until words.size).firstOrNull { isPreposition(norm, directional, it) }

        val itemWords: List<String>
        val locationWords: List<String>
        when {
            // No preposition — everything is the item
            prep == null -> { itemWords = words.subList(start, words.size); locationWords = emptyList() }
            // E.g. "pod umywalką jest mydło": the preposition is at start and the copula "jest" is
            // at 2, so the location is [pod, umywalką] and the item is [mydło]. If there is no
            // copula, the whole sentence becomes the item and the location is empty.
            prep == start -> {
                // The sentence leads with the prepositional phrase ("under the basin the soap").
                val copula = (start until words.size).firstOrNull { norm[it] in COPULAS }
                if (copula == null) { itemWords = words.subList(start, words.size); locationWords = emptyList() }
                else { locationWords = words.subList(start, copula); itemWords = words.subList(copula + 1, words.size) }
            }
            else -> { itemWords = words.subList(start, prep); locationWords = words.subList(prep, words.size) }
        }

        val name = buildName(itemWords, accusative)
        val segments = parseLocation(locationWords)
        val full = segments.map { it.label }

        val nameStems = PolishText.stems(name)
        val category = Lexicon.categoryFor(nameStems)

        return ExtractedItem(
            name = name,
            category = category,
            locationSegments = full,
            locationHigh = segments.lastOrNull { it.rank <= 1 }?.label,
            locationMid = segments.firstOrNull { it.rank == 2 }?.label,
            // Segments of rank 3 and above are joined into one detail line
            locationDetail = segments.filter { it.rank >= 3 }.joinToString(" · ") { it.label }.ifEmpty { null },
            originalSpoken = text.trim(),
        )
    }

    /**
     * "do" becomes a divider only after a direction verb; otherwise it stays inside the item
     * words.
     */
    private fun isPreposition(norm: List<String>, directional: Boolean, i: Int): Boolean =
        norm[i] in PREPOSITIONS || (directional && norm[i] == "do")

    // ---------------- item ----------------

    private fun buildName(words: List<String>, accusative: Boolean): String {
        // Only copulas and possessives are dropped; the lead-in has already been skipped by the
        // caller.
        val content = words.filterNot {
            val n = PolishText.normalize(it)
            n in COPULAS || n in POSSESSIVES
        }
        val mapped = content.map { w ->
            if (!accusative) w
            else when {
                // Only the raw word's last letter is changed, e.g. "kurtkę" → "kurtka". Masculine
                // or plural accusatives pass through unchanged.
                w.endsWith("ę") -> w.dropLast(1) + "a"   // accusative feminine → nominative
                w.endsWith("ą") -> w.dropLast(1) + "a"
                else -> w
            }
        }
        return PolishText.capitalize(mapped.joinToString(" "))
    }

    // ---------------- location ----------------

    /**
     * Segments the storage destination path. Each place noun becomes its own location rung on the path,
     * together with the adjectives directly before it and the long-ending adjectives directly after it.
     * The segments are ordered by rank, broadest first, with home put in front of a home room.
     */
    private fun parseLocation(words: List<String>): List<Segment> {
        // An empty location yields no segments, so extract's location fields are all null.
        if (words.isEmpty()) return emptyList()
        val lower = words.map { it.lowercase(Locale.ROOT) }
        val norm = words.map { PolishText.normalize(it).replace(" ", "") }

        val segs = mutableListOf<Segment>()
        // Words seen since the last divider or place noun; they become the modifiers of the next
        // place noun or are thrown away.
        val pending = mutableListOf<String>()

        var i = 0
        while (i < words.size) {
            val cur = norm[i]
            // English bigram merge (e.g. "coffee table" -> single place noun)
            val bigram = if (i + 1 < words.size) Lexicon.placeNoun(cur + norm[i + 1])?.takeIf { it.second } else null
            val place = bigram ?: Lexicon.placeNoun(cur)

            when {
                // A preposition / structural divider wipes out all previous unanchored modifiers
                cur in PREPOSITIONS || cur == "do" -> pending.clear()
                // Pure possessive/determiner carry no spatial identity
                cur in LOCATION_FILLERS -> pending.clear()
                place != null -> {
                    val noun = place.first
                    val isEnglish = place.second

                    // Skip the second word of a matched bigram
                    val consumedBigram = bigram != null
                    // Advancing here, together with the i++ at the bottom of the loop, moves past
                    // both words of the bigram.
                    if (consumedBigram) i++

                    val labelWords: List<String>
                    if (isEnglish) {
                        // English: up to two preceding words lead the noun (e.g. "living room")
                        labelWords = pending.takeLast(2) + noun.en
                    } else {
                        // Absorb Polish adjectives trailing the head noun, stopping at the next place noun.
                        val trailing = mutableListOf<String>()
                        var j = i + 1
                        // The absorption stops at a word that is itself a place noun, so "szafka
                        // kuchenna" is one segment and the following noun starts a new one.
                        while (j < words.size && isPostAdjective(lower[j]) && Lexicon.placeNoun(norm[j]) == null) {
                            trailing += agree(lower[j], noun.gender)
                            j++
                        }
                        // This leaves i on the last absorbed word, so the i++ at the bottom of the
                        // loop resumes at the first word not yet used.
                        i = j - 1

                        // Nearest contiguous preceding adjective block (stops at anything non-adjective)
                        val preceding = if (pending.isEmpty()) emptyList() else {
                            // Only the unbroken adjective run just before the noun is kept. For
                            // pending [klucze, górnej], the cut is at 0 and only "górnej" is kept.
                            val cut = pending.indexOfLast { !isAdjectiveLike(it) }
                            if (cut == -1) pending.toList() else pending.subList(cut + 1, pending.size).toList()
                        }
                        val agreedPre = preceding.map { agree(it, noun.gender) }
                        labelWords = agreedPre + noun.pl + trailing
                    }

                    // pending is cleared afterwards so that these modifiers cannot attach to a
                    // later noun.
                    segs += Segment(PolishText.capitalize(labelWords.joinToString(" ")), noun.rank, noun.compounds, isEnglish)
                    pending.clear()
                }
                // Not a preposition, possessive, or place noun -> treat as a pending modifier descriptor
                else -> pending += lower[i]
            }
            i++
        }

        // If no place noun is recognized, the whole phrase, prepositions included, becomes one
        // segment of rank 5, so it ends up in locationDetail.
        if (segs.isEmpty()) {
            return listOf(Segment(PolishText.capitalize(words.joinToString(" ")), 5, false, false))
        }

        // Reverse, then order by rank, broadest (lowest rank number) first.
        val path = segs.asReversed().toMutableList()
        // sortBy is stable, so segments of equal rank keep the reversed order and the one spoken
        // last comes first. Segments spoken with ranks 3, 2, 1 come out as 1, 2, 3.
        path.sortBy { it.rank }

        val first = path.first()
        // Home is added only when the broadest segment is a rank-1 noun flagged as home, and it
        // uses the label in that segment's language.
        if (first.rank == 1 && first.home) {
            val homeLabel = if (first.english) Lexicon.HOME_EN else Lexicon.HOME_PL
            path.add(0, Segment(homeLabel, 0, false, first.english))
        }

        return path
    }

    /**
     * rank orders the path (lower is broader); home marks nouns that get the home segment in front
     * of them.
     */
    private class Segment(val label: String, val rank: Int, val home: Boolean, val english: Boolean)

    // ---------------- tokenising ----------------

    private fun split(text: String): List<String> =
        text.trim()
            .split(Regex("[\\s,;]+"))
            .map { it.trim('.', '!', '?', ':', '"', '„', '”', '(', ')') }
            .filter { it.isNotEmpty() }

    // A modifier before the noun: at least four letters and an adjectival ending.
    private fun isAdjectiveLike(word: String): Boolean =
        word.length >= 4 && ADJECTIVE_ENDINGS.any(word::endsWith)

    // A modifier after the noun: at least five letters and one of the long adjectival endings.
    private fun isPostAdjective(word: String): Boolean =
        word.length >= 5 && POST_ADJECTIVE_ENDINGS.any(word::endsWith)

    // ---------------- Polish adjective (head-noun) agreement ----------------

    /**
     * Re-inflects [adjective] to the nominative singular of [gender] ('f' feminine, 'n' neuter, anything
     * else masculine). The ending is the first of [ADJECTIVE_ENDINGS] that leaves at least two stem
     * letters; an ending starting with "i" or a stem ending in "k"/"g" gives the soft forms, and the
     * feminine keeps the "i" only for an "i" ending after a non-velar stem. Words with no known ending
     * are returned unchanged.
     */
    internal fun agree(adjective: String, gender: Char): String {
        // Endings are tried in list order, so "wysokiej" matches "iej" before "ej". That gives
        // stem "wysok", which is velar, so 'f' yields "wysoka", 'n' yields "wysokie" and any other
        // gender yields "wysoki".
        val ending = ADJECTIVE_ENDINGS.firstOrNull { adjective.endsWith(it) && (adjective.length - it.length) >= 2 }
            ?: return adjective
        val stem = adjective.dropLast(ending.length)
        val velar = stem.endsWith("k") || stem.endsWith("g")
        val yod = ending.startsWith("i") || velar                                 // soft / palatalising stem
        // For "ostatniej" the stem "ostatn" is not velar and the ending starts with "i", so the
        // feminine form is "ostatnia". For "kuchennej" the ending "ej" gives "kuchenna".
        val keepsI = ending.startsWith("i") && !velar                             // the ending still signals -i

        return when (gender) {
            'f' -> if (keepsI) stem + "ia" else stem + "a"
            'n' -> if (yod) stem + "ie" else stem + "e"
            else -> if (yod) stem + "i" else stem + "y"
        }
    }

    /**
     * Every set holds normalized forms, so the words must match after PolishText.normalize and
     * after spaces are removed.
     */
    private companion object {
        // Ordered longest→shortest so the most specific adjectival inflection is stripped first.
        val ADJECTIVE_ENDINGS = listOf(
            "iego", "iemu", "iej", "ego", "emu", "ymi", "imi",
            "ych", "ich", "ej", "ym", "im", "ie", "ia", "ą", "a", "e", "y", "i",
        )

        // Adjectival endings of modifiers that may follow the place noun.
        val POST_ADJECTIVE_ENDINGS = listOf("iej", "ej", "ym", "im", "ego")

        // Storage verbs; after one of these the item is spoken in the accusative.
        val ACCUSATIVE_VERBS = setOf(
            // Past tense
            "schowalem", "schowalam", "schowalismy",
            "wlozylem", "wlozylam",
            "polozylem", "polozylam",
            "odlozylem", "odlozylam",
            "zostawilem", "zostawilam",
            "wrzucilem", "wrzucilam",
            "wsadzilem", "wsadzilam",
            // Present / habitual tense ("chowam bilet w portfelu", "mam klucze w szafce")
            "chowam", "klade", "wkladam", "odkladam", "zostawiam", "trzymam", "mam",
        )

        // Verb stems that mark putting something somewhere; after one of these "do" counts as a preposition.
        val DIRECTION_PREFIXES = listOf(
            "schowal", "wlozyl", "wrzucil", "wsadzil", "odlozyl", "wklada", "chowam", "odklada", "klade",
        )

        // Possessives and articles dropped from the item name.
        val POSSESSIVES = setOf(
            "moj", "moja", "moje", "moich",
            "swoj", "swoja", "swoje",
            "nasz", "nasza", "nasze",
            "my", "the", "our",
        )

        // Lead-in words skipped before the item.
        val LEADING = ACCUSATIVE_VERBS + POSSESSIVES + setOf(
            "ja", "juz", "wlasnie", "i", "ive", "have", "put", "left", "placed", "stored", "keep",
            "kept", "hid", "a", "an",
        )

        // Verbs separating a leading location from the item.
        val COPULAS = setOf("jest", "sa", "lezy", "leza", "znajduje", "znajduja", "sie",
            "is", "are", "was", "were") + ACCUSATIVE_VERBS

        /**
         * "do" is left out on purpose and handled by isPreposition only after a direction verb;
         * parseLocation, however, always treats it as a divider.
         */
        val PREPOSITIONS = setOf(
            "w", "we", "na", "pod", "za", "obok", "przy", "nad", "miedzy", "u", "wewnatrz",
            "in", "on", "under", "inside", "behind", "at", "into", "near", "beside",
        )

        // Determiners and pronouns that carry no spatial identity.
        val LOCATION_FILLERS = setOf(
            "the", "my", "our", "of",
            "moim", "mojej", "moich", "naszym", "naszej",
            "tym", "tej",
        )
    }
}
