/*
 * Supplies a Spinner with one row per VideoStream, labelled with the R.string.mp4 text, a space
 * and the stream's resolution. The same resolutions_spinner_item layout serves both the closed
 * spinner and its drop-down.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.util.UiUtils;

import java.util.List;

import org.schabi.newpipe.extractor.stream.VideoStream;

public class DownSpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final List<VideoStream> videoStreams;

    public DownSpinnerAdapter(Context context, List<VideoStream> videoStreams) {
        this.context = context;
        this.videoStreams = videoStreams;
    }

    @Override
    public int getCount() {
        return videoStreams.size();
    }

    @Override
    public Object getItem(int position) {
        return videoStreams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner always renders the selected stream, whatever position the framework
        // passes. The parent must be a Spinner, or the cast throws ClassCastException.
        final Spinner spinner = (Spinner) parent;
        return getCustomView(spinner.getSelectedItemPosition(), convertView, parent, false);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent, boolean dropdown) {
        // A view is inflated only when none is recycled; attachToRoot is false, so the parent
        // attaches it itself.
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.resolutions_spinner_item, parent, false);
        }

        final TextView textView = convertView.findViewById(android.R.id.text1);
        final VideoStream videoStream = (VideoStream) getItem(position);
        textView.setText(UiUtils.getString(R.string.mp4) + " " + videoStream.resolution);

        return convertView;
    }
}
