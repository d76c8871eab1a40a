/*
 * Implements ItemExtractionService over an injected set of providers, and falls back to the
 * injected deterministic provider when none of them yields a result.
 */
package app.placed.ai

import app.placed.ai.extraction.ExtractedItem

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Walks providers ordered by [AIProvider.Kind] ordinal — on-device model first, then
 * deterministic, then remote; a remote provider is used only with user consent.
 * First provider that is both available and parses without throwing wins; any failure
 * degrades to the next.
 */
@Singleton
class ProviderItemExtractionService @Inject constructor(
    private val providers: Set<@JvmSuppressWildcards AIProvider>,
    private val fallback: DeterministicAIProvider,
) : ItemExtractionService {

    override suspend fun extract(text: String): ExtractedItem {
        // sortedBy is stable, so providers of the same Kind keep the set's iteration order; if a
        // DETERMINISTIC provider in the set succeeds, REMOTE ones are never reached.
        for (provider in providers.sortedBy { it.kind.ordinal }) {
            if (provider is RemoteAIProvider && !provider.hasUserConsent()) continue
            if (!provider.isAvailable()) continue
            runCatching { provider.extractItem(text) }.onSuccess { return it }
        }
        // This call sits outside runCatching, so an exception here reaches the caller.
        return fallback.extractItem(text)
    }

    /**
     * Always deterministic; the provider set is not consulted.
     */
    override suspend fun extractLocation(text: String) = fallback.extractLocation(text)
}
