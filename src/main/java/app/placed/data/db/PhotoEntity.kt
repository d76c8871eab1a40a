/*
 * One photo of an item, optionally tied to the history row it was taken with. localPath is a file
 * name inside PhotoStorage's directory.
 */
package app.placed.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "photos",
    foreignKeys = [
        ForeignKey(
            entity = ItemEntity::class,
            parentColumns = ["id"],
            childColumns = ["itemId"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = LocationHistoryEntity::class,
            parentColumns = ["id"],
            childColumns = ["locationHistoryId"],
            onDelete = ForeignKey.SET_NULL,
        ),
    ],
    indices = [Index("itemId"), Index("locationHistoryId")],
)
data class PhotoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val itemId: Long,
    val locationHistoryId: Long? = null,
    val localPath: String,
    val createdAt: Long,
)
