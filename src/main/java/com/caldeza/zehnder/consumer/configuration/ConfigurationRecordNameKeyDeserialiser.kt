/*
 * Converts JSON object keys back into ConfigurationRecordName values.
 */
package com.caldeza.zehnder.consumer.configuration

import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.KeyDeserializer
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName

class ConfigurationRecordNameKeyDeserialiser : KeyDeserializer() {
    override fun deserializeKey(
        key: String?,
        ctxt: DeserializationContext?
    ): Any {
        // The !! throws if fromString gives null, so an unknown key fails the whole read.
        return ConfigurationRecordName.fromString(
            key
        )!!
    }
}
