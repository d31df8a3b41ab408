/*
 * Immutable base for list entries that carry a text string, rejecting null text at construction.
 */
package app.ui.list;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextItem {
    private final String text;

    public TextItem(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.text = str;
    }

    public final String getText() {
        return this.text;
    }
}
