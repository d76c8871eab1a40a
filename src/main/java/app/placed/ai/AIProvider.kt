/*
 * Contract for item extractors; ProviderItemExtractionService tries them in Kind declaration
 * order, checking isAvailable before each extractItem call.
 */
package app.placed.ai

import app.placed.ai.extraction.ExtractedItem

/**
 * A source of item extraction. Every concrete provider — on-device model,
 * remote API, or deterministic fallback — implements this.
 */
interface AIProvider {
    /** Stable provider id. */
    val id: String

    /** Where this provider runs; also decides its order in extraction. */
    val kind: Kind

    /** Whether this provider can service requests right now. */
    suspend fun isAvailable(): Boolean

    /** Extract an item from natural language. */
    suspend fun extractItem(text: String): ExtractedItem

    /**
     * Declaration order is the priority: ON_DEVICE_MODEL is tried first and REMOTE last.
     */
    enum class Kind { ON_DEVICE_MODEL, DETERMINISTIC, REMOTE }
}
