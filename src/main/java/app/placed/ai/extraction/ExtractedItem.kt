package app.placed.ai.extraction

import app.placed.domain.model.Category

/** One item described in a piece of text. */
data class ExtractedItem(
    val name: String,
    val category: Category,
    /** top → bottom path, e.g. ["room", "furniture", "spot"]. */
    val locationSegments: List<String>,
    val locationHigh: String?,
    val locationMid: String?,
    val locationDetail: String?,
    val originalSpoken: String,
)
