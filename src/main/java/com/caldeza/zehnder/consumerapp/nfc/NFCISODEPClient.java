package com.caldeza.zehnder.consumerapp.nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.caldeza.zehnder.consumerapp.Utils;
import com.caldeza.zehnder.consumerapp.configuration.Configuration;
import com.caldeza.zehnder.consumerapp.nfc.exceptions.InvalidNFCDataException;
import com.caldeza.zehnder.consumerapp.nfc.interfaces.NFCMessageBuilder;
import com.caldeza.zehnder.consumerapp.nfc.interfaces.NfcClient;
import com.caldeza.zehnder.consumerapp.nfc.interfaces.NfcClientListener;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Class for communicating with a NFC tag of type NFC ISO-DEP, a.k.a. NFC Type 4 Tag.
 * Details in ISO-14443
 */
public class NFCISODEPClient implements NfcClient {
    private static final String LOG_TAG = "NFC_ISODEP_CLIENT";
    private static final boolean DEBUG = false;

    private final Set<NfcClientListener> listeners = new CopyOnWriteArraySet<>();
    private final NFCMessageBuilder nfcMessageBuilder;
    private final NfcAdapter nfcAdapter;

    private IsoDep nfcTag;
    private ExecutorService connectionMonitorExecutorService;
    private volatile boolean connected = false;
    private volatile long connectAttemptTime;
    private String tagId;

    public NFCISODEPClient(NfcAdapter nfcAdapter, NFCMessageBuilder nfcMessageBuilder) {
        this.nfcMessageBuilder = nfcMessageBuilder;
        this.nfcAdapter = nfcAdapter;
    }

    @Override
    public void setTag(Tag tag) {
        nfcTag = IsoDep.get(tag);
        if (nfcTag == null) {
            throw new IllegalStateException("Tag is not valid");
        }
        this.tagId = Utils.getHex(getTagId(nfcTag), 0);
    }

    @Override
    public void connect() throws IOException {
        if (nfcTag != null && !nfcTag.isConnected()) {
            connectAttemptTime = new Date().getTime();
            startTagConnectionMonitor();
            nfcTag.connect();
        }
    }

    @Override
    public void disconnect() throws IOException {
        if (nfcTag != null && nfcTag.isConnected()) {
            connectAttemptTime = 0L;
            stopTagConnectionMonitor();
            nfcTag.close();
            // The monitor is stopped, so it is told here that the tag is gone
            connected = false;
            for (NfcClientListener listener : listeners) {
                listener.onDisconnect(this);
            }
        }
    }

    @Override
    public void registerListener(NfcClientListener listener) {
        listeners.add(listener);
    }

    @Override
    public void deRegisterListener(NfcClientListener listener) {
        listeners.remove(listener);
    }

    /**
     * Writes a configuration to the NFC tag
     *
     * @param configuration
     * @return true if the configuration was written successfully to the tag
     */
    @Override
    public boolean writeConfiguration(Configuration configuration) {
        if (nfcTag != null && nfcTag.isConnected()) {
            Configuration currentConfiguration = readConfiguration();
            byte[] data = nfcMessageBuilder.buildNFCData(configuration, currentConfiguration);
            try {
                selectNFCT4ApplicationAndNDEFFile();
                writeNFCData(data);
                // Data read back that differs from what was written is a failed write
                return verifyData(data);
            } catch (NFCCommandExecutionException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reads a configuration from the NFC tag
     *
     * @return the configuration read from the tag, null if reading failed
     */
    @Override
    public Configuration readConfiguration() {
        if (nfcTag != null && nfcTag.isConnected()) {
            try {
                selectNFCT4ApplicationAndNDEFFile();
                byte[] data = readNFCData();
                return nfcMessageBuilder.buildConfiguration(data);
            } catch (NFCCommandExecutionException e) {
                e.printStackTrace();
            } catch (InvalidNFCDataException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getTagId() {
        return tagId;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }


    /**
     * Executes command to select the NFC type 4 application and then the NDEF file
     */
    private void selectNFCT4ApplicationAndNDEFFile() throws NFCCommandExecutionException {
        Log.d(LOG_TAG, "selectNFCApplicationAndNDEFFile");

        //Select the NFC Type 4 application
        byte[] response = executeCommand(new byte[]{});
        Log.d(LOG_TAG, "Select NFC Type 4 Application: (" + response.length + ")  " + Utils.getHex(response, 1));

        //Select NDEF File
        response = executeCommand(new byte[]{});
        Log.d(LOG_TAG, "Select NDEF File: (" + response.length + ")  " + Utils.getHex(response, 1));
    }

    /**
     * Checks the length of the data stored on the tag and reads that data
     *
     * @return data read from the NFC tag
     */
    private byte[] readNFCData() throws NFCCommandExecutionException {
        Log.d(LOG_TAG, "readNFCData");

        //Check length of data stored
        byte[] cmd = new byte[]{};
        byte[] response = executeCommand(cmd);
        final int dataLength = response[0] & 0xff;
        Log.d(LOG_TAG, "Read Data length: (" + response.length + ")   " + Utils.getHex(response, 1) + ", data length: " + dataLength);

        int dataFetched = 0;
        ByteBuffer responseBuffer = ByteBuffer.allocate(dataLength);

        while(dataFetched < dataLength) {
            // Read data from Tag, at most 246 bytes per command
            int dataToFetch = 246;
            if ((dataLength - dataFetched) < dataToFetch) {
                dataToFetch = dataLength - dataFetched;
            }
            cmd = new byte[]{(byte) 0, (byte) 0xB0, (byte) 0x00, (byte) dataFetched, (byte) dataToFetch};
            response = executeCommand(cmd);
            dataFetched += dataToFetch;
            responseBuffer.put(response, 0, dataToFetch);

            Log.d(LOG_TAG, "Read Data: (" + response.length + ")   " + Utils.getHex(response, 1) + ", total data fetched: " + dataFetched);
        }

        String verifyData = new String(responseBuffer.array());
        Log.d(LOG_TAG, "Read Data ASCII: [" + verifyData + "]");

        if (dataLength < 3) {
            throw new NFCCommandExecutionException("CRC not present", cmd, responseBuffer.array());
        }

        //Check the CRC. Last two bytes read are the CRC
        short crc = Utils.crc16(Arrays.copyOfRange(responseBuffer.array(), 0, (dataLength -2)));
        short responseCRC = responseBuffer.getShort(dataLength - 2);

        if(crc != responseCRC) {
            throw new NFCCommandExecutionException("CRC doesn't match", cmd, responseBuffer.array());
        }

        //Always skip the first byte and the last two bytes (crc)
        return Arrays.copyOfRange(responseBuffer.array(), 1, responseBuffer.array().length - 2);
    }

    /**
     * Writes the data and corresponding CRC to the NFC tag
     *
     * @param data bytes to write to the tag
     */
    private void writeNFCData(byte[] data) throws NFCCommandExecutionException {

        ByteBuffer dataBuffer = ByteBuffer.allocate(data.length + 3);
        //Write total data length
        dataBuffer.put((byte) (data.length + 3));
        //Write data
        dataBuffer.put(data);
        //Write CRC
        short crc = Utils.crc16(Arrays.copyOfRange(dataBuffer.array(), 0, (data.length + 1)));
        dataBuffer.putShort(crc);

        int dataWritten = 0;
        int dataLength = dataBuffer.capacity();
        while(dataWritten < dataLength) {
            // at most 246 bytes per command
            int dataToWrite = 246;
            if ((dataLength - dataWritten) < dataToWrite) {
                dataToWrite = dataLength - dataWritten;
            }
            byte[] cmd = new byte[]{(byte) 0, (byte) 0xD6, (byte) 0x00, (byte) dataWritten, (byte) dataToWrite};
            ByteBuffer cmdBuffer = ByteBuffer.allocate(cmd.length + dataToWrite);
            cmdBuffer.put(cmd);
            cmdBuffer.put(Arrays.copyOfRange(dataBuffer.array(), dataWritten, dataWritten + dataToWrite));
            byte[] response = executeCommand(cmdBuffer.array());

            dataWritten += dataToWrite;
            Log.d(LOG_TAG, "Write Data: (" + response.length + ")   " + Utils.getHex(response, 1) + ", total data written: " + dataWritten);
        }
        Log.d(LOG_TAG, "Written Data HEX: " + Utils.getHex(dataBuffer.array(), 1));
    }

    /**
     * Verifies data read from the NFC tag is equal to the data param
     *
     * @param data byte array to verify read byte array against
     * @return true if equal
     */
    private boolean verifyData(byte[] data) throws NFCCommandExecutionException {
        byte[] NFCData = readNFCData();
        boolean result = Arrays.equals(data, NFCData);
        if(!result) {
            Log.d(LOG_TAG, "Verify Data: NOT EQUAL");
            Log.d(LOG_TAG, "Verify Data:    NDEF File: " + Utils.getHex(NFCData, 1));
            Log.d(LOG_TAG, "Verify Data:    DATA     : " + Utils.getHex(data, 1));
        } else {
            Log.d(LOG_TAG, "Verify Data: EQUAL");
        }
        return result;
    }

    /**
     * Executes a command and verifies response
     *
     * @param cmd byte array command to execute
     * @return response byte array if command is successful else throws NFCCommandExecutionException
     */
    private byte[] executeCommand(byte[] cmd) throws NFCCommandExecutionException {
        byte[] response;
        try {
            response = nfcTag.transceive(cmd);
        } catch (IOException e) {
            e.printStackTrace();
            throw new NFCCommandExecutionException("Command unsuccessful", cmd, e);
        }
        if (response.length >= 2 && response[response.length - 2] == (byte) 0x90 && response[response.length - 1] == (byte) 0x00) {
            return response;
        } else {
            throw new NFCCommandExecutionException("Command unsuccessful", cmd, response);
        }
    }

    /**
     * Start a thread in which we check the tag status
     */
    private synchronized void startTagConnectionMonitor() {
        if (connectionMonitorExecutorService == null) {
            connectionMonitorExecutorService = Executors.newSingleThreadExecutor();
            connectionMonitorExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    while (!Thread.currentThread().isInterrupted()) {
                        if (nfcTag.isConnected() != connected) {
                            connected = nfcTag.isConnected();
                            if (connected) {
                                connectAttemptTime = 0;
                                for (NfcClientListener listener : listeners) {
                                    listener.onConnect(NFCISODEPClient.this);
                                }
                            } else {
                                stopTagConnectionMonitor();
                                for (NfcClientListener listener : listeners) {
                                    listener.onDisconnect(NFCISODEPClient.this);
                                }
                            }
                        } else if (!connected && connectAttemptTime > 0
                                && new Date().getTime() - connectAttemptTime > 5000){
                            // We have not been able to connect in over 5 seconds, lets force close the connection
                            Log.w(LOG_TAG, "Not been able to connect in over 5 seconds");
                            forceCloseAndNotify();
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Log.d(LOG_TAG, "Tag connection monitor interrupted");
                            break;
                        }
                    }
                }
            });
        }
    }

    private void forceCloseAndNotify() {
        try {
            nfcTag.close();
            connected = false;
        } catch (IOException e) {
            // no use to log, we can just ignore this
        } finally {
            stopTagConnectionMonitor();
            for (NfcClientListener listener : listeners) {
                listener.onDisconnect(NFCISODEPClient.this);
            }
        }
    }

    /**
     * Stop the thread used to check tag connection status
     */
    private synchronized void stopTagConnectionMonitor() {
        if(connectionMonitorExecutorService != null) {
            connectionMonitorExecutorService.shutdownNow();
            connectionMonitorExecutorService = null;
        }
    }

    private byte[] getTagId(IsoDep tag) {
        final byte[] tagId = tag.getTag().getId();
        // reverse it to make it MSB
        ArrayUtils.reverse(tagId);
        return tagId;
    }

    @Override
    public boolean isEnabled() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    /**
     * Exception thrown when a response from the tag is not as expected
     */
    private class NFCCommandExecutionException extends IOException {
        private byte[] response;
        private byte[] cmd;

        public NFCCommandExecutionException(String message, byte[] cmd, byte[] response) {
            super(message);
            this.response = response;
            this.cmd = cmd;
        }

        public NFCCommandExecutionException(String message, byte[] cmd, Throwable cause) {
            super(message, cause);
            this.cmd = cmd;
        }

        public byte[] getResponse() {
            return response;
        }

        public byte[] getCmd() {
            return cmd;
        }
    }
}
