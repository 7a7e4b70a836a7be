/*
 * Gives a ViewPager one page per intake step, each a new instance of the step's page fragment;
 * with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed state.
 */
package com.briterio.intake.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.briterio.intake.IntakeStep

/**
 * One page per intake step, showing a new instance of the step's fragment class.
 */
class IntakePagerAdapter(fm: FragmentManager, private val steps: List<IntakeStep>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = steps.size

    override fun getItem(position: Int): Fragment = steps[position].page.newInstance()
}
