/*
 * Shows a modal NFC dialog that either reads a unit's configuration from a tag or writes and
 * verifies a new one, depending on the Mode stored in the fragment's arguments. onResume and the
 * NfcClient connect and disconnect callbacks start requestFanRead or requestFanWrite. Tag
 * operations run on worker threads, and every view change is posted to a Handler created on the
 * main thread. The volatile configuration fields and the two request flags are shared between
 * those threads, and the flags stop the dialog-opening step from repeating while a request is
 * pending. A looping phone-and-hand animation runs until interruptDialogNFCActivityIndicator is
 * set. Results and cancellations reach the host activity through OnFragmentInteractionListener.
 */
package com.caldeza.zehnder.consumerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeza.zehnder.consumerapp.CustomAnimator;
import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.Utils;
import com.caldeza.zehnder.consumerapp.configuration.Configuration;
import com.caldeza.zehnder.consumerapp.interfaces.CustomAnimatorListener;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecord;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;
import com.caldeza.zehnder.consumerapp.nfc.interfaces.NfcClient;
import com.caldeza.zehnder.consumerapp.nfc.interfaces.NfcClientListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass, encapsulating NFC read and write operations.
 * Use the {@link FragmentNFC#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentNFC extends Fragment implements NfcClientListener {

    // Minimum Zehnder product ID to be considered a valid product ID
    public static final int MIN_VALID_PRODUCT_ID = 100;

    // Logging
    public static final String TAG = "FRAGMENT_NFC";

    /**
     * Stores the mode as its enum ordinal under the "mode" key of the arguments Bundle, and
     * onCreate maps it back through Mode.values(). Reordering the enum constants would therefore
     * change what a stored ordinal means.
     */
    public static FragmentNFC newInstance(Mode op) {
        FragmentNFC fragment = new FragmentNFC();
        Bundle args = new Bundle();
        args.putInt("mode", op.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * READ reads the tag and hands the result to the host. WRITE writes updatedConfiguration and
     * verifies it by reading it back. WRITE_WITH_AUTH does the same and then polls the tag's
     * user-authentication records for an outcome.
     */
    public static enum Mode {
        READ,
        WRITE,
        WRITE_WITH_AUTH;
    }

    /**
     * Stays null when the fragment has no arguments. In that case onResume starts neither a read
     * nor a write, and the Cancel and Done buttons report through the write callbacks, because
     * they test only for READ.
     */
    private Mode mode;
    /**
     * Written by worker threads after tag reads and read on the main thread by the Done button and
     * the completion callback, which is why it is volatile. In write modes it starts as the
     * caller's configuration and is replaced by every non-null read-back or authentication poll.
     */
    private volatile Configuration activeConfiguration;
    /**
     * The configuration to be written. requestFanWrite sets its FORCE_COMMISSION and current date
     * and time records in place before writing, so the object the caller passed in is itself
     * modified.
     */
    private volatile Configuration updatedConfiguration;
    private volatile boolean fanReadRequested; // Set whilst a read is requested, cleared upon completion
    private volatile boolean fanWriteRequested; // Set whilst a write is requested, cleared upon completion
    /**
     * Supplied through setNfcClient. While it is null, requestFanRead and requestFanWrite return
     * without doing anything, so no dialog appears.
     */
    private NfcClient nfcClient;
    /**
     * Created in onCreate, so its runnables run on the main thread's looper. The worker threads
     * use it for every change to the dialog's views.
     */
    private Handler handler;
    private boolean initialStartup;

    // NFC Comms controls
    private View nfcCommsDialogBackground;
    private ViewGroup nfcCommsDialog;
    private TextView nfcCommsDialogStatus;
    private Button nfcCommsDialogCancelButton;
    private Button nfcCommsDialogDoneButton;
    private Button nfcCommsDialogSettingsButton;

    // Communication with parent activity
    private OnFragmentInteractionListener mListener;
    /**
     * Set by stopFanReadWriteRequest and onDetach, and cleared at the start of each
     * animatePhoneHand. The image-swapping loop reads it after each frame to decide whether to
     * post itself again.
     */
    private boolean interruptDialogNFCActivityIndicator;

    /**
     * Mandatory constructor for instantiating the fragment.
     */
    public FragmentNFC() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to READ when the bundle has no "mode" key. An ordinal outside the range
            // of Mode.values() would throw ArrayIndexOutOfBoundsException here.
            mode = Mode.values()[getArguments().getInt("mode", Mode.READ.ordinal())];
        }
        initialStartup = true;
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_nfc, container, false);

        // NFC controls
        nfcCommsDialog = (ViewGroup)rootView.findViewById(R.id.nfc_comms_dialog);
        nfcCommsDialogBackground = rootView.findViewById(R.id.background_obscure);
        nfcCommsDialogStatus = (TextView)rootView.findViewById(R.id.nfc_comms_status);
        nfcCommsDialogCancelButton = (Button)rootView.findViewById(R.id.nfc_comms_dialog_cancel_button);
        nfcCommsDialogDoneButton = (Button)rootView.findViewById(R.id.nfc_comms_dialog_done_button);
        nfcCommsDialogSettingsButton = (Button)rootView.findViewById(R.id.nfc_comms_dialog_settings_button);

        // Settings button
        nfcCommsDialogSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Opens the system NFC settings screen. This button is made visible only in the
               // NFC-disabled branches of the read and write requests. Coming back to the fragment
               // triggers onResume, which starts a new request and checks again.
               startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            }
        });

        // Cancel button
        nfcCommsDialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the hand animation loop and puts the hand image back in its start position
                // before notifying the host. This code does not hide the dialog itself.
                stopFanReadWriteRequest(false);
                if (mListener != null) {
                    // Any mode other than READ, including a null mode, is reported as a cancelled
                    // write.
                    if (mode == Mode.READ) {
                        mListener.onNFCReadCancelled();
                    } else {
                        mListener.onNFCWriteCancelled();
                    }
                }
            }
        });

        // Done button
        nfcCommsDialogDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Performs the same animation reset as Cancel. The host then receives
                // activeConfiguration: in write modes this is the last configuration read back
                // from the tag, or the one passed to setWriteConfigurations if no read-back
                // succeeded.
                stopFanReadWriteRequest(true);
                if (mListener != null) {
                    if (mode == Mode.READ) {
                        mListener.onNFCReadComplete(activeConfiguration);
                    } else {
                        mListener.onNFCWriteComplete(activeConfiguration);
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Supply two configurations for the WRITE modes, the request either new settings be written,
     * or the current settings re-written.
     * @param activeConfig Active configuration (read from tag)
     * @param updatedConfig Updated configuration (sensor updates, or new settings for manual screen)
     */
    public void setWriteConfigurations(Configuration activeConfig, Configuration updatedConfig) {
        // Neither argument is checked. requestFanWrite dereferences updatedConfiguration as soon
        // as a connected tag reads successfully, so this must be called before a write mode
        // reaches a tag.
        this.activeConfiguration = activeConfig;
        this.updatedConfiguration = updatedConfig;
    }

    @Override public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Registration here is paired with the deregistration in onPause, so tag events are
        // delivered only while the fragment is resumed, apart from the registration made in
        // setNfcClient.
        if (nfcClient != null) {
            nfcClient.registerListener(this);
        }
        // Clearing both flags makes every resume reopen the dialog and restart the animation, even
        // if a request was still pending when the fragment paused.
        fanReadRequested = false;
        fanWriteRequested = false;
        if (mode == Mode.READ) {
            requestFanRead();
        } else if (mode == Mode.WRITE || mode == Mode.WRITE_WITH_AUTH) {
            requestFanWrite();
        }
    }

    @Override public void onPause() {
        super.onPause();

        Log.i(TAG, "onResume");
        if (nfcClient != null) {
            // While paused, connect and disconnect events no longer reach this fragment. onResume
            // re-registers the listener and restarts the request from scratch.
            nfcClient.deRegisterListener(this);
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener. Any other context fails
        // at attach time with a RuntimeException, so mListener is only null after detach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        mListener = null;
        // Ends the phone-and-hand image loop, which would otherwise re-post itself for good
        interruptDialogNFCActivityIndicator = true;
        if (nfcClient != null) {
            nfcClient.deRegisterListener(this);
        }
    }


    /**
     * Registers at once, so connect and disconnect callbacks can arrive before onResume. onResume
     * and onPause then register and deregister the same client again.
     */
    public void setNfcClient(NfcClient nfcClient) {
        this.nfcClient = nfcClient;
        if (nfcClient != null) {
            nfcClient.registerListener(this);
        }
    }

    @Override public void onConnect(NfcClient client) {
        // READ mode requests a read on every connect. While fanReadRequested is still set, only
        // the status check runs and the dialog-opening step is skipped. Write modes retry only
        // while fanWriteRequested is set, so a write that has finished and cleared the flag is not
        // repeated when the tag connects again.
        if (mode == Mode.READ) {
            requestFanRead();
        } else if (fanWriteRequested && (mode == Mode.WRITE || mode == Mode.WRITE_WITH_AUTH)) {
            requestFanWrite();
        }
    }

    @Override public void onDisconnect(NfcClient client) {
        // Mirrors onConnect. Re-running the request refreshes the status text, which then shows
        // the place-on-unit prompt whenever isConnected reports false.
        if (mode == Mode.READ) {
            requestFanRead();
        } else if (fanWriteRequested && (mode == Mode.WRITE || mode == Mode.WRITE_WITH_AUTH)) {
            requestFanWrite();
        }
    }

    private void stopFanReadWriteRequest(boolean completeOK) {

        // The flag is set first so the image loop stops posting itself. The hand then returns to
        // the plain image with a bottom margin of -300dp, the same start position animatePhoneHand
        // uses. If getView returns null, which happens once the view is destroyed, only the flag
        // changes.
        interruptDialogNFCActivityIndicator = true;
        if (getView() != null) {
            ImageView handImageView = (ImageView)getView().findViewById(R.id.nfc_comms_dialog_phone_hand);
            handImageView.setImageResource(R.drawable.hand_phone);
            RelativeLayout.LayoutParams handImageViewLP = (RelativeLayout.LayoutParams)handImageView.getLayoutParams();
            handImageViewLP.setMargins(0, 0, 0,
                    Math.round(Utils.convertDpToPixel(-300.0f, getContext())));
            handImageView.setLayoutParams(handImageViewLP);
        }
    }

    private void requestFanRead() {

        Log.i(TAG, "requestFanRead");

        // Open animateNFCActivity sequence
        if (nfcClient != null) {
            // The flag gates only the opening of the dialog and the start of the animation. The
            // status check below runs on every call, so repeated connect events refresh the text
            // without restarting the animation.
            if (!fanReadRequested) {
                fanReadRequested = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        nfcCommsDialog.setVisibility(View.VISIBLE);
                        nfcCommsDialogBackground.setVisibility(View.VISIBLE);

                        // The hand animation starts 800 ms after the dialog and its obscuring
                        // background become visible.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animatePhoneHand();
                            }
                        }, 800);
                    }
                });
            }
            // The enabled and connected checks run on the main thread through the handler. Only
            // the tag read itself moves to a worker thread below, in contrast with
            // requestFanWrite, which does its checks on the worker thread.
            handler.post(new Runnable() {
                @Override public void run() {
                    if (!nfcClient.isEnabled()) {
                        nfcCommsDialogStatus.setText(R.string.nfc_disabled);
                        nfcCommsDialogSettingsButton.setVisibility(View.VISIBLE);
                        nfcCommsDialogCancelButton.setVisibility(View.GONE);
                        nfcCommsDialogDoneButton.setVisibility(View.GONE);
                        Log.i(TAG, "requestFanRead - NFC isn't enabled");
                    } else if (!nfcClient.isConnected()) {
                        nfcCommsDialogStatus.setText(R.string.place_on_nfc_unit);
                        nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                        nfcCommsDialogDoneButton.setVisibility(View.GONE);
                        nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                        Log.i(TAG, "requestFanRead - NFC isn't connected");
                    } else {
                        Log.i(TAG, "requestFanRead - NFC connected - reading");
                        // This code is already on the main thread. Posting puts the READING text
                        // behind the current runnable, while the worker thread below starts right
                        // away.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                nfcCommsDialogStatus.setText("READING");
                                nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                                nfcCommsDialogDoneButton.setVisibility(View.GONE);
                                nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                            }
                        });
                        // readConfiguration performs tag I/O, so it runs on a new thread. Every
                        // result is shown through handler posts. A null result is reported as an
                        // invalid tag and leaves fanReadRequested set.
                        new Thread(new Runnable() {
                            @Override public void run() {
                                final Configuration config = nfcClient.readConfiguration();
                                if (config != null) {
                                    // The PRODUCT_ID record must exist and hold an Integer. A
                                    // missing record or a different value type would throw on this
                                    // worker thread, and the dialog would stay on READING.
                                    final int productId =
                                            (Integer)config.getConfigurationRecord(
                                            ConfigurationRecordName.PRODUCT_ID).getValue();
                                    // Example: a product ID of 99 shows the invalid-product
                                    // message and keeps fanReadRequested set, so later connects
                                    // re-check the tag without reopening the dialog. A product ID
                                    // of 100 or more completes the read.
                                    if (productId >= MIN_VALID_PRODUCT_ID) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                nfcCommsDialogStatus.setText(
                                                        R.string.complete);
                                                nfcCommsDialogCancelButton.setVisibility(View.GONE);
                                                nfcCommsDialogDoneButton.setVisibility(View.VISIBLE);
                                                nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                                            }
                                        });
                                        // Once the flag is cleared, a connect event starts a new
                                        // read, including the dialog-opening step, even during the
                                        // 500 ms before the host is notified.
                                        fanReadRequested = false;
                                        // Assigned before the delayed callback below reads it, so
                                        // the host receives this configuration.
                                        activeConfiguration = config;
                                        handler.post(new Runnable() {
                                            @Override public void run() {

                                                // Delay before dialog goes
                                                Handler handler2 = new Handler();
                                                handler2.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        stopFanReadWriteRequest(true);
                                                        if (mListener != null) {
                                                            mListener.onNFCReadComplete(activeConfiguration);
                                                        }
                                                    }
                                                }, 500);

                                                Log.i(TAG, "reading unit complete");
                                            }
                                        });
                                    } else {
                                        // Only the status text and the Cancel button are changed
                                        // here. Done and Settings keep whatever visibility the
                                        // earlier READING update gave them.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                nfcCommsDialogStatus.setText(
                                                        R.string.invalid_product);
                                                nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                                                Log.i(TAG, "invalid productId: " + productId);
                                            }
                                        });
                                    }
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            nfcCommsDialogStatus.setText(
                                                    R.string.nfc_tag_is_invalid);
                                            nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                                            nfcCommsDialogDoneButton.setVisibility(View.GONE);
                                            nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                                            Log.i(TAG, "invalid tag");
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
            });
        }
    }

    /**
     * Unlike the read, the enabled and connected checks also run on the worker thread, and each
     * outcome is posted back through the handler. The tag contents are read first, so their serial
     * number and commissioning flags can be compared with the update.
     */
    private void requestFanWrite() {

        // Open animateNFCActivity sequence
        if (nfcClient != null) {
            // Uses the same gating as the read: only the first call of a pending write opens the
            // dialog and starts the animation.
            if (!fanWriteRequested) {
                fanWriteRequested = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        nfcCommsDialog.setVisibility(View.VISIBLE);
                        nfcCommsDialogBackground.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animatePhoneHand();
                            }
                        }, 800);
                    }
                });
            }
            // The tag read, write and verify run on their own thread, as the read does, and every
            // change to the dialog is posted back through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!nfcClient.isEnabled()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                nfcCommsDialogStatus.setText(R.string.nfc_disabled);
                                nfcCommsDialogSettingsButton.setVisibility(View.VISIBLE);
                                nfcCommsDialogCancelButton.setVisibility(View.GONE);
                                nfcCommsDialogDoneButton.setVisibility(View.GONE);
                            }
                        });
                    } else if (!nfcClient.isConnected()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                nfcCommsDialogStatus.setText(R.string.place_on_nfc_unit);
                                nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                                nfcCommsDialogDoneButton.setVisibility(View.GONE);
                                nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // The serial check and setForceCommissioned both rely on this read of the
                        // tag's current contents.
                        final Configuration config = nfcClient.readConfiguration();
                        if (config != null) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    nfcCommsDialogStatus.setText("WRITING");
                                    nfcCommsDialogCancelButton.setVisibility(View.GONE);
                                    nfcCommsDialogDoneButton.setVisibility(View.VISIBLE);
                                    nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                                }
                            });

                            // Check serial numbers match to avoid writing to an unwanted device
                            Object updatedSerial =
                                    updatedConfiguration.getConfigurationRecord(
                                            ConfigurationRecordName.PRODUCT_SERIAL_NO).getValue();
                            Object currentSerial =
                                    config.getConfigurationRecord(
                                            ConfigurationRecordName.PRODUCT_SERIAL_NO).getValue();

                            // Both serial records must exist. equals is called on the update's
                            // boxed serial value, so values of different types never match, and
                            // the write is refused.
                            if (updatedSerial.equals(currentSerial)) {

                                // Update FORCE_COMMISSIONED value
                                setForceCommissioned(config, updatedConfiguration);

                                // Update date and time fields with current date and time
                                addCurrentDateTime(updatedConfiguration);

                                // Both calls above changed updatedConfiguration in place. What is
                                // written, and later compared with the read-back, therefore
                                // includes the chosen FORCE_COMMISSION value and the date and time
                                // taken just before the write.
                                if (nfcClient.writeConfiguration(updatedConfiguration)) {

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            nfcCommsDialogStatus.setText(
                                                    R.string.verifying);
                                            nfcCommsDialogDoneButton.setVisibility(View.GONE);
                                            nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                                            Log.i(TAG, "programming unit verifying");
                                        }
                                    });

                                    // A non-null read-back replaces activeConfiguration even when
                                    // it differs from what was written, so Done or Cancel hand the
                                    // host what is actually on the tag.
                                    final Configuration validationConfig = nfcClient.readConfiguration();
                                    if (validationConfig != null) {
                                        activeConfiguration = validationConfig;
                                    }

                                    // Verification depends on Configuration.equals over the whole
                                    // configuration. Because the date and time records were filled
                                    // before the write, they must also come back unchanged.
                                    if (updatedConfiguration.equals(validationConfig)) {

                                        if (mode == Mode.WRITE_WITH_AUTH) {
                                            // The first authentication poll runs on this same
                                            // worker thread. fanWriteRequested stays set until a
                                            // poll reaches an outcome, so reconnects in the
                                            // meantime run the whole write again.
                                            checkAuthStatus(0);
                                        } else {
                                            // Clearing the flag stops onConnect and onDisconnect
                                            // from starting this write again.
                                            fanWriteRequested = false;
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    nfcCommsDialogStatus.setText(
                                                            R.string.complete);
                                                    nfcCommsDialogCancelButton.setVisibility(View.GONE);
                                                    nfcCommsDialogDoneButton.setVisibility(View.VISIBLE);
                                                    nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                                                }
                                            });
                                        }

                                    } else {
                                        // fanWriteRequested stays set in this branch, so the next
                                        // connect or disconnect event runs requestFanWrite again,
                                        // including a fresh serial check and write.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                nfcCommsDialogStatus.setText(
                                                        R.string.writing_failed_please_reconnect);
                                                nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                                                Log.i(TAG, "writing failed");
                                            }
                                        });

                                        // Log the records that differ from what was written
                                        if (validationConfig != null) {
                                            // Only the update's records are walked. Records
                                            // present only in the read-back are not reported, and
                                            // a record missing from the read-back is logged with a
                                            // null read value.
                                            for (ConfigurationRecord generatedRecord : updatedConfiguration.getConfigurationRecords()) {
                                                ConfigurationRecord readRecord = validationConfig.getConfigurationRecord(generatedRecord.getName());
                                                Object readValue = readRecord != null ? readRecord.getValue() : null;
                                                if (!Objects.equals(generatedRecord.getValue(), readValue)) {
                                                    Log.d("ERROR", generatedRecord.getName() + " " + generatedRecord.getValue() + " " + readValue);
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    // writeConfiguration returned false. As with a failed
                                    // verification, the request stays pending, so a later connect
                                    // retries the write.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            nfcCommsDialogStatus.setText(
                                                    R.string.writing_failed_please_reconnect);
                                            nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                                            nfcCommsDialogDoneButton.setVisibility(View.GONE);
                                            nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                                            Log.i(TAG, "writing failed");
                                        }
                                    });
                                }

                            } else {
                                // Nothing is written when the serials differ, and the request
                                // stays pending.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        nfcCommsDialogStatus.setText("ATTEMPTING TO UPDATE A DIFFERENT DEVICE");
                                        nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                                        nfcCommsDialogDoneButton.setVisibility(View.GONE);
                                        nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                                        Log.i(TAG, "writing to wrong device");
                                    }
                                });
                            }

                            Log.i(TAG, "reading unit complete");

                        } else {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    nfcCommsDialogStatus.setText(
                                            R.string.nfc_tag_is_invalid);
                                    nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                                    nfcCommsDialogDoneButton.setVisibility(View.GONE);
                                    nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                                }
                            });
                            Log.i(TAG, "invalid tag");
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Runs in three stages: the hand is reset below the fan at -300dp, it slides up, and once the
     * slide finishes a loop alternates the two hand images until interrupted. Nothing happens once
     * the view is gone.
     */
    private void animatePhoneHand() {

        Log.i(TAG, "animatePhoneHand");

        if (getView() != null) {

            ImageView handImageView = (ImageView) getView().findViewById(R.id.nfc_comms_dialog_phone_hand);
            handImageView.setImageResource(R.drawable.hand_phone);
            RelativeLayout.LayoutParams handImageViewLP = (RelativeLayout.LayoutParams) handImageView.getLayoutParams();
            handImageViewLP.setMargins(0, 0, 0,
                    Math.round(Utils.convertDpToPixel(-300.0f, getContext())));
            handImageView.setLayoutParams(handImageViewLP);

            // Cleared before the slide starts, so the loop that begins when the slide ends keeps
            // running until stopFanReadWriteRequest or onDetach sets the flag again.
            interruptDialogNFCActivityIndicator = false;

            ImageView fanImageView = (ImageView) getView().findViewById(R.id.nfc_comms_dialog_fan_background);
            RelativeLayout.LayoutParams fanImageViewLP = (RelativeLayout.LayoutParams) fanImageView.getLayoutParams();

            // Animates the hand's bottom margin from -300dp to minus 15% of the fan image's layout
            // height. For example, a fan image 400 px high gives Math.round(400 × -0.15) = -60 px.
            CustomAnimator.animateMargin(handImageView, CustomAnimator.Margin.BOTTOM,
                    (int) Utils.convertDpToPixel(-300.0f, getContext()),
                    (int) Math.round((double) fanImageViewLP.height * -0.15d), 0, 2000,
                    null, new CustomAnimatorListener() {

                        @Override public void onAnimationComplete() {

                            // This Handler is bound to whichever thread runs the completion
                            // callback. The runnable re-posts itself on it, which makes it a
                            // self-sustaining loop.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                // Starts false, so the frames run hand_phone, hand_phone_transmit,
                                // hand_phone, and so on, changing every 500 ms.
                                private boolean useImageOne;

                                @Override public void run() {
                                    if (!useImageOne) {
                                        handImageView.setImageResource(R.drawable.hand_phone);
                                    } else {
                                        handImageView.setImageResource(R.drawable.hand_phone_transmit);
                                    }
                                    useImageOne = !useImageOne;
                                    // The flag is checked after the frame is swapped, so the loop
                                    // ends on the first tick after the flag is set, and that tick
                                    // still changes the image once.
                                    if (!interruptDialogNFCActivityIndicator) {
                                        handler.postDelayed(this, 500);
                                    }
                                }
                            }, 500);
                        }
                    }
            );
        }
    }

    /**
     * Must run off the main thread, because every poll reads the tag. It is first called from the
     * write thread, and each retry starts a new thread. The attempt parameter counts polls from 0.
     */
    private void checkAuthStatus(final int attempt) {

        boolean authFailure = false;
        boolean authSuccess = false;

        Configuration config = nfcClient.readConfiguration();
        if (config != null) {

            // Both authentication records must exist and hold Booleans. Otherwise this poll throws
            // on its worker thread and no outcome is shown.
            authSuccess = (Boolean) config.getConfigurationRecord(
                    ConfigurationRecordName.USER_AUTHENTICATION_SUCCESS).getValue();
            authFailure = (Boolean) config.getConfigurationRecord(
                    ConfigurationRecordName.USER_AUTHENTICATION_FAILURE).getValue();

            // Every successful poll replaces activeConfiguration, so the host sees the tag state
            // from the last poll.
            activeConfiguration = config;

            // If outcome not determined yet, try again
            if ((authFailure == false) && (authSuccess == false)) {
                // Attempts 0 to 9 each schedule another poll 500 ms later, and attempt 10 gives
                // up. An undetermined tag is therefore read 11 times over at least 5 seconds
                // before NO AUTH RESPONSE appears.
                if (attempt < 10) {
                    // The next poll reads the tag, so it runs on its own thread, as the write does.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    checkAuthStatus(attempt + 1);
                                }
                            }).start();
                        }
                    }, 500);
                } else {

                    fanWriteRequested = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            nfcCommsDialogStatus.setText("NO AUTH RESPONSE");
                            nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                            nfcCommsDialogDoneButton.setVisibility(View.GONE);
                            nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                        }
                    });
                }

            } else {

                String authOutput = null;


                // Failure is checked first. If both records are true, the result is AUTH FAILED
                // with only the Cancel button shown.
                if (authFailure) {
                    authOutput = "AUTH FAILED";
                } else if (authSuccess) {
                    authOutput = "COMPLETE";
                }

                // Any determined outcome ends the write request, so a later reconnect does not
                // write again.
                fanWriteRequested = false;

                final String finalAuthOutput = authOutput;
                final boolean finalAuthSuccess = authSuccess;
                final boolean finalAuthFailure = authFailure;

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        nfcCommsDialogStatus.setText(finalAuthOutput);
                        if (finalAuthFailure) {
                            nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                            nfcCommsDialogDoneButton.setVisibility(View.GONE);
                            nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                        } else if (finalAuthSuccess) {
                            nfcCommsDialogCancelButton.setVisibility(View.GONE);
                            nfcCommsDialogDoneButton.setVisibility(View.VISIBLE);
                            nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            // A poll whose read returns null ends the request at once, without using the remaining
            // attempts.
            fanWriteRequested = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    nfcCommsDialogStatus.setText("AUTH FAILURE");
                    nfcCommsDialogCancelButton.setVisibility(View.VISIBLE);
                    nfcCommsDialogDoneButton.setVisibility(View.GONE);
                    nfcCommsDialogSettingsButton.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Takes the current time from Calendar.getInstance, which uses the device's default time zone.
     * The result is written into six records that must all exist in the target configuration.
     */
    private void addCurrentDateTime(Configuration configuration) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        int currentMinute = cal.get(Calendar.MINUTE);
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        // Monday = 1 ... Sunday = 7
        int currentDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 gives Monday 1 through
        // Saturday 6 and Sunday 0, which is moved to 7. For example, Wednesday goes from 4 to 3,
        // and Sunday goes from 1 to 0 and then to 7.
        if (currentDay == 0) {
            currentDay = 7;
        }
        int currentDate = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so January, which Calendar gives as 0, is stored as 1.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        // Stores the year as an offset from 2000. Years from 2000 to 2099 give two digits, from 0
        // to 99.
        int currentYear = cal.get(Calendar.YEAR) - 2000;

        configuration.getConfigurationRecord(ConfigurationRecordName.CURRENT_MINUTE).setValue(currentMinute);
        configuration.getConfigurationRecord(ConfigurationRecordName.CURRENT_HOUR).setValue(currentHour);
        configuration.getConfigurationRecord(ConfigurationRecordName.CURRENT_DAY).setValue(currentDay);
        configuration.getConfigurationRecord(ConfigurationRecordName.CURRENT_DATE).setValue(currentDate);
        configuration.getConfigurationRecord(ConfigurationRecordName.CURRENT_MONTH).setValue(currentMonth);
        configuration.getConfigurationRecord(ConfigurationRecordName.CURRENT_YEAR).setValue(currentYear);
    }


    /**
     * Sets the update's FORCE_COMMISSION record from the tag's current state. If the tag is
     * locally commissioned it becomes false. Otherwise, a fan never commissioned gets true.
     * Otherwise it is true only when airflow rate A or B differs. For example, current A=80, B=90
     * against updated A=80, B=95 gives true, and identical rates give false.
     */
    private void setForceCommissioned(Configuration current, Configuration updated) {

        boolean previousFanCommissioned =
                (Boolean)current.getConfigurationRecord(ConfigurationRecordName.FAN_COMMISSIONED).getValue();

        boolean previousLocalCommissioned =
                (Boolean)current.getConfigurationRecord(ConfigurationRecordName.LOCAL_COMMISSIONED).getValue();

        // LOCAL_COMMISSIONED takes precedence over every other input, including changed airflow
        // rates.
        if (previousLocalCommissioned) {

            // FORCE_COMMISSIONED false if locally commissioned
            Log.i(TAG, "LOCAL_COMMISSIONED true, so setting FORCE_COMMISSIONED false");
            updated.getConfigurationRecord(ConfigurationRecordName.FORCE_COMMISSION).setValue(false);

        } else if (!previousFanCommissioned) {

            // FORCE_COMMISSIONED true if fresh fan
            Log.i(TAG, "LOCAL_COMMISSIONED false and FAN_COMMISSIONED false, so setting FORCE_COMMISSIONED true");
            updated.getConfigurationRecord(ConfigurationRecordName.FORCE_COMMISSION).setValue(true);

        } else {

            // FORCE_COMMISSIONED true only if the airflow rates have changed
            if (((Integer)(current.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A).getValue())).intValue() == ((Integer)(updated.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A).getValue())).intValue()
            && ((Integer)(current.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_B).getValue())).intValue() == ((Integer)(updated.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_B).getValue())).intValue()) {

                // Reached only when both rates are equal as int values. Comparing intValue()
                // avoids comparing Integer references, and all four rate records must hold
                // Integers.
                Log.i(TAG, "LOCAL_COMMISSIONED false, FAN_COMMISSIONED true and airflow settings NOT changed, so setting FORCE_COMMISSIONED false");
                updated.getConfigurationRecord(ConfigurationRecordName.FORCE_COMMISSION).setValue(false);

            } else {

                Log.i(TAG, "LOCAL_COMMISSIONED false, FAN_COMMISSIONED true and airflow settings changed, so setting FORCE_COMMISSIONED true");
                updated.getConfigurationRecord(ConfigurationRecordName.FORCE_COMMISSION).setValue(true);
            }
        }
    }




    // Allows sub-class to implement call-backs
    public interface OnFragmentInteractionListener {
        /**
         * onNFCReadComplete can be called twice for one read: once by the automatic completion 500
         * ms after a successful read, and again if the user taps Done, which stays visible
         * afterwards.
         */
        public void onNFCReadComplete(Configuration activeConfiguration);
        public void onNFCReadCancelled();
        /**
         * Called only from the Done button, because write modes have no automatic completion. The
         * argument is the last configuration read back or polled from the tag.
         */
        public void onNFCWriteComplete(Configuration activeConfiguration);
        public void onNFCWriteCancelled();
    }
}
