package com.obrodex.nsbmob.app.widget.stepper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a StepperGroup: the label, a minus button, the count and a plus button. Built from
 * the item data; minus stops at 0, plus asks the item listener first and reports a refused step to
 * the group listener as onCountChanged.
 */
public class StepperItem<K> {

    // The data of one stepper: its key, count, label and whether it can be used.
    protected final K key;
    protected int count;
    protected final String text;
    protected final boolean enabled;

    private View view;
    private TextView countText;
    private Button minus;
    private StepperItemListener<K> itemListener;
    private StepperGroupListener<K> groupListener;

    public StepperItem(K key, int count, String text, boolean enabled) {
        this.key = key;
        this.count = count;
        this.text = text;
        this.enabled = enabled;
    }

    public StepperItem(StepperItem<K> item, ViewGroup parent) {
        this(item.key, item.count, item.text, item.enabled);
        LinearLayout row = new LinearLayout(parent.getContext());
        TextView label = new TextView(parent.getContext());
        label.setText(text);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        minus = new Button(parent.getContext());
        minus.setText("-");
        countText = new TextView(parent.getContext());
        Button plus = new Button(parent.getContext());
        plus.setText("+");
        row.addView(minus);
        row.addView(countText);
        row.addView(plus);
        minus.setOnClickListener(v -> decrease());
        plus.setOnClickListener(v -> increase());
        plus.setEnabled(enabled);
        view = row;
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

    public void setItemListener(StepperItemListener<K> itemListener) {
        this.itemListener = itemListener;
    }

    public void setGroupListener(StepperGroupListener<K> groupListener) {
        this.groupListener = groupListener;
    }

    public View getView() {
        return view;
    }

    private void increase() {
        if (itemListener != null && !itemListener.canIncrease(key, count)) {
            groupListener.onCountChanged(key, count);
            return;
        }
        count++;
        groupListener.onItemIncreased(key);
    }

    private void decrease() {
        if (count > 0) {
            count--;
            groupListener.onItemDecreased(key);
        }
    }

    public void refresh() {
        countText.setText(String.valueOf(count));
        minus.setEnabled(enabled && count > 0);
    }
}
