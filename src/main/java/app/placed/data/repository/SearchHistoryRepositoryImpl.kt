/*
 * Keeps recent search queries. record trims each query, drops anything shorter than two
 * characters, and stores it with the current time, then calls the DAO's trim.
 */
package app.placed.data.repository

import app.placed.data.db.SearchHistoryDao
import app.placed.data.db.SearchHistoryEntity
import app.placed.domain.repository.SearchHistoryRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class SearchHistoryRepositoryImpl @Inject constructor(
    private val dao: SearchHistoryDao,
) : SearchHistoryRepository {

    override fun observeRecent(limit: Int): Flow<List<String>> = dao.observeRecent(limit)

    override suspend fun record(query: String) {
        val clean = query.trim()
        if (clean.length < 2) return // skip single-letter / noise
        dao.insert(SearchHistoryEntity(query = clean, createdAt = System.currentTimeMillis()))
        // Runs after the insert, so the newly recorded query is already present when trim runs.
        dao.trim()
    }

    override suspend fun clear() {
        dao.clear()
    }
}
