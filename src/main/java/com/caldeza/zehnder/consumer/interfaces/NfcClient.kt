/*
 * Defines the NFC tag connection: a Tag is set, then connect and disconnect change the state
 * isConnected reports and notify registered listeners, while configurations are read from or
 * written to the tag.
 */
package com.caldeza.zehnder.consumer.interfaces

import android.nfc.Tag
import com.caldeza.zehnder.consumer.configuration.Configuration
import java.io.IOException

interface NfcClient {
    fun getTagId(): String?

    fun setTag(currentTag: Tag)

    fun registerListener(nfcClientListener: NfcClientListener)

    fun deRegisterListener(nfcClientListener: NfcClientListener)

    @Throws(IOException::class)
    fun disconnect()

    fun isConnected(): Boolean

    fun connect()

    fun readConfiguration(): Configuration?

    fun writeConfiguration(configuration: Configuration?): Boolean

    fun isEnabled(): Boolean
}
