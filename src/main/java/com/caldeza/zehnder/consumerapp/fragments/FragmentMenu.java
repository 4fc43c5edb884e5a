/*
 * Shows the main menu: three buttons and the product's serial number, with the buttons and a fan
 * image sliding in each time the fragment resumes and sliding out when a button is pressed. The
 * serial number arrives in the argument bundle built by newInstance and is read back in onCreate.
 * Each button first runs the slide-out animation, and only when that animation reports completion
 * does it tell the host activity which entry was chosen. The host is held as mListener between
 * onAttach and onDetach. The Handler made in onCreate lets two of those callbacks be delivered as
 * a later message on that thread's queue.
 */
package com.caldeza.zehnder.consumerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caldeza.zehnder.consumerapp.CustomAnimator;
import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.Utils;
import com.caldeza.zehnder.consumerapp.interfaces.CustomAnimatorListener;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentMenu.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentMenu#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentMenu extends Fragment {

    /**
     * Log tag for this fragment.
     */
    public static final String TAG = "FRAGMENT_MENU";

    /**
     * Bundle key under which newInstance stores the serial number and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "serialNumber";

    /**
     * Stays 0 when there are no arguments or the key is missing; showMainMenu displays it as "SN:
     * " followed by the number.
     */
    private int serialNumber;

    private Button productSetupButton;
    private Button productInfoButton;
    private Button technicalAssistanceButton;

    /**
     * Set to the host activity in onAttach and cleared in onDetach. Each callback checks it for
     * null because animations may finish after the fragment has detached.
     */
    private OnFragmentInteractionListener mListener;
    private Handler handler;

    public FragmentMenu() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param serialNumber Parameter 1.
     * @return A new instance of fragment FragmentMenu.
     */
    public static FragmentMenu newInstance(int serialNumber) {
        // The value goes into the arguments bundle rather than a constructor, because the
        // framework recreates fragments through the empty constructor and restores the same
        // bundle.
        FragmentMenu fragment = new FragmentMenu();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, serialNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serialNumber = getArguments().getInt(ARG_PARAM1, 0);
        }
        // Created on the thread running onCreate, so runnables posted to it run on that thread's
        // looper.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_menu, container, false);

        productSetupButton = (Button) v.findViewById(R.id.main_menu_product_setup_button);
        productInfoButton = (Button) v.findViewById(R.id.main_menu_product_info_button);
        technicalAssistanceButton = (Button) v.findViewById(R.id.main_menu_technical_assistance_button);

        productSetupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation waits for hideMainMenu's listener to fire rather than happening on
                // the click itself.
                hideMainMenu(new CustomAnimatorListener() {
                    @Override
                    public void onAnimationComplete() {
                        if (mListener != null) {
                            // Posting delivers the selection as a separate message after the
                            // animation callback has returned.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again: the fragment may detach before this runs
                                    if (mListener != null) mListener.onSetupMenuSelected();
                                }
                            });
                        }

                    }
                });
            }
        });

        productInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideMainMenu(new CustomAnimatorListener() {
                    @Override
                    public void onAnimationComplete() {
                        if (mListener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again: the fragment may detach before this runs
                                    if (mListener != null) mListener.onInfoMenuSelected();
                                }
                            });
                        }
                    }
                });
            }
        });

        technicalAssistanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideMainMenu(new CustomAnimatorListener() {
                    @Override
                    public void onAnimationComplete() {
                        if (mListener != null) {
                            // Called directly inside the animation callback, unlike the two
                            // buttons above, which post through the handler.
                            mListener.onAssistanceMenuSelected();
                        }
                    }
                });

            }
        });


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // The menu animates in on every resume, including a return from another screen after
        // hideMainMenu moved it away; no completion listener is needed here.
        showMainMenu(null);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive menu selections, instead of failing
        // later on a button press.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that animation callbacks still pending after detach skip notifying the
        // activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onSetupMenuSelected();

        void onInfoMenuSelected();

        void onAssistanceMenuSelected();
    }

    /**
     * Moves the three button wrappers and the fan image off by 1000 dp in opposite directions and
     * fades the serial-number text. The button calls differ only in their first timing value (0,
     * 300, 600), running from the assistance button up to the setup button. animatorListener is
     * passed only to the fan image's call, so the caller's next step depends on that one animation
     * completing.
     */
    private void hideMainMenu(CustomAnimatorListener animatorListener) {
        CustomAnimator.animateAlpha((TextView) getView().findViewById(R.id.main_menu_product_id_value), 0F, 0L, 400L, null, null);

        // Converting dp to pixels keeps the offset the same physical distance on any screen
        // density.
        int margin = (int) Utils.convertDpToPixel(1000, getContext());
        CustomAnimator.animateMargin(getView().findViewById(R.id.main_menu_technical_assistance_button_wrapper), CustomAnimator.Margin.LEFT, margin, 0L, 750L, null, null);
        CustomAnimator.animateMargin(getView().findViewById(R.id.main_menu_product_info_button_wrapper), CustomAnimator.Margin.LEFT, margin, 300L, 750L, null, null);
        CustomAnimator.animateMargin(getView().findViewById(R.id.main_menu_product_setup_button_wrapper), CustomAnimator.Margin.LEFT, margin, 600L, 750L, null, null);
        CustomAnimator.animateMargin(getView().findViewById(R.id.main_menu_fan_image_wrapper), CustomAnimator.Margin.LEFT, (int) Utils.convertDpToPixel(-1000, getContext()), 400L, 500L, null, animatorListener);

    }

    /**
     * Brings back what hideMainMenu moved: the fan image and the button wrappers return to a left
     * margin of 0, this time setup button first (timing values 200, 500, 800). The serial-number
     * text is set before it fades in. getView() must be non-null here, which holds when called
     * from onResume after onCreateView.
     */
    private void showMainMenu(CustomAnimatorListener animatorListener) {

        // Passing an explicit starting offset makes the slide-in begin off-screen whether or not
        // hideMainMenu ran before.
        CustomAnimator.animateMargin(getView().findViewById(R.id.main_menu_fan_image_wrapper), CustomAnimator.Margin.LEFT, (int) Utils.convertDpToPixel(-1000, getContext()), 0, 0L, 500L, null, null);
        int margin = (int) Utils.convertDpToPixel(1000, getContext());
        CustomAnimator.animateMargin(getView().findViewById(R.id.main_menu_product_setup_button_wrapper), CustomAnimator.Margin.LEFT, margin, 0, 200L, 750L, null, null);
        CustomAnimator.animateMargin(getView().findViewById(R.id.main_menu_product_info_button_wrapper), CustomAnimator.Margin.LEFT, margin, 0, 500L, 750L, null, null);
        CustomAnimator.animateMargin(getView().findViewById(R.id.main_menu_technical_assistance_button_wrapper), CustomAnimator.Margin.LEFT, margin, 0, 800L, 750L, null, null);

        TextView productIdValueTextView = (TextView) getView().findViewById(R.id.main_menu_product_id_value);
        // Rewritten on every show, so the text always reflects the current serialNumber.
        productIdValueTextView.setText("SN: " + serialNumber);

        CustomAnimator.animateAlpha(productIdValueTextView, 0F, 1f, 1400L, 400L, null, animatorListener);

    }


}
