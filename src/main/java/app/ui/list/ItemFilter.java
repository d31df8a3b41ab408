/*
 * Filter over a fixed list of TextItem objects that converts a selected result into its text.
 */
package app.ui.list;

import kotlin.jvm.internal.Intrinsics;

import android.widget.Filter;

import java.util.List;

public final class ItemFilter extends Filter {
    private final List<TextItem> items;

    public ItemFilter(List<TextItem> itemList) {
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        this.items = itemList;
    }

    @Override
    public CharSequence convertResultToString(Object value) {
        // Any value that is not a TextItem, or a TextItem with null text, converts to an empty
        // string.
        TextItem item = value instanceof TextItem ? (TextItem) value : null;
        String text = item != null ? item.getText() : null;
        return text != null ? text : "";
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        // The constraint is never consulted: every call reports the full list and its size, so
        // typing "ab" over five items still yields five.
        Filter.FilterResults results = new Filter.FilterResults();
        results.values = this.items;
        results.count = this.items.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
    }
}
