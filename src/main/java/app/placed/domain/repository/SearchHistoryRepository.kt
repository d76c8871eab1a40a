/*
 * Stores past queries: record adds one, observeRecent streams them (limit 8 by default), clear
 * empties.
 */
package app.placed.domain.repository

import kotlinx.coroutines.flow.Flow

interface SearchHistoryRepository {
    fun observeRecent(limit: Int = 8): Flow<List<String>>
    suspend fun record(query: String)
    suspend fun clear()
}
