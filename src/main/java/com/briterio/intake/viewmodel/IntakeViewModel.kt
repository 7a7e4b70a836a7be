/*
 * Gathers intake steps from the enabled modules and the identity providers, sorts them by priority
 * and publishes them through steps. A caller seeds the list with loadInitialSteps, reports
 * progress with setCurrentStepIndex, and pairs registerReceiver with unregisterReceiver so that
 * local broadcasts can trigger a reload. On each broadcast the list is rebuilt, but it is
 * republished only when the steps after the current page differ, so a user in the middle of the
 * flow is not moved needlessly.
 */
package com.briterio.intake.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.Modules
import com.briterio.base.util.flattenList
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.intake.IntakeStep

class IntakeViewModel : ViewModel() {

    companion object {
        /**
         * This builds the full step list on every call, so it costs as much as a reload and its
         * answer can change as the modules' state changes.
         */
        fun shouldShowIntake(context: Context) = loadSteps(context).isNotEmpty()

        private fun loadSteps(context: Context): List<IntakeStep> {
            val coreApp = CoreApp.from(context)
            // A module that yields no IModule feature gives null here, and filterNotNull removes
            // it below.
            val moduleSteps = Modules.ENABLED_MODULES
                .filter { coreApp.hasModule(it) }
                .map { coreApp.getModuleFeature(it, IModule::class.java) }
                .map { it?.getIntakeSteps(context) }

            val identityProvidersSteps = IdentityProviderManager
                .getInstance()
                .identityProviders
                .map { it.getIntakeSteps(context) }

            // Steps sort in ascending priority, and because sortedBy is stable, steps with equal
            // priority keep their merged order.
            return (moduleSteps + identityProvidersSteps)
                .filterNotNull()
                .flattenList()
                .sortedBy { it.priority }
        }
    }

    private val _steps = MutableLiveData<List<IntakeStep>>()
    val steps: LiveData<List<IntakeStep>>
        get() = _steps

    /**
     * This is set by the caller and read only when an update arrives; nothing here checks it
     * against the list bounds.
     */
    private var currentStepIndex = 0

    fun registerReceiver(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(
                receiver,
                IntentFilter("InterestsDataProvider.IntakeStepsUpdated")
            )
    }

    fun unregisterReceiver(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(receiver)
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "InterestsDataProvider.IntakeStepsUpdated" -> {
                    handlePotentialStepUpdate(context)
                }
            }
        }
    }

    // Keeps the current steps unless the steps after the current one have changed.
    private fun handlePotentialStepUpdate(context: Context) {
        val oldSteps = _steps.value ?: emptyList()
        val newSteps = loadSteps(context)

        // With no published list, or an index past its end, there is no position to keep, so the
        // new list is published as it is.
        if (oldSteps.isEmpty() || currentStepIndex >= oldSteps.size) {
            _steps.value = newSteps
            return
        }

        // The current step is found again in the new list by comparing page only, so a reordered
        // list still matches it.
        val currentStep = oldSteps[currentStepIndex]
        var newCurrentIndex = -1
        for (i in newSteps.indices) {
            if(newSteps[i].page == currentStep.page) {
                newCurrentIndex = i
                break
            }
        }

        if(newCurrentIndex < 0) {
            _steps.value = newSteps
            return
        }

        // Example: old pages A,B,C at index 1 and new pages A,B,C give tails [C] and [C], so the
        // value stays as it is; new pages B,D give tails [C] and [D], so the new list replaces it.
        val remainingOldSteps = oldSteps.subList(currentStepIndex + 1, oldSteps.size)
        val remainingNewSteps = newSteps.subList(newCurrentIndex + 1, newSteps.size)

        if(remainingNewSteps.size > remainingOldSteps.size || !areSubsequencesEqual(remainingOldSteps, remainingNewSteps)) {
            _steps.value = newSteps
        }
    }

    /**
     * The comparison is by page and by order, and a difference in length fails at once.
     */
    private fun areSubsequencesEqual(seq1: List<IntakeStep>, seq2: List<IntakeStep>): Boolean {
        if(seq1.size != seq2.size) {
            return false
        }
        for (i in seq1.indices) {
            if(seq1[i].page != seq2[i].page) {
                return false
            }
        }
        return true
    }

    fun loadInitialSteps(context: Context) {
        _steps.value = loadSteps(context)
    }

    fun setCurrentStepIndex(index: Int) {
        currentStepIndex = index
    }
}
