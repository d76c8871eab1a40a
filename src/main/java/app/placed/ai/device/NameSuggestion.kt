/*
 * Holds one suggested item name and the category guessed for it.
 */
package app.placed.ai.device

import app.placed.domain.model.Category

data class NameSuggestion(val name: String, val category: Category)
