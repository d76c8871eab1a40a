/*
 * One placement of an item: where it was put (live location and the path as written then), the
 * user's sentence and notes.
 */
package app.placed.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "location_history",
    foreignKeys = [
        ForeignKey(
            entity = ItemEntity::class,
            parentColumns = ["id"],
            childColumns = ["itemId"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = LocationEntity::class,
            parentColumns = ["id"],
            childColumns = ["locationId"],
            onDelete = ForeignKey.SET_NULL,
        ),
    ],
    indices = [Index("itemId"), Index("locationId"), Index("createdAt")],
)
data class LocationHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val itemId: Long,
    val locationId: Long?,
    val pathSnapshot: List<String>,
    val originalDescription: String = "",
    val createdAt: Long,
    val notes: String = "",
)
