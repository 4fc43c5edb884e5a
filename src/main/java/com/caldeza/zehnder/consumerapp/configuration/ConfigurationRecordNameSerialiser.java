/*
 * Writes a ConfigurationRecordName as a plain JSON string holding its getName() value. This
 * produces a value, not a field name, so it suits record names used as values rather than as map
 * keys.
 */
package com.caldeza.zehnder.consumerapp.configuration;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;

import java.io.IOException;

public class ConfigurationRecordNameSerialiser extends JsonSerializer<ConfigurationRecordName> {

    @Override
    public void serialize(ConfigurationRecordName configurationRecordName, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
        jsonGenerator.writeString(configurationRecordName.getName());
    }
}
