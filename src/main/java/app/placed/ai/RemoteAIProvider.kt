/*
 * ProviderItemExtractionService skips these providers whenever hasUserConsent returns false.
 */
package app.placed.ai

/** May send input externally — gated behind user consent. */
interface RemoteAIProvider : AIProvider {
    suspend fun hasUserConsent(): Boolean
}
