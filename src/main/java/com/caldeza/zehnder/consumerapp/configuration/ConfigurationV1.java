/*
 * Holds a named, versioned configuration whose records sit inside named groups, read from JSON
 * under the key "configuration". Lookups and updates by record name scan the groups in the group
 * map's iteration order and act on the first group whose record map contains that name. A name
 * held by several groups therefore only ever resolves to one of them. Updates never add records: a
 * name found in no group is silently ignored. Equality and hash code cover version, name and the
 * whole group map.
 */
package com.caldeza.zehnder.consumerapp.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.caldeza.zehnder.consumerapp.model.ConfigurationGroup;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecord;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigurationV1 implements Configuration {

    private int version;
    private String name;
    /**
     * Only this map's values are scanned by the lookups below; its String keys play no part in
     * finding a record.
     */
    @JsonProperty("configuration")
    private Map<String, ConfigurationGroup> configurationGroupMap;

    /**
     * Empty no-argument constructor lets Jackson create the object and fill its fields when
     * reading JSON.
     */
    public ConfigurationV1() {
    }

    /**
     * Keeps the caller's map itself, so updates made through the setters below also change the
     * caller's groups.
     */
    public ConfigurationV1(int version, String name, Map<String, ConfigurationGroup> configurationGroupMap) {
        this.version = version;
        this.name = name;
        this.configurationGroupMap = configurationGroupMap;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @JsonIgnore
    @Override
    public int getSizeInBytes() {
        return 0;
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
        return null;
    }

    /**
     * Flattens every group's records into one new list, group by group. The list is new, but the
     * records in it are the same objects the groups hold. An empty group map gives an empty list,
     * and a null map throws NullPointerException.
     */
    @Override
    public List<ConfigurationRecord> getConfigurationRecords() {
        List<ConfigurationRecord> configurationRecords = new ArrayList<>();
        for (ConfigurationGroup configurationGroup : getConfigurationGroupMap().values()) {
            for (ConfigurationRecord configurationRecord : configurationGroup.getRecordMap().values()) {
                configurationRecords.add(configurationRecord);
            }
        }
        return configurationRecords;
    }

    /**
     * Returns the record from the first group that contains the key, or null when no group does.
     * Because containsKey ends the search, a group that maps the name to null also yields null.
     */
    @Override
    public ConfigurationRecord getConfigurationRecord(ConfigurationRecordName configurationRecordKey) {
        ConfigurationRecord configurationRecord = null;
        for (ConfigurationGroup configurationGroup : getConfigurationGroupMap().values()) {
            if (configurationGroup.getRecordMap().containsKey(configurationRecordKey)) {
                configurationRecord = configurationGroup.getRecordMap().get(configurationRecordKey);
                break;
            }
        }
        return configurationRecord;
    }

    /**
     * Replaces the record in the first group that already holds that name; containsKey decides
     * membership, so a record with a new name is dropped rather than added.
     */
    @Override
    public void setConfigurationRecord(ConfigurationRecord configurationRecord) {
        for (ConfigurationGroup configurationGroup : getConfigurationGroupMap().values()) {
            if (configurationGroup.getRecordMap().containsKey(configurationRecord.getName())) {
                configurationGroup.getRecordMap().put(configurationRecord.getName(), configurationRecord);
                break;
            }
        }
    }

    /**
     * Unlike setConfigurationRecord, this keeps the stored record object and copies only its
     * value. The stored record's other fields, and any references to it, stay as they were.
     */
    @Override
    public void setConfigurationRecordValue(ConfigurationRecord configurationRecord) {
        for (ConfigurationGroup configurationGroup : getConfigurationGroupMap().values()) {
            if (configurationGroup.getRecordMap().containsKey(configurationRecord.getName())) {
                configurationGroup.getRecordMap().get(configurationRecord.getName()).setValue(configurationRecord.getValue());
                break;
            }
        }
    }

    @Override
    public Configuration clone() {
        return null;
    }

    public Map<String, ConfigurationGroup> getConfigurationGroupMap() {
        return configurationGroupMap;
    }

    @Override
    public boolean equals(Object o) {
        // An exact class match is required, so a V1 never equals another Configuration type, even
        // one with the same content.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationV1 that = (ConfigurationV1) o;

        if (version != that.version) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return configurationGroupMap != null ? configurationGroupMap.equals(that.configurationGroupMap) : that.configurationGroupMap == null;

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals with the usual multiply-by-31 scheme, counting a
        // null name or map as 0, so equal objects hash alike.
        int result = version;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (configurationGroupMap != null ? configurationGroupMap.hashCode() : 0);
        return result;
    }

}
