/*
 * Wraps a DeterministicItemExtractor as a LocalAIProvider that always reports itself available,
 * and also exposes the extractor's location extraction, which the extraction service calls
 * directly.
 */
package app.placed.ai

import app.placed.ai.extraction.DeterministicItemExtractor
import app.placed.ai.extraction.ExtractedItem

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The always-available fallback: pure deterministic extraction with no
 * model and no network.
 */
@Singleton
class DeterministicAIProvider @Inject constructor() : LocalAIProvider {

    private val extractor = DeterministicItemExtractor()

    override val id: String = "deterministic"
    override val kind: AIProvider.Kind = AIProvider.Kind.DETERMINISTIC

    override suspend fun isAvailable(): Boolean = true

    override suspend fun extractItem(text: String): ExtractedItem = extractor.extract(text)

    /**
     * Not part of AIProvider; ProviderItemExtractionService calls it for every location request.
     */
    fun extractLocation(text: String): List<String> = extractor.extractLocation(text)
}
