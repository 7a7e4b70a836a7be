package com.briterio.emergencybutton.view

import com.briterio.base.view.CoreFragment
import com.briterio.emergencybutton.R

class EmergencyButtonFragment : CoreFragment(R.layout.emergencybutton_fragment) {

    companion object {
        /**
         * Names both the preferences file and the key holding the slider settings of a child
         * edition.
         */
        fun PREF_EMERGENCY_CONFIG(id: String?) = "EmergencyButtonFragment.Config.$id"
    }
}
