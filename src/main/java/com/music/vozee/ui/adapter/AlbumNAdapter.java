/*
 * Lists songs on the album and favourite-playlist screens with a plain RecyclerView adapter over
 * its own copy of the list. Each bind fills the title and artist lines, then picks what the
 * download slot shows. In download mode it checks downMap first and then the local DownVideoBean
 * records queried through LiteOrm. Outside that mode it shows a favourite icon. Selection lives in
 * isCheckMap by position and in checkedResources by song. The checkbox listener keeps both in step
 * and turns the bottom bar of an AlbumActivity or PlayListOnlineFavActivity host on or off. Clicks
 * go to the IOnItemOrChildClickListener given to setListener, and setData carries the selection
 * over to a new list.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.ui.activity.AlbumActivity;
import com.music.vozee.ui.activity.PlayListOnlineFavActivity;
import com.music.vozee.ui.widget.SectorProgressView;
import com.music.vozee.util.D;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumNAdapter extends RecyclerView.Adapter<AlbumNAdapter.ViewHolder> {
    private Context context;
    private List<SongList> data;
    private IOnItemOrChildClickListener listener;
    private boolean isEditAll = false;

    /**
     * Copies the songs into a fresh list, so later changes to the caller's list do not reach the
     * rows until setData is called; datas must be non-null for addAll.
     */
    public AlbumNAdapter(Context context, List<SongList> datas) {
        this.data = new ArrayList<>();
        this.context = context;
        this.data.addAll(datas);
    }


    /**
     * Keys are layout positions, which equal data indexes here because this adapter has no
     * headers.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();
    private boolean isCheckAll;
    private List<SongList> checkedResources = new ArrayList<>();
    private Map<String, DownVideoBean> downMap = new HashMap<>();

    @Override
    public AlbumNAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_album_n, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Looks up the local download record for a song. It tries a youtube_id of id plus "mp3" first
     * and then id plus "mp4", returning the first match or null. For example, id "abc" is searched
     * as "abcmp3" and then "abcmp4".
     */
    private DownVideoBean downStatus(String id) {
        List<DownVideoBean> downBeans = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", id + "mp3"));
        if (downBeans != null && downBeans.size() > 0) {
            return downBeans.get(0);
        } else {
            List<DownVideoBean> downBeans2 = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", id + "mp4"));
            if (downBeans2 != null && downBeans2.size() > 0) {
                return downBeans2.get(0);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final AlbumNAdapter.ViewHolder holder, final int position) {
        final SongList bean = data.get(position);

        // Row numbers start at 1.
        int num = holder.getAdapterPosition() + 1;
        holder.item_number.setText(num + "");
        // Song and artist names are trimmed without a null check, so both must be present.
        holder.item_title.setText(bean.getSong_name().trim().toString());
        // When an album name exists it comes before the artist, joined by one space.
        if (!TextUtils.isEmpty(bean.getAlbum_name())) {
            holder.album_name.setText(bean.getAlbum_name().trim().toString() + " " + bean.getArtist_name().trim().toString());
        } else {
            holder.album_name.setText(bean.getArtist_name().trim().toString());
        }
        holder.item_number.setVisibility(isEditAll ? View.GONE : View.VISIBLE);

        // Only the last row shows the bottom spacer view.
        if (position == data.size() - 1) {
            holder.ly_botton_view.setVisibility(View.VISIBLE);
        } else {
            holder.ly_botton_view.setVisibility(View.GONE);
        }
        // download controls are shown in download mode or when the priority switch is on
        boolean DOWNLOAD_MODE = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean priority_switch = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // The switch forces download mode for this bind only; the stored preference is left
        // unchanged.
        if (priority_switch) {
            DOWNLOAD_MODE = true;
        }
        holder.down_dot.setVisibility(DOWNLOAD_MODE ? View.VISIBLE : View.GONE);
        // This key is set to true by the rl_down click below, so after the first tap on a download
        // area the dot is hidden on every row.
        boolean DOWN_Establish_RED = SharedPreferencesUtil.getBoolean(context, "DOWN_ALBUM_RED", false);
        if (DOWNLOAD_MODE) {
            if (DOWN_Establish_RED) {
                holder.down_dot.setVisibility(View.GONE);
            } else {
                holder.down_dot.setVisibility(View.VISIBLE);
            }
            // A downMap entry wins and skips the database query.
            if (downMap != null && bean.getYoutube_id() != null && downMap.get(bean.getYoutube_id()) != null) {
                holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                holder.iv_down.setVisibility(View.VISIBLE);
                holder.pro_padding.setVisibility(View.GONE);
                holder.bar_progress.setVisibility(View.GONE);
            } else {
                // totalSize is only used in the downType 3 branch below.
                long totalSize = bean.getTotalSize();
                DownVideoBean downVideoBean = downStatus(bean.getYoutube_id());
                if (downVideoBean != null) {
                    // The checks run in a fixed order, and the first match decides the slot. The
                    // record's status 8 gives the downloaded icon, 1 the spinner and 300 the pause
                    // icon. Then the record's type 7 gives the pause icon, and only after that are
                    // the song's own status and downType consulted.
                    if (downVideoBean.getDownStatus() == 8) {
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                    } else if (downVideoBean.getDownStatus() == 1) {
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.GONE);
                        holder.pro_padding.setVisibility(View.VISIBLE);
                    } else if (downVideoBean.getDownStatus() == 300) {
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.iv_down.setImageResource(R.drawable.icon_new_home_adapter_pause);
                    } else if (downVideoBean.type == 7) {
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.iv_down.setImageResource(R.drawable.icon_new_home_adapter_pause);


                    } else if (bean.getDownStatus() == 8) {
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                    } else if (bean.getDownType() == 3) {
                        if (bean.getDownStatus() == 2 && totalSize > 0) {
                            holder.iv_down.setVisibility(View.GONE);
                            holder.pro_padding.setVisibility(View.GONE);
                            holder.bar_progress.setVisibility(View.VISIBLE);
                            holder.bar_progress.setProgress(bean.getProgress() * 360 / 100);
                        } else if (bean.getDownStatus() == 8) {
                            holder.bar_progress.setVisibility(View.GONE);
                            holder.iv_down.setVisibility(View.VISIBLE);
                            holder.pro_padding.setVisibility(View.GONE);
                            holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                        } else {
                            // Any other downType 3 state shows the spinner.
                            holder.pro_padding.setVisibility(View.VISIBLE);
                            holder.bar_progress.setVisibility(View.GONE);
                            holder.iv_down.setVisibility(View.GONE);
                        }
                    } else {
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.GONE);
                        holder.pro_padding.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A song with no local record gets the plain download button.
                    holder.pro_padding.setVisibility(View.GONE);
                    holder.bar_progress.setVisibility(View.GONE);
                    holder.iv_down.setVisibility(View.VISIBLE);
                    holder.iv_down.setImageResource(R.drawable.button_download_select);
                }

            }
        } else {
            // Outside download mode the slot shows the favourite icon; bar_progress is hidden.
            holder.pro_padding.setVisibility(View.GONE);
            holder.bar_progress.setVisibility(View.GONE);
            holder.iv_down.setVisibility(View.VISIBLE);
            holder.iv_down.setImageResource(R.drawable.ic_favorite_3);
        }
        holder.cb_edit.setVisibility(isEditAll ? View.VISIBLE : View.GONE);
        // The tag carries the bind position to the listener.
        holder.cb_edit.setTag(holder.getLayoutPosition());
        // The listener is replaced before the checked state is restored at the end of this method,
        // so the restore updates this song and not the one the recycled view held before.
        holder.cb_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int postion = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    D.log("radiaoId==>" + postion);
                    isCheckMap.put(postion, isChecked);
                    if (!checkedResources.contains(bean)) {
                        checkedResources.add(bean);
                    }
                } else {
                    isCheckMap.remove(postion);
                    if (checkedResources.contains(bean)) {
                        checkedResources.remove(bean);
                    }
                }
                // The host's bottom bar is enabled only while at least one song is selected. Hosts
                // of other types get no call.
                if (context instanceof AlbumActivity) {
                    AlbumActivity albumActivity = (AlbumActivity) context;
                    if (checkedResources.size() > 0) {
                        albumActivity.bottomIsClickType(true);
                    } else {
                        albumActivity.bottomIsClickType(false);
                    }
                }
                if (context instanceof PlayListOnlineFavActivity) {
                    PlayListOnlineFavActivity playListOnlineFavActivity = (PlayListOnlineFavActivity) context;
                    if (checkedResources.size() > 0) {
                        playListOnlineFavActivity.bottomIsClickType(true);
                    } else {
                        playListOnlineFavActivity.bottomIsClickType(false);
                    }
                }

            }
        });
        holder.iv_more_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Toggling the checkbox, only while it is shown, first runs its listener, so
                    // the selection and bottom bar update before the click is forwarded. Nothing
                    // happens when no listener is set.
                    if (holder.cb_edit.getVisibility() == View.VISIBLE) {
                        holder.cb_edit.setChecked(!holder.cb_edit.isChecked());
                    }
                    listener.addOnClickListener(v, bean, position);
                }
            }
        });
        // Marks the dot as seen, forwards the click, then refreshes every row so all dots
        // disappear. This only happens when a listener is set.
        holder.rl_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    SharedPreferencesUtil.setBoolean(context, "DOWN_ALBUM_RED", true);
                    listener.addOnClickListener(v, bean, position);
                    AlbumNAdapter.this.notifyDataSetChanged();
                }
            }
        });
        holder.ly_left_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.addOnClickListener(v, bean, position);
                }
            }
        });

        // A tap on the whole row goes to onItemClickListener; taps on the child areas above go to
        // addOnClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(v, bean, position);
                }
            }
        });


        // setChecked fires the listener, so a restored state also re-syncs checkedResources and
        // the host's bottom bar.
        if (isCheckMap != null && isCheckMap.containsKey(holder.getLayoutPosition())) {
            holder.cb_edit.setChecked(isCheckMap.get(holder.getLayoutPosition()));
        } else {
            holder.cb_edit.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binds skip repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_number;
        TextView item_title;
        TextView album_name;
        View item_menu;
        RelativeLayout rl_down;
        CheckBox cb_edit;
        ImageView iv_more_icon;
        AppCompatImageView iv_down;
        View down_dot;
        View ly_botton_view;
        View ly_left_type;
        ProgressBar pro_padding;
        SectorProgressView bar_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            item_number = (TextView) itemView.findViewById(R.id.item_number);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            album_name= (TextView) itemView.findViewById(R.id.album_name);
            item_menu = itemView.findViewById(R.id.item_menu);
            rl_down = itemView.findViewById(R.id.rl_down);
            cb_edit = (CheckBox) itemView.findViewById(R.id.cb_edit);
            iv_more_icon = (ImageView) itemView.findViewById(R.id.iv_more_icon);
            iv_down = (AppCompatImageView) itemView.findViewById(R.id.iv_down);
            down_dot = itemView.findViewById(R.id.down_dot);
            ly_botton_view=itemView.findViewById(R.id.ly_botton_view);
            ly_left_type=itemView.findViewById(R.id.ly_left_type);

            pro_padding=itemView.findViewById(R.id.pro_padding);
            //扇形图
            bar_progress= itemView.findViewById(R.id.bar_progress);
        }
    }

    /**
     * 获取选中列表
     */
    public List<SongList> getCheckedResources() {
        // Returns the adapter's own list, not a copy.
        return checkedResources;
    }

    /**
     * Both callbacks receive the bound song and the position it was bound at. addOnClickListener
     * covers the more icon, download area and left area, and onItemClickListener covers the whole
     * row.
     */
    public interface IOnItemOrChildClickListener {
        void addOnClickListener(View view, SongList bean, int position);

        void onItemClickListener(View view, SongList bean, int position);
    }

    /**
     * Fills or clears both selection structures for every index. The refresh rebinds rows, and
     * each restored checkbox runs its listener, which also updates the host's bottom bar.
     */
    public void setCheckAlls(boolean checkAll) {
        if (checkAll) {
            checkedResources.clear();
            checkedResources.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                isCheckMap.put(i, true);
            }
        } else {
            checkedResources.clear();
            for (int i = 0; i < data.size(); i++) {
                isCheckMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(IOnItemOrChildClickListener listener) {
        this.listener = listener;
    }


    public void setEditAll(boolean isEditAll) {
        this.isEditAll = isEditAll;
        notifyDataSetChanged();
    }

    public void setCheckAll(boolean isCheckAll) {
        this.isCheckAll = isCheckAll;
        notifyDataSetChanged();
    }


    /**
     * 获取数据
     */
    public List<SongList> getData() {
        // data is assigned in the constructor, so this returns the adapter's own list.
        if (data != null) {
            return data;
        }
        return null;
    }

    /**
     * 更新数据
     */
    public void setData(List<SongList> data) {
        // A null list is ignored. Selected songs missing from the new list are dropped, matched
        // through SongList equality. isCheckMap is rebuilt by new index, so with B selected and a
        // new list [B, C], the map becomes {0: true}.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            checkedResources.retainAll(this.data);
            isCheckMap.clear();
            for (int i = 0; i < this.data.size(); i++) {
                if (checkedResources.contains(this.data.get(i))) {
                    isCheckMap.put(i, true);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setDownMap(Map<String, DownVideoBean> downMap) {
        // No refresh is triggered, so the new map only shows once rows are bound again.
        this.downMap = downMap;
    }
}
