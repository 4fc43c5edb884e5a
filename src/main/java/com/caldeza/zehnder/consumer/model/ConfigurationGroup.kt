/*
 * Holds one group of configuration records filled from JSON by Jackson: a content type, a size in
 * bytes and a map from record names to records. All setters are private, so outside code cannot
 * change the fields. equals and hashCode use all three fields, and map equality depends on
 * ConfigurationRecord.equals, which looks only at name and value.
 */
package com.caldeza.zehnder.consumer.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.caldeza.zehnder.consumer.configuration.ConfigurationRecordNameKeyDeserialiser

class ConfigurationGroup {
    var contentType: String? = null
        private set
    var sizeInBytes: Int = 0
        private set

    /**
     * Map keys arrive as JSON text and become ConfigurationRecordName values through the key
     * deserialiser named here.
     */
    @JsonProperty("records")
    @JsonDeserialize(keyUsing = ConfigurationRecordNameKeyDeserialiser::class)
    var recordMap: HashMap<ConfigurationRecordName, ConfigurationRecord>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ConfigurationGroup

        if (sizeInBytes != other.sizeInBytes) return false
        if (contentType != other.contentType) return false
        if (recordMap != other.recordMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentType?.hashCode() ?: 0
        result = 31 * result + sizeInBytes
        result = 31 * result + (recordMap?.hashCode() ?: 0)
        return result
    }
}
