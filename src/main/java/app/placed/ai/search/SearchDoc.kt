package app.placed.ai.search

import app.placed.domain.model.Category

/** Search input: a bag of text plus light metadata. */
data class SearchDoc(
    val id: Long,
    /** Displayable name. */
    val name: String,
    val category: Category,
    val tags: List<String>,
    /** Top→bottom ancestor names: the place an item lives in. */
    val path: List<String>,
    /** Searchable text blob. */
    val text: String,
    val savedAt: Long,
)
