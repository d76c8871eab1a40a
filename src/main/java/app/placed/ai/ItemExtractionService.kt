/*
 * Interface for turning free text into an ExtractedItem and a list of mentioned locations, so
 * callers need not pick a provider themselves.
 */
package app.placed.ai

import app.placed.ai.extraction.ExtractedItem

/**
 * Single entry point for item extraction. Routes to the best available [AIProvider], and
 * degrades to the deterministic extractor so a result is guaranteed.
 */
interface ItemExtractionService {
    suspend fun extract(text: String): ExtractedItem

    /** Locations mentioned in the text. */
    suspend fun extractLocation(text: String): List<String>
}
