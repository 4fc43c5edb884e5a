/*
 * Describes one configurable field: where it sits in a byte layout (byte offset, bit size, bit
 * offset), its data type, optional numeric bounds, display metadata and the current value. Jackson
 * fills it from JSON and skips unknown properties. The setValue overloads turn incoming values
 * into the classes that isValid expects, so it can check the value against the record type and the
 * bounds. Equality and hashing use only the name and the value.
 */
package com.caldeza.zehnder.consumerapp.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.caldeza.zehnder.consumerapp.configuration.ConfigurationRecordNameDeserialiser;
import com.caldeza.zehnder.consumerapp.configuration.ConfigurationRecordNameSerialiser;
import com.caldeza.zehnder.consumerapp.configuration.ConfigurationRecordTypeDeserialiser;

@JsonIgnoreProperties( ignoreUnknown = true )
public class ConfigurationRecord {
    /**
     * -1 marks a bound as unset, so a real bound of exactly -1 is ignored by isValid.
     */
    public static final int MAX_NOT_SET = -1;
    public static final int MIN_NOT_SET = -1;


    @JsonDeserialize(using = ConfigurationRecordNameDeserialiser.class)
    @JsonSerialize(using = ConfigurationRecordNameSerialiser.class)
    private ConfigurationRecordName name;
    private int byteOffset;

    private int sizeInBits;
    /**
     * The initialiser gives 0 when the JSON omits bitOffset.
     */
    @JsonProperty(defaultValue = "0")
    private int bitOffset = 0;

    @JsonDeserialize(using = ConfigurationRecordTypeDeserialiser.class)
    private ConfigurationRecordType type;

    /**
     * Bounds start at -1, the unset sentinel, so a record with no minValue or maxValue in its JSON
     * gets no range check.
     */
    @JsonProperty(defaultValue = "-1")
    private float minValue = -1;
    @JsonProperty(defaultValue = "-1")
    private float maxValue = -1;

    @JsonProperty( defaultValue = "true")
    private boolean editable = true;

    @JsonProperty( defaultValue = "false")
    private boolean readOnly = false;

    private String displayName;

    /**
     * Holds a Boolean, Integer, Float, String or whatever Jackson passes to setValue(Object);
     * isValid and equals depend on which class it is.
     */
    private Object value;

    private String valueSuffix;

    private String obfuscatedName;

    private String booleanDisplay;

    private int displayValueOffset;

    public ConfigurationRecord() {
    }

    public ConfigurationRecord(ConfigurationRecordName name, int byteOffset, int sizeInBits, int bitOffset, ConfigurationRecordType type, float minValue, float maxValue, boolean editable, boolean readOnly, String displayName, Object value, String valueSuffix, String booleanDisplay, int displayValueOffset) {
        this.name = name;
        this.byteOffset = byteOffset;
        this.sizeInBits = sizeInBits;
        this.bitOffset = bitOffset;
        this.type = type;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.editable = editable;
        this.readOnly = readOnly;
        this.displayName = displayName;
        this.value = value;
        this.valueSuffix = valueSuffix;
        this.booleanDisplay = booleanDisplay;
        this.displayValueOffset = displayValueOffset;
    }

    public ConfigurationRecord(ConfigurationRecordName name, int byteOffset, int sizeInBits, int bitOffset, ConfigurationRecordType type) {
        // No bounds, editable, not read-only, no display text or value, and a display offset of 0.
        this(name, byteOffset, sizeInBits, bitOffset, type, MIN_NOT_SET, MAX_NOT_SET, true, false, null, null, null, null,0);
    }



    public ConfigurationRecordName getName() {
        return name;
    }

    public int getByteOffset() {
        return byteOffset;
    }

    public int getSizeInBits() {
        return sizeInBits;
    }

    public int getBitOffset() {
        return bitOffset;
    }

    public ConfigurationRecordType getType() {
        return type;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public Object getValue() {
        return value;
    }

    /**
     * A Double, Jackson's default form for JSON fractions, is narrowed to Float, so 21.5 becomes
     * 21.5f and then equals another Float 21.5f; an Integer or Boolean is stored unchanged.
     */
    @JsonDeserialize
    public void setValue(Object value) {
        if(value instanceof Double){
            this.value = new Float((Double)value);
        } else {
            this.value = value;
        }
    }

    //String setter
    public void setValue(String value){
        // Parses the text by record type, so type must be set first; with a null type or null text
        // the raw text is stored. For UINT, "12" becomes Integer 12, while "abc" throws, is logged
        // and leaves the previous value in place. BOOLEAN gives true only for "true" in any case.
        try {
            if(value != null && type != null){
                switch (type){
                    case BOOLEAN:

                        this.value = Boolean.valueOf(value);
                        break;
                    case UINT:

                        this.value = Integer.valueOf(value);
                        break;
                    case BCD:

                        // BCD text is read as a plain decimal Integer, the same way as UINT.
                        this.value = Integer.valueOf(value);
                        break;
                    case FLOAT:

                        this.value = Float.valueOf(value);
                        break;
                    default:

                        // STRING and any other type keep the text as it is.
                        this.value = value;
                        break;
                }
            } else {
                this.value = value;
            }
        }
        catch (NumberFormatException nfe){
            Log.w("CONFIGURATION_RECORD","error setting value ("+value+")",nfe);
        }
    }

    //Int setter
    public void setValue(int value){
            // Boxed as Integer, the class isValid expects for UINT and BCD.
            this.value = value;
    }

    //Float setter
    public void setValue(float value){
        this.value = value;
    }

    //Boolean setter
    public void setValue(boolean value){
            this.value = value;
    }

    /**
     * This method compares the value type with the record type and any min/max values if set
     */
    public boolean isValid(){
        // A record with no value is never valid, whatever its type.
        if (value == null) {
            return false;
        } else if (type == ConfigurationRecordType.BOOLEAN){
            return (value instanceof  Boolean);
        } else if (type == ConfigurationRecordType.FLOAT){
            // A Double passes the type check and is compared as a float.
            if (!(value instanceof  Float) && !(value instanceof Double)) return false;
            // Bounds are inclusive: with min 0 and max 100, 100.0 passes and 100.5 fails.
            if (minValue != MIN_NOT_SET) if (((Number) value).floatValue() < minValue) return false;
            if (maxValue != MAX_NOT_SET) if (((Number) value).floatValue() > maxValue) return false;
        } else if (type == ConfigurationRecordType.UINT || type == ConfigurationRecordType.BCD){
            // UINT and BCD need an Integer, so a Float such as 5.0f fails here even when it is in
            // range.
            if (!(value instanceof Integer)) return false;
            // The Integer is widened to float to compare it with the bounds.
            if (minValue != MIN_NOT_SET && ((Integer)value) < minValue) return false;
            if (maxValue != MAX_NOT_SET && ((Integer)value) > maxValue) return false;
        }

        // STRING records pass with any non-null value, and numeric records that reach here are
        // within any bounds that are set.
        return true;
    }


    @Override
    public boolean equals(Object o) {
        // Offsets, type, bounds and display fields are ignored. Values of different classes, such
        // as Integer 1 and Float 1.0f, are unequal.
        boolean equal = false;
        try{
            if (this == o) {
                equal =  true;
            } else {

                if (o == null || getClass() != o.getClass()) {
                    equal = false;
                } else {
                    ConfigurationRecord that = (ConfigurationRecord) o;
                    if (name != that.name){
                        equal = false;
                    } else {
                        equal = (value != null) ? value.equals(that.value) : (that.value == null);
                    }
                }
            }
        } finally{
            // Each unequal result, including one against null or another class, is logged at info
            // level with both values before the method returns.
            if(!equal){
                Log.i("ConfigurationRecord",getName().getName() + " Not equal:" + getValue() +" " + (o instanceof ConfigurationRecord ? ((ConfigurationRecord)o).getValue() : o));
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so records that are equal also hash equally.
        int result = name.hashCode();
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    public String getDisplayName() {
        // Falls back to the enum's key, for example "productid" for PRODUCT_ID.
        return (displayName != null)? displayName: getName().getName();
    }

    public String getValueSuffix() {
        return valueSuffix;
    }

    public String getBooleanDisplay() {
        return booleanDisplay;
    }

    public void setBooleanDisplay(String booleanDisplay) {
        this.booleanDisplay = booleanDisplay;
    }

    public int getDisplayValueOffset() {
        return displayValueOffset;
    }

    public void setDisplayValueOffset(int displayValueOffset) {
        this.displayValueOffset = displayValueOffset;
    }

    public String getObfuscatedName() {
        // Falls back to the same enum key as getDisplayName when unset.
        return (obfuscatedName != null)? obfuscatedName: getName().getName();
    }

    public void setObfuscatedName(String obfuscatedName) {
        this.obfuscatedName = obfuscatedName;
    }
}
