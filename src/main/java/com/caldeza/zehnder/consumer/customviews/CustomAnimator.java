/*
 * Drives margin, height and alpha animations on Android views and keeps at most one registered
 * animator per view in a shared static map. Each animate call first cancels and unregisters
 * whatever the view already has, registers its new animator, then posts the start through a
 * Handler, optionally delayed. startAnimation starts only an animator that is still the registered
 * one, so a later call supersedes a pending earlier one. End listeners fire only for the
 * registered animator, and each finished animator removes itself from the map. Each call creates a
 * Handler, so it needs a thread with a Looper.
 */
package com.caldeza.zehnder.consumer.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caldeza.zehnder.consumer.interfaces.CustomAnimatorListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("WeakerAccess")
public class CustomAnimator {

    public enum Margin {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    /**
     * Entries keep each view referenced until its animator ends or cancelAnimationForView removes
     * it.
     */
    private static final Map<View, ValueAnimator> animators = new ConcurrentHashMap<>();

    /**
     * Takes the start value from the view's current margin; only RelativeLayout and LinearLayout
     * params are read, and any other params type starts from 0.
     */
    public static ValueAnimator animateMargin(
            View view,
            Margin margin,
            int toValue,
            long durationBetweenAnimations,
            long animationDuration,
            ValueAnimator.AnimatorUpdateListener updateListener,
            CustomAnimatorListener endListener) {
        int fromValue;
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (lp instanceof RelativeLayout.LayoutParams) {
            if (margin == Margin.LEFT) {
                fromValue = ((RelativeLayout.LayoutParams) lp).leftMargin;
            } else if (margin == Margin.TOP) {
                fromValue = ((RelativeLayout.LayoutParams) lp).topMargin;
            } else if (margin == Margin.RIGHT) {
                fromValue = ((RelativeLayout.LayoutParams) lp).rightMargin;
            } else if (margin == Margin.BOTTOM) {
                fromValue = ((RelativeLayout.LayoutParams) lp).bottomMargin;
            } else {
                fromValue = 0;
            }
        } else if (lp instanceof LinearLayout.LayoutParams) {
            if (margin == Margin.LEFT) {
                fromValue = ((LinearLayout.LayoutParams) lp).leftMargin;
            } else if (margin == Margin.TOP) {
                fromValue = ((LinearLayout.LayoutParams) lp).topMargin;
            } else if (margin == Margin.RIGHT) {
                fromValue = ((LinearLayout.LayoutParams) lp).rightMargin;
            } else if (margin == Margin.BOTTOM) {
                fromValue = ((LinearLayout.LayoutParams) lp).bottomMargin;
            } else {
                fromValue = 0;
            }
        } else {
            fromValue = 0;
        }

        return animateMargin(view, margin, fromValue, toValue, durationBetweenAnimations, animationDuration, updateListener, endListener);
    }

    /**
     * Returns the animator before it has started, because the start is posted; the caller can
     * cancel it before or after it runs.
     */
    public static ValueAnimator animateMargin(
            View view,
            Margin margin,
            int fromValue,
            int toValue,
            long durationBetweenAnimations,
            long animationDuration,
            ValueAnimator.AnimatorUpdateListener updateListener,
            CustomAnimatorListener endListener) {

        // Cancelling first means the old animator, already removed from the map, fails the
        // identity check in its end listener, so its endListener is not called.
        cancelAnimationForView(view);

        // The params object is captured once; every frame mutates and reapplies this same
        // instance.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(fromValue, toValue);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(valueAnimator -> {
            // Reads all four current margins and replaces only the chosen one, so other margins
            // changed mid-animation are kept. Example: margin TOP, current margins 4,10,4,0 and
            // animated value 30 give setMargins(4,30,4,0).
            if (lp instanceof RelativeLayout.LayoutParams) {
                int left = ((RelativeLayout.LayoutParams) lp).leftMargin;
                int top = ((RelativeLayout.LayoutParams) lp).topMargin;
                int right = ((RelativeLayout.LayoutParams) lp).rightMargin;
                int bottom = ((RelativeLayout.LayoutParams) lp).bottomMargin;

                if (margin == Margin.LEFT) {
                    left = (int) valueAnimator.getAnimatedValue();
                } else if (margin == Margin.TOP) {
                    top = (int) valueAnimator.getAnimatedValue();
                } else if (margin == Margin.RIGHT) {
                    right = (int) valueAnimator.getAnimatedValue();
                } else if (margin == Margin.BOTTOM) {
                    bottom = (int) valueAnimator.getAnimatedValue();
                }

                ((RelativeLayout.LayoutParams) lp).setMargins(left, top, right, bottom);
            } else if (lp instanceof LinearLayout.LayoutParams) {
                int left = ((LinearLayout.LayoutParams) lp).leftMargin;
                int top = ((LinearLayout.LayoutParams) lp).topMargin;
                int right = ((LinearLayout.LayoutParams) lp).rightMargin;
                int bottom = ((LinearLayout.LayoutParams) lp).bottomMargin;

                if (margin == Margin.LEFT) {
                    left = (int) valueAnimator.getAnimatedValue();
                } else if (margin == Margin.TOP) {
                    top = (int) valueAnimator.getAnimatedValue();
                } else if (margin == Margin.RIGHT) {
                    right = (int) valueAnimator.getAnimatedValue();
                } else if (margin == Margin.BOTTOM) {
                    bottom = (int) valueAnimator.getAnimatedValue();
                }

                ((LinearLayout.LayoutParams) lp).setMargins(left, top, right, bottom);
            }
            // Reapplying the params makes the view lay out again; this runs for every params type,
            // and the update listener is still called even when no margin changed.
            view.setLayoutParams(lp);

            if (updateListener != null) {
                updateListener.onAnimationUpdate(valueAnimator);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Checked before the removal below, so the end callback fires only while this
                // animator is still the registered one.
                if (endListener != null && animation == animators.get(view)) {
                    endListener.onAnimationComplete();
                }
                // A finished animator lets go of its view, unless a newer one has replaced it
                animators.remove(view, animation);
            }
        });
        // Registered before the start is posted, so startAnimation finds it current unless a later
        // call has replaced it in the meantime.
        animators.put(view, animator);
        // Zero or negative delays still post rather than start inline, so the animator always
        // starts on a later pass of the Handler's looper.
        if (durationBetweenAnimations > 0) {
            new Handler().postDelayed(
                    () -> CustomAnimator.startAnimation(view, animator),
                    durationBetweenAnimations);
        } else {
            new Handler().post(() -> CustomAnimator.startAnimation(view, animator));
        }
        return animator;
    }

    /**
     * Sets only the params height each frame, so fromValue and toValue are pixel heights; width
     * and margins are left alone.
     */
    public static ValueAnimator animateHeight(
            View view,
            int fromValue,
            int toValue,
            long durationBetweenAnimations,
            long animationDuration,
            ValueAnimator.AnimatorUpdateListener updateListener,
            CustomAnimatorListener endListener) {
        cancelAnimationForView(view);
        ViewGroup.LayoutParams vlp = view.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(fromValue, toValue);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(valueAnimator -> {
            vlp.height = (int) valueAnimator.getAnimatedValue();
            view.setLayoutParams(vlp);

            if (updateListener != null) {
                updateListener.onAnimationUpdate(valueAnimator);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (endListener != null && animation == animators.get(view)) {
                    endListener.onAnimationComplete();
                }
                // A finished animator lets go of its view, unless a newer one has replaced it
                animators.remove(view, animation);
            }
        });
        animators.put(view, animator);
        if (durationBetweenAnimations > 0) {
            new Handler().postDelayed(
                    () -> CustomAnimator.startAnimation(view, animator),
                    durationBetweenAnimations);
        } else {
            new Handler().post(() -> CustomAnimator.startAnimation(view, animator));
        }
        return animator;
    }

    public static ValueAnimator animateAlpha(
            View view,
            float toValue,
            long durationBetweenAnimations,
            long animationDuration,
            ValueAnimator.AnimatorUpdateListener updateListener,
            CustomAnimatorListener endListener) {
        // getAlpha() is read before the overload cancels any running animation, so the start value
        // is the alpha at this moment, mid-fade included.
        return animateAlpha(view, view.getAlpha(), toValue, durationBetweenAnimations, animationDuration, updateListener, endListener);
    }

    public static ValueAnimator animateAlpha(
            View view,
            float fromValue,
            float toValue,
            long durationBetweenAnimations,
            long animationDuration,
            ValueAnimator.AnimatorUpdateListener updateListener,
            CustomAnimatorListener endListener) {

        cancelAnimationForView(view);

        Handler handler = new Handler();
        ValueAnimator alphaAnimation = ValueAnimator.ofFloat(fromValue, toValue);
        alphaAnimation.setDuration(animationDuration);
        alphaAnimation.addUpdateListener(valueAnimator -> {
            view.setAlpha((float) valueAnimator.getAnimatedValue());
            if (updateListener != null) {
                updateListener.onAnimationUpdate(valueAnimator);
            }
        });
        alphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to the target so the view ends exactly at toValue; cancel also calls
                // onAnimationEnd, so a replaced alpha animation that had begun jumps to its own
                // target before the newer one's first frame.
                view.setAlpha(toValue);
                super.onAnimationEnd(animation);
                if (endListener != null && animation == animators.get(view)) {
                    endListener.onAnimationComplete();
                }
                // A finished animator lets go of its view, unless a newer one has replaced it
                animators.remove(view, animation);
            }
        });

        animators.put(view, alphaAnimation);

        if (durationBetweenAnimations > 0) {
            handler.postDelayed(() -> startAnimation(view, alphaAnimation), durationBetweenAnimations);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startAnimation(view, alphaAnimation);
                }
            });
        }

        return alphaAnimation;
    }

    public static void cancelAnimationForView(View view) {
        // Removing before cancel matters: cancel triggers the end listener, which then no longer
        // finds this animator registered and skips the end callback.
        ValueAnimator oldAnimator = animators.remove(view);
        if (oldAnimator != null) {
            oldAnimator.cancel();
        }
    }

    /**
     * Starts the animator only if it is still the current one registered for the view.
     */
    public static void startAnimation(View view, ValueAnimator animator) {
        // Identity comparison: a different animator registered meanwhile, or none after a cancel,
        // leaves this one unstarted.
        if (animator == animators.get(view)) {
            animator.start();
        }
    }
}
