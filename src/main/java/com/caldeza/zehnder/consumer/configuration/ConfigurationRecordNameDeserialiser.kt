/*
 * Reads a JSON value as a ConfigurationRecordName. It parses the current node as a tree and passes
 * the node's text to ConfigurationRecordName.fromString.
 */
package com.caldeza.zehnder.consumer.configuration

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import java.io.IOException

class ConfigurationRecordNameDeserialiser : JsonDeserializer<Any?>() {
    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(
        p: JsonParser,
        ctxt: DeserializationContext
    ): Any? {
        // asText gives the text form of any node, so a number such as 5 is looked up as "5", and
        // the result can be null.
        return ConfigurationRecordName.fromString(
            p.codec.readTree<JsonNode>(p).asText()
        )
    }
}
