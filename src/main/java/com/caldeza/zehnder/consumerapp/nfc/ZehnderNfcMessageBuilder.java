package com.caldeza.zehnder.consumerapp.nfc;

import android.content.Context;
import android.util.Log;

import com.caldeza.zehnder.consumerapp.configuration.Configuration;
import com.caldeza.zehnder.consumerapp.configuration.ConfigurationManager;
import com.caldeza.zehnder.consumerapp.configuration.ConfigurationSchema;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecord;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordType;
import com.caldeza.zehnder.consumerapp.nfc.exceptions.InvalidNFCDataException;
import com.caldeza.zehnder.consumerapp.nfc.interfaces.NFCMessageBuilder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Implementation of a NFCMessageBuilder for the Zehnder NFC Data
 */
public final class ZehnderNfcMessageBuilder implements NFCMessageBuilder {
    private static final String LOG_TAG = "NFC_MESSAGE_BUILDER";
    public static final int CONFIGURATION_VERSION_BYTE_OFFSET = 9;

    private final Context context;

    public ZehnderNfcMessageBuilder(Context context) {
        this.context = context;
    }

    @Override
    public byte[] buildNFCData(Configuration configuration, Configuration currentConfiguration) {
        return createNFCDataForConfiguration(configuration, currentConfiguration);
    }

    @Override
    public Configuration buildConfiguration(byte[] NFCData) throws InvalidNFCDataException {
        return createConfigurationFromNFCData(NFCData);
    }

    /**
     * Reads data and creates the Configuration by reading the data according to the corresponding
     * schema and configuration version data in the tag
     *
     * @param data NFC bytes to parse configuration data from
     * @return parsed Configuration object based on data read from tag
     */
    private Configuration createConfigurationFromNFCData(byte[] data) throws
            InvalidNFCDataException {
        if (data == null || data.length <= CONFIGURATION_VERSION_BYTE_OFFSET) {
            throw new InvalidNFCDataException("NFC Data is null or too short");
        }

        final ConfigurationManager configurationManager = new ConfigurationManager(context);
        final int configurationVersion = getConfigurationVersion(data, configurationManager);

        if (configurationVersion <= 0 || ConfigurationSchema.forVersion(configurationVersion) ==
                null) {
            throw new InvalidNFCDataException("NFC data does not contain a valid configuration " +
                    "version number: " + configurationVersion);
        }

        Configuration configuration = configurationManager
                .getConfigurationForSchema(ConfigurationSchema.forVersion(configurationVersion));

        final ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);

        for (ConfigurationRecord configurationRecord : configuration.getConfigurationRecords()) {
            readValue(configurationRecord, byteBuffer);
        }
        return configuration;
    }

    private int getConfigurationVersion(byte[] data, ConfigurationManager configurationManager) {
        // this is the corresponding config version byte
        int configurationVersion = data[CONFIGURATION_VERSION_BYTE_OFFSET] & 0xff;

        return configurationVersion;
    }

    /**
     * Creates byte array by writing out the configuration records according to the used
     * configuration schema and saved configuration version
     *
     * @param configuration the configuration to write to a data array.
     * @param currentConfiguration previously retrieved configuration, if available. This will be used to merge predefined
     *                             readOnly values with the configuration that should be written.
     * @return serialized byte array that can be written to the NFC tag.
     */
    private byte[] createNFCDataForConfiguration(Configuration configuration, Configuration
            currentConfiguration) {
        if (configuration != null) {
            if (currentConfiguration != null) {
                // if there was a previous configuration we may need to restore read-only values
                Log.d(LOG_TAG, "merging readOnly values from existing configuration");
                ConfigurationManager configurationManager = new ConfigurationManager(context);
                configurationManager.mergeReadOnlyConfigElements(currentConfiguration,
                        configuration);
            }
            final ByteBuffer byteBuffer = ByteBuffer.allocate(configuration.getSizeInBytes());
            byteBuffer.order(ByteOrder.BIG_ENDIAN);

            for (ConfigurationRecord configurationRecord : configuration
                    .getConfigurationRecords()) {
                ((Buffer) byteBuffer).position(configurationRecord.getByteOffset());
                if (configurationRecord.getType() == ConfigurationRecordType.UINT) {
                    Integer value = (Integer) configurationRecord.getValue();
                    if (value != null) {
                        if (configurationRecord.getSizeInBits() == 4) {
                            byte currentByteValue = byteBuffer.get();
                            currentByteValue |= value.byteValue() << configurationRecord
                                    .getBitOffset();
                            byteBuffer.put(configurationRecord.getByteOffset(), currentByteValue);
                        } else if (configurationRecord.getSizeInBits() == 8) {
                            byteBuffer.put(value.byteValue());
                        } else if (configurationRecord.getSizeInBits() == 16) {
                            byteBuffer.putShort(value.shortValue());
                        } else if (configurationRecord.getSizeInBits() == 32) {
                            byteBuffer.putInt(value.intValue());
                        }
                    }
                } else if (configurationRecord.getType() == ConfigurationRecordType.STRING) {
                    String value = (String) configurationRecord.getValue();
                    if (value != null) {
                        if (value.length() < 7) {
                            value += '\0';
                        }
                        byteBuffer.put(value.getBytes(Charset.forName("ASCII")));
                    }
                } else if (configurationRecord.getType() == ConfigurationRecordType.FLOAT) {
                    Float value = (Float) configurationRecord.getValue();
                    if (value != null) {
                        byteBuffer.putFloat(value);
                    }
                } else if (configurationRecord.getType() == ConfigurationRecordType.BOOLEAN) {
                    Boolean value = (Boolean) configurationRecord.getValue();
                    if (value != null) {
                        if (value) {
                            byte currentByteValue = byteBuffer.get(configurationRecord
                                    .getByteOffset());
                            int mask = 1 << configurationRecord.getBitOffset();
                            currentByteValue |= mask;
                            byteBuffer.put(currentByteValue);
                        }
                    }
                } else if (configurationRecord.getType() == ConfigurationRecordType.BCD) {
                    Integer value = (Integer) configurationRecord.getValue();
                    if (value != null && configurationRecord.getSizeInBits() == 8) {
                        // only support one BCD byte
                        byteBuffer.put(encodeAsBCD(value));
                    }
                }
            }
            return byteBuffer.array();
        }
        return null;
    }

    /**
     * Reads value from byte buffer with offset and bit offset data in the configuration record
     *
     * @param configurationRecord schema element
     */
    private void readValue(ConfigurationRecord configurationRecord, ByteBuffer byteBuffer) {
        if (configurationRecord.getType() == ConfigurationRecordType.UINT) {
            configurationRecord.setValue(readUnsignedIntegerFromBuffer(configurationRecord,
                    byteBuffer));
        } else if (configurationRecord.getType() == ConfigurationRecordType.FLOAT) {
            configurationRecord.setValue(readFloatFromBuffer(configurationRecord, byteBuffer));
        } else if (configurationRecord.getType() == ConfigurationRecordType.BOOLEAN) {
            configurationRecord.setValue(readBooleanFromBuffer(configurationRecord, byteBuffer));
        } else if (configurationRecord.getType() == ConfigurationRecordType.STRING) {
            configurationRecord.setValue(readStringFromBuffer(configurationRecord, byteBuffer));
        } else if (configurationRecord.getType() == ConfigurationRecordType.BCD) {
            configurationRecord.setValue(readBCDFromBuffer(configurationRecord, byteBuffer));
        }
    }

    /**
     * Reads the data as a unsigned integer from the configuration record position
     *
     * @param configurationRecord schema element
     * @return retrieved unsigned integer
     */
    private int readUnsignedIntegerFromBuffer(ConfigurationRecord configurationRecord, ByteBuffer
            byteBuffer) {
        if (configurationRecord.getType() != ConfigurationRecordType.UINT) {
            throw new IllegalStateException("trying to read integer when type isn't defined as " +
                    "UINT " +
                    "(" + configurationRecord.getType().getName() + ")");
        }

        int value = 0;
        if (configurationRecord.getSizeInBits() == 4) {
            byte byteValue = byteBuffer.get(configurationRecord.getByteOffset());
            value = byteValue >> configurationRecord.getBitOffset() & 0x0F;
        } else if (configurationRecord.getSizeInBits() == 8) {
            value = byteBuffer.get(configurationRecord.getByteOffset()) & 0xff;
        } else if (configurationRecord.getSizeInBits() == 16) {
            value = byteBuffer.getShort(configurationRecord.getByteOffset()) & 0xffff;
        } else {
            value = byteBuffer.getInt(configurationRecord.getByteOffset());
        }
        return value;
    }

    /**
     * Reads the data as a float from the configuration record position
     *
     * @param configurationRecord schema element
     * @return retrieved float
     */
    private float readFloatFromBuffer(ConfigurationRecord configurationRecord, ByteBuffer
            byteBuffer) {
        if (configurationRecord.getType() != ConfigurationRecordType.FLOAT) {
            throw new IllegalStateException("trying to read float when type isn't defined as " +
                    "FLOAT (" + configurationRecord.getType().getName() + ")");
        }

        float value = byteBuffer.getFloat(configurationRecord.getByteOffset());
        return value;
    }

    /**
     * Reads the data as a boolean from the configuration record position
     *
     * @param configurationRecord schema element
     * @return retrieved boolean
     */
    private boolean readBooleanFromBuffer(ConfigurationRecord configurationRecord, ByteBuffer
            byteBuffer) {
        if (configurationRecord.getType() != ConfigurationRecordType.BOOLEAN) {
            throw new IllegalStateException("trying to read boolean when type isn't defined as " +
                    "BOOLEAN (" + configurationRecord.getType().getName() + ")");
        }

        byte byteValue = byteBuffer.get(configurationRecord.getByteOffset());
        byte bitMask = 1;
        byte result = (byte) ((byteValue >> configurationRecord.getBitOffset()) & bitMask);
        return result != 0;
    }

    /**
     * Reads the data as a string from the configuration record position
     *
     * @param configurationRecord schema element
     * @return retrieved string from the tag
     */
    private String readStringFromBuffer(ConfigurationRecord configurationRecord, ByteBuffer
            byteBuffer) {
        if (configurationRecord.getType() != ConfigurationRecordType.STRING) {
            throw new IllegalStateException("trying to read String when type isn't defined as " +
                    "STRING " +
                    "(" + configurationRecord.getType().getName() + ")");
        }

        byte[] stringBytes = new byte[configurationRecord.getSizeInBits() / 8]; //Convert bits to
        // bytes
        ((Buffer) byteBuffer).position(configurationRecord.getByteOffset());
        byteBuffer.get(stringBytes);

        // the string ends at the first NUL terminator
        String[] stringArray = Charset.forName("ASCII").decode(ByteBuffer.wrap(stringBytes))
                .toString().split("\0");
        return stringArray != null && stringArray.length > 0 ? stringArray[0] : null;
    }

    /**
     * Reads the data as a BCD-encoded integer from the configuration record position
     *
     * @param configurationRecord schema element
     * @param byteBuffer the `ByteBuffer` containing the raw tag data.
     * @return retrieved integer
     */
    private int readBCDFromBuffer(ConfigurationRecord configurationRecord, ByteBuffer
            byteBuffer) {
        if (configurationRecord.getType() != ConfigurationRecordType.BCD) {
            throw new IllegalStateException("trying to read integer when type isn't defined as " +
                    "BCD " +
                    "(" + configurationRecord.getType().getName() + ")");
        }

        int value = 0;
        if (configurationRecord.getSizeInBits() == 8) {
            final byte byteValue = byteBuffer.get(configurationRecord.getByteOffset());
            assert (byteValue >= 0 && byteValue <= 99);
            value = ((byteValue & 0xFF) >> 4) * 10 + (byteValue & 0x0F);
        }
        return value;
    }

    /**
     * Encode an integer as BCD
     *
     * @param in Integer from 0 to 99
     * @return BCD-encoded value
     */
    protected byte encodeAsBCD(Integer in) {
        assert (in >= 0 && in <= 99);
        byte value = 0;
        String asString = in.toString();
        if (asString.length() > 1)
        {
            value |= Integer.parseInt(String.valueOf(asString.charAt(1))) & 0x0F;
            value |= (Integer.parseInt(String.valueOf(asString.charAt(0))) << 4);
        }
        else
        {
            value |= Integer.parseInt(String.valueOf(asString.charAt(0))) & 0x0F;
        }
        return value;
    }
}
