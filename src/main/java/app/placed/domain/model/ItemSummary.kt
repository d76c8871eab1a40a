/*
 * Bundles an Item with the display data shown alongside it: path, optional cover photo and save
 * information.
 */
package app.placed.domain.model

data class ItemSummary(
    val item: Item,
    val path: List<String>,
    val coverPhoto: String?,
    val savedAt: Long,
    val savedText: String,
)
