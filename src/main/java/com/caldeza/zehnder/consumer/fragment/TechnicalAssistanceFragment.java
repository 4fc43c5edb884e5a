/*
 * Runs a technical-assistance screen where the user opens one of two overlay panels, contact
 * details or a reference-number entry, each shown over a background view. Typing a code toggles
 * the submit button and a second prompt. Submitting a code of exactly nine characters swaps the
 * button for a sending message and passes the code to the host activity, which must implement
 * ReferenceNumberListener and later reports back through emailSent. Back presses and the cancel
 * button reach handleBack through the callback that init registers, and background taps call it
 * directly, so an open panel closes before the screen is left. A separate button opens an image
 * chooser whose results are appended to photos.
 */
package com.caldeza.zehnder.consumer.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.caldeza.zehnder.consumer.R;
import com.caldeza.zehnder.consumer.databinding.FragmentTechnicalAssistanceBinding;
import com.caldeza.zehnder.consumer.interfaces.ReferenceNumberListener;

import java.util.ArrayList;

public class TechnicalAssistanceFragment extends BaseFragment {

    public static final String TAG = "FRAGMENT_TECH_ASSIST";
    /**
     * Request code that onActivityResult compares against to recognise the result of the photo
     * chooser.
     */
    private static final int PICK_PHOTOS = 1;

    private View backgroundObscure;
    private RelativeLayout contactDetailsView;
    private RelativeLayout inputReferenceNumberView;
    private Button contactDetailsButton;
    private Button inputReferenceNumberButton;
    private Button inputReferenceNumberSubmitButton;
    private TextView inputReferenceNumberSendingTextView;
    private EditText inputReferenceNumberEditText;
    private TextView sendDiagnosticsPrompt1;
    private TextView sendDiagnosticsPrompt2;
    private TextView sendingDoneTextView;

    /**
     * Set from the host context in onAttach and cleared in onDetach, so a submit while detached
     * sends nothing.
     */
    private ReferenceNumberListener mListener;
    private FragmentTechnicalAssistanceBinding binding;
    /** The photos picked with "Add optional photos"; the host sends them with the diagnostics. */
    public final ArrayList<Uri> photos = new ArrayList<>();

    public TechnicalAssistanceFragment() { }

    public static TechnicalAssistanceFragment newInstance() {
        return new TechnicalAssistanceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root is inflated without attaching to the container, because the fragment hands it
        // back from this method.
        binding = FragmentTechnicalAssistanceBinding.inflate(inflater, container, false);
        View fragmentView = binding.getRoot();

        backgroundObscure = fragmentView.findViewById(R.id.background_obscure);
        contactDetailsView = fragmentView.findViewById(R.id.technical_assistance_contact_details);
        inputReferenceNumberView = fragmentView.findViewById(R.id.technical_assistance_input_reference_number_view);

        contactDetailsButton = binding.btnContactDetails;
        inputReferenceNumberButton = binding.btnInputReferenceNumber;

        inputReferenceNumberSubmitButton = fragmentView.findViewById(R.id.technical_assistance_input_reference_submit);
        inputReferenceNumberSendingTextView = fragmentView.findViewById(R.id.technical_assistance_input_reference_sending);
        inputReferenceNumberEditText = fragmentView.findViewById(R.id.technical_assistance_input_reference_number);

        sendDiagnosticsPrompt1 = fragmentView.findViewById(R.id.technical_assistance_send_diagnostics_prompt_1);
        sendDiagnosticsPrompt2 = fragmentView.findViewById(R.id.technical_assistance_send_diagnostics_prompt_2);
        sendingDoneTextView = fragmentView.findViewById(R.id.technical_assistance_send_diagnostics_done);

        inputReferenceNumberSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = inputReferenceNumberEditText.getText().toString();
                // Submitting needs exactly nine characters and an attached listener; for example,
                // "12345678" or a ten-character code is ignored here.
                if (code != null && code.length() == 9 && mListener != null) {
                    // Show something on screen, to let the user know that something is happening.
                    inputReferenceNumberSubmitButton.setVisibility(View.GONE);
                    // The sending text stays visible until emailSent either shows the done message
                    // or restores the submit button.
                    inputReferenceNumberSendingTextView.setVisibility(View.VISIBLE);
                    // Send the diagnostics with the reference code
                    mListener.onSendDebugInformation(code);
                }
            }
        });

        // "consume" the layout click events so that clicking outside of the visible area
        // does not dismiss the view.
        contactDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { } });

        inputReferenceNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { } });

        // Tapping the dimmed background outside a panel closes whichever panel is open.
        backgroundObscure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { handleBack(); }
        });

        contactDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { showContactDetails(v); }
        });

        inputReferenceNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { showInputReferenceNumberView(v); }
        });

        // Once at least 9 characters are entered, hide the keyboard, light up the submit button
        // (in the accent color) and show the second prompt.
        inputReferenceNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Nine or more characters enable the button and hide the keyboard: typing the
                // ninth character drops the keyboard, and deleting back to eight disables submit
                // and hides the second prompt again.
                if (inputReferenceNumberEditText.getText().length() > 8) {
                    // enough characters typed, we are good to go
                    hideKeyboardAndClearFocus();
                    inputReferenceNumberSubmitButton.setEnabled(true);
                    inputReferenceNumberSubmitButton.setTextColor(getResources().getColor(R.color.background_color));
                    sendDiagnosticsPrompt2.setVisibility(View.VISIBLE);
                } else {
                    inputReferenceNumberSubmitButton.setEnabled(false);
                    inputReferenceNumberSubmitButton.setTextColor(getResources().getColor(R.color.second_order_color));
                    sendDiagnosticsPrompt2.setVisibility(View.GONE);
                }
            }
        });

        inputReferenceNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // When the user taps the "DONE" button, dismiss the keyboard.
                    hideKeyboardAndClearFocus();

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });

        bindView(binding);
        return fragmentView;
    }

    @Override
    public void init() {
        // Back closes an open panel first, and only then leaves the screen.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!handleBack()) {
                    // Disabling this callback before re-dispatching lets the dispatcher pass the
                    // press on; left enabled, the same callback would receive it again.
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    @Override
    public void setViewOnClickListener() {
        binding.btnAddOptionalPhotos.setOnClickListener(this::onClick);
        binding.btnCancel.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Clicks are told apart by comparing against the bound views.
        if (view == binding.btnAddOptionalPhotos) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // EXTRA_ALLOW_MULTIPLE lets the chooser return several images in one result.
            startActivityForResult(Intent.createChooser(pick, getString(R.string.add_optional_photos)), PICK_PHOTOS);
        } else if (view == binding.btnCancel) {
            // Going through the dispatcher means cancel first closes an open panel, just like the
            // hardware back key.
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTOS && data != null) {
            // Several chosen images arrive as ClipData items, while a single one may only come
            // through getData, so both forms are read. For example, picking three images appends
            // three Uris, and nothing here removes earlier picks or duplicates.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) photos.add(data.getClipData().getItemAt(i).getUri());
            } else if (data.getData() != null) {
                photos.add(data.getData());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the listener,
        // because submitting depends on it.
        if (context instanceof ReferenceNumberListener) {
            mListener = (ReferenceNumberListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ReferenceNumberListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void showContactDetails(View buttonView) {
        backgroundObscure.setVisibility(View.VISIBLE);
        contactDetailsView.setVisibility(View.VISIBLE);
    }

    /**
     * Every open resets the panel to its entry state, including after a done message, but the
     * typed text and the submit button's enabled state are left as they were.
     */
    public void showInputReferenceNumberView(View buttonView) {
        backgroundObscure.setVisibility(View.VISIBLE);

        sendingDoneTextView.setVisibility(View.GONE);
        inputReferenceNumberEditText.setVisibility(View.VISIBLE);
        sendDiagnosticsPrompt1.setVisibility(View.VISIBLE);
        sendDiagnosticsPrompt2.setVisibility(View.GONE);
        inputReferenceNumberSubmitButton.setVisibility(View.VISIBLE);
        inputReferenceNumberSendingTextView.setVisibility(View.GONE);

        inputReferenceNumberView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when a panel was closed and false when none was open, which tells the back
     * callback to let the press leave the screen. The contact panel is checked first, so if both
     * were visible only that one closes on this call.
     */
    public boolean handleBack() {
        Log.i(TAG, "handleBack");

        boolean status = true;
        // The keyboard is hidden whether or not a panel closes, so a back press while typing also
        // dismisses it.
        hideKeyboardAndClearFocus();

        if (contactDetailsView.getVisibility() == View.VISIBLE) {
            backgroundObscure.setVisibility(View.GONE);
            contactDetailsView.setVisibility(View.GONE);
        } else if (inputReferenceNumberView.getVisibility() == View.VISIBLE) {
            backgroundObscure.setVisibility(View.GONE);
            inputReferenceNumberView.setVisibility(View.GONE);
        } else {
            status = false;
        }
        return status;
    }

    private void hideKeyboardAndClearFocus() {
        // Uses getActivity, so it needs the fragment to be attached. It is called from the text
        // watcher, the editor action and handleBack.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getActivity().getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view != null) {
            // Clearing focus stops the EditText from keeping the cursor after the keyboard goes
            // away.
            view.clearFocus();
        }
        if (view == null) {
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called with the outcome of sending the diagnostics. Zero is treated as success and shows
     * only the done message; any other value, such as 1, brings the submit button back so the same
     * code can be sent again.
     */
    public void emailSent(int resultCode) {

        Log.d(TAG, "emailSent " + resultCode);

        if (resultCode == 0) {
            // Hide the text entry and show the Done message
            sendingDoneTextView.setVisibility(View.VISIBLE);
            inputReferenceNumberEditText.setVisibility(View.GONE);
            sendDiagnosticsPrompt1.setVisibility(View.GONE);
            sendDiagnosticsPrompt2.setVisibility(View.GONE);
            inputReferenceNumberSubmitButton.setVisibility(View.GONE);
            inputReferenceNumberSendingTextView.setVisibility(View.GONE);
        } else {
            inputReferenceNumberSubmitButton.setVisibility(View.VISIBLE);
            inputReferenceNumberSendingTextView.setVisibility(View.GONE);
        }
    }
}
