/*
 * Stores a game as a database entity handled by GamesRepository, keyed by its numeric id, which
 * getId hands out as a string; an id of 7 gives "7".
 */
package com.briterio.gamification.model

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import com.briterio.gamification.repository.GamesRepository

@Entity(repositoryClass = GamesRepository::class)
class Game : BaseEntity {

    @PrimaryKey
    @Column
    @JvmField
    var id: Int = 0

    override fun getId(): String = id.toString()

    @Column var name: String? = null
    @Column var showScan: Boolean? = null
}
