/*
 * Binds a list of SongList rows for the playlist screens. Each row shows a number, a title, an
 * album and artist line and a download indicator, plus a checkbox in edit mode. When setType gives
 * 1 or 2, one extra row past the data becomes an add-song entry that opens
 * SearchAddSongOrRadioActivity. A row's download state comes from the map given to setDownMap,
 * else from a LiteOrm lookup in downStatus, then from the bean's own fields. Selection is shared
 * between isCheckMap, keyed by position, and checkedResources, holding beans; the checkbox
 * listener, setCheckAlls and setData keep the two in step.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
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
import com.music.vozee.ui.activity.PlayListCreateActivity;
import com.music.vozee.ui.activity.PlayListFavoriteActivity;
import com.music.vozee.ui.activity.PlayListRecentlyActivity;
import com.music.vozee.ui.activity.SearchAddSongOrRadioActivity;
import com.music.vozee.ui.widget.SectorProgressView;
import com.music.vozee.util.D;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 全新设计歌单页面对应的adapter
 */
public class PlayLIstNewActivitydapter extends RecyclerView.Adapter<PlayLIstNewActivitydapter.ViewHolder> {
    private Context context;
    /**
     * Own copy of the rows: the constructor and setData copy items into it rather than keeping the
     * caller's list.
     */
    private List<SongList> data = new ArrayList<>();
    /**
     * Edit mode shows the checkboxes and hides the row number, the download icon and the more
     * icon; it is toggled by setEditAll.
     */
    private boolean isEditAll = false;
    /**
     * Playlist id passed to SearchAddSongOrRadioActivity when the add-song row is tapped under
     * type 2.
     */
    private String albumId;
    /**
     * Checked state by layout position, read at the end of onBindViewHolder to restore each
     * checkbox; a missing entry counts as unchecked, and setCheckAlls can also store explicit
     * false entries.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();
    private boolean isCheckAll;
    /**
     * Beans currently checked, in the order they were checked, with no duplicates;
     * getCheckedResources hands out this same list.
     */
    private List<SongList> checkedResources = new ArrayList<>();
    private IOnItemOrChildClickListener listener;

    // mtype 为 1 或 2 时列表末尾多出一个添加歌曲条目
    private int mtype = 0;

    /**
     * getItemCount and the row layout both read this, so the list needs a rebind after a change.
     */
    public void setType(int type) {
        mtype = type;
    }

    public PlayLIstNewActivitydapter(Context context, List<SongList> data) {
        this.context = context;
        this.data.addAll(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_n, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * A non-null entry for a row's youtube id shows the same icon as a finished download and skips
     * the database lookup in downStatus.
     */
    private Map<String, DownVideoBean> downMap = new HashMap<>();


    public void setDownMap(Map<String, DownVideoBean> downMap) {
        this.downMap = downMap;
    }

    /**
     * Looks for a record whose youtube_id is the id plus an mp3 suffix, and only if none is found,
     * the id plus an mp4 suffix; returns the first match or null. For example, id abc tries abcmp3
     * and then abcmp4. The query runs on every bind of a row that downMap does not cover.
     */
    private DownVideoBean downStatus(String id) {
        ArrayList<DownVideoBean> qApp = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", id + "mp3"));
        if (qApp != null && qApp.size() > 0) {
            return qApp.get(0);
        } else {
            ArrayList<DownVideoBean> qVideo = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", id + "mp4"));
            if (qVideo != null && qVideo.size() > 0) {
                return qVideo.get(0);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both halves are reset first because holders are recycled; a holder last used for the
        // add-song row would otherwise keep its song content hidden.
        holder.ly_item.setVisibility(View.VISIBLE);
        holder.rl_add_song.setVisibility(View.GONE);

        if (mtype == 1 || mtype == 2) {
            //最后一位显示添加歌曲条目
            if (data == null || data.size() == position) {
                // Under type 1 or 2, getItemCount adds one, so position data.size() is the
                // add-song row: 3 songs give 4 rows and position 3 lands here. The early return
                // keeps data.get from being called past the end.
                holder.rl_add_song.setVisibility(View.VISIBLE);
                holder.ly_item.setVisibility(View.GONE);
                holder.rl_add_song.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加埋点
                        PointEvent.youngtunes_playlist_cl((mtype == 2 ? 9 : 8) + "", "18", "", "", "");

                        // Only type 2 passes albumId; the tracking event above sends 9 for type 2
                        // and 8 for type 1.
                        if (mtype == 1) {
                            SearchAddSongOrRadioActivity.startActivity(context, 1, 2);
                        } else {
                            SearchAddSongOrRadioActivity.startActivity(context, 1, 1, albumId);
                        }
                    }
                });

                // The bottom placeholder goes under the last row, which here is the add-song row,
                // so the song rows hide it.
                holder.ly_botton_view.setVisibility(View.VISIBLE);
                return;
            } else {
                holder.ly_botton_view.setVisibility(View.GONE);
            }
        } else {
            //最后一个显示占位View
            if (position == data.size() - 1) {
                // Without the extra row, the placeholder goes under the last song.
                holder.ly_botton_view.setVisibility(View.VISIBLE);
            } else {
                holder.ly_botton_view.setVisibility(View.GONE);
            }
        }

        final SongList bean = data.get(position);


        // The row number is 1-based, so position 0 shows 1.
        holder.item_number.setText((holder.getAdapterPosition() + 1) + "");
        holder.item_title.setText(bean.getSong_name().trim().toString());

        if (bean.getAlbum_name().trim().toString() != null && bean.getAlbum_name().trim().toString().length() > 0) {
            // Rows of type 3, and rows whose album name holds a local storage path or a thumbnail
            // URL, get an empty subtitle. Otherwise album and artist are joined by a space, or the
            // artist is shown alone when the trimmed album name is blank.
            if (bean.type == 3 || bean.album_name.contains("/storage/emulated/0/") || bean.album_name.contains("https://i.ytimg.com/")) {
                holder.album_name.setText("");
            } else {
                holder.album_name.setText(bean.getAlbum_name().trim().toString() + " " + bean.getArtist_name().trim().toString());
            }
        } else {
            if (bean.type == 3 || bean.album_name.contains("/storage/emulated/0/") || bean.album_name.contains("https://i.ytimg.com/")) {
                holder.album_name.setText("");
            } else {
                holder.album_name.setText(bean.getArtist_name().trim().toString());
            }
        }
        //条目左侧编辑标数字
        holder.item_number.setVisibility(isEditAll ? View.GONE : View.VISIBLE);

        //是否展示下载按钮
        boolean openNewFeature = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);


        // priorityEnabled == true 开关开启
        boolean priorityEnabled = (Boolean) (SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false));
        // The download column appears when either the DOWNLOAD_MODE or the PRIORITY_SWITCH_STATUS
        // preference is on; otherwise iv_down shows the favorite icon.
        boolean showDown = false;
        if (openNewFeature || priorityEnabled) {
            showDown = true;
        }
        if (isEditAll) {
            holder.iv_down.setVisibility(View.GONE);
        } else {
            if (showDown) {
                holder.iv_down.setVisibility(View.VISIBLE);
            } else {
                holder.iv_down.setVisibility(View.GONE);
            }
        }


        if (showDown) {
            // The red dot shows until DOWN_ALBUM_RED is set, which happens on a tap of rl_down; it
            // is always hidden in edit mode.
            boolean isdown = SharedPreferencesUtil.getBoolean(context, "DOWN_ALBUM_RED", false);
            if (isEditAll) {
                holder.down_dot.setVisibility(View.GONE);
            } else {
                if (isdown) {
                    holder.down_dot.setVisibility(View.GONE);
                } else {
                    holder.down_dot.setVisibility(View.VISIBLE);
                }
            }

            if (downMap != null && bean.getYoutube_id() != null && downMap.get(bean.getYoutube_id()) != null) {
                holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                holder.iv_down.setVisibility(View.VISIBLE);
                holder.pro_padding.setVisibility(View.GONE);
                holder.bar_progress.setVisibility(View.GONE);
            } else {
                // The checks form one else-if chain, and the first match wins: the record's status
                // 8, 1 or 300, then the record's type 7, then the bean's own status and download
                // type.
                long totalSize = bean.getTotalSize();
                DownVideoBean downVideoBean = downStatus(bean.getYoutube_id());
                if (downVideoBean != null) {
                    if (downVideoBean.getDownStatus() == 8) {//下载完成
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                    } else if (downVideoBean.getDownStatus() == 1) {//下载开始
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.GONE);
                        holder.pro_padding.setVisibility(View.VISIBLE);
                    } else if (downVideoBean.getDownStatus() == 300) {//下载暂停
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.iv_down.setImageResource(R.drawable.icon_new_home_adapter_pause);
                    } else if (downVideoBean.type == 7) {
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.iv_down.setImageResource(R.drawable.icon_new_home_adapter_pause);
                    } else if (bean.getDownStatus() == 8) {//下载完成
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                    } else if (bean.getDownType() == 3) {
                        // The sector view takes an angle, so a bean progress of 50 becomes
                        // 50*360/100 = 180. It is shown only while the status is 2 and totalSize
                        // is positive; any other unfinished type 3 download shows the spinner.
                        if (bean.getDownStatus() == 2 && totalSize > 0) {//下载中
                            holder.iv_down.setVisibility(View.GONE);
                            holder.pro_padding.setVisibility(View.GONE);
                            holder.bar_progress.setVisibility(View.VISIBLE);
                            holder.bar_progress.setProgress(((bean.getProgress() * 360) / 100));
                        } else if (bean.getDownStatus() == 8) {
                            holder.bar_progress.setVisibility(View.GONE);
                            holder.iv_down.setVisibility(View.VISIBLE);
                            holder.pro_padding.setVisibility(View.GONE);
                            holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                        } else {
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
                    // With no database record, the plain download button is shown.
                    holder.pro_padding.setVisibility(View.GONE);
                    holder.bar_progress.setVisibility(View.GONE);
                    holder.iv_down.setVisibility(View.VISIBLE);
                    holder.iv_down.setImageResource(R.drawable.button_download_select);
                }
            }
        } else {
            holder.pro_padding.setVisibility(View.GONE);
            holder.bar_progress.setVisibility(View.GONE);
            holder.iv_down.setVisibility(View.VISIBLE);
            holder.iv_down.setImageResource(R.drawable.ic_favorite_3);
        }

        //编辑按钮
        holder.cb_edit.setVisibility(isEditAll ? View.VISIBLE : View.GONE);

        //编辑状态控制down按钮
        if (holder.iv_down.getVisibility() == View.VISIBLE) {
            // Edit mode hides the icon only if the branches above left it visible, so their GONE
            // choices stay as they are.
            holder.iv_down.setVisibility(isEditAll ? View.GONE : View.VISIBLE);
        }

        //可下载状态为空时下载按钮不可用
        if (bean.getYoutube_id() == null || bean.getYoutube_id().isEmpty()) {
            // Rows without a youtube id hide both the button and the dot, whatever the branches
            // above chose.
            holder.down_dot.setVisibility(View.GONE);
            holder.iv_down.setVisibility(View.GONE);
        }
        //如果编辑状态则不显示更多按钮
        holder.iv_more_icon.setVisibility(isEditAll ? View.GONE : View.VISIBLE);
        // The tag holds the position this holder is bound at; the listener reads it back as the
        // isCheckMap key.
        holder.cb_edit.setTag(holder.getLayoutPosition());
        holder.cb_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener closes over the bean of this bind, so checkedResources changes for
                // the bean shown in this holder.
                int radiaoId = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    D.log("radiaoId==>" + radiaoId);
                    isCheckMap.put(radiaoId, isChecked);

                    if (!checkedResources.contains(bean)) {
                        checkedResources.add(bean);
                    }
                } else {
                    isCheckMap.remove(radiaoId);
                    if (checkedResources.contains(bean)) {
                        checkedResources.remove(bean);
                    }
                }

                // Each of the three host activities gets its bottom actions enabled when at least
                // one bean is checked and disabled when none is; other contexts are not told.
                if (context instanceof PlayListCreateActivity) {
                    PlayListCreateActivity playListCreateActivity = (PlayListCreateActivity) context;
                    if (checkedResources.size() > 0) {
                        playListCreateActivity.bottomIsClickType(true);
                    } else {
                        playListCreateActivity.bottomIsClickType(false);
                    }
                }
                if (context instanceof PlayListFavoriteActivity) {
                    PlayListFavoriteActivity activity = (PlayListFavoriteActivity) context;
                    if (checkedResources.size() > 0) {
                        activity.bottomIsClickType(true);
                    } else {
                        activity.bottomIsClickType(false);
                    }
                }
                if (context instanceof PlayListRecentlyActivity) {
                    PlayListRecentlyActivity activity = (PlayListRecentlyActivity) context;
                    if (checkedResources.size() > 0) {
                        activity.bottomIsClickType(true);
                    } else {
                        activity.bottomIsClickType(false);
                    }
                }
            }
        });


        holder.iv_more_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Toggles the checkbox only while it is shown, before notifying. This fires the
                    // check listener, so checkedResources changes as well.
                    if (holder.cb_edit.getVisibility() == View.VISIBLE) {
                        holder.cb_edit.setChecked(!holder.cb_edit.isChecked());
                    }
                    listener.addOnClickListener(v, bean, position);
                }
            }
        });


        holder.rl_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Marks the red dot as seen, then rebinds every row so that every dot
                    // disappears.
                    SharedPreferencesUtil.setBoolean(context, "DOWN_ALBUM_RED", true);
                    listener.addOnClickListener(v, bean, position);
                    notifyDataSetChanged();
                }
            }
        });

        holder.ly_left_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the left area toggles the checkbox, which runs the check listener;
                // outside edit mode the tap is forwarded as a child click.
                if (holder.cb_edit.getVisibility() == View.VISIBLE) {
                    holder.cb_edit.setChecked(!holder.cb_edit.isChecked());
                } else {
                    if (listener != null) {
                        listener.addOnClickListener(v, bean, position);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Whole-row taps go to onItemClickListener, kept apart from the child clicks
                    // sent to addOnClickListener.
                    listener.onItemClickListener(v, bean, position);
                }
            }
        });

        // The checkbox is restored last, after its listener is attached, so any change here also
        // updates isCheckMap and checkedResources for this row.
        if (isCheckMap != null && isCheckMap.containsKey(holder.getLayoutPosition())) {
            holder.cb_edit.setChecked(isCheckMap.get(holder.getLayoutPosition()));
        } else {
            holder.cb_edit.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // Types 1 and 2 add one row for the add-song entry, even when the list is empty.
        if (mtype == 1 || mtype == 2) {
            return data == null ? 1 : data.size() + 1;
        } else {
            return data == null ? 0 : data.size();
        }
    }

    /**
     * Caches the child views of item_album_n once per holder; every holder holds both the song row
     * and the add-song row, and onBindViewHolder picks one by visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_number;
        TextView item_title;
        TextView title2;
        TextView album_name;
        View item_menu;
        RelativeLayout rl_down;
        CheckBox cb_edit;
        ImageView iv_more_icon;
        AppCompatImageView iv_down;
        View down_dot;
        View ly_botton_view, ly_left_type, ly_item;
        View rl_add_song;
        ProgressBar pro_padding;
        SectorProgressView bar_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            item_number = itemView.findViewById(R.id.item_number);
            item_title = itemView.findViewById(R.id.item_title);
            title2 = (TextView) itemView.findViewById(R.id.title2);
            album_name = itemView.findViewById(R.id.album_name);
            item_menu = itemView.findViewById(R.id.item_menu);
            rl_down = itemView.findViewById(R.id.rl_down);
            cb_edit = itemView.findViewById(R.id.cb_edit);
            iv_more_icon = itemView.findViewById(R.id.iv_more_icon);
            iv_down = (AppCompatImageView) itemView.findViewById(R.id.iv_down);
            down_dot = itemView.findViewById(R.id.down_dot);
            ly_botton_view = itemView.findViewById(R.id.ly_botton_view);
            ly_left_type = itemView.findViewById(R.id.ly_left_type);
            ly_item = itemView.findViewById(R.id.ly_item);
            rl_add_song = itemView.findViewById(R.id.rl_add_song);
            pro_padding = (ProgressBar) itemView.findViewById(R.id.pro_padding);
            bar_progress = (SectorProgressView) itemView.findViewById(R.id.bar_progress);

            // The add-song label never changes, so it is set once here instead of on every bind.
            title2.setText(context.getString(R.string.Add_a_song));
        }
    }

    public void setAlbumID(String id) {
        albumId = id;
    }

    /**
     * Returns the live list, not a copy, so it keeps changing as rows are checked.
     */
    public List<SongList> getCheckedResources() {
        return checkedResources;
    }

    /**
     * Select-all copies every bean into checkedResources and marks indices 0 to size-1 true;
     * deselect empties the list and marks them false. The rebind then sets every checkbox from the
     * map.
     */
    public void setCheckAlls(boolean isCheck) {
        if (isCheck) {
            checkedResources.clear();
            checkedResources.addAll(data);
            //如果当前是全选状态，将所有的数据初始化为true
            for (int i = 0; i < data.size(); i++) {
                isCheckMap.put(i, true);
            }
        } else {
            checkedResources.clear();
            //如果是非全选状态，全部为为false
            for (int i = 0; i < data.size(); i++) {
                isCheckMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(IOnItemOrChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds all rows so the checkboxes, numbers and icons switch together.
     */
    public void setEditAll(boolean isEditAll) {
        this.isEditAll = isEditAll;
        notifyDataSetChanged();
    }

    public void setCheckAll(boolean isEditAll) {
        this.isCheckAll = isEditAll;
        notifyDataSetChanged();
    }

    /**
     * addOnClickListener receives taps on the more icon, the download area, and the left area
     * outside edit mode; onItemClickListener receives taps on the row itself. Both get the bean
     * and its bound position.
     */
    public interface IOnItemOrChildClickListener {
        void addOnClickListener(View view, SongList bean, int i);

        void onItemClickListener(View view, SongList playListBean, int position);
    }

    /**
     * Returns the adapter's own list, so edits made through it appear only after a notify.
     */
    public List<SongList> getData() {
        if (data != null) {
            return data;
        }
        return null;
    }

    /**
     * A null list is ignored. Otherwise the rows are replaced, checkedResources keeps only beans
     * still present (by equals), and isCheckMap is rebuilt at each bean's new index. For example,
     * a checked bean that moves from index 4 to 1 stays checked at 1.
     */
    public void setData(List<SongList> data) {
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

}
