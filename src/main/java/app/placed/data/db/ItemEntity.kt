/*
 * One saved item. Tags are stored as one text column through Converters; searchText is the
 * normalized, stemmed text SearchIndexer writes and items_fts indexes.
 */
package app.placed.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "items",
    foreignKeys = [
        ForeignKey(
            entity = LocationEntity::class,
            parentColumns = ["id"],
            childColumns = ["currentLocationId"],
            onDelete = ForeignKey.SET_NULL,
        ),
    ],
    indices = [Index("currentLocationId"), Index("name"), Index("category"), Index("updatedAt")],
)
data class ItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val description: String = "",
    /** A [app.placed.domain.model.Category] key. */
    val category: String = "other",
    val tags: List<String> = emptyList(),
    val currentLocationId: Long? = null,
    val createdAt: Long,
    val updatedAt: Long,
    val lastSearchedAt: Long? = null,
    val lastFoundAt: Long? = null,
    val isFavorite: Boolean = false,
    val searchText: String = "",
)
