/*
 * Gives the concrete trackers one logger slot and turns int and float keys into their text, so a
 * subclass only has to handle String keys. Logging does nothing until setLogger is called.
 */
package co.selrania.android.analytics

/**
 * Base of the trackers: keeps the logger, and passes number keys on as their text.
 */
abstract class CoreTracker : Tracker {

    private var logger: AnalyticsLogger? = null

    override fun setLogger(logger: AnalyticsLogger) {
        this.logger = logger
    }

    /**
     * A tracker with no logger yet reports false, so subclasses can skip building log parameters.
     */
    fun isLoggingEnabled(): Boolean = logger?.isEnabled == true

    fun log(target: String, event: String, parameters: Map<String, String>) {
        logger?.log(target, event, parameters)
    }

    /**
     * The key 3 becomes "3" and 1.5f becomes "1.5", and each is then handled like any other text
     * key.
     */
    override fun setConfigProperty(key: Int, value: Any?) = setConfigProperty(key.toString(), value)

    override fun setConfigProperty(key: Float, value: Any?) = setConfigProperty(key.toString(), value)

    override fun setVariable(key: Int, value: Any?) = setVariable(key.toString(), value)

    override fun setVariable(key: Float, value: Any?) = setVariable(key.toString(), value)
}
