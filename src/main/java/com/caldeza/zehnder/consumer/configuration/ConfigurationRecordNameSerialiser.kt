/*
 * Writes a ConfigurationRecordName as a plain JSON string value holding its jsonName.
 */
package com.caldeza.zehnder.consumer.configuration

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import java.io.IOException

class ConfigurationRecordNameSerialiser : JsonSerializer<ConfigurationRecordName>() {
    @Throws(IOException::class, JsonProcessingException::class)
    override fun serialize(
        value: ConfigurationRecordName,
        gen: JsonGenerator,
        serializers: SerializerProvider
    ) {
        // writeString emits a quoted, escaped string value, not a field name. Map keys of this
        // type need a key serializer, as ConfigurationManager registers separately.
        gen.writeString(value.jsonName)
    }
}
