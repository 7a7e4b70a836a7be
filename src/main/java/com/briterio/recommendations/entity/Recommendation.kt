/*
 * Holds one recommended artist as an ORM entity stored through RecommendationsRepository and
 * filled by Gson from JSON using the snake_case keys.
 */
package com.briterio.recommendations.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import com.briterio.recommendations.repository.RecommendationsRepository
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(repositoryClass = RecommendationsRepository::class)
class Recommendation : BaseEntity, Serializable {

    @JvmField
    @Column
    @PrimaryKey
    var id: String? = null

    /**
     * A null id becomes the text "null" here, because Kotlin's toString on a null String? returns
     * that string.
     */
    override fun getId(): String = id.toString()

    @JvmField
    @Column
    var name: String? = null

    @JvmField
    @Column
    @SerializedName("external_id")
    var externalId: String? = null

    @JvmField
    @Column
    @SerializedName("match_exactly")
    var matchExactly: Boolean? = null

    /**
     * If the JSON has no match_score, Gson keeps this 0, and the provider sorts on this field from
     * highest to lowest.
     */
    @JvmField
    @Column
    @SerializedName("match_score")
    var matchScore: Int = 0
}
