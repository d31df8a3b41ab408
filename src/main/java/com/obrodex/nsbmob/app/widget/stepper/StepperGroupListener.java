package com.obrodex.nsbmob.app.widget.stepper;

/**
 * Told of the steps of the items of a StepperGroup, by key.
 */
public interface StepperGroupListener<K> {

    void onItemIncreased(K key);

    void onItemDecreased(K key);

    /** The user asked to step past a limit; count is the item's count at the limit. */
    void onCountChanged(K key, int count);

    void onItemReset(K key);
}
