/*
 * Names the five value types a record can have, each with a lowercase key; fromString matches keys
 * ignoring case and returns null for null or unknown input.
 */
package com.caldeza.zehnder.consumerapp.model;

public enum ConfigurationRecordType {
    STRING("string"), UINT("uint"), FLOAT("float"), BOOLEAN("boolean"), BCD("bcd");

    private String name;

    private ConfigurationRecordType(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public static ConfigurationRecordType fromString(String name){
        if (name != null){
            for(ConfigurationRecordType recordType : values()){
                if (name.equalsIgnoreCase(recordType.name)){
                    return recordType;
                }
            }
        }
        return null;
    }
}
