/*
 * Holds one group of configuration records as Jackson binds it from JSON: a content type string, a
 * byte size, and a records object whose keys become ConfigurationRecordName constants through a
 * custom key deserialiser. Equality and hashing use all three fields.
 */
package com.caldeza.zehnder.consumerapp.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.caldeza.zehnder.consumerapp.configuration.ConfigurationRecordNameKeyDeserialiser;

import java.util.Map;

public class ConfigurationGroup {

    private String contentType;

    private int sizeInBytes;

    @JsonProperty("records")
    @JsonDeserialize(keyUsing = ConfigurationRecordNameKeyDeserialiser.class)
    private Map<ConfigurationRecordName, ConfigurationRecord> recordMap;

    public String getContentType() {
        return contentType;
    }

    public int getSizeInBytes() {
        return sizeInBytes;
    }

    public Map<ConfigurationRecordName, ConfigurationRecord> getRecordMap() {
        return recordMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationGroup that = (ConfigurationGroup) o;

        if (sizeInBytes != that.sizeInBytes) return false;
        if (!contentType.equals(that.contentType)) return false;
        // A null map equals only another null map; otherwise Map.equals compares entries, so
        // groups whose records have equal names and values are equal.
        return !(recordMap != null ? !recordMap.equals(that.recordMap) : that.recordMap != null);

    }

    @Override
    public int hashCode() {
        int result = contentType.hashCode();
        result = 31 * result + sizeInBytes;
        // A null map adds 0, matching the null handling in equals.
        result = 31 * result + (recordMap != null ? recordMap.hashCode() : 0);
        return result;
    }

}
