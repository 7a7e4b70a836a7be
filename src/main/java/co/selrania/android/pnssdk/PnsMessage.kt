package co.selrania.android.pnssdk

/**
 * A received push: the key-value data it carries.
 */
class PnsMessage(val map: Map<String, Any?>)
