/*
 * Wraps an Android IsoDep tag as an NfcClient that reads and writes one configuration record in
 * the tag's NDEF file through ISO 7816 APDUs. Callers first pass a discovered Tag to setTag, then
 * call connect. A single background monitor thread polls the tag's connection state and notifies
 * the registered listeners on connect and disconnect. It also abandons a connection attempt that
 * has not succeeded within five seconds. Reads and writes select the application and file first,
 * then move the payload in chunks of at most 246 bytes, framed by a length header byte and a CRC16
 * trailer.
 */
package com.caldeza.zehnder.consumer.impl

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.util.Log

import com.caldeza.zehnder.consumer.configuration.Configuration
import com.caldeza.zehnder.consumer.interfaces.NFCMessageBuilder
import com.caldeza.zehnder.consumer.interfaces.NfcClient
import com.caldeza.zehnder.consumer.interfaces.NfcClientListener
import com.caldeza.zehnder.consumer.utils.Utils

import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Date
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.apache.commons.lang3.ArrayUtils

class NFCISODEPClient(
        private var nfcAdapter: NfcAdapter?,
        private var nfcMessageBuilder: NFCMessageBuilder
) : NfcClient {

    private var nfcTag: IsoDep? = null
    private var tagId: String? = null
    @Volatile
    private var connected: Boolean = false
    /**
     * Holds the epoch millis of the pending connect call, or 0 when no attempt is pending; the
     * monitor thread uses it for its five-second timeout.
     */
    @Volatile
    private var connectAttemptTime: Long = 0

    /**
     * A copy-on-write set, so the monitor thread can iterate over it while other threads register
     * or remove listeners.
     */
    private val listeners = CopyOnWriteArraySet<NfcClientListener>()
    private var connectionMonitorExecutorService: ExecutorService? = null


    override fun getTagId(): String? {
        return tagId
    }


    override fun isConnected(): Boolean = connected

    override fun isEnabled(): Boolean = nfcAdapter != null && nfcAdapter!!.isEnabled


    override fun setTag(nfcTag: Tag) {
        this.nfcTag = IsoDep.get(nfcTag)
                ?: throw IllegalStateException("Tag is not valid")
        // The id is the tag's UID bytes in reversed order, rendered through Utils.getHex.
        this.tagId = Utils.getHex(getTagId(this.nfcTag), 0)
    }

    @Throws(IOException::class)
    override fun connect() {
        // This does nothing when no tag is set or the tag is already connected, so repeated calls
        // neither restart the timer nor start a second monitor.
        if (nfcTag != null && !nfcTag!!.isConnected) {
            connectAttemptTime = Date().time
            // The monitor must already be polling when connect returns so that it sees the
            // false-to-true transition and fires onConnect.
            startTagConnectionMonitor() // start monitor first
            nfcTag!!.connect()
        }
    }

    @Throws(IOException::class)
    override fun disconnect() {
        if (nfcTag != null && nfcTag!!.isConnected) {
            connectAttemptTime = 0
            stopTagConnectionMonitor() // stop monitor first
            nfcTag!!.close()
            // The monitor is stopped, so it is told here that the tag is gone
            connected = false
            for (listener in listeners) {
                listener.onDisconnect(this)
            }
        }
    }


    override fun registerListener(listener: NfcClientListener) {
        listeners.add(listener)
    }

    override fun deRegisterListener(listener: NfcClientListener) {
        listeners.remove(listener)
    }

    override fun writeConfiguration(newConfig: Configuration?): Boolean {
        return if (nfcTag != null && nfcTag!!.isConnected) {
            // read existing configuration
            val oldConfig = readConfiguration()

            val newNfcData = nfcMessageBuilder.buildNFCData(newConfig, oldConfig)

            try {
                // The file is selected again before the write, even though the read above already
                // selected it.
                selectNFCT4ApplicationAndNDEFFile()

                if (newNfcData != null) {
                    writeNFCData(newNfcData)
                }
                // No data to write, or data read back that differs from it, is a failed write
                newNfcData != null && verifyData(newNfcData)
            } catch (e: NFCCommandExecutionException) {
                e.printStackTrace()
                false
            }

        } else false

    }


    override fun readConfiguration(): Configuration? {
        return if (nfcTag != null && nfcTag!!.isConnected) {
            try {
                selectNFCT4ApplicationAndNDEFFile()

                val configData = readNFCData()
                nfcMessageBuilder.buildConfiguration(configData)

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        } else null
    }


    @Throws(NFCCommandExecutionException::class)
    private fun selectNFCT4ApplicationAndNDEFFile() {
        Log.d(LOG_TAG, "selectNFCApplicationAndNDEFFile")
        // select the NFT Type 4 Application
        var cmd = byteArrayOf()
        var response = executeCommand(cmd)
        Log.d(LOG_TAG, "Select NFC Type 4 Application: (" + response.size + ")  "
                + Utils.getHex(response, 1))

        // select the NDEF File
        cmd = byteArrayOf()
        response = executeCommand(cmd)
        Log.d(LOG_TAG, "Select NDEF File: (" + response.size + ")  "
                + Utils.getHex(response, 1))
    }

    @Throws(NFCCommandExecutionException::class)
    private fun readNFCData(): ByteArray {
        Log.d(LOG_TAG, "readNFCData")

        //first, read the configuration data length
        var cmd: ByteArray = byteArrayOf()
        var response = executeCommand(cmd)
        // The first response byte is the total record length, which counts the header byte and the
        // CRC. Being one unsigned byte, it caps a record at 255 bytes.
        val dataToReadLen = response[0].toInt() and 0xFF
        Log.d(LOG_TAG, "Read Data length: (" + response.size + ")   "
                + Utils.getHex(response, 1) + "cmd: " + cmd + ", data length: " + dataToReadLen)

        val byteBuffer = ByteBuffer.allocate(dataToReadLen)

        var totalDataRead = 0
        while (totalDataRead < dataToReadLen) {
            var dataLenToReadInThisIteration = dataToReadLen - totalDataRead
            // The record is read in chunks of at most 246 bytes. For example, a 255-byte record is
            // read as 246 bytes at offset 0 and then 9 bytes at offset 246.
            if (dataLenToReadInThisIteration >= 0xF6) { // max bytes to read from NFC in one iteration
                dataLenToReadInThisIteration = 0xF6
            }
            cmd = byteArrayOf(0x00, 0xB0.toByte(), 0x00,
                    totalDataRead.toByte(), dataLenToReadInThisIteration.toByte())
            response = executeCommand(cmd)
            // The response must hold the requested bytes plus the two-byte status word; only the
            // leading chunk bytes are copied into the buffer.
            if (response.size - 2 < dataLenToReadInThisIteration) { // 2 bytes for SW1SW2 trailer
                throw NFCCommandExecutionException("Response too short",
                        cmd, response)
            }
            totalDataRead += dataLenToReadInThisIteration
            byteBuffer.put(response, 0, dataLenToReadInThisIteration)
            Log.d(LOG_TAG, "Read Data: (" + response.size + ")   "
                    + Utils.getHex(response, 1) + ", total data fetched: " + totalDataRead)
        }

        Log.d(LOG_TAG, "Read Data ASCII: [" + String(byteBuffer.array(), Charsets.UTF_8) + "]")
        // For example, a 13-byte record is checked by computing CRC16 over bytes 0 to 10, which
        // include the header byte. The result is compared with the big-endian short stored at
        // bytes 11 and 12.
        if (dataToReadLen < 3) { // 3 bytes for first header byte and 2 bytes for CRC16
            throw NFCCommandExecutionException("CRC not present",
                    cmd, byteBuffer.array())
        }
        val localData = Arrays.copyOfRange(byteBuffer.array(), 0, dataToReadLen - 2) // trimming the CRC16 bytes
        val crc16Checksum = Utils.crc16(localData)
        val crc16BytesPresent = byteBuffer.getShort(dataToReadLen - 2)
        if (crc16Checksum != crc16BytesPresent) {
            throw NFCCommandExecutionException("CRC doesn't match",
                    cmd, byteBuffer.array())
        }

        // The header byte and the CRC are stripped, so the caller gets only the payload, for
        // example 10 bytes from a 13-byte record.
        return Arrays.copyOfRange(byteBuffer.array(), 1, byteBuffer.array().size - 2) // trimming the header byte and the CRC16 bytes
    }

    @Throws(NFCCommandExecutionException::class)
    private fun writeNFCData(data: ByteArray) {
        // For example, 10 data bytes become a 13-byte record. The record holds header byte 13,
        // then the data, then the CRC16 of bytes 0 to 10.
        val byteBuffer = ByteBuffer.allocate(data.size + 3) // payload-bytes header(1) + CRC16(2) followed by data bytes
        // put length of (data-length + 1 + 2)
        byteBuffer.put((data.size + 3).toByte())
        // put data
        byteBuffer.put(data)
        // put crc16 checksum
        val dataToBeChecksummed = Arrays.copyOfRange(byteBuffer.array(), 0, data.size + 1) // 1 is for header byte
        // ByteBuffer defaults to big-endian, which matches the getShort that readNFCData uses to
        // check the CRC.
        byteBuffer.putShort(Utils.crc16(dataToBeChecksummed))

        var totalDataWritten = 0
        var cmd: ByteArray
        val totalDataToBeWritten = byteBuffer.capacity()
        while (totalDataWritten < totalDataToBeWritten) {
            var dataLenToWriteInThisIteration = totalDataToBeWritten - totalDataWritten
            if (dataLenToWriteInThisIteration >= 0xF6) { // max bytes to write to NFC in one iteration
                dataLenToWriteInThisIteration = 0xF6
            }

            // Each UPDATE BINARY command carries the running offset in its fourth byte and the
            // chunk length in its fifth byte. The chunk's bytes follow these five header bytes.
            cmd = byteArrayOf(0x00, 0xD6.toByte(), 0x00,
                    totalDataWritten.toByte(), dataLenToWriteInThisIteration.toByte())

            val cmdByteBuffer = ByteBuffer.allocate(5 + dataLenToWriteInThisIteration)
            cmdByteBuffer.put(cmd)
            cmdByteBuffer.put(Arrays.copyOfRange(byteBuffer.array(), totalDataWritten,
                    totalDataWritten + dataLenToWriteInThisIteration))
            cmd = cmdByteBuffer.array()

            val response = executeCommand(cmd)
            totalDataWritten += dataLenToWriteInThisIteration
            Log.d(LOG_TAG, "Write Data: (" + response.size + ")   "
                    + Utils.getHex(response, 1) + ", total data written: " + totalDataWritten)
        }
        Log.d(LOG_TAG, "Written Data HEX: " + Utils.getHex(byteBuffer.array(), 1))
    }

    @Throws(NFCCommandExecutionException::class)
    private fun verifyData(newNfcData: ByteArray): Boolean {
        // read again from nfc to verify recent write
        val ndefFileContent = readNFCData()
        // Success means the payload read back byte for byte equals what was written. Any read
        // failure propagates as an exception instead of returning false.
        val result = newNfcData.contentEquals(ndefFileContent)

        if (!result) {
            Log.d(LOG_TAG, "Verify Data: NOT EQUAL")
            Log.d(LOG_TAG, "Verify Data:    NDEF File: " + Utils.getHex(ndefFileContent, 1))
            Log.d(LOG_TAG, "Verify Data:    DATA     : " + Utils.getHex(newNfcData, 1))
        } else {
            Log.d(LOG_TAG, "Verify Data: EQUAL")
        }
        return result
    }

    @Throws(NFCCommandExecutionException::class)
    private fun executeCommand(cmd: ByteArray): ByteArray {
        try {
            val response = nfcTag!!.transceive(cmd)

            // Note: SW1SW2 is always a 2 byte trailer and it indicates
            // the command execution status.
            if (response.size < 2 || response[response.size - 2] != 0x90.toByte() || response[response.size - 1] != 0x00.toByte()) {
                throw NFCCommandExecutionException("Command unsuccessful", cmd, response)
            }

            return response

        } catch (e: IOException) {
            e.printStackTrace()
            // Transport errors are rethrown as the same exception type, so callers handle a single
            // checked type.
            throw NFCCommandExecutionException("Command unsuccessful", cmd, e)
        }

    }

    inner class NFCCommandExecutionException : IOException {
        val cmd: ByteArray
        /**
         * This is set only by the response constructor. Reading it on an exception built from a
         * cause throws UninitializedPropertyAccessException.
         */
        lateinit var response: ByteArray
            private set

        constructor(message: String, cmd: ByteArray, response: ByteArray) : super(message) {
            this.response = response
            this.cmd = cmd
        }

        constructor(message: String, cmd: ByteArray, cause: Throwable) : super(message, cause) {
            this.cmd = cmd
        }
    }

    @Synchronized
    private fun startTagConnectionMonitor() {
        if (connectionMonitorExecutorService == null) {
            connectionMonitorExecutorService = Executors.newSingleThreadExecutor()
            connectionMonitorExecutorService?.execute {
                // The loop polls without sleeping until the thread is interrupted by shutdownNow.
                while (!Thread.currentThread().isInterrupted) {
                    // The monitor acts only on a change between the tag's actual state and the
                    // cached flag, so each transition notifies listeners once.
                    if (nfcTag!!.isConnected != connected) {
                        connected = nfcTag!!.isConnected

                        if (connected) {
                            connectAttemptTime = 0

                            for (listener in listeners) {
                                listener.onConnect(this)
                            }

                        } else {
                            // This stops the executor from inside its own thread. shutdownNow
                            // interrupts the loop, which exits after the listeners below are told.
                            stopTagConnectionMonitor()

                            for (listener in listeners) {
                                listener.onDisconnect(this)
                            }
                        }
                    } else if (!connected && connectAttemptTime > 0
                            && Date().time - connectAttemptTime > 5000) { // give up after 5 seconds without a connection
                        Log.w(LOG_TAG, "Not been able to connect in over 5 seconds")
                        forceCloseAndNotify()
                    }
                }
            }
        }
    }

    // Abandons a pending connection attempt and tells the listeners the tag is gone
    fun forceCloseAndNotify() {
        connectAttemptTime = 0
        stopTagConnectionMonitor()
        try {
            // A failed close is only logged, so the listeners are still told about the disconnect.
            nfcTag?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        connected = false
        for (listener in listeners) {
            listener.onDisconnect(this)
        }
    }

    @Synchronized
    private fun stopTagConnectionMonitor() {
        // Nulling the field lets a later connect start a fresh monitor. Both methods are
        // synchronized, so start and stop cannot interleave.
        if (connectionMonitorExecutorService != null) {
            connectionMonitorExecutorService?.shutdownNow()
            connectionMonitorExecutorService = null
        }
    }

    companion object {
        private const val LOG_TAG = "NFC_ISODEP_CLIENT"
    }

    private fun getTagId(nfcTag: IsoDep?): ByteArray {
        val id = nfcTag!!.tag.id
        ArrayUtils.reverse(id)
        return id
    }
}
