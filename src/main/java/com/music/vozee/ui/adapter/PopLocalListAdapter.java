/*
 * Shows the local song queue in a popup RecyclerView, with one row per song that holds the song
 * name without its extension, a playing marker and a remove button. An IPlayListListener, set
 * after construction, reports the current song and handles clicks, while the adapter only reads
 * songLists and tells RecyclerView which rows changed. The click handlers read the row's adapter
 * position when they fire, so they still match the right song after earlier rows have been removed
 * without a full rebind.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.LocalSong;

import java.util.List;

public class PopLocalListAdapter extends RecyclerView.Adapter<PopLocalListAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared by reference with the caller; getItemCount treats null as an empty list.
     */
    private List<LocalSong> songLists;
    private IPlayListListener iPlayListListener;

    public PopLocalListAdapter(Context context, List<LocalSong> songLists) {
        this.songLists = songLists;
        this.context = context;
    }


    @Override
    public PopLocalListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_songlist_local_item, parent, false);
        PopLocalListAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final PopLocalListAdapter.ViewHolder holder, final int position) {
        if (holder != null) {

            String fileName = songLists.get(position).getFileName() + "";
            // Strips the extension, so "song.mp3" becomes "song". The check needs a dot after the
            // first character; otherwise the full file name is shown.
            int pointIndex = fileName.lastIndexOf(".");

            // Because the last dot is used, "live.set.mp3" is shown as "live.set".
            if (pointIndex > 0) {
                String newfileName = fileName.substring(0, pointIndex);
                holder.mTvSongname.setText(newfileName + "");
            } else {
                holder.mTvSongname.setText(fileName);
            }

            // Without a listener, the marker's visibility is left as it was when the view was
            // inflated or last bound.
            if (iPlayListListener != null) {
                // A row counts as playing when its absolute path equals the current song's; a null
                // anywhere in that chain marks the row as not playing.
                if (songLists != null && songLists.get(position) != null && songLists.get(position).getAbsPath() != null && iPlayListListener.getCurrentSong() != null && iPlayListListener.getCurrentSong().getAbsPath() != null && iPlayListListener.getCurrentSong().getAbsPath().equals(songLists.get(position).getAbsPath())) {
                    holder.mIvPlaying.setVisibility(View.VISIBLE);
                } else {
                    holder.mIvPlaying.setVisibility(View.GONE);
                }
            }
            holder.mTvSongname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read again at click time because the bound position can be
                    // out of date once notifyItemRemoved has shifted later rows.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && songLists != null && songLists.size() > position) {
                        // Read before the callback, which may change the current song, so that the
                        // previous row can be refreshed too; for example, with index 2 playing,
                        // tapping row 5 rebinds rows 5 and 2 and the marker moves.
                        int lastcurrent = iPlayListListener.getCurrentSongIndex();
                        iPlayListListener.onSongClickListener(position, songLists.get(position));
                        notifyItemChanged(position);
                        notifyItemChanged(lastcurrent);
                    }
                }
            });
            holder.mIvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && songLists != null && songLists.size() > position) {
                        // The adapter never removes anything from songLists itself;
                        // notifyItemRemoved runs only when the callback returns true, and
                        // RecyclerView expects the list to be one shorter by then.
                        boolean removed = iPlayListListener.onRemoveClickListener(position, songLists.get(position));
                        if (removed) {
                            notifyItemRemoved(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return songLists == null ? 0 : songLists.size();
    }

    /**
     * Looks up the marker, name and remove views once per created row view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvPlaying;
        public TextView mTvSongname;
        public ImageView mIvRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                mIvPlaying = (ImageView) itemView.findViewById(R.id.iv_playingp);
                mTvSongname = (TextView) itemView.findViewById(R.id.tv_songname);
                mIvRemove = (ImageView) itemView.findViewById(R.id.iv_remove);
            }
        }
    }

    public void setiPlayListListener(IPlayListListener iPlayListListener) {
        this.iPlayListListener = iPlayListListener;
    }

    /**
     * Supplies the current song and index and handles song taps and removals; getCurrentSongIndex
     * is read before onSongClickListener is called.
     */
    public interface IPlayListListener {
        void onSongClickListener(int position, LocalSong localSong);

        boolean onRemoveClickListener(int position, LocalSong localSong);

        int getCurrentSongIndex();

        LocalSong getCurrentSong();
    }
}
