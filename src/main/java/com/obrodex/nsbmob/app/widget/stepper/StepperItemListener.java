package com.obrodex.nsbmob.app.widget.stepper;

/**
 * Decides whether an item of a StepperGroup may step up from its count.
 */
public interface StepperItemListener<K> {

    boolean canIncrease(K key, int count);
}
