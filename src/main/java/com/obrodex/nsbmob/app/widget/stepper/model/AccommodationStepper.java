package com.obrodex.nsbmob.app.widget.stepper.model;

/**
 * A count between min and max for one accommodation (value), shared by every stepper item that
 * draws on it.
 */
public class AccommodationStepper<T> {

    private final int min;
    private final int max;
    private int count;
    private final T value;

    public AccommodationStepper(int min, int max, int count, T value) {
        this.min = min;
        this.max = max;
        this.count = count;
        this.value = value;
    }

    public int getMax() {
        return max;
    }

    public int getCount() {
        return count;
    }

    public T getValue() {
        return value;
    }

    public boolean canIncrease() {
        return count < max;
    }

    public void increase() {
        count++;
    }

    public void decrease() {
        if (count > min) {
            count--;
        }
    }
}
