/*
 * Answers related-concept lookups by handing each stem straight to the bundled Lexicon, provided
 * as an injectable singleton.
 */
package app.placed.ai.search

import app.placed.ai.text.Lexicon
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Bundled concept graph ([Lexicon]) behind the [SemanticSearchEngine] seam.
 */
@Singleton
class ConceptGraphSemanticEngine @Inject constructor() : SemanticSearchEngine {
    override fun related(stem: String): Set<String> = Lexicon.related(stem)
}
