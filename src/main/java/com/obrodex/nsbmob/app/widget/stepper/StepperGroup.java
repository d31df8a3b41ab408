/*
 * Shows a vertical list of stepper items and relays their events to outside listeners. setItems
 * wraps each supplied item in a new StepperItem, adds its view, indexes it by key and registers
 * the group as the item's group listener, so item events arrive through this class's own
 * callbacks. Those callbacks forward to the listener list, which only setItems creates, so events
 * must not arrive before it is called. Increases and decreases also refresh every item afterwards.
 */
package com.obrodex.nsbmob.app.widget.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepperGroup<K> extends LinearLayout implements StepperGroupListener<K> {


    protected Map<K, StepperItem<K>> itemsByKey;
    private List<StepperGroupListener<K>> listeners;

    public StepperGroup(Context context) {
        super(context);
        itemsByKey = new HashMap<K, StepperItem<K>>();
    }

    public StepperGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsByKey = new HashMap<K, StepperItem<K>>();
    }

    public StepperGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsByKey = new HashMap<K, StepperItem<K>>();
    }

    /**
     * Repeats each enabled item's key once per count, so counts of 2 and 1 give three keys. The
     * order follows HashMap iteration, not the on-screen order.
     */
    public List<K> getSelectedItemsFlat() {
        List<K> result = new ArrayList<K>();
        for(StepperItem<K> item: itemsByKey.values()) {
            if(item.isEnabled()) {
                for (int i = 0; i < item.getCount(); i++) {
                    result.add(item.getKey());
                }
            }
        }
        return result;
    }

    /**
     * Each call replaces the listener list with just groupListener but keeps adding views and map
     * entries; a repeated key replaces the earlier map entry while both views stay.
     */
    public void setItems(List<StepperItem<K>> items, StepperItemListener<K> listener, StepperGroupListener<K> groupListener) {
        listeners = new ArrayList<StepperGroupListener<K>>();
        listeners.add(groupListener);
        this.setOrientation(VERTICAL);
        for(StepperItem<K> item: items) {
            StepperItem<K> stepperItem = new StepperItem<K>(item, this);
            if(listener != null)
                stepperItem.setItemListener(listener);
            stepperItem.setGroupListener(this);

            this.addView(stepperItem.getView());
            itemsByKey.put(item.getKey(), stepperItem);
        }
        refreshItems();
    }

    public void refreshItems() {
        for(StepperItem<K> item: itemsByKey.values()) {
            item.refresh();
        }
    }

    /**
     * Refreshing after an increase or decrease lets every item update its state, not just the one
     * that changed.
     */
    @Override
    public void onItemIncreased(K key) {
        for(StepperGroupListener<K> listener: listeners) {
            listener.onItemIncreased(key);
        }
        refreshItems();
    }

    @Override
    public void onItemDecreased(K key) {
        for(StepperGroupListener<K> listener: listeners) {
            listener.onItemDecreased(key);
        }
        refreshItems();
    }

    /**
     * Count changes and resets are only forwarded; unlike increases and decreases they trigger no
     * refresh.
     */
    @Override
    public void onCountChanged(K key, int count) {
        for(StepperGroupListener<K> listener: listeners) {
            listener.onCountChanged(key, count);
        }

    }

    @Override
    public void onItemReset(K key) {
        for(StepperGroupListener<K> listener: listeners) {
            listener.onItemReset(key);
        }
    }

}
