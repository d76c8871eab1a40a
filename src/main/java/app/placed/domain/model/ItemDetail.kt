package app.placed.domain.model

/** The full item view: summary, photos and location history. */
data class ItemDetail(
    val summary: ItemSummary,
    val photos: List<Photo>,
    val history: List<HistoryEntry>,
)
