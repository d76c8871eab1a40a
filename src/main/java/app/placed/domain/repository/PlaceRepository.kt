/*
 * Contract for places: observePlaces streams the PlaceNode list, while create (under an optional
 * parent id), rename, delete and setPhoto change it.
 */
package app.placed.domain.repository

import app.placed.domain.model.PlaceNode
import kotlinx.coroutines.flow.Flow

interface PlaceRepository {
    fun observePlaces(): Flow<List<PlaceNode>>

    /** Returns the id of the newly created place. */
    suspend fun create(name: String, parentId: Long?): Long

    suspend fun rename(id: Long, name: String)

    suspend fun delete(id: Long)

    suspend fun setPhoto(id: Long, absolutePath: String)
}
