package com.briterio.edition.model.provider

import android.content.Context
import com.briterio.base.CoreApp
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.core.Key
import com.briterio.core.Prefs
import com.briterio.core.PrefsStorage
import com.briterio.core.Storage
import com.briterio.edition.model.database.entity.Edition
import com.google.gson.Gson

/**
 * Keeps the current edition and the selected child edition in key-value storage. The storage
 * defaults to preferences built from the given context.
 */
class EditionStore @JvmOverloads constructor(
    private val context: Context,
    storage: Storage = PrefsStorage(context)
) {

    // Shared gson instance.
    private val gson by lazy { Api.getGson() }
    // The edition data, stored as a raw JSON string.
    var rawEditionData: String?
            by Prefs(storage, Key.EDITION_DATA)
        private set

    // The route identifier of the selected edition.
    var selectedEditionId
            by Prefs(storage, Key.SELECTED_EDITION, "default")

    /**
     * Reading parses the stored JSON on every access, so changes to a returned object are not
     * saved until it is assigned back.
     */
    var editionData: Edition?
        get() = rawEditionData?.run { gson.fromJson(this, Edition::class.java) }
        set(value) {
            // Before saving, the edition dates and each child's dates are sorted by start date.
            // Null lists stay null, and assigning null stores the JSON of null.
            val sorted = value
                    ?.run {
                        copy(
                                dates = dates?.sortedBy { it.start_date },
                                children = children
                                        ?.map {
                                            it.copy(
                                                    dates = it.dates
                                                            ?.sortedBy { date -> date.start_date }
                                            )
                                        }
                        )
                    }

            rawEditionData = gson.toJson(sorted)
        }

    var selectedEdition: Edition?
        get() {
            // The main edition is returned when the selected id is null, "default" or its own
            // route identifier. Any other id that matches no child gives null.
            return when (val selectedId = selectedEditionId) {
                editionData?.route_identifier.toString(),
                "default",
                null -> editionData // Try selecting the main edition data.

                // Try selecting the edition matching the selected id in the children list.
                else -> editionData?.children?.firstOrNull {
                    it.route_identifier.toString() == selectedId
                }
            }
        }
        set(value) {
            // Assigning null clears the selected id rather than storing "default".
            val selectedId = value?.let { it.route_identifier.toString() }
            selectedEditionId = selectedId
        }

    /**
     * Reading this can change the stored selection and the database folder as a side effect. It
     * returns true only when the user has to choose between active children.
     */
    val shouldSelectEdition: Boolean
        get() {
            val activeChildren = editionData?.getActiveChildren(context)

            // With no edition data or no active children, there is nothing to choose.
            if (activeChildren.isNullOrEmpty()) {
                return false
            }

            // If there is only one active edition, then select it.
            if (activeChildren.size == 1) {
                // Make this edition the active edition
                selectedEditionId = activeChildren.first().route_identifier
                // Set the database folder to the selected edition folder.
                DatabaseStorage.select(
                        selectedEdition!!,
                        CoreApp.from(context).currentLocale
                )
                // The single active child was just selected, so no prompt is needed.
                return false
            }

            // Check that the currently selected edition is still in the list of active editions.
            if (selectedEditionId != null && editionData?.route_identifier != selectedEditionId) {
                // A selected child that is still active is kept without asking again.
                if (activeChildren.any { it.route_identifier == selectedEdition?.route_identifier }) {
                    return false
                }
            }

            // Otherwise select the default child edition, if there is one.
            val defaultEdition = activeChildren.firstOrNull {
                // Only the first child flagged as default is used.
                it.is_default_child == true
            }
            if (defaultEdition != null) {
                // Make this edition the active edition
                selectedEditionId = defaultEdition.route_identifier
                // Set the database folder to the selected edition folder.
                DatabaseStorage.select(
                        selectedEdition!!,
                        CoreApp.from(context).currentLocale
                )
                return false
            }

            // There are several active children, and neither a still-active selection nor a
            // default child applies.
            return true
        }
}
