/*
 * Lists inbox messages in the platform's two-line item layout: the subject goes in text1 and the
 * content in text2.
 */
package com.obrodex.nsbmob.app.data.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrodex.nsbmob.app.model.InboxMessageDto;

import java.util.List;

/**
 * One row per inbox message: its subject, bold while unread, over its text.
 */
public class InboxMessageAdapter extends ArrayAdapter<InboxMessageDto> {

    public InboxMessageAdapter(Context context, List<InboxMessageDto> messages) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and writes the message's toString into text1;
        // the subject set next replaces it.
        View row = super.getView(position, convertView, parent);
        InboxMessageDto message = getItem(position);
        TextView subject = (TextView) row.findViewById(android.R.id.text1);
        subject.setText(message.getSubject());
        // The typeface is set on every bind, because rows are reused and a bold row would
        // otherwise carry over to a read message.
        subject.setTypeface(null, message.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) row.findViewById(android.R.id.text2)).setText(message.getContent());
        return row;
    }
}
