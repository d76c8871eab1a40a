/*
 * Search modes that QueryParser picks from the surviving terms and the query's wording.
 */
package app.placed.ai.search

/**
 * BROWSE takes precedence whenever no terms remain.
 */
enum class QueryIntent {
    /** "where are my tickets" — an item, anywhere. */
    FIND_ITEM,
    /** "what's in the bathroom" — everything stored in a place. */
    PLACE_CONTENTS,
    /** No usable terms at all — show recents (empty query, or pure-stop-word query). */
    BROWSE,
}
