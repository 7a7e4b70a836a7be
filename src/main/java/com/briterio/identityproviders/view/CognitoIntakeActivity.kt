package com.briterio.identityproviders.view

import android.os.Bundle
import com.briterio.base.view.CoreActivity
import com.briterio.identityProvider.cognito.R

class CognitoIntakeActivity: CoreActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cognito_intake_activity)
        // Uses replace rather than add, so the container holds a single intake fragment when
        // the activity is first created.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CognitoIntakeFragment())
                .commit()
        }
    }

}
