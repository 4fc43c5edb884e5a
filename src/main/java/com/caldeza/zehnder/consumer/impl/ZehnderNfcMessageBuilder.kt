/*
 * Converts a Configuration into a big-endian byte array for NFC and back again. To read, the byte
 * at offset 9 selects a ConfigurationSchema, ConfigurationManager supplies a Configuration for it,
 * and readValue fills each record from the record's own byte offset, bit offset and size. To
 * write, the code can first merge read-only elements from the current configuration, then
 * allocates a zero-filled buffer and writes each record at its byteOffset by type. Four-bit
 * integers and booleans are ORed into a byte that other records may share, so they rely on that
 * byte starting at zero.
 */
package com.caldeza.zehnder.consumer.impl

import android.content.Context
import android.util.Log
import com.caldeza.zehnder.consumer.configuration.Configuration
import com.caldeza.zehnder.consumer.configuration.ConfigurationManager
import com.caldeza.zehnder.consumer.configuration.ConfigurationSchema
import com.caldeza.zehnder.consumer.interfaces.NFCMessageBuilder
import com.caldeza.zehnder.consumer.model.ConfigurationRecord
import com.caldeza.zehnder.consumer.model.ConfigurationRecordType
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset

/**
 * Stateless apart from the Context, which is only used to create a ConfigurationManager on each
 * call.
 */
class ZehnderNfcMessageBuilder(private val context: Context) : NFCMessageBuilder  {


	override fun buildNFCData(configuration: Configuration?, currentConfiguration: Configuration?) : ByteArray? {
		return createNFCDataForConfiguration(configuration, currentConfiguration)
	}

	override fun buildConfiguration(data: ByteArray?) : Configuration? {
		return createConfigurationFromNFCData(data)
	}

	private fun createConfigurationFromNFCData(data: ByteArray?): Configuration? {
		if (data != null && data.isNotEmpty()) {
			val configurationManager = ConfigurationManager(context)
			val configurationVersion = getConfigurationVersion(data, configurationManager)
			// A version must be positive and known to ConfigurationSchema, otherwise the generic
			// Exception below is thrown.
			if (configurationVersion > 0 && ConfigurationSchema.forVersion(configurationVersion) != null) {
				val configuration: Configuration? = ConfigurationSchema.forVersion(configurationVersion)?.let {
					configurationManager.getConfigurationForSchema(
						it
					)
				}
				// Every read uses an absolute offset, so data must reach the last byte of every
				// record or ByteBuffer throws IndexOutOfBoundsException.
				val byteBuffer = ByteBuffer.wrap(data)
				byteBuffer.order(ByteOrder.BIG_ENDIAN)
				// If ConfigurationManager returns no configuration, the !! throws a
				// NullPointerException rather than returning null.
				for (configurationRecord in configuration?.getConfigurationRecords()!!) {
					readValue(configurationRecord!!, byteBuffer)
				}
				return configuration
			} else {
				throw Exception("NFC data does not contain a valid configuration version number: $configurationVersion")
			}
		} else {
			throw Exception("NFC Data is null")
		}
	}

	private fun getConfigurationVersion(data: ByteArray, configurationManager: ConfigurationManager): Int {
		// Reads the version from byte 9, so data shorter than 10 bytes throws. toInt()
		// sign-extends, so bytes 0x80 to 0xFF give a negative version that the caller rejects.
		return data[CONFIGURATION_VERSION_BYTE_OFFSET].toInt()
	}

	private fun createNFCDataForConfiguration(configuration: Configuration?, currentConfiguration: Configuration?): ByteArray? {

		// A null configuration gives null, not an empty array.
		if (configuration == null) return null

		if (currentConfiguration != null) {
			Log.d(LOG_TAG, "merging readOnly values from existing configuration");
			val configurationManager = ConfigurationManager(context)
			// This runs before the buffer is sized and written, so whatever the merge changes in
			// configuration is what gets serialized.
			configurationManager.mergeReadOnlyConfigElements(currentConfiguration,configuration);
		}

		// ByteBuffer.allocate zero-fills, so unwritten gaps, unset booleans and string padding are
		// all 0x00.
		val byteBuffer = ByteBuffer.allocate(configuration.getSizeInBytes())
		byteBuffer.order(ByteOrder.BIG_ENDIAN)

		val configurationRecords: List<ConfigurationRecord?> = configuration.getConfigurationRecords()!!

		for (configurationRecord in configurationRecords)
		{
			// Records may come in any order because each one repositions the buffer to its own
			// offset.
			byteBuffer.position(configurationRecord!!.byteOffset)
			if (configurationRecord.type == ConfigurationRecordType.UINT) {
				val integerValue: Int = configurationRecord.value as Int
				if (configurationRecord.sizeInBits == 4) {
					// The relative get reads the current byte at byteOffset, and the absolute put
					// writes the OR back. For example, value 5 at bitOffset 4 gives 0x50, which
					// ORed with an existing 0x03 gives 0x53. Bits are only set, never cleared.
					byteBuffer.put(configurationRecord.byteOffset, ((integerValue shl configurationRecord.bitOffset).toByte().toInt() or byteBuffer.get().toInt()).toByte())
				}
				else if (configurationRecord.sizeInBits == 8) {
					byteBuffer.put(integerValue.toByte())
				}
				else if (configurationRecord.sizeInBits == 16) {
					// Big-endian puts the high byte first, so 0x1234 is written as 12 34.
					byteBuffer.putShort(integerValue.toShort())
				}
				else if (configurationRecord.sizeInBits == 32) {
					byteBuffer.putInt(integerValue)
				}
			}
			else if (configurationRecord.type == ConfigurationRecordType.STRING) {
				var str: String = configurationRecord.value as String
				// Strings shorter than 7 characters get one null terminator, so "ABC" becomes 41
				// 42 43 00. Longer strings are written with no terminator.
				if (str.length < 7) {
					str += '\u0000'
				}
				val asciiCharset: Charset = Charset.forName("ASCII")
				val stringBytes: ByteArray = str.toByteArray(asciiCharset)
				byteBuffer.put(stringBytes)
			}
			else if (configurationRecord.type == ConfigurationRecordType.FLOAT) {
				byteBuffer.putFloat(configurationRecord.value as Float)
			}
			else if (configurationRecord.type == ConfigurationRecordType.BOOLEAN) {
				// A false value writes nothing, which leaves the bit at the zero from allocate.
				if (configurationRecord.value as Boolean) {
					val bitMask = 1 shl configurationRecord.bitOffset
					// The absolute get reads the shared byte, and the relative put writes at
					// byteOffset, where position still points. For example, bitOffset 2 ORs in
					// mask 0x04.
					byteBuffer.put((byteBuffer.get(configurationRecord.byteOffset).toInt() or bitMask).toByte())
				}
			} else if (configurationRecord.type === ConfigurationRecordType.BCD) {
				val bcdValue = configurationRecord.value as Int?
				if (bcdValue != null && configurationRecord.sizeInBits == 8) {
					try {
						byteBuffer.put(encodeAsBCD(bcdValue))
					} catch (e: Exception) {
						// If encoding fails, for example on a negative value whose first character
						// is '-', the byte stays zero and serialization continues.
						e.printStackTrace()
					}
				}
			}
		}

		// This is the whole backing array, its length being getSizeInBytes().
		return byteBuffer.array()
	}

	/**
	 * A record whose type matches none of these branches keeps its existing value.
	 */
	private fun readValue(configurationRecord: ConfigurationRecord, byteBuffer: ByteBuffer) {
		if (configurationRecord.type == ConfigurationRecordType.UINT) {
			configurationRecord.value = readUnsignedIntegerFromBuffer(configurationRecord, byteBuffer)
		} else if (configurationRecord.type == ConfigurationRecordType.FLOAT) {
			configurationRecord.value = readFloatFromBuffer(configurationRecord, byteBuffer)
		} else if (configurationRecord.type == ConfigurationRecordType.BOOLEAN) {
			configurationRecord.value = readBooleanFromBuffer(configurationRecord, byteBuffer)
		} else if (configurationRecord.type == ConfigurationRecordType.STRING) {
			configurationRecord.value = readStringFromBuffer(configurationRecord, byteBuffer)
		} else if (configurationRecord.type == ConfigurationRecordType.BCD) {
			configurationRecord.value = readBCDFromBuffer(configurationRecord, byteBuffer)
		}
	}

	private fun readUnsignedIntegerFromBuffer(configurationRecord: ConfigurationRecord, configurationByteBuffer: ByteBuffer): Int {
		var unsignedIntegerValue: Int
		if (configurationRecord.type != ConfigurationRecordType.UINT) {
			throw IllegalStateException("trying to read integer when type isn't defined as UINT (" + configurationRecord.type?.jsonName + ')')
		} else {
			if (configurationRecord.sizeInBits == 4) {

				// The byte is sign-extended before the shift, but masking with 15 keeps only the
				// nibble. For example, 0xA3 at bitOffset 4 gives 10.
				unsignedIntegerValue = (configurationByteBuffer.get(configurationRecord.byteOffset).toInt() shr configurationRecord.bitOffset) and 15
			} else if (configurationRecord.sizeInBits == 8) {

				// Masking undoes sign extension, so 0xC8 reads as 200 instead of -56.
				unsignedIntegerValue = configurationByteBuffer.get(configurationRecord.byteOffset).toInt() and 255
			} else if (configurationRecord.sizeInBits == 16) {
				unsignedIntegerValue = configurationByteBuffer.getShort(configurationRecord.byteOffset).toInt() and 0xFFFF
			} else {
				// Any other size is read as a signed 32-bit int, so values of 2^31 and above come
				// back negative.
				unsignedIntegerValue = configurationByteBuffer.getInt(configurationRecord.byteOffset)
			}

			return unsignedIntegerValue
		}
	}

	private fun readFloatFromBuffer(configurationRecord: ConfigurationRecord, byteBuffer: ByteBuffer): Float {
		return if (configurationRecord.type != ConfigurationRecordType.FLOAT) {
			throw IllegalStateException("trying to read float when type isn't defined as FLOAT (" + configurationRecord.type?.jsonName + ')')
		} else {
			byteBuffer.getFloat(configurationRecord.byteOffset)
		}
	}

	private fun readBooleanFromBuffer(configurationRecord: ConfigurationRecord, byteBuffer: ByteBuffer): Boolean {
		return if (configurationRecord.type != ConfigurationRecordType.BOOLEAN) {
			throw IllegalStateException("trying to read boolean when type isn't defined as BOOLEAN (" + configurationRecord.type?.jsonName + ')')
		} else {
			((byteBuffer.get(configurationRecord.byteOffset).toInt() shr configurationRecord.bitOffset) and 1) != 0
		}
	}

	private fun readStringFromBuffer(configurationRecord: ConfigurationRecord, buffer: ByteBuffer): String? {
		var stringValue: String? = null

		if (configurationRecord.type != ConfigurationRecordType.STRING) {
			throw IllegalStateException("trying to read String when type isn't defined as STRING (${configurationRecord.type?.jsonName})")
		} else {
			// The field is sizeInBits / 8 bytes long, read from byteOffset. The relative get moves
			// position, which the other absolute reads ignore.
			val stringData = ByteArray(configurationRecord.sizeInBits / 8)
			buffer.position(configurationRecord.byteOffset)
			buffer.get(stringData)
			val decoded = Charset.forName("ASCII").decode(ByteBuffer.wrap(stringData))

			// the string ends at the first null terminator
			var vals = decoded.toString().split("\u0000")
			// split always returns at least one element, so without a terminator the whole decoded
			// field is returned.
			if (vals.isNotEmpty()) {
				stringValue = vals[0]
			}

			return stringValue
		}
	}

	private fun readBCDFromBuffer(configurationRecord: ConfigurationRecord, configurationByteBuffer: ByteBuffer): Int {
		var intValue = 0
		if (configurationRecord.type != ConfigurationRecordType.BCD) {
			throw IllegalStateException("trying to read integer when type isn't defined as BCD (" + configurationRecord.type?.jsonName + ')')
		} else if (configurationRecord.sizeInBits != 8) {
			return 0
		} else {
			val byteVal = configurationByteBuffer[configurationRecord.byteOffset]
			// Each nibble is one decimal digit, so 0x42 gives 4 * 10 + 2 = 42.
			intValue = ((byteVal.toInt() and 0xF0) shr 4) * 10 + (byteVal.toInt() and 15)
			return intValue
		}
	}

	// packs the first two decimal digits into one byte, tens digit in the high nibble
	fun encodeAsBCD(intValue: Int): Byte{

		// Digits come from the decimal string, so only the first two are kept. For example, 123
		// encodes as 0x12 and 7 encodes as 0x07.
		val str = intValue.toString()

		if (str.length  <= 1) {
				return (str[0].toString().toInt() and 0x0F).toByte()
		} else {
			return ((str[0].toString().toInt() shl 4) or (str[1].toString().toInt() and 0x0F)).toByte()
		}
	}

	companion object {
		private const val LOG_TAG = "NFC_MESSAGE_BUILDER"
		/**
		 * The version byte that createConfigurationFromNFCData checks before reading anything
		 * else.
		 */
		const val CONFIGURATION_VERSION_BYTE_OFFSET = 9
	}
}
