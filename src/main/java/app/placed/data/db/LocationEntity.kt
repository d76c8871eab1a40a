/*
 * One place in the location tree; deleting a location deletes its children (CASCADE). photoPath is
 * a file name inside PhotoStorage's directory.
 */
package app.placed.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "locations",
    foreignKeys = [
        ForeignKey(
            entity = LocationEntity::class,
            parentColumns = ["id"],
            childColumns = ["parentLocationId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("parentLocationId"), Index("name")],
)
data class LocationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val parentLocationId: Long? = null,
    val description: String = "",
    val photoPath: String? = null,
    val createdAt: Long,
)
