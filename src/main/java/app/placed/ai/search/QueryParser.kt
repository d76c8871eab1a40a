/*
 * Parses a query in one pass. It normalizes the text, turns at most one relative date phrase into
 * an epoch-millis range and removes that phrase, then splits the rest on spaces to decide whether
 * the query asks what a place contains. Content terms come from stop-word filtering and stemming,
 * and the intent depends on whether any terms survive. The object keeps no state between calls.
 */
package app.placed.ai.search

import app.placed.ai.text.PolishText
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

/**
 * Turns a natural-language query into structured search: content terms,
 * an intent and an optional time range.
 */
object QueryParser {
    // The query is normalized before matching, so patterns are written ASCII-only.
    private val datePhrases: List<Pair<Regex, (LocalDate) -> Pair<LocalDate, LocalDate>>> = listOf(
        Regex("\\b(w )?(zeszlym|poprzednim|ubieglym) miesiacu\\b|\\blast month\\b") to { t ->
            val first = t.withDayOfMonth(1).minusMonths(1); first to first.plusMonths(1)
        },
        Regex("\\b(w )?tym miesiacu\\b|\\bthis month\\b") to { t ->
            val first = t.withDayOfMonth(1); first to first.plusMonths(1)
        },
        Regex("\\b(w )?(zeszlym|poprzednim|ubieglym) tygodniu\\b|\\blast week\\b") to { t ->
            val monday = t.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1)
            // For example, on a Wednesday previousOrSame gives this week's Monday, and
            // minusWeeks(1) moves back a week, so the range covers the prior Monday through
            // Sunday.
            monday to monday.plusWeeks(1)
        },
        Regex("\\b(w )?tym tygodniu\\b|\\bthis week\\b") to { t ->
            val monday = t.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)); monday to monday.plusWeeks(1)
        },
        Regex("\\b(w )?(zeszlym|poprzednim|ubieglym) roku\\b|\\blast year\\b") to { t ->
            val first = t.withDayOfYear(1).minusYears(1); first to first.plusYears(1)
        },
        Regex("\\b(w )?tym roku\\b|\\bthis year\\b") to { t ->
            val first = t.withDayOfYear(1); first to first.plusYears(1)
        },
        Regex("\\bwczoraj\\b|\\byesterday\\b") to { t -> t.minusDays(1) to t },
        Regex("\\b(dzisiaj|dzis)\\b|\\btoday\\b") to { t -> t to t.plusDays(1) },
    )

    // Prepositions that introduce a *place*: "co (mam) w kuchni" / "what's in the garage".
    private val placePrepositions = setOf("w", "we", "na", "pod", "in", "on", "inside", "under")

    /**
     * Words are written ASCII-only because they are compared after normalization; prepositions are
     * included so they never become terms in non-place queries.
     */
    private val stopWords = setOf(
        // pl
        "gdzie", "jest", "sa", "byl", "byla", "bylo", "moj", "moja", "moje", "moich",
        "mojego", "schowalem", "schowalam", "polozylem", "polozylam", "zostawilem",
        "zostawilam", "odlozylem", "odlozylam", "mam", "co", "w", "we", "na", "pod", "do",
        "z", "ze", "od", "sie", "znajduje", "znajduja", "pokaz", "rzeczy", "rzecz",
        "zapisane", "zapisalem", "zapisalam", "i", "a", "to", "ten", "ta", "te",
        "potrzebny", "potrzebna", "potrzebne", "lezy", "leza", "trzymam", "wszystko",
        "jakie", "ktory", "ktora", "ktore",
        // en
        "where", "is", "are", "my", "the", "did", "put", "what", "whats", "in", "on", "inside", "under",
        "show", "items", "saved", "have", "need", "needed", "for", "an", "s", "me",
        "things", "all", "that", "which", "of",
    )

    /**
     * now and zone default to the clock and the system zone; passing them in fixes which calendar
     * day counts as today.
     */
    fun parse(
        raw: String,
        now: Long = System.currentTimeMillis(),
        zone: ZoneId = ZoneId.systemDefault(),
    ): ParsedQuery {
        var text = PolishText.normalize(raw)

        // This stays null when no date phrase is found.
        var range: LongRange? = null
        val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        // Only the first matching pattern in list order is used, so a second date phrase is left
        // in the text.
        datePhrases.firstOrNull { it.first.containsMatchIn(text) }?.let { (pattern, resolve) ->
            val (from, to) = resolve(today)
            // `until` makes the range half-open, ending just before midnight of the day after the
            // window.
            range = from.atStartOfDay(zone).toInstant().toEpochMilli() until to.atStartOfDay(zone).toInstant().toEpochMilli()
            // Every match is replaced with a space so the date words never end up as content
            // terms.
            text = pattern.replace(text, " ")
        }

        // Place intent: "co ... w <place>". A content question mentioning a
        // place preposition means the place is the subject, not a filter.
        val tokens = text.split(' ').filter { it.isNotEmpty() }
        // A query counts as asking for contents when it starts with a question or show word, or
        // has "rzeczy" among its first two tokens.
        val asksContents = tokens.firstOrNull() in setOf("co", "what", "whats", "pokaz", "show") ||
            tokens.take(2).contains("rzeczy")
        val prepIndex = tokens.indexOfFirst { it in placePrepositions }
        // In "co mam w kuchni" prepIndex is 2 and lastIndex is 3, so this is true; a trailing "w"
        // with no place after it gives false.
        val isPlaceQuery = asksContents && prepIndex in 0 until tokens.lastIndex  // need a place after it

        // Only the tokens after the first preposition name the place; the question words before it
        // are dropped.
        val placeTokens = if (isPlaceQuery) tokens.drop(prepIndex + 1) else tokens
        // Short tokens and stop words are removed before stemming, and distinct runs after it, so
        // two inflections of one stem count once.
        val contentTerms = placeTokens
            .filter { it !in stopWords && it.length >= 2 }
            .map { PolishText.stem(it) }
            .distinct()

        val intent = when {
            // This is checked first, so a place query whose place words are all stop words still
            // browses.
            contentTerms.isEmpty() -> QueryIntent.BROWSE
            isPlaceQuery -> QueryIntent.PLACE_CONTENTS
            else -> QueryIntent.FIND_ITEM
        }
        // raw is only trimmed, while the terms come from the normalized text.
        return ParsedQuery(raw.trim(), contentTerms, intent, range)
    }
}
