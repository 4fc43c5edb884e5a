/*
 * Converts between raw NFC tag bytes and a Configuration in both directions; building bytes also
 * receives the configuration currently held.
 */
package com.caldeza.zehnder.consumer.interfaces

import com.caldeza.zehnder.consumer.configuration.Configuration

interface NFCMessageBuilder {
    fun buildConfiguration(data: ByteArray?): Configuration?
    fun buildNFCData(configuration: Configuration?, currentConfiguration: Configuration?): ByteArray?
}
