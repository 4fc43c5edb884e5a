/*
 * Reads a JSON value as a ConfigurationRecordType. It parses the current node as a tree and passes
 * the node's text to ConfigurationRecordType.fromString.
 */
package com.caldeza.zehnder.consumer.configuration

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.caldeza.zehnder.consumer.model.ConfigurationRecordType
import java.io.IOException

class ConfigurationRecordTypeDeserialiser : JsonDeserializer<Any?>() {
    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(
        p: JsonParser,
        ctxt: DeserializationContext
    ): Any? {
        // asText gives the text form of any node, so a number is looked up by its string form, and
        // the result can be null.
        return ConfigurationRecordType.fromString(
            p.codec.readTree<JsonNode>(p).asText()
        )
    }
}
