/*
 * BaseAdapter over a fixed array of strings: each position's item is its line and its id is the
 * position. Rows are TextViews reused through convertView.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One text row per line.
 */
public class ExitAdapter extends BaseAdapter {

    public final Context context;
    public final String[] lines;

    public ExitAdapter(Context context, String[] lines) {
        this.context = context;
        this.lines = lines;
    }

    @Override
    public int getCount() {
        return lines.length;
    }

    @Override
    public Object getItem(int position) {
        return lines[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has its padding and text size, so only the text is set again.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // 12dp of padding, turned into pixels by the screen density.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(16);
        }
        row.setText(lines[position]);
        return row;
    }
}
