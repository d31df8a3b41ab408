/*
 * Row holder that looks up its text view once when created and fills it from a TextItem on each
 * bind.
 */
package app.ui.list;

import De.q_2;

import app.resources2.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextItemViewHolder extends RecyclerView.ViewHolder {
    private final View itemView;
    private final TextView textView;

    public TextItemViewHolder(View view) {
        super(view);
        q_2.f(view, "rootView");
        this.itemView = view;
        // The lookup happens only here, so bind does not search the view tree every time a
        // recycled row is reused.
        final View findViewById = this.itemView.findViewById(R.id.textView_text);

        final TextView textView = (TextView) findViewById;
        q_2.e(textView, "rootView.findViewById(R.id.textView_text)");
        this.textView = textView;
    }

    public final void bind(TextItem item) {
        q_2.f(item, "item");
        this.textView.setText(item.getText());
    }
}
