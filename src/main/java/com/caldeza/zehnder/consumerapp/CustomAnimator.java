package com.caldeza.zehnder.consumerapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caldeza.zehnder.consumerapp.interfaces.CustomAnimatorListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Animates margins, height and alpha of views, keeping at most one running animator per view.
 */
public class CustomAnimator {

    /**
     * Keyed by view so that each view has at most one registered animator; a new animation for a
     * view replaces and cancels the previous one. Concurrent because entries are added and removed
     * from posted runnables and listener callbacks.
     */
    private static Map<View, ValueAnimator> animators = new ConcurrentHashMap<View, ValueAnimator>();

    public enum Margin {
        LEFT, RIGHT, TOP, BOTTOM
    }

    /**
     * Animate position of view
     *
     * @param view           View to animate
     * @param margin         Margin of the view to ajdust
     * @param toValue        Margin value to be reached
     * @param delay          Delay of animation
     * @param animationTime  Time animation runs
     * @param updateListener Listener for update events during animation
     * @param endListener    Listener for finish events during animation
     */
    public static ValueAnimator animateMargin(View view, Margin margin, int toValue, long delay, long animationTime, final ValueAnimator.AnimatorUpdateListener updateListener, final CustomAnimatorListener endListener) {
        // Starting value is read from the view's current margin; layout params of any other type
        // leave it at 0.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int fromValue = 0;
        if (lp instanceof RelativeLayout.LayoutParams) {
            if (margin == Margin.LEFT) {
                fromValue = ((RelativeLayout.LayoutParams) lp).leftMargin;
            } else if (margin == Margin.TOP) {
                fromValue = ((RelativeLayout.LayoutParams) lp).topMargin;
            } else if (margin == Margin.RIGHT) {
                fromValue = ((RelativeLayout.LayoutParams) lp).rightMargin;
            } else if (margin == Margin.BOTTOM) {
                fromValue = ((RelativeLayout.LayoutParams) lp).bottomMargin;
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
            }
        }

        return animateMargin(view, margin, fromValue, toValue, delay, animationTime, updateListener, endListener);
    }

    /**
     * Animate position of view
     *
     * @param view           View to animate
     * @param margin         Margin of the view to ajdust
     * @param fromValue      Margin value animation starts with
     * @param toValue        Margin value to be reached
     * @param delay          Delay of animation
     * @param animationTime  Time animation runs
     * @param updateListener Listener for update events during animation
     * @param endListener    Listener for finish events during animation
     */
    public static ValueAnimator animateMargin(final View view, final Margin margin, int fromValue, int toValue, final long delay, final long animationTime, final ValueAnimator.AnimatorUpdateListener updateListener, final CustomAnimatorListener endListener) {

        // Any earlier animator for this view is removed and cancelled first, so its end listener
        // no longer matches the map entry and does not report completion.
        CustomAnimator.cancelAnimationForView(view);
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final ValueAnimator marginAnimator = ValueAnimator.ofInt(fromValue, toValue);
        marginAnimator.setDuration(animationTime);
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The other three margins are re-read on every frame so only the chosen side
                // changes and margins set elsewhere meanwhile are kept.
                if (lp instanceof RelativeLayout.LayoutParams) {
                    int marginLeft = ((RelativeLayout.LayoutParams) lp).leftMargin;
                    int marginTop = ((RelativeLayout.LayoutParams) lp).topMargin;
                    int marginRight = ((RelativeLayout.LayoutParams) lp).rightMargin;
                    int marginBottom = ((RelativeLayout.LayoutParams) lp).bottomMargin;

                    if (margin == Margin.LEFT) {
                        marginLeft = (Integer) animation.getAnimatedValue();
                    } else if (margin == Margin.TOP) {
                        marginTop = (Integer) animation.getAnimatedValue();
                    } else if (margin == Margin.RIGHT) {
                        marginRight = (Integer) animation.getAnimatedValue();
                    } else if (margin == Margin.BOTTOM) {
                        marginBottom = (Integer) animation.getAnimatedValue();
                    }

                    ((RelativeLayout.LayoutParams) lp).setMargins(marginLeft, marginTop, marginRight, marginBottom);
                } else if (lp instanceof LinearLayout.LayoutParams) {
                    int marginLeft = ((LinearLayout.LayoutParams) lp).leftMargin;
                    int marginTop = ((LinearLayout.LayoutParams) lp).topMargin;
                    int marginRight = ((LinearLayout.LayoutParams) lp).rightMargin;
                    int marginBottom = ((LinearLayout.LayoutParams) lp).bottomMargin;

                    if (margin == Margin.LEFT) {
                        marginLeft = (Integer) animation.getAnimatedValue();
                    } else if (margin == Margin.TOP) {
                        marginTop = (Integer) animation.getAnimatedValue();
                    } else if (margin == Margin.RIGHT) {
                        marginRight = (Integer) animation.getAnimatedValue();
                    } else if (margin == Margin.BOTTOM) {
                        marginBottom = (Integer) animation.getAnimatedValue();
                    }

                    ((LinearLayout.LayoutParams) lp).setMargins(marginLeft, marginTop, marginRight, marginBottom);
                }
                // Reassigning the params triggers a relayout; mutating them alone would not move
                // the view.
                view.setLayoutParams(lp);

                // listener
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(animation);
                }
            }
        });
        marginAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the animator still registered for the view reports completion, so a
                // cancelled or superseded animation does not fire the end listener.
                if (endListener != null && animation == animators.get(view)) {
                    endListener.onAnimationComplete();
                }
                // A finished animator lets go of its view, unless a newer one has replaced it
                animators.remove(view, animation);
            }
        });

        // Registered before starting so startAnimation can tell whether this animator was
        // superseded during the delay.
        animators.put(view, marginAnimator);
        // Even with no delay the start is posted rather than run at once, so it happens on a later
        // pass of the current thread's looper. new Handler() needs a looper on the calling thread.
        if (delay > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimation(view, marginAnimator);
                }
            }, delay);
        } else {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startAnimation(view, marginAnimator);
                }
            });
        }

        return marginAnimator;
    }

    
    /**
     * Animate the height of a view
     *
     * @param view           view that animates
     * @param fromValue      starting value
     * @param toValue        endvalue
     * @param delay          delay before animation starts
     * @param animationTime  animationsTime
     * @param updateListener update listener
     * @param endListener    end event listener
     */
    public static ValueAnimator animateHeight(final View view, int fromValue, int toValue, final long delay, final long animationTime, final ValueAnimator.AnimatorUpdateListener updateListener, final CustomAnimatorListener endListener) {

        // Same replace-and-cancel rule as for margins: only the newest height animator for a view
        // can run or report completion.
        CustomAnimator.cancelAnimationForView(view);
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final ValueAnimator heightAnimator = ValueAnimator.ofInt(fromValue, toValue);
        heightAnimator.setDuration(animationTime);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes the animated height directly into the params captured at start; width and
                // margins are left untouched.
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);

                // listener
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(animation);
                }
            }
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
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

        animators.put(view, heightAnimator);
        if (delay > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimation(view, heightAnimator);
                }
            }, delay);
        } else {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startAnimation(view, heightAnimator);
                }
            });
        }

        return heightAnimator;
    }

    /**
     * Animate the alpha of a view from its current alpha
     *
     * @param view           view to animate
     * @param toValue        alpha value that should be reached
     * @param delay          delay before animation
     * @param animationTime  animationTime
     * @param updateListener update listener
     * @param endListener    end event listener
     */
    public static ValueAnimator animateAlpha(final View view, final float toValue, final long delay, final long animationTime, final ValueAnimator.AnimatorUpdateListener updateListener, final CustomAnimatorListener endListener) {
        // Starts from the view's current alpha, so an interrupted fade continues from where it
        // stopped instead of jumping.
        return animateAlpha(view, view.getAlpha(), toValue, delay, animationTime, updateListener, endListener);
    }



    /**
     * Animate the alpha of a view
     * @param view           view that animates
     * @param fromValue      starting value
     * @param toValue        end value
     * @param delay          delay before animation starts
     * @param animationTime  animationsTime
     * @param updateListener update listener
     * @param endListener    end event listener
     */
    public static ValueAnimator animateAlpha(final View view, float fromValue, final float toValue, final long delay, final long animationTime, final ValueAnimator.AnimatorUpdateListener updateListener, final CustomAnimatorListener endListener) {

        // Cancelling here fires the old animator's onAnimationEnd, which snaps alpha to that
        // animator's target before this one begins.
        CustomAnimator.cancelAnimationForView(view);
        final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(fromValue, toValue);
        alphaAnimator.setDuration(animationTime);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                view.setAlpha(value);

                // listener
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(animation);
                }
            }
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forces the exact target alpha even when the animation was cancelled midway,
                // since the last frame may not reach it.
                view.setAlpha(toValue);
                super.onAnimationEnd(animation);
                if (endListener != null && animation == animators.get(view)) {
                    endListener.onAnimationComplete();
                }
                // A finished animator lets go of its view, unless a newer one has replaced it
                animators.remove(view, animation);
            }
        });


        Handler handler = new Handler();
        animators.put(view, alphaAnimator);
        if (delay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimation(view, alphaAnimator);
                }
            }, delay);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startAnimation(view, alphaAnimator);
                }
            });
        }

        return alphaAnimator;
    }

    /**
     * cancels an animation if necessary
     *
     * @param view the view
     */
    public static void cancelAnimationForView(View view) {
        // Removing the entry both cancels the run and stops a delayed start from happening,
        // because startAnimation checks the map.
        ValueAnimator animator = animators.remove(view);
        if (animator != null) {
            animator.cancel();
        }
    }

    private static void startAnimation(View view, ValueAnimator animator) {
        // check if animator is still enqueued for execution
        if (animator == animators.get(view)) {
            animator.start();
        }
    }
}
