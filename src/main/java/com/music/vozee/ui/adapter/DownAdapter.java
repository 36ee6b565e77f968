/*
 * Keeps a context and separate audio and video File lists, and declares one holder type for each.
 * It reports zero items, so a RecyclerView using it shows no rows and has no reason to call its
 * create or bind methods.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

public class DownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<File> audios;
    private List<File> videos;

    /**
     * Both lists are kept by reference as passed.
     */
    public DownAdapter(Context context, List<File> audios, List<File> videos) {
        this.context = context;
        this.audios = audios;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public static class ViewHolderVideo extends RecyclerView.ViewHolder {

        public ViewHolderVideo(View itemView) {
            super(itemView);
        }

    }

    public static class ViewHolderAudio extends RecyclerView.ViewHolder {

        public ViewHolderAudio(View itemView) {
            super(itemView);
        }

    }

}
