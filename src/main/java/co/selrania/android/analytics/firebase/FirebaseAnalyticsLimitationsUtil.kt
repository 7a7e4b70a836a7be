package co.selrania.android.analytics.firebase

/**
 * Validates and repairs event names and parameters against fixed limits: 40-character names and
 * keys, 100-character values, at most 25 parameters.
 */
object FirebaseAnalyticsLimitationsUtil {

    private val regexNonAlphaNumeric = "[^a-zA-Z0-9_]".toRegex()
    private val regexStartNonAlphabetic = "^[^a-zA-Z]+".toRegex()
    /**
     * The trailing + strips repeated prefixes in one pass, so "ga_ga_x" becomes "x".
     */
    private val regexForbiddenPrefix = "^(firebase_|google_|ga_)+".toRegex()

    /**
     * Throws IllegalArgumentException on the first rule broken; a null name also throws, even
     * though the parameter type allows it.
     */
    fun checkEventName(name: String?) {

        // Check if not null
        requireNotNull(name) { "Event name can not be empty." }

        // Check if length is less than or equal 40
        require(name.length <= 40) { "Event name may not exceed 40 characters." }

        // Check if event only contains alphanumeric characters or underscores
        require(!regexNonAlphaNumeric.containsMatchIn(name)) { "Event name can only contain alphanumeric characters or underscores." }

        // Check if event starts with alphabetic character
        require(!regexStartNonAlphabetic.containsMatchIn(name)) { "Event name must start with alphabetic character." }

        // Check if event does not start with forbidden prefixes
        require(!regexForbiddenPrefix.containsMatchIn(name)) { "Event name may not start with \"firebase_\",\"google\" or \"ga\"." }
    }

    fun correctEventName(name: String?): String? {

        // Check if not null
        if (name == null) {
            return null
        }

        // Order matters: stripping illegal characters first can expose a leading digit or a
        // forbidden prefix, so those are removed afterwards, then the result is cut to 40. For
        // example "9ga_x!" becomes "9ga_x", then "ga_x", then "x".
        return regexNonAlphaNumeric
                .replace(name, "")
                .replace(regexStartNonAlphabetic, "")
                .replace(regexForbiddenPrefix, "")
                .take(40).let {
                    // A blank result passes the check but is returned as null, so callers must
                    // handle a null name even for non-null input.
                    try {

                        // Check corrected name
                        checkEventName(it)

                        // Return final string
                        it.takeIf { it.isNotBlank() }

                    } catch (e: IllegalArgumentException) {

                        // Run recursively if fails
                        correctEventName(it)
                    }
                }
    }

    /**
     * A null map counts as valid; an empty map also passes.
     */
    fun checkParameters(parameters: Map<String, String>?) {

        // Check if not null
        if (parameters == null) {
            return
        }

        // Check if number of parameters does not exceed 25
        require(parameters.size <= 25) { "Event can only contain up to 25 custom parameters." }

        // Loop through parameters and check them
        parameters.forEach {

            // Check if length is less than or equal 40
            require(it.key.length <= 40) { "Parameter key may not exceed 40 characters." }

            // Check if parameters only contain alphanumeric characters or underscores
            require(!regexNonAlphaNumeric.containsMatchIn(it.key)) { "Parameter key can only contain alphanumeric characters or underscores." }

            // Check if parameters starts with alphabetic character
            require(!regexStartNonAlphabetic.containsMatchIn(it.key)) { "Parameter key must start with alphabetic character." }

            // Check if parameters does not start with forbidden prefixes
            require(!regexForbiddenPrefix.containsMatchIn(it.key)) { "Parameter key may not start with \"firebase_\",\"google\" or \"ga\"." }

            // Check if value is less than or equal 100
            require(it.value.length <= 100) { "Parameter value may not exceed 100 characters." }
        }
    }

    /**
     * Keeps only the first 25 entries in the map's iteration order, so later parameters are
     * dropped, not merged.
     */
    fun correctParameters(parameters: Map<String, String>?): Map<String, String>? {

        // Check if non null
        if (parameters == null) {
            return null
        }

        // Get and prepare list of parameters
        return parameters.toList()

                // Limit number of parameters
                .take(25).toMap()

                // Loop through parameters and correct their keys and values
                .toList().mapNotNull {
                    // Keys are cut to 40 before cleaning here, unlike event names, so a key can
                    // end up shorter than needed. Two keys that clean to the same string collapse
                    // into one entry, and the later one wins in toMap.
                    Pair(
                            first = it.first
                                    .take(40)
                                    .replace(regexNonAlphaNumeric, "")
                                    .replace(regexStartNonAlphabetic, "")
                                    .replace(regexForbiddenPrefix, ""),
                            second = it.second.take(100)
                    )

                    // Return pair
                }.toMap().let {
                    // An empty key still breaks the start-with-letter rule, so it goes back into
                    // another pass; an empty map becomes null.
                    try {

                        // Check it
                        checkParameters(it)

                        // Return final map
                        it.takeIf { it.isNotEmpty() }

                    } catch (e: IllegalArgumentException) {

                        // Run recursively if fails
                        correctParameters(it)
                    }
                }
    }
}
