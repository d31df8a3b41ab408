package app.ui.list;

import De.q_2;

/**
 * The text must be non-null and cannot change after construction.
 */
public abstract class TextItem {
    private final String text;

    public TextItem(String str) {
        q_2.f(str, "text");
        this.text = str;
    }

    public final String getText() {
        return this.text;
    }
}
