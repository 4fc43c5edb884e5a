/*
 * Turns a JSON object key into a ConfigurationRecordName by passing the key string to
 * ConfigurationRecordName.fromString, so maps keyed by record names can be read back.
 */
package com.caldeza.zehnder.consumerapp.configuration;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;

import java.io.IOException;

public class ConfigurationRecordNameKeyDeserialiser extends KeyDeserializer {
    @Override
    public Object deserializeKey(String key, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        return ConfigurationRecordName.fromString(key);
    }
}
