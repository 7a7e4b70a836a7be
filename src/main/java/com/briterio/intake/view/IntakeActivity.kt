package com.briterio.intake.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.briterio.base.databinding.IntakeActivityBinding
import com.briterio.base.view.CoreActivity
import com.briterio.intake.IntakeStep
import com.briterio.intake.adapter.IntakePagerAdapter
import com.briterio.intake.viewmodel.IntakeViewModel
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewpager.widget.ViewPager
import kotlin.math.min
import kotlin.math.roundToInt

class IntakeActivity : CoreActivity(), ViewPager.OnPageChangeListener {
    private lateinit var binding: IntakeActivityBinding
    private lateinit var viewModel: IntakeViewModel

    private var steps: List<IntakeStep> = emptyList()
    private var currentPage = -1
    private var stepIndicatorIndexes = mutableMapOf<Int, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = IntakeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The viewpager on this page isn't swipeable. Any next/back triggers on it happen in code
        binding.viewpager.setPagingEnabled(false)
        binding.viewpager.addOnPageChangeListener(this)

        Insetter.setOnApplyInsetsListener(binding.root, OnApplyInsetsListener { v, insets, initialState ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            binding.viewpager.updatePadding(bottom = imeInsets.bottom)

            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = systemBarInsets.bottom)
        })

        // Register the view model's receiver
        viewModel = ViewModelProvider(this).get<IntakeViewModel>()
        viewModel.registerReceiver(this)

        // Listen to changes on the steps to display
        viewModel.steps.observe(this) { steps: List<IntakeStep> ->
            this.steps = steps
            updateUI()
        }

        viewModel.loadInitialSteps(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the view model's receiver never outlives this
        // activity.
        viewModel.unregisterReceiver(this)

        super.onDestroy()
    }

    private fun updateUI() {
        stepIndicatorIndexes = mutableMapOf()
        var nextIndicatorIndex = 0
        steps.forEachIndexed { stepIndex, step ->
            // Create a map holding an index for each indicator
            if (step.showIndicator) {
                // Steps without an indicator map to -1, so indicator indexes stay dense: with
                // steps [shown, hidden, shown] the map is 0→0, 1→-1, 2→1 and the page count is 2.
                stepIndicatorIndexes[stepIndex] = nextIndicatorIndex
                nextIndicatorIndex++
            } else {
                stepIndicatorIndexes[stepIndex] = -1
            }
        }

        // Layout direction of the app. It is used to render the page in the adapter correctly
        // Watch out, it could be different than the device layout direction
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        // Only the very first adapter picks a start page; later step updates keep the page the
        // user is on.
        val isFirstInit = binding.viewpager.adapter == null
        val currentPage = binding.viewpager.currentItem

        // Reverse order if needed
        val displayedSteps = if (isRtl) steps.reversed() else steps
        val pagerAdapter = IntakePagerAdapter(supportFragmentManager, displayedSteps)
        binding.viewpager.adapter = pagerAdapter

        if (isFirstInit) {
            // In RTL the step list is reversed, so the first step sits at the last pager index.
            binding.viewpager.currentItem = if (isRtl) pagerAdapter.count - 1 else 0
        } else {
            // To be sure that we don't go out of index
            val latestPageIndex = min(currentPage, pagerAdapter.count - 1)
            if (latestPageIndex >= 0) {
                binding.viewpager.currentItem = latestPageIndex
            }
        }

        // Only steps showing an indicator are counted
        binding.progressIndicator.pageCount = nextIndicatorIndex
        // Called by hand because setting the adapter or the same currentItem may not fire the
        // listener, and the indicator alpha and view model index must match the new steps.
        onPageSelected(binding.viewpager.currentItem)
    }

    fun hasNextPage(): Boolean {
        val isRtl = binding.viewpager.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val currentPage = binding.viewpager.currentItem

        if (isRtl) {
            // In RTL the steps run backwards through the pager, so moving forward means a lower
            // index and index 0 is the last step.
            return currentPage > 0
        } else {
            val adapter = binding.viewpager.adapter
            // With no adapter yet this reports a next page rather than finishing.
            return adapter == null || currentPage != adapter.count - 1
        }
    }

    fun moveToNextPage() {
        val isRtl = binding.viewpager.layoutDirection == View.LAYOUT_DIRECTION_RTL

        val isLastPage: Boolean
        if (isRtl) {
            isLastPage = binding.viewpager.currentItem <= 0
        } else {
            val adapter = binding.viewpager.adapter
            isLastPage = adapter != null && binding.viewpager.currentItem == adapter.count - 1
        }

        if (isLastPage) {
            // Intake finished, relaunch the app's launcher activity
            var intent = packageManager.getLaunchIntentForPackage(packageName)
            intent?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            // Pass along the original intent data and extras
            intent?.data = getIntent().data
            // Copies the extras this activity was started with, so the launcher sees the same deep
            // link data.
            intent?.putExtras(getIntent())

            startActivity(intent)
            finish()
        } else {
            binding.viewpager.currentItem =
                binding.viewpager.currentItem + if (isRtl) -1 else 1
        }
    }

    //region ViewPager page change listener
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val nextIndicatorIndex = stepIndicatorIndexes[if (isRtl) steps.size - 1 - position else position]
        if (nextIndicatorIndex !== null && nextIndicatorIndex >= 0) {
            // Animate the stepper indicator with the new position
            binding.progressIndicator.currentIndex = (nextIndicatorIndex + if (isRtl) -positionOffset else positionOffset).roundToInt()
        }
    }

    override fun onPageSelected(position: Int) {
        currentPage = position

        // In RTL the pager shows the steps reversed, so map the page back to its step index
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val stepIndex = if (isRtl) steps.size - 1 - position else position

        // Save the step index in the view model
        viewModel.setCurrentStepIndex(stepIndex)

        // Animate the indicator alpha depending on the availability

        val nextIndicatorIndex = stepIndicatorIndexes[stepIndex]
        val shouldShowStepIndicator = nextIndicatorIndex !== null && nextIndicatorIndex >= 0

        // Cancelling first stops a previous fade from finishing and overriding the new target
        // alpha.
        binding.progressIndicator.animate().cancel()
        val alpha = if (shouldShowStepIndicator) 1.0f else 0.0f
        binding.progressIndicator.animate().alpha(alpha).withEndAction {
            // Sets the final alpha directly so the state holds even if the animation is cut short.
            binding.progressIndicator.alpha = alpha
        }.start()
    }

    override fun onPageScrollStateChanged(state: Int) {}
    //endregion
}
