/*
 * Declares one no-argument callback, onAnimationComplete, that implementers provide.
 */
package com.caldeza.zehnder.consumer.interfaces;

public interface CustomAnimatorListener {

    public void onAnimationComplete();
}
