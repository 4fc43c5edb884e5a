/*
 * Keeps a named, versioned configuration as a flat map from record name to record, read from JSON
 * under the key "configuration". When reading, ConfigurationRecordNameKeyDeserialiser turns JSON
 * field names back into map keys. clone writes those keys as their getName() strings so the round
 * trip matches. Each lookup and update goes straight to the map, so callers rely on recordMap
 * having been set by the JSON reader or by the constructor. clone builds an independent copy by
 * writing this object to JSON and reading it back as a new ConfigurationV3.
 */
package com.caldeza.zehnder.consumerapp.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecord;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigurationV3 implements Configuration {

    private int version;
    /**
     * Left at 0 by the three-argument constructor, and part of both equals and hashCode.
     */
    private int sizeInBytes;
    private String name;
    @JsonProperty("configuration")
    @JsonDeserialize(keyUsing = ConfigurationRecordNameKeyDeserialiser.class)
    private Map<ConfigurationRecordName, ConfigurationRecord> recordMap;

    /**
     * No-argument constructor for Jackson to use when reading JSON.
     */
    public ConfigurationV3() {
    }

    public ConfigurationV3(int version, String name, Map<ConfigurationRecordName, ConfigurationRecord> recordMap) {
        this.version = version;
        this.name = name;
        this.recordMap = recordMap;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public int getSizeInBytes() {
        return sizeInBytes;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<ConfigurationRecordName> getConfigurationRecordKeys() {
        // Returns a new list of the keys in map iteration order; changes to the list do not touch
        // the map.
        return new ArrayList<>(recordMap.keySet());
    }

    @Override
    public List<ConfigurationRecord> getConfigurationRecords() {
        return new ArrayList<>(recordMap.values());
    }

    @Override
    public ConfigurationRecord getConfigurationRecord(ConfigurationRecordName configurationRecordKey) {
        // Returns null when the name is not in the map.
        return recordMap.get(configurationRecordKey);
    }

    @Override
    public void setConfigurationRecord(ConfigurationRecord configurationRecord) {
        // Stores the record under its own name, adding a new entry or replacing the existing one.
        recordMap.put(configurationRecord.getName(), configurationRecord);
    }

    @Override
    public void setConfigurationRecordValue(ConfigurationRecord configurationRecord) {
        // Copies only the value into the record already stored. The name must be present, because
        // an unknown name makes get return null and setValue then throws NullPointerException.
        recordMap.get(configurationRecord.getName()).setValue(configurationRecord.getValue());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationV3 that = (ConfigurationV3) o;

        if (version != that.version) return false;
        if (sizeInBytes != that.sizeInBytes) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return recordMap.equals(that.recordMap);
    }

    @Override
    public int hashCode() {
        int result = version;
        result = 31 * result + sizeInBytes;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + recordMap.hashCode();
        return result;
    }

    @Override
    public Configuration clone() {
        // The map keys are ConfigurationRecordName objects, so writing uses a mapper whose key
        // serialiser emits each one as its getName() string. The plain reader below rebuilds the
        // keys through the field's annotated key deserialiser, and the copy shares no records with
        // this object. Any failure prints a stack trace and returns null, which callers must
        // handle.
        Configuration clone = null;
        ObjectMapper mapper = new ObjectMapper();
        SimpleModule module = new SimpleModule();
        module.addKeySerializer(ConfigurationRecordName.class, new JsonSerializer<ConfigurationRecordName>() {
            @Override
            public void serialize(ConfigurationRecordName value, JsonGenerator gen, SerializerProvider serializers) throws IOException, JsonProcessingException {
                gen.writeFieldName(value.getName());
            }
        });

        mapper.registerModule(module);
        try {
            String JSONStr = mapper.writeValueAsString(this);
            // The TypeReference makes the copy a ConfigurationV3, the same class as this object.
            clone = new ObjectMapper().readValue(JSONStr.getBytes(), new TypeReference<ConfigurationV3>() {});
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return clone;
    }

}
