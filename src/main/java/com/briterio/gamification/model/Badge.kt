/*
 * Stores a badge of a game as a database entity handled by BadgeRepository. The content fields
 * come from the API through mergeApiData, while isUnlocked holds the user's own progress, which a
 * merge leaves alone.
 */
package com.briterio.gamification.model

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.briterio.gamification.repository.BadgeRepository

/**
 * A badge of a game; kept, with whether the user unlocked it, in the "global" database.
 */
@Entity(repositoryClass = BadgeRepository::class)
class Badge : BaseEntity {

    /**
     * Column names used in queries, plus the trigger values that a badge's trigger is compared
     * with.
     */
    companion object {
        const val COLUMN_ID = "_id"
        const val COLUMN_GAME_ID = "gameId"
        const val COLUMN_IS_UNLOCKED = "isUnlocked"
        const val COLUMN_TRIGGER = "trigger"
        const val COLUMN_PRIORITY = "priority"

        /**
         * Unlocked by a tracked app event whose name is eventIdentifier.
         */
        const val TRIGGER_APP_EVENT = "app_event"

        /**
         * Unlocked once every other badge of its game is.
         */
        const val TRIGGER_GAME_COMPLETED = "game_completed"
    }

    /**
     * Numeric primary key. getId hands it to BaseEntity as a string, so 12 becomes "12".
     */
    @PrimaryKey
    @Column
    @JvmField
    var id_2: Int = 0

    override fun getId(): String = id_2.toString()

    @Column var gameId: String? = null
    @Column var name: String? = null
    @Column var summary: String? = null
    @Column var description: String? = null
    /**
     * A badge starts locked. mergeApiData never writes this field, so a resync keeps what the user
     * has unlocked.
     */
    @Column var isUnlocked: Boolean = false
    @Column var requiresValidation: Boolean = false
    @Column var trigger: String? = null
    @Column var eventIdentifier: String? = null
    /**
     * Set to 0 when the API sends no priority.
     */
    @Column var priority: Int = 0
    @Column var showScan: Boolean? = null
    @Column var iconImage: ImageSet? = null
    @Column var detailImage: ImageSet? = null
    @Column var unlockedIconImage: ImageSet? = null
}
