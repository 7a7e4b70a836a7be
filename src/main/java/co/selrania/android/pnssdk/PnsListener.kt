/*
 * Callbacks for each incoming push and for changes of the push token.
 */
package co.selrania.android.pnssdk

interface PnsListener {

    fun onMessageReceived(pnsMessage: PnsMessage)

    fun onTokenChanged(token: String?)
}
