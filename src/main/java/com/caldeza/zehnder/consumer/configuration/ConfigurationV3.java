/*
 * Keeps a named, versioned set of configuration records in one map keyed by record name, loaded
 * from JSON where that map lives under "configuration" and its keys go through
 * ConfigurationRecordNameKeyDeserialiser. Lookups, whole-record replacement and value-only updates
 * all work on that one map. clone produces an independent copy by serialising to JSON, with each
 * key written via getJsonName, and parsing the text back into a new ConfigurationV3.
 */
package com.caldeza.zehnder.consumer.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.caldeza.zehnder.consumer.model.ConfigurationRecord;
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigurationV3 implements Configuration {

    /**
     * Only Jackson's field access or the default zero sets this; the three-argument constructor
     * leaves it at zero.
     */
    private int sizeInBytes;
    private int version;
    private String name;
    /**
     * Must be non-null before any record method runs; the no-argument constructor leaves it null
     * until deserialisation fills it.
     */
    @JsonProperty("configuration")
    @JsonDeserialize(keyUsing = ConfigurationRecordNameKeyDeserialiser.class)
    private Map<ConfigurationRecordName, ConfigurationRecord> recordMap;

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
        // A copy of the key set, so changes to the returned list do not reach the map.
        return new ArrayList<>(recordMap.keySet());
    }

    @Override
    public List<ConfigurationRecord> getConfigurationRecords() {
        return new ArrayList<>(recordMap.values());
    }

    @Override
    public ConfigurationRecord getConfigurationRecord(ConfigurationRecordName key) {
        return recordMap.get(key);
    }

    @Override
    public void setConfigurationRecord(ConfigurationRecord configurationRecord) {
        // The record's name is the key, so an existing record with the same name is overwritten.
        recordMap.put(configurationRecord.getName(), configurationRecord);
    }

    @Override
    public void setConfigurationRecordValue(ConfigurationRecord configurationRecord) {
        // Only the value moves to the stored record; a name absent from the map makes get return
        // null and this call throw.
        recordMap.get(configurationRecord.getName()).setValue(configurationRecord.getValue());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test keeps instances of this class from equalling ConfigurationV2
        // objects with the same data.
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationV3 that = (ConfigurationV3) o;

        if (version != that.version) return false;
        if (sizeInBytes != that.sizeInBytes) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return recordMap.equals(that.recordMap);
    }

    @Override
    public int hashCode() {
        // Combines version, size, name and map with multiplier 31, matching the fields equals
        // uses; a null name contributes 0.
        int result = version;
        result = 31 * result + sizeInBytes;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + recordMap.hashCode();
        return result;
    }

    public Configuration clone() {

        ObjectMapper mapper = new ObjectMapper();
        SimpleModule module = new SimpleModule();
        module.addKeySerializer(
                ConfigurationRecordName.class, new JsonSerializer<ConfigurationRecordName>() {
                    @Override
                    public void serialize(
                            ConfigurationRecordName key,
                            JsonGenerator gen,
                            SerializerProvider serializers) throws IOException, JsonProcessingException {
                        // Keys are written as getJsonName() so the key deserialiser can rebuild
                        // ConfigurationRecordName on the read side.
                        gen.writeFieldName(key.getJsonName());
                    }
                }
        );
        mapper.registerModule(module);

        try {
            // Keys come back through the field's keyUsing deserialiser, so a plain mapper reads
            // the text; the copy holds freshly parsed records rather than this object's instances.
            return (new ObjectMapper().readValue(mapper
                    .writeValueAsString(this)
                    .getBytes(), new TypeReference<ConfigurationV3>() {}));
        } catch (Exception e) {
            // Failures are printed and turned into a null return, which callers must handle.
            e.printStackTrace();
            return null;
        }
    }
}
