/*
 * Shows a list of name/value pairs about the product, animating the rows in when the fragment
 * resumes and out again on back. The items must be handed in through setProductInfoItems before
 * onCreateView, because that is when the list adapter is built from them. The list view's enabled
 * flag serves as its shown or hidden state. handleBack disables the list and plays the hide
 * animation, and onResume plays the show animation only when it finds the list disabled. When the
 * hide animation ends, the list is removed from layout and the host activity is told through
 * onProductInfoClosed.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

import com.caldeza.zehnder.consumerapp.HandlingBack;
import com.caldeza.zehnder.consumerapp.NameValuePair;
import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.adapter.ConfigurationListAdapter;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentProductInfo.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentProductInfo#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentProductInfo extends Fragment implements HandlingBack {

    public static final String TAG = "FRAGMENT_PRODUCT_INFO";

    private ListView productInfoListView;

    /**
     * The adapter is given this reference in onCreateView, so a list supplied after the view
     * exists is not seen by the adapter.
     */
    private List<NameValuePair> productInfoItems;
    /**
     * True from handleBack until the next onResume; handleBack uses it to report whether the list
     * was showing.
     */
    private boolean hidden;

    private OnFragmentInteractionListener mListener;
    private Handler handler;

    public FragmentProductInfo() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragmentProductInfo.
     */
    public static FragmentProductInfo newInstance() {
        FragmentProductInfo fragment = new FragmentProductInfo();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_product_info, container, false);

        productInfoListView = (ListView) v.findViewById(R.id.product_info_list);

        // The list starts disabled, so the first onResume treats it as hidden and plays the show
        // animation.
        productInfoListView.setAdapter(new ConfigurationListAdapter(getContext(), productInfoItems));
        productInfoListView.setEnabled(false);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume");
        hidden = false;

        // A resume while the list is already enabled does not replay the show animation.
        if (!productInfoListView.isEnabled()) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.show_list_view_animation);
            // A delay of 0.2F starts each row a fifth of the animation's duration after the
            // previous one.
            LayoutAnimationController lac = new LayoutAnimationController(anim, 0.2F);
            productInfoListView.setLayoutAnimation(lac);
            // Clears a listener left by handleBack, if the hide had not finished, so the end of
            // this show animation does not hide the list and report it closed.
            productInfoListView.setLayoutAnimationListener(null);
            // Returns to the first row so every show starts from the top.
            productInfoListView.setSelection(0);
            productInfoListView.setEnabled(true);
            productInfoListView.setVisibility(View.VISIBLE);
            productInfoListView.startLayoutAnimation();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot be told when the screen closes.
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
        // Cleared so that a hide animation ending after detach does not notify the activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onProductInfoClosed();
    }

    /**
     * Must be called before the view is created; see productInfoItems.
     */
    public void setProductInfoItems(List<NameValuePair> items) {
        productInfoItems = items;
    }

    @Override
    public boolean handleBack() {
        Log.i(TAG, "handleBack");
        boolean wasShown = !hidden;
        hidden = true;
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.hide_list_view_animation);
        LayoutAnimationController lac = new LayoutAnimationController(anim, 0.2F);
        // Reverse order takes the rows out from last to first, the opposite order to the show
        // animation.
        lac.setOrder(LayoutAnimationController.ORDER_REVERSE);
        // Disabled first, so the list ignores touches during the hide and the next onResume knows
        // to animate it back in.
        productInfoListView.setEnabled(false);
        productInfoListView.setLayoutAnimation(lac);
        productInfoListView.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {/*no op*/}

            @Override
            public void onAnimationEnd(Animation animation) {
                //anim complete
                productInfoListView.setLayoutAnimationListener(null);
                // GONE takes the list out of layout before the host is told the screen has closed.
                productInfoListView.setVisibility(View.GONE);
                // The fragment may have detached while the animation ran.
                if (mListener != null) {
                    mListener.onProductInfoClosed();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {/*no op*/}
        });
        productInfoListView.startLayoutAnimation();
        return wasShown;
    }

}
