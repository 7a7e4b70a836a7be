// Stands in for the Cookie Information mobile consents SDK models (com.cookieinformation.mobileconsents.models), not served by the registry.
package com.cookieinformation.mobileconsents.models

import android.graphics.Typeface

data class MobileConsentCredentials(val clientId: String, val clientSecret: String, val solutionId: String)

data class MobileConsentCustomUI(val color: Int, val typeface: Typeface?)
