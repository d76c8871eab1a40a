/*
 * Holds input for creating an item; only name is required, and every other field defaults to an
 * empty string, an empty list or Category.OTHER.
 */
package app.placed.domain.model

data class NewItem(
    val name: String,
    val description: String = "",
    val category: Category = Category.OTHER,
    val tags: List<String> = emptyList(),
    val path: List<String> = emptyList(),
    val originalDescription: String = "",
    val notes: String = "",
    val photoPaths: List<String> = emptyList(),
)
