/*
 * Persisted interest record, stored through InterestsRepository. Equality and hashing combine the
 * numeric id, as a string, with modifiedAt, so two copies of one interest stop being equal once
 * their modification stamps differ.
 */
package com.briterio.interests.model

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.briterio.interests.repository.InterestsRepository

@Entity(repositoryClass = InterestsRepository::class)
class Interest : BaseEntity {

    @Column
    @PrimaryKey
    @JvmField
    var id: Int = 0

    @Column
    var name: String? = null

    @Column
    var summary: String? = null

    @Column
    var priority: Int = 0

    @Column
    var image: ImageSet? = null

    @Column
    var modifiedAt: String? = null

    @Column
    var defaultState: Boolean = false

    override fun getId(): String {
        return id.toString()
    }

    override fun equals(other: Any?): Boolean {
        // Two interests with the same id but null versus non-null modifiedAt are not equal.
        return other is Interest && this.getId() == other.getId() && modifiedAt == other.modifiedAt
    }

    override fun hashCode(): Int = listOf(getId(), modifiedAt).hashCode()
}
