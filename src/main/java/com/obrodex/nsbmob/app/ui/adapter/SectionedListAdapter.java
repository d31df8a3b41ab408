/*
 * Flattens the sections into one list where each takes its adapter's count plus one rows, the
 * first being its header. getItem and getView walk the sections in order, subtracting each
 * section's rows from the position until it falls inside one, so headers and adapters are kept as
 * parallel lists filled together by addSection.
 */
package com.obrodex.nsbmob.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.adapter.SectionHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sections, each a header row followed by the rows of its own adapter. getItem gives the
 * SectionHeader at a header's position and the section adapter's item elsewhere.
 */
public class SectionedListAdapter extends BaseAdapter {

	private final Context context;
	private final List<SectionHeader> headers = new ArrayList<SectionHeader>();
	private final List<Adapter> sections = new ArrayList<Adapter>();

	public SectionedListAdapter(Context context) {
		this.context = context;
	}

	public void addSection(SectionHeader header, Adapter adapter) {
		headers.add(header);
		sections.add(adapter);
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter section : sections) {
			// The extra row per section is its header; sections of 2 and 3 items give 7 rows.
			count += section.getCount() + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		for (int i = 0; i < sections.size(); i++) {
			// Position 0 of what remains is this section's header; with those sections, position 3
			// is the second header and position 4 the second section's item 0.
			if (position == 0) {
				return headers.get(i);
			}
			int size = sections.get(i).getCount() + 1;
			if (position < size) {
				return sections.get(i).getItem(position - 1);
			}
			position -= size;
		}
		// Positions past the last row give null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position) instanceof SectionHeader ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers report disabled, so the list does not treat them as clickable.
		return getItemViewType(position) != 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < sections.size(); i++) {
			if (position == 0) {
				SectionHeader header = headers.get(i);
				// A recycled view is reused as a header because the list hands back views by the
				// type getItemViewType gives.
				View view = convertView != null ? convertView
						: LayoutInflater.from(context).inflate(R.layout.list_section_header, parent, false);
				TextView text = (TextView) view.findViewById(R.id.list_section_header_text);
				text.setText(header.getHeaderString());
				text.setCompoundDrawablesWithIntrinsicBounds(header.getDrawableImageRef(), 0, 0, 0);
				return view;
			}
			int size = sections.get(i).getCount() + 1;
			if (position < size) {
				return sections.get(i).getView(position - 1, convertView, parent);
			}
			position -= size;
		}
		return null;
	}
}
