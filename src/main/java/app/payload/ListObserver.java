/*
 * Two callbacks, each given a List of items: one for additions, one for removals.
 */
package app.payload;

import java.util.List;

public interface ListObserver {

    void onItemsAdded(List items);

    void onItemsRemoved(List items);
}
