/*
 * FTS4 index over items.searchText (external content table items, kept in sync by Room's
 * triggers); matched rows join back to items by rowid.
 */
package app.placed.data.db

import androidx.room.Entity
import androidx.room.Fts4

@Fts4(contentEntity = ItemEntity::class)
@Entity(tableName = "items_fts")
data class ItemFtsEntity(
    val searchText: String,
)
