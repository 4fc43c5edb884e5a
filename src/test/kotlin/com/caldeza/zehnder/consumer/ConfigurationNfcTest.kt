package com.caldeza.zehnder.consumer

import com.caldeza.zehnder.consumer.configuration.Configuration
import com.caldeza.zehnder.consumer.configuration.ConfigurationManager
import com.caldeza.zehnder.consumer.configuration.ConfigurationSchema
import com.caldeza.zehnder.consumer.configuration.ConfigurationV2
import com.caldeza.zehnder.consumer.impl.NFCISODEPClient
import com.caldeza.zehnder.consumer.impl.ZehnderNfcMessageBuilder
import com.caldeza.zehnder.consumer.interfaces.NFCMessageBuilder
import com.caldeza.zehnder.consumer.interfaces.NfcClient
import com.caldeza.zehnder.consumer.interfaces.NfcClientListener
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.model.ConfigurationRecord
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.AIRFLOW_RATE_A
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.LOCK_STATUS
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.PRODUCT_ID
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.PRODUCT_SERIAL_NO
import com.caldeza.zehnder.consumer.stubs.FanTag
import com.caldeza.zehnder.consumer.utils.Utils
import com.fasterxml.jackson.databind.ObjectMapper
import android.nfc.tech.IsoDep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBasicTagTechnology

@RunWith(RobolectricTestRunner::class)
class ConfigurationNfcTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = ConfigurationManager(context)
    private var client: NFCISODEPClient? = null

    private fun schema(version: ConfigurationSchema, vararg values: Pair<ConfigurationRecordName, Any>): Configuration =
        manager.getConfigurationForSchema(version).apply {
            for ((name, value) in values) getConfigurationRecord(name)!!.value = value
        }

    /** Brings a tag holding the configuration into range and connects the app's client to it. */
    private fun connect(tag: FanTag, builder: NFCMessageBuilder = ZehnderNfcMessageBuilder(context)): NFCISODEPClient {
        FanTag.inRange = tag
        return NFCISODEPClient(null, builder).apply {
            setTag(tag.tag)
            connect()
            client = this
        }
    }

    private fun value(configuration: Configuration?, name: ConfigurationRecordName) =
        configuration!!.getConfigurationRecord(name)!!.value

    @After
    fun disconnect() {
        client?.disconnect()
    }

    @Test
    fun readReturnsTheValuesOnTheTag() {
        val tag = FanTag.of(context, schema(ConfigurationSchema.CONFIGURATION_VERSION_3, PRODUCT_SERIAL_NO to 123456, AIRFLOW_RATE_A to 30, PRODUCT_ID to 40000))
        val read = connect(tag).readConfiguration()
        assertEquals(3, read!!.getVersion())
        assertEquals(123456, value(read, PRODUCT_SERIAL_NO))
        assertEquals(40000, value(read, PRODUCT_ID))
        assertEquals(30, value(read, AIRFLOW_RATE_A))
        assertEquals(false, value(read, LOCK_STATUS))
    }

    @Test
    fun writeStoresChangedValuesAndKeepsReadOnlyOnes() {
        val nfc = connect(FanTag.of(context, schema(ConfigurationSchema.CONFIGURATION_VERSION_3, PRODUCT_SERIAL_NO to 123456)))
        val changed = nfc.readConfiguration()!!.clone()
        changed.getConfigurationRecord(AIRFLOW_RATE_A)!!.value = 40
        changed.getConfigurationRecord(LOCK_STATUS)!!.value = true
        changed.getConfigurationRecord(PRODUCT_SERIAL_NO)!!.value = 999
        assertTrue(nfc.writeConfiguration(changed))
        val read = nfc.readConfiguration()
        assertEquals(40, value(read, AIRFLOW_RATE_A))
        assertEquals(true, value(read, LOCK_STATUS))
        assertEquals(123456, value(read, PRODUCT_SERIAL_NO))
    }

    /** A tag that answers each write with success but keeps nothing of it. */
    @Implements(IsoDep::class)
    class ShadowForgetfulIsoDep : ShadowBasicTagTechnology() {
        @Implementation
        fun transceive(data: ByteArray): ByteArray =
            if (data.size > 5 && data[1] == 0xD6.toByte()) byteArrayOf(0x90.toByte(), 0x00) else FanTag.inRange!!.transceive(data)

        @Implementation
        public override fun isConnected(): Boolean = super.isConnected() && FanTag.inRange != null
    }

    @Test
    @Config(shadows = [ShadowForgetfulIsoDep::class])
    fun aWriteThatIsNotReadBackOrHasNoDataFails() {
        val tag = FanTag.of(context, schema(ConfigurationSchema.CONFIGURATION_VERSION_3))
        val nfc = connect(tag)
        val changed = nfc.readConfiguration()!!.clone()
        changed.getConfigurationRecord(AIRFLOW_RATE_A)!!.value = 40
        assertFalse(nfc.writeConfiguration(changed))
        nfc.disconnect()
        val messages = ZehnderNfcMessageBuilder(context)
        val noData = object : NFCMessageBuilder by messages {
            override fun buildNFCData(configuration: Configuration?, currentConfiguration: Configuration?): ByteArray? = null
        }
        assertFalse(connect(tag, noData).writeConfiguration(changed))
    }

    @Test
    fun disconnectingTellsTheListeners() {
        val nfc = connect(FanTag.of(context, schema(ConfigurationSchema.CONFIGURATION_VERSION_3)))
        val events = mutableListOf<String>()
        nfc.registerListener(object : NfcClientListener {
            override fun onConnect(nfcClient: NfcClient) { events += "connect" }
            override fun onDisconnect(nfcClient: NfcClient) { events += "disconnect" }
        })
        val until = System.currentTimeMillis() + 5000
        while (!nfc.isConnected() && System.currentTimeMillis() < until) Thread.sleep(10)
        nfc.disconnect()
        client = null
        assertFalse(nfc.isConnected())
        assertEquals("disconnect", events.last())
    }

    @Test
    fun aBadCrcOrAnUnknownVersionReadsAsNothing() {
        val tag = FanTag.of(context, schema(ConfigurationSchema.CONFIGURATION_VERSION_3))
        val nfc = connect(tag)
        tag.file[tag.file.size - 1] = (tag.file[tag.file.size - 1] + 1).toByte()
        assertNull(nfc.readConfiguration())
        tag.file = FanTag.frame(tag.payload.also { it[ZehnderNfcMessageBuilder.CONFIGURATION_VERSION_BYTE_OFFSET] = 7 })
        assertNull(nfc.readConfiguration())
    }

    @Test
    fun olderVersionsMigrateToTheLatest() {
        val v3Default = value(schema(ConfigurationSchema.CONFIGURATION_VERSION_3), ConfigurationRecordName.OCCUPANCY_TIME_04)
        val fromV2 = connect(FanTag.of(context, schema(ConfigurationSchema.CONFIGURATION_VERSION_2, AIRFLOW_RATE_A to 35)))
            .readConfiguration()!!
        assertEquals(2, fromV2.getVersion())
        val fromV1 = schema(ConfigurationSchema.CONFIGURATION_VERSION_1, AIRFLOW_RATE_A to 25, LOCK_STATUS to true)
        for ((old, rate) in listOf(fromV2 to 35, fromV1 to 25)) {
            assertFalse(manager.isConfigurationLatestVersion(old))
            val migrated = manager.migrateConfigurationToLatestConfiguration(old)
            assertEquals(3, migrated.getVersion())
            assertEquals(3, value(migrated, ConfigurationRecordName.CONFIGURATION_VERSION))
            assertEquals(rate, value(migrated, AIRFLOW_RATE_A))
            assertEquals(v3Default, value(migrated, ConfigurationRecordName.OCCUPANCY_TIME_04))
        }
        assertEquals(true, value(manager.migrateConfigurationToLatestConfiguration(fromV1), LOCK_STATUS))
    }

    @Test
    fun savedConfigurationsAreKeptByName() {
        Utils.saveToFile(context, "[{\"version\"", ConfigurationManager.CONFIGS_FILENAME)
        ConfigurationManager(context).addConfiguration(schema(ConfigurationSchema.CONFIGURATION_VERSION_3).apply { setName("Hall") })
        assertEquals("[{\"version\"", Utils.loadFile("${ConfigurationManager.CONFIGS_FILENAME}.unreadable", context))
        val kitchen = schema(ConfigurationSchema.CONFIGURATION_VERSION_3, AIRFLOW_RATE_A to 45).apply { setName("Kitchen") }
        manager.addConfiguration(kitchen)
        val reloaded = ConfigurationManager(context)
        assertEquals(listOf("Kitchen"), reloaded.configurationNames)
        assertEquals(45, value(reloaded.getConfigurationByName("Kitchen"), AIRFLOW_RATE_A))
        val clash = runCatching { reloaded.addConfiguration(kitchen) }.exceptionOrNull()
        assertTrue(clash is ConfigurationManager.ConfigurationNameClashException)
        reloaded.deleteConfigurationByName("Kitchen")
        assertNull(ConfigurationManager(context).getConfigurationByName("Kitchen"))
    }

    @Test
    fun validationChecksTypesAndBounds() {
        val configuration = schema(ConfigurationSchema.CONFIGURATION_VERSION_3)
        val rate = configuration.getConfigurationRecord(AIRFLOW_RATE_A)!!
        assertTrue(rate.isValid())
        assertTrue(manager.validateConfiguration(configuration, true))
        for (bad in listOf<Any?>(4, 101, "30", null)) {
            rate.value = bad
            assertFalse("$bad", rate.isValid())
            assertFalse("$bad", manager.validateConfiguration(configuration, true))
        }
        rate.value = 100
        configuration.getConfigurationRecord(LOCK_STATUS)!!.value = 1
        assertFalse(manager.validateConfiguration(configuration, true))
        val unbounded = ObjectMapper().readValue("""{"name": "airflowratea", "type": "uint"}""", ConfigurationRecord::class.java)
        unbounded.value = 50
        assertTrue(unbounded.isValid())
    }

    @Test
    fun aConfigurationWithoutANameHashesAndDiffersFromANamedOne() {
        val json = Utils.loadFileFromAssets(ConfigurationSchema.CONFIGURATION_VERSION_2.filename, context)
            .replace("\"name\": \"Configuration V2\",", "")
        val unnamed = ObjectMapper().readValue(json, ConfigurationV2::class.java)
        val named = schema(ConfigurationSchema.CONFIGURATION_VERSION_2).apply { setName("Kitchen") }
        assertTrue(hashSetOf(unnamed).contains(ObjectMapper().readValue(json, ConfigurationV2::class.java)))
        assertNotEquals(unnamed, named)
        assertNotEquals(named, unnamed)
    }

    @Test
    fun crc16IsTheCcittFalseVariant() {
        assertEquals(0x29B1.toShort(), Utils.crc16("123456789".toByteArray()))
    }
}
