/*
 * Shows the playing queue as a list in which each row's title is built from the artist and song
 * names. The row whose item is the listener's current song gets a playing icon and a different
 * artist style. The adapter keeps no current-song state of its own: it asks IPlayListListener on
 * every bind and every click. Tapping a title hands the row to the listener and redraws both the
 * new and the old current row. Tapping remove asks the listener to remove the row and animates the
 * removal only if the listener reports success. setiPlayListListener has to be called before rows
 * are bound or clicked, because row text is set only inside the listener branch.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.SongList;

import java.util.List;

public class PopPlayListAdapter extends RecyclerView.Adapter<PopPlayListAdapter.ViewHolder> {

    private IPlayListListener iPlayListListener;
    /**
     * The caller's list object is kept, not copied, so changes the listener makes to it are seen
     * on the next bind or count.
     */
    private List<SongList> songLists;
    private Context context;

    public PopPlayListAdapter(Context context, List<SongList> songLists) {
        this.songLists = songLists;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.pop_songlist_layout_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (holder != null) {
            String title;
            // A null name becomes an empty string, so the empty checks below treat it as missing.
            String songname = songLists.get(position).getSong_name() == null ? ""
                    : songLists.get(position).getSong_name();
            String artistname = songLists.get(position).getArtist_name() == null ? ""
                    : songLists.get(position).getArtist_name();
            // Title examples: artist "A" with song "B" gives "A - B"; only one name gives just
            // that name; neither name gives "nothing".
            if (!TextUtils.isEmpty(songname) && !TextUtils.isEmpty(artistname)) {
                title = artistname + " - " + songname;
            } else if (TextUtils.isEmpty(songname) && !TextUtils.isEmpty(artistname)) {
                title = artistname;
            } else if (!TextUtils.isEmpty(songname) && TextUtils.isEmpty(artistname)) {
                title = songname;
            } else {
                title = "nothing";
            }

            if (iPlayListListener != null){
                // Rows are matched by reference, so the current song must be the very object held
                // in this list, not an equal copy.
                if (iPlayListListener.getCurrentSong() == songLists.get(position)) {
                    holder.mIvPlaying.setVisibility(View.VISIBLE);
                    SpannableString spanString = new SpannableString(title);
                    // The artist span runs from 0 to the artist length and the rest gets style1:
                    // for "A - B" that is 0..1 and 1..5. With no artist, the first span is empty
                    // and the whole title, including the "nothing" fallback, gets style1.
                    spanString.setSpan(new TextAppearanceSpan(context, R.style.style2),
                            0, artistname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new TextAppearanceSpan(context, R.style.style1),
                            artistname.length(), title.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvSongname.setText(spanString, TextView.BufferType.SPANNABLE);
                } else {
                    holder.mIvPlaying.setVisibility(View.GONE);
                    SpannableString spanString = new SpannableString(title);
                    spanString.setSpan(new TextAppearanceSpan(context, R.style.style0),
                            0, artistname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new TextAppearanceSpan(context, R.style.style1),
                            artistname.length(), title.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvSongname.setText(spanString, TextView.BufferType.SPANNABLE);
                }
            }

            holder.mTvSongname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, so it is checked against
                    // the list's current size before use.
                    int pos = holder.getAdapterPosition();
                    // The position is read at click time, so this check also rejects a holder that
                    // has no adapter position (-1).
                    if (songLists != null && pos >= 0 && songLists.size() > pos) {
                        // The old index is read before the listener changes the current song, so
                        // both the newly chosen row and the row that was playing are rebound,
                        // which moves the playing icon.
                        int oldIndex = iPlayListListener.getCurrentSongIndex();
                        iPlayListListener.onSongClickListener(pos, songLists.get(pos));
                        notifyItemChanged(pos);
                        notifyItemChanged(oldIndex);
                    }
                }
            });
            holder.mIvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // The listener decides whether the removal happened and makes any change to
                    // the list itself. This adapter only reports the removed position to the view,
                    // so the list should already be one item shorter when true is returned.
                    if (songLists != null && pos >= 0 && songLists.size() > pos
                            && iPlayListListener.onRemoveClickListener(
                                    pos, songLists.get(pos))) {
                        notifyItemRemoved(pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return songLists == null ? 0 : songLists.size();
    }

    public interface IPlayListListener {

        SongList getCurrentSong();

        int getCurrentSongIndex();

        boolean onRemoveClickListener(int position, SongList song);

        void onSongClickListener(int position, SongList song);
    }

    public void setiPlayListListener(IPlayListListener iPlayList) {
        iPlayListListener = iPlayList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvPlaying;
        public TextView mTvSongname;
        public ImageView mIvRemove;

        public ViewHolder(View view) {
            super(view);
            // With a null view, all three fields stay null.
            if (view != null) {
                mIvPlaying = view.findViewById(R.id.iv_playingp);
                mTvSongname = view.findViewById(R.id.tv_songname);
                mIvRemove = view.findViewById(R.id.iv_remove);
            }
        }
    }
}
