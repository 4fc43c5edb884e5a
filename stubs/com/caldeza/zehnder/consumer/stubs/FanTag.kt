/*
 * STAND-IN for the fan's NFC tag (a device; it is not rebuilt here). It holds the tag's file
 * [L][payload][CRC16] and answers the ISO-DEP commands the app sends, so that what is written is
 * what is read back. Used only under Robolectric, by the tests and the README's start command.
 */
package com.caldeza.zehnder.consumer.stubs

import android.content.Context
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import com.caldeza.zehnder.consumer.configuration.Configuration
import com.caldeza.zehnder.consumer.impl.ZehnderNfcMessageBuilder
import com.caldeza.zehnder.consumer.utils.Utils
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBasicTagTechnology

class FanTag(payload: ByteArray) {
    /** The tag's file: one length byte (counting itself and the CRC), the payload, CRC-16. */
    var file: ByteArray = frame(payload)

    val payload: ByteArray get() = file.copyOfRange(1, (file[0].toInt() and 0xFF) - 2)

    /** A Tag with ISO-DEP in its tech list, as the reader mode hands it to the app. */
    val tag: Tag = Tag.createMockTag(byteArrayOf(0x04, 0x12, 0x34, 0x56), intArrayOf(ISO_DEP), arrayOf(Bundle()), 0L)

    fun transceive(command: ByteArray): ByteArray {
        val instruction = if (command.size >= 5) command[1] else 0
        // The offset comes from P2 alone, whereas ISO 7816-4 takes it from P1 and P2 together.
        val offset = if (command.size >= 5) command[3].toInt() and 0xFF else 0
        val length = if (command.size >= 5) command[4].toInt() and 0xFF else 0
        return when (instruction) {
            READ_BINARY -> file.copyOfRange(offset, offset + length) + OK
            UPDATE_BINARY -> {
                file = file.copyOf(maxOf(file.size, offset + length))
                command.copyInto(file, offset, 5, 5 + length)
                OK
            }
            else -> byteArrayOf(file[0]) + OK
        }
    }

    companion object {
        private const val ISO_DEP = 3
        private const val READ_BINARY = 0xB0.toByte()
        private const val UPDATE_BINARY = 0xD6.toByte()
        private val OK = byteArrayOf(0x90.toByte(), 0x00)

        /** The tag now in the reader's range; the app's IsoDep talks to it. */
        @JvmStatic
        var inRange: FanTag? = null

        fun frame(payload: ByteArray): ByteArray {
            val buffer = ByteBuffer.allocate(payload.size + 3)
            buffer.put((payload.size + 3).toByte()).put(payload)
            buffer.putShort(Utils.crc16(buffer.array().copyOf(payload.size + 1)))
            return buffer.array()
        }

        /** A tag whose file holds the configuration, built by the app's own message builder. */
        fun of(context: Context, configuration: Configuration): FanTag =
            FanTag(ZehnderNfcMessageBuilder(context).buildNFCData(configuration, null)!!)
    }

    /** Robolectric shadow: the app's IsoDep sends its commands to the tag in range. */
    @Implements(IsoDep::class)
    class ShadowFanIsoDep : ShadowBasicTagTechnology() {
        @Implementation
        fun transceive(data: ByteArray): ByteArray = inRange!!.transceive(data)

        /** Connected only while a tag is in range. */
        @Implementation
        public override fun isConnected(): Boolean = super.isConnected() && inRange != null
    }
}
