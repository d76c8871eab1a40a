/*
 * Wires the app's repository, device, search and extraction interfaces to their concrete classes
 * for the application-wide Hilt graph. Anything that injects an interface such as ItemRepository
 * receives the class named in the matching binding, so swapping an implementation only means
 * changing that one function. AI providers are collected into a set rather than bound one-to-one,
 * so more providers can be added without changing code that injects the set.
 */
package app.placed.di

import app.placed.ai.AIProvider
import app.placed.ai.DeterministicAIProvider
import app.placed.ai.ItemExtractionService
import app.placed.ai.ProviderItemExtractionService
import app.placed.ai.device.AndroidVoiceRecognitionService
import app.placed.ai.device.ImageAnalysisService
import app.placed.ai.device.MlKitImageAnalysisService
import app.placed.ai.device.VoiceRecognitionService
import app.placed.ai.search.ConceptGraphSemanticEngine
import app.placed.ai.search.SemanticSearchEngine
import app.placed.data.prefs.SettingsStore
import app.placed.data.repository.ItemRepositoryImpl
import app.placed.data.repository.PlaceRepositoryImpl
import app.placed.data.repository.SearchHistoryRepositoryImpl
import app.placed.domain.repository.ItemRepository
import app.placed.domain.repository.PlaceRepository
import app.placed.domain.repository.SearchHistoryRepository
import app.placed.domain.repository.SettingsRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
abstract class BindingsModule {

    /**
     * Each implementation must be constructible by Dagger, or the graph fails to compile.
     */
    @Binds
    abstract fun items(impl: ItemRepositoryImpl): ItemRepository

    @Binds
    abstract fun places(impl: PlaceRepositoryImpl): PlaceRepository

    @Binds
    abstract fun searchHistory(impl: SearchHistoryRepositoryImpl): SearchHistoryRepository

    /**
     * Settings are read and written through SettingsStore, which stands behind the domain
     * SettingsRepository interface.
     */
    @Binds
    abstract fun settings(impl: SettingsStore): SettingsRepository

    @Binds
    abstract fun voice(impl: AndroidVoiceRecognitionService): VoiceRecognitionService

    @Binds
    abstract fun imageAnalysis(impl: MlKitImageAnalysisService): ImageAnalysisService

    /**
     * Semantic search is served by ConceptGraphSemanticEngine wherever SemanticSearchEngine is
     * injected.
     */
    @Binds
    abstract fun semantic(impl: ConceptGraphSemanticEngine): SemanticSearchEngine

    /**
     * Registers the offline deterministic provider in the set of AI providers.
     */
    @Binds @IntoSet
    abstract fun deterministicProvider(impl: DeterministicAIProvider): AIProvider

    /**
     * Must stay a single binding, because a second ItemExtractionService binding would be a
     * duplicate-binding error.
     */
    @Binds
    abstract fun extraction(impl: ProviderItemExtractionService): ItemExtractionService
}
