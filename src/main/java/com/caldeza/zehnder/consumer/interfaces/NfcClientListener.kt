/*
 * Callback pair receiving the NfcClient whose connection opened or closed.
 */
package com.caldeza.zehnder.consumer.interfaces

interface NfcClientListener {

    fun onConnect(nfcClient: NfcClient)

    fun onDisconnect(nfcClient: NfcClient)
}
