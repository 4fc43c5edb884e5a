/*
 * Describes one configuration field: which record it is, its byte offset, size in bits and bit
 * offset, its type, optional numeric limits, display details and a current value. Jackson fills it
 * from JSON and turns name and type from text into enums, and the two constructors build it in
 * code. The setValue overloads store a value, with the String overload parsing it by type. isValid
 * then checks the value's runtime class against type and the limits. Equality and hashing use only
 * name and value.
 */
package com.caldeza.zehnder.consumer.model

import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.caldeza.zehnder.consumer.configuration.ConfigurationRecordNameDeserialiser
import com.caldeza.zehnder.consumer.configuration.ConfigurationRecordNameSerialiser
import com.caldeza.zehnder.consumer.configuration.ConfigurationRecordTypeDeserialiser

/**
 * Unknown JSON properties are skipped instead of failing deserialisation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ConfigurationRecord() {
    /**
     * Name is read from and written to JSON as text through the named converters.
     */
    @JsonDeserialize(using = ConfigurationRecordNameDeserialiser::class)
    @JsonSerialize(using = ConfigurationRecordNameSerialiser::class)
    var name: ConfigurationRecordName? = null
        private set

    /**
     * byteOffset, sizeInBits and bitOffset only hold numbers here; no method in this class reads
     * them.
     */
    var byteOffset: Int = 0
        private set

    var sizeInBits: Int = 0
        private set

    @JsonProperty(defaultValue = "0")
    var bitOffset: Int = 0
        private set

    @JsonDeserialize(using = ConfigurationRecordTypeDeserialiser::class)
    var type: ConfigurationRecordType? = null
        private set

    /**
     * The defaultValue attribute only documents a default; the Kotlin initialiser, which matches
     * it, is what a missing field gets.
     */
    @JsonProperty(defaultValue = "-1")
    var minValue: Float = MIN_NOT_SET
        private set

    @JsonProperty(defaultValue = "-1")
    var maxValue: Float = MAX_NOT_SET
        private set

    @JsonProperty(defaultValue = "true")
    private var editable: Boolean = true
    @JsonProperty(defaultValue = "false")
    private var readOnly: Boolean = false

    fun isEditable(): Boolean {
        return editable
    }

    fun isReadOnly(): Boolean {
        return readOnly
    }

    /**
     * Without a stored displayName the getter returns name's jsonName, so it throws if name is
     * also null; passing null in a constructor selects this fallback.
     */
    var displayName: String? = null
        get() {
            return field ?: name!!.jsonName
        }
        private set

    /**
     * Marks the generated Any? setter for Jackson, setting it apart from the typed setValue
     * overloads below.
     */
    @set:JsonDeserialize
    var value: Any? = null

    var valueSuffix: String? = null
        private set
    var booleanDisplay: String? = null
    var displayValueOffset: Int = 0
    /**
     * Same fallback to name's jsonName as displayName, but this setter is public.
     */
    var obfuscatedName: String? = null
        get() {
            return field ?: name!!.jsonName
        }

    /**
     * Sets every field directly, including those with private setters, so a record can be built
     * without JSON.
     */
    constructor(name: ConfigurationRecordName?,
                byteOffset: Int,
                sizeInBits: Int,
                bitOffset: Int,
                type: ConfigurationRecordType?,
                minValue: Float,
                maxValue: Float,
                editable: Boolean,
                readOnly: Boolean,
                displayName: String?,
                value: Any?,
                valueSuffix: String?,
                booleanDisplay: String?,
                displayValueOffset: Int) : this() {
        this.name = name
        this.byteOffset = byteOffset
        this.sizeInBits = sizeInBits
        this.bitOffset = bitOffset
        this.type = type
        this.minValue = minValue
        this.maxValue = maxValue
        this.editable = editable
        this.readOnly = readOnly
        this.displayName = displayName
        this.value = value
        this.valueSuffix = valueSuffix
        this.booleanDisplay = booleanDisplay
        this.displayValueOffset = displayValueOffset
    }

    /**
     * Shortcut for a record with both limits unset (-1), editable, not read-only, no display name,
     * no value, no suffix or boolean display, and display offset 0.
     */
    constructor(name: ConfigurationRecordName?,
                byteOffset: Int,
                sizeInBits: Int,
                bitOffset: Int,
                type: ConfigurationRecordType?) : this(name,
        byteOffset,
        sizeInBits,
        bitOffset,
        type,
        MIN_NOT_SET,
        MAX_NOT_SET,
        true,
        false,
        null,
        null,
        null,
        null,
        0)

    /**
     * Parses text by type. With UINT, '12' becomes Int 12, while '1.5' or 'abc' throws
     * NumberFormatException, which is logged and leaves the old value in place. BOOLEAN never
     * throws: toBoolean gives true only for 'true' in any case and false for anything else.
     * STRING, or a null type, stores the text unchanged.
     */
    fun setValue(value: String?) {
        if(value != null) {
            try {
                this.value = when (type) {
                    ConfigurationRecordType.BOOLEAN -> value.toBoolean()
                    ConfigurationRecordType.UINT -> value.toInt()
                    // BCD text is parsed as a plain decimal Int, the same way as UINT.
                    ConfigurationRecordType.BCD -> value.toInt()
                    ConfigurationRecordType.FLOAT -> value.toFloat()
                    else -> value
                }
            } catch (exception: NumberFormatException) {
                Log.w("CONFIGURATION_RECORD", "error setting value (${value})", exception)
            }
        } else {
            this.value = value
        }
    }

    /**
     * These overloads store the value without checking it against type; isValid reports any
     * mismatch later.
     */
    fun setValue(value: Int) {
        this.value = value
    }

    fun setValue(value: Float) {
        this.value = value
    }

    fun setValue(value: Boolean) {
        this.value = value
    }

    /**
     * Checks the stored value's class against type, then the limits. A limit equal to -1 counts as
     * unset, so -1 cannot act as a real limit. Example: UINT with min 0, max 100 and value 150
     * sets maxOkay false and returns false.
     */
    fun isValid(): Boolean {
        var minOkay = true
        var maxOkay = true
        if(value == null) {
            return false
        } else if(type == ConfigurationRecordType.BOOLEAN) {
            return value is Boolean
        } else if(type == ConfigurationRecordType.FLOAT) {
            // Double is accepted as well as Float, because Jackson gives Double for JSON decimals
            // stored in Any; both are compared as Float.
            if(value is Float || value is Double) {
                if (minValue != MIN_NOT_SET && (value as Number).toFloat() < minValue) {
                    minOkay = false
                }
                if (maxValue != MAX_NOT_SET && (value as Number).toFloat() > maxValue) {
                    maxOkay = false
                }
            } else {
                return false
            }
        } else if(type == ConfigurationRecordType.UINT || type == ConfigurationRecordType.BCD) {
            // Only Int passes, so a Long or a Float in a UINT or BCD record returns false; the Int
            // is widened to Float for the limit checks.
            if(value is Int) {
                if (minValue != MIN_NOT_SET && (value as Int) < minValue) {
                    minOkay = false
                }
                if (maxValue != MAX_NOT_SET && (value as Int) > maxValue) {
                    maxOkay = false
                }
            } else {
                return false
            }
        } else {
            // STRING and untyped records are valid whenever the value is non-null, with no limit
            // checks.
            minOkay = true
            maxOkay = true
        }

        return minOkay && maxOkay
    }

    /**
     * Equality uses only name and value; limits, offsets and flags are ignored, and each mismatch
     * is logged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other.javaClass != javaClass) {
            // The log message includes the other object's toString.
            Log.i(this::class.java.simpleName, "${name?.jsonName} Not equal:$value $other")
            return false
        }

        other as ConfigurationRecord

        if (name == other.name && value == other.value) return true

        Log.i(this::class.java.simpleName, "${name?.jsonName} Not equal:$value ${other.value}")
        return false
    }

    /**
     * Hashes the same two fields equals compares, so equal records share a hash code.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Both sentinels are -1 and match the JSON defaultValue text, so a missing limit and an
         * explicit -1 look the same to isValid.
         */
        const val MIN_NOT_SET = -1f
        const val MAX_NOT_SET = -1f
    }
}
