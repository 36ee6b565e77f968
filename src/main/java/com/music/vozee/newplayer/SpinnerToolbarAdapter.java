/*
 * Fills a spinner with one row per video stream, each labelled with the stream's format name and
 * resolution. The closed spinner and its drop-down both go through bindView, which differ only in
 * the platform layout they inflate. bindView reuses a recycled row when one is given and writes
 * the label from describe into its text1 view.
 */
package com.music.vozee.newplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Adapter of the toolbar spinner listing the video streams by format and resolution.
 */
public class SpinnerToolbarAdapter extends BaseAdapter {
    private final List<VideoStream> videoStreams;
    private final boolean showIconNoAudio;
    private final LayoutInflater inflater;

    /**
     * @param showIconNoAudio mark video-only streams (they play without sound in an external
     *                        player)
     */
    public SpinnerToolbarAdapter(Context context, List<VideoStream> videoStreams, boolean showIconNoAudio) {
        this.videoStreams = videoStreams;
        this.showIconNoAudio = showIconNoAudio;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner is asked for no rows and getItem is not
        // reached through the count.
        return videoStreams == null ? 0 : videoStreams.size();
    }

    @Override
    public VideoStream getItem(int position) {
        return videoStreams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than which stream is
        // shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindView(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled row is rebound as it is; only when there is none is a row inflated with the
        // layout the caller chose.
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(describe(getItem(position)));
        return view;
    }

    /**
     * "MPEG-4 720p", with " (no audio)" appended for a video-only stream when asked to.
     */
    private String describe(VideoStream stream) {
        StringBuilder label = new StringBuilder();
        // The parsed mediaFormat is preferred; otherwise the numeric format id is looked up, and
        // if neither resolves the label has no format name.
        MediaFormat format = stream.mediaFormat != null ? stream.mediaFormat : MediaFormat.getFormatById(stream.format);
        if (format != null) label.append(format.getName()).append(' ');
        label.append(stream.resolution == null ? "" : stream.resolution);
        if (showIconNoAudio && stream.isVideoOnly) label.append(" (no audio)");
        // trim removes the space left after the format name when resolution is null ("MPEG-4 "
        // becomes "MPEG-4"), and the leading space of " (no audio)" when nothing precedes it.
        return label.toString().trim();
    }
}
