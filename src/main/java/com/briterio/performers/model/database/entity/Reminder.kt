/*
 * Stores one reminder row in which id and performance_id hold the same performance id;
 * child_edition chooses the database where that performance is looked up.
 */
package com.briterio.performers.model.database.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import com.briterio.performers.model.database.repository.ReminderRepository

/**
 * The reminder of a bookmarked performance; its id (the performance's) is also its notification's.
 */
@Entity(repositoryClass = ReminderRepository::class)
class Reminder : BaseEntity {

    /**
     * Returns the performance id as text, since id equals it.
     */
    override fun getId() = "$id"

    @PrimaryKey
    @JvmField
    @Column
    var id: Int = 0

    @Column
    var performance_id: Int = 0

    /**
     * The child edition whose database holds the performance (null without child editions).
     */
    @Column
    var child_edition: String? = null
}
