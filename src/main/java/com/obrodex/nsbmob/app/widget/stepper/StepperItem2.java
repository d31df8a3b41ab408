package com.obrodex.nsbmob.app.widget.stepper;

/**
 * The data of one stepper: its key, count, label and whether it can be used.
 */
public class StepperItem2<K> {

    protected final K key;
    protected int count;
    protected final String text;
    protected final boolean enabled;

    public StepperItem2(K key, int count, String text, boolean enabled) {
        this.key = key;
        this.count = count;
        this.text = text;
        this.enabled = enabled;
    }

    public K getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
