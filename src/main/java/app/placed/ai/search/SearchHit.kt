package app.placed.ai.search

/** One ranked search result: the item id and its score (higher is better). */
data class SearchHit(val id: Long, val score: Double)
