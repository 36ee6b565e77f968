/*
 * Turns a list of DownPageBean groups into an expandable list. Each group is a no-data
 * placeholder, a section of downloaded or downloading files, or a section of recommended songs,
 * and all three child layouts live inside one inflated row whose parts are shown or hidden per
 * item. File rows read status and type codes from each DownVideoBean to pick their text, icons,
 * speed, size and progress. Taps on progress rows change those codes, save them through
 * LiteOrmHelper or send a STOP_OR_START intent to DownloadFileService, and then call
 * notifyDataSetChanged so the list rebinds. Header taps, finished-row taps and delete taps go to
 * the ItemViewClickListener passed to the constructor. Recommended rows either play the whole
 * group or open a download dialog, and use the ids from setHadDownData to pick their download
 * icon.
 */
package com.music.vozee.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.model.DownPageBean;
import com.music.vozee.mvc.model.DownPageItemBean;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's group list by reference, so later changes to that list or its beans appear on
 * the next notifyDataSetChanged. Several binding paths here also write type and status back into
 * the beans they show.
 */
public class DownloadExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ItemViewClickListener listener;
    private List<DownPageBean> mDownPageList;
    /**
     * Starts empty, so isHadDown returns false for every song until setHadDownData supplies ids.
     */
    private List<String> youtobeIdList = new ArrayList<>();
    /**
     * Passed as the first argument to PointEvent.show_local_music_cl on each recommended-row tap.
     * It stays 1 unless setPointSource changes it.
     */
    private int source = 1;

    public DownloadExpandableAdapter(Context context, List<DownPageBean> mDownPageList, ItemViewClickListener listener) {
        this.context = context;
        this.mDownPageList = mDownPageList;
        this.listener = listener;
    }

    /**
     * Only swaps the reference and does not redraw, so the new ids take effect when rows are next
     * bound. The list must be non-null because isHadDown iterates it directly.
     */
    public void setHadDownData(List<String> youtobeIdList) {
        this.youtobeIdList = youtobeIdList;
    }

    /**
     * Linear scan that calls equals on the argument. youtubeId must be non-null whenever the list
     * has entries. Duplicate ids in the list do not change the result.
     */
    private boolean isHadDown(String youtubeId) {
        for (String isDown : youtobeIdList) {
            if (youtubeId.equals(isDown)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getGroupCount() {
        return mDownPageList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes straight from downPageItemList, so every group, the no-data one
        // included, needs a non-null item list.
        return mDownPageList.get(groupPosition).downPageItemList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDownPageList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDownPageList.get(groupPosition).downPageItemList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id. For example, group 2, child 15 gives 2 * 10000 + 15 =
        // 20015. Ids stay distinct only while a group has fewer than 10000 children.
        return groupPosition * 10000 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are declared unstable, so the list does not expect a given id to keep pointing at
        // the same item across data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolderGroup = null;
        // A holder is built only when a fresh header is inflated and is stored as the view's tag.
        // Recycled headers reuse that holder and skip the findViewById lookups.
        if (convertView == null) {
            viewHolderGroup = new ViewHolderGroup();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_local_expandlist_group, parent, false);
            viewHolderGroup.v_group_part1 = convertView.findViewById(R.id.v_group_part1);
            viewHolderGroup.ll_tip = (LinearLayout) convertView.findViewById(R.id.ll_tip);
            viewHolderGroup.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
            viewHolderGroup.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolderGroup.iv_group_tip = (ImageView) convertView.findViewById(R.id.iv_group_tip);
            viewHolderGroup.ll_shuffle_all = (LinearLayout) convertView.findViewById(R.id.ll_shuffle_all);
            viewHolderGroup.tv_group_nodata = (TextView) convertView.findViewById(R.id.tv_group_nodata);
            viewHolderGroup.v_group_part2 = convertView.findViewById(R.id.v_group_part2);
            viewHolderGroup.tv_title_recom = (TextView) convertView.findViewById(R.id.tv_title_recom);
            viewHolderGroup.ll_recom_tip = (LinearLayout) convertView.findViewById(R.id.ll_recom_tip);
            viewHolderGroup.iv_recom_group_tip = (ImageView) convertView.findViewById(R.id.iv_recom_group_tip);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }
        DownPageBean groupBean = mDownPageList.get(groupPosition);
        // Each branch sets the visibility of all three header sections because a recycled header
        // may last have shown another type. A viewType matching none of the three leaves the
        // previous visibility in place.
        if (groupBean.viewType == DownPageBean.TYPE_NODATA) {
            viewHolderGroup.tv_group_nodata.setVisibility(View.VISIBLE);
            viewHolderGroup.v_group_part1.setVisibility(View.GONE);
            viewHolderGroup.v_group_part2.setVisibility(View.GONE);
        } else if (groupBean.viewType == DownPageBean.TYPE_DOWNFILE) {
            viewHolderGroup.tv_group_nodata.setVisibility(View.GONE);
            viewHolderGroup.v_group_part1.setVisibility(View.VISIBLE);
            viewHolderGroup.v_group_part2.setVisibility(View.GONE);
            setGroupDownFileType(viewHolderGroup, groupPosition, isExpanded);
        } else if (groupBean.viewType == DownPageBean.TYPE_RECOM) {
            viewHolderGroup.tv_group_nodata.setVisibility(View.GONE);
            viewHolderGroup.v_group_part1.setVisibility(View.GONE);
            viewHolderGroup.v_group_part2.setVisibility(View.VISIBLE);
            setGroupRecomType(viewHolderGroup, groupPosition, isExpanded);
        }
        return convertView;
    }

    /**
     * Public flag written on every bind of a recommended header. It reflects the isExpanded value
     * from the most recent bind, not a live query of the list.
     */
    public boolean isRecomExpanded = false;

    //第二部分群组
    private void setGroupRecomType(final ViewHolderGroup viewHolderGroup, final int groupPosition, final boolean isExpanded) {
        // The arrow's selected state follows isExpanded, so a recycled header cannot keep the
        // arrow state of the group it showed before.
        if (isExpanded) {
            isRecomExpanded = true;
            viewHolderGroup.iv_recom_group_tip.setSelected(true);
        } else {
            isRecomExpanded = false;
            viewHolderGroup.iv_recom_group_tip.setSelected(false);
        }
        // The download UI counts as enabled when either preference is on. The same two-key check
        // appears in setChildRecomType and setDownClick, so all three copies must change together.
        boolean isMySelfCenter = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isOpenPriorityDownload = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        boolean isShowDownLoadBtn = isMySelfCenter || isOpenPriorityDownload;
        if (isShowDownLoadBtn) {
            viewHolderGroup.tv_title_recom.setText(LanguageStringUtils.newInstance().getMyString("string92"));
        } else {
            viewHolderGroup.tv_title_recom.setText(context.getResources().getString(R.string.text_local_recom));
        }
        // A new listener is attached on each bind so that the captured groupPosition and
        // isExpanded belong to this group and not to the one the recycled view showed earlier.
        viewHolderGroup.v_group_part2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGroupViewClickListener(v, groupPosition, isExpanded);
            }
        });
    }

    //获取下载文件组 类型
    private void setGroupDownFileType(final ViewHolderGroup viewHolderGroup, final int groupPosition, final boolean isExpanded) {
        DownPageBean downPageBean = mDownPageList.get(groupPosition);
        // The header text is filled from the video_size resource with the group name and the child
        // count as a string. A group of 3 items passes "3".
        viewHolderGroup.tv_tip.setText(context.getString(R.string.video_size, downPageBean.name, downPageBean.downPageItemList.size() + ""));
        if (isExpanded) {
            viewHolderGroup.iv_group_tip.setSelected(true);
        } else {
            viewHolderGroup.iv_group_tip.setSelected(false);
        }
        viewHolderGroup.ll_shuffle_all.setVisibility(View.GONE);
        // The icon is chosen by comparing the group name with two localized strings. If neither
        // matches, the icon from the view's previous binding stays.
        if (downPageBean.name.equals(LanguageStringUtils.newInstance().getMyString("string138"))) {
            viewHolderGroup.iv_head.setImageResource(R.drawable.device_video);
        } else if (downPageBean.name.equals(App.getInstance().getResources().getString(R.string.text_audio))) {
            viewHolderGroup.iv_head.setImageResource(R.drawable.device_audio);
        }
        viewHolderGroup.ll_shuffle_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGroupViewClickListener(v, groupPosition, isExpanded);
            }
        });
        // A tap on the tip row reports the isExpanded value captured at bind time. The listener
        // decides whether to expand or collapse.
        viewHolderGroup.ll_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGroupViewClickListener(v, groupPosition, isExpanded);
            }
        });
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holderChild;
        if (convertView == null) {
            // One child layout holds the finished, progress and recommended variants. All their
            // views are looked up once here and kept in the holder for recycling.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_local_expandlist_child, parent, false);
            holderChild = new ViewHolderChild();
            //已下载完成项
            holderChild.v_child_normal = convertView.findViewById(R.id.v_child_normal);
            holderChild.ivThumbVideoSuccess = (ImageView) convertView.findViewById(R.id.iv_thumb_video);
            holderChild.tvThumbNewSuccess = (TextView) convertView.findViewById(R.id.tv_thumb_new);
            holderChild.tvTitleSuccess = (TextView) convertView.findViewById(R.id.tv_title);
            holderChild.tvInfosSuccess = (TextView) convertView.findViewById(R.id.tv_infos);
            holderChild.rl_cb_ctn = (RelativeLayout) convertView.findViewById(R.id.rl_cb_ctn);
            holderChild.ivMoreSuccess = (ImageView) convertView.findViewById(R.id.item_menu_down);

            //下载进度项
            holderChild.v_child_progress = convertView.findViewById(R.id.v_child_progress);
            holderChild.ivThumbVideoProgress = (ImageView) convertView.findViewById(R.id.iv_thumb_video_ing);
            holderChild.ivThumbAudioProgress = (ImageView) convertView.findViewById(R.id.iv_thumb_audio_ing);
            holderChild.tvTitleProgress = (TextView) convertView.findViewById(R.id.tv_title_ing);
            holderChild.iv_download_stop_image = (ImageView) convertView.findViewById(R.id.iv_download_stop_image);
            holderChild.ly_download_stop = (TextView) convertView.findViewById(R.id.tv_download_stop);
            holderChild.tvInfosProgress = (TextView) convertView.findViewById(R.id.tv_infos_current);
            holderChild.tvDownSizeProgress = (TextView) convertView.findViewById(R.id.tv_size_down);
            holderChild.progressBarProgress = (ProgressBar) convertView.findViewById(R.id.down_progress);
            holderChild.lyDeleteProgress = (RelativeLayout) convertView.findViewById(R.id.rl_cb_ctn_delete);
            holderChild.ly_progress = (LinearLayout) convertView.findViewById(R.id.ly_progress);

            //下载页推荐
            holderChild.v_child_recom = convertView.findViewById(R.id.v_child_recom);
            holderChild.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderChild.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holderChild.rl_down = (RelativeLayout) convertView.findViewById(R.id.rl_down);
            holderChild.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
            holderChild.view_down_dot = convertView.findViewById(R.id.view_down_dot);
            convertView.setTag(holderChild);
        } else {
            holderChild = (ViewHolderChild) convertView.getTag();
        }
        DownPageBean downPageBean = mDownPageList.get(groupPosition);
        if (downPageBean.viewType == DownPageBean.TYPE_DOWNFILE) {
            holderChild.v_child_recom.setVisibility(View.GONE);
            final DownVideoBean downVideoBean = downPageBean.downPageItemList.get(childPosition).downVideoBean;
            // A row counts as finished when its status is 8 or its type is 6. A type-6 row with
            // another status has its status set to 8 in memory after binding, with no database
            // write.
            if (downVideoBean.getDownStatus() == 8 || downVideoBean.type == 6) {
                holderChild.v_child_normal.setVisibility(View.VISIBLE);
                holderChild.v_child_progress.setVisibility(View.GONE);
                setChildDownFileType_finish(groupPosition, childPosition, isLastChild, holderChild);
                if (downVideoBean.type == 6 && downVideoBean.getDownStatus() != 8) {
                    downVideoBean.setDownStatus(8);
                }
            } else {
                holderChild.v_child_normal.setVisibility(View.GONE);
                holderChild.v_child_progress.setVisibility(View.VISIBLE);
                // Any exception from progress binding is swallowed, so a failing row keeps
                // whatever it was partly bound to instead of crashing the list.
                try {
                    setChildDownFileType_progress(groupPosition, childPosition, isLastChild, holderChild);
                } catch (Exception e) {

                }
            }
        } else if (downPageBean.viewType == DownPageBean.TYPE_RECOM) {
            // Recommended rows hide both file variants. File rows hide only the recommended part
            // and then pick between finished and progress.
            holderChild.v_child_normal.setVisibility(View.GONE);
            holderChild.v_child_progress.setVisibility(View.GONE);
            holderChild.v_child_recom.setVisibility(View.VISIBLE);
            setChildRecomType(groupPosition, childPosition, isLastChild, holderChild);
        }
        return convertView;
    }

    //第二部分子元素
    private void setChildRecomType(final int groupPosition, final int childPosition, final boolean isLastChild, ViewHolderChild holder) {
        final DownPageBean downPageBean = mDownPageList.get(groupPosition);
        DownPageItemBean downPageItemBean = downPageBean.downPageItemList.get(childPosition);
        final String topTrackId = downPageItemBean.topTrackId;
        final SongSheetBean songSheetBean = downPageItemBean.songSheetBean;
        final SongInfoBean songInfoBean = downPageItemBean.songInfoBean;
        // The name, album and artist are trimmed directly, so all three must be non-null on every
        // SongInfoBean in a recommended group.
        holder.tv_name.setText(songInfoBean.song_name.trim());
        // The description is the album then the artist, joined by one space.
        holder.tv_desc.setText(songInfoBean.album_name.trim() + " " + songInfoBean.artist_name.trim());
        boolean isMySelfCenter = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isOpenPriorityDownload = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        boolean isShowDownLoadBtn = isMySelfCenter || isOpenPriorityDownload;
        if (isShowDownLoadBtn) {
            holder.iv_down.setVisibility(View.VISIBLE);
            // The dot stays visible until the first download tap. setDownClick then clears this
            // preference and redraws.
            boolean isFirstClickDownloadPageDownBtn = SharedPreferencesUtil.getBoolean(context, "isFirstClickDownloadPageDownBtn", true);
            if (isFirstClickDownloadPageDownBtn) {
                holder.view_down_dot.setVisibility(View.VISIBLE);
            } else {
                holder.view_down_dot.setVisibility(View.GONE);
            }
        } else {
            holder.iv_down.setVisibility(View.GONE);
            holder.view_down_dot.setVisibility(View.GONE);
        }
        // The icon is chosen by whether the song's yid appears in the ids from setHadDownData.
        if (isHadDown(songInfoBean.yid)) {
            holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
        } else {
            holder.iv_down.setImageResource(R.drawable.button_download_select);
        }

        //子元素点击事件
        holder.v_child_recom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row tap and the download tap send the same event call except for the third
                // argument, which is 1 here and 13 for the download button.
                PointEvent.show_local_music_cl(source, 1, 1, 4, songInfoBean.song_name);
                setItemClick(topTrackId, songSheetBean, songInfoBean, downPageBean.downPageItemList, childPosition);
            }
        });
        //子类下载按钮点击事件
        holder.rl_down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PointEvent.show_local_music_cl(source, 1, 13, 4, songInfoBean.song_name);
                setDownClick(songInfoBean, childPosition);
            }
        });
    }

    //整集播放
    private void setItemClick(String topTrackId, SongSheetBean songSheetBean, SongInfoBean currentSongInfo, List<DownPageItemBean> downPageItemBeans, int currentPosition) {
        // Builds a SongList for every item of the group in order, so the tapped song's playlist
        // index equals childPosition. Tapping the third row sets playingIndex to 2.
        List<SongList> songLists = new ArrayList<>();
        for (int i = 0; i < downPageItemBeans.size(); i++) {
            SongInfoBean songInfoBean = downPageItemBeans.get(i).songInfoBean;
            SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
            songLists.add(songList);
        }
        PlayList playList = new PlayList();
        playList.addSong(songLists, 0);
        playList.name = songSheetBean.playlist_name;
        playList.playingIndex = currentPosition;
        playList.prepare();
        UIHelper.gotoDetail(context, playList, 3, 103, 1, null);
    }

    //子类下载按钮点击事件
    private void setDownClick(final SongInfoBean songInfoBean, final int childPosition) {
        // The first download tap clears the dot flag and redraws, so every recommended row loses
        // its dot at once. This runs before the enabled check, even when downloads are disabled.
        if (SharedPreferencesUtil.getBoolean(context, "isFirstClickDownloadPageDownBtn", true)) {
            SharedPreferencesUtil.setBoolean(context, "isFirstClickDownloadPageDownBtn", false);
            notifyDataSetChanged();
        }
        boolean isMySelfCenter = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isOpenPriorityDownload = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        boolean isShowDownLoadBtn = isMySelfCenter || isOpenPriorityDownload;
        if (isShowDownLoadBtn) {
            // The context is cast to Activity, so this adapter must be built with an Activity for
            // this path. The dialog opens only from the granted callback.
            PermissionUtils.requestPermission((Activity) context, 2, new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    // Wraps just the tapped song in a one-item list for the add-to-download
                    // dialog.
                    SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
                    List<SongList> songLists = new ArrayList<>();
                    songLists.add(songList);
                    DialogUtil.showAddtoDownload(context, songLists, 9);
                }
            });
        }
    }

    //获取完成 类型
    private void setChildDownFileType_finish(final int groupPosition, final int childPosition, final boolean isLastChild, ViewHolderChild holder) {
        // The thumbnail path, title, size, type and modification date all come from AppUiHelper,
        // working on the file at getAddress.
        DownPageBean downPageBean = mDownPageList.get(groupPosition);
        DownVideoBean downVideoBean = downPageBean.downPageItemList.get(childPosition).downVideoBean;
        File file = new File(downVideoBean.getAddress());
        String mydlHeadImagePath = AppUiHelper.getMydlHeadImagePath(file);
        GlideUtil.setImage(holder.ivThumbVideoSuccess, mydlHeadImagePath, R.mipmap.song_default);
        // Both branches set the badge explicitly so a recycled row does not keep the previous
        // item's badge.
        if (downVideoBean.isRead()) {
            holder.tvThumbNewSuccess.setVisibility(View.VISIBLE);
        } else {
            holder.tvThumbNewSuccess.setVisibility(View.GONE);
        }
        String mydlFileName = AppUiHelper.getMydlFileName(downVideoBean, file);
        holder.tvTitleSuccess.setText(mydlFileName);
        //获取下载的时候的文件信息的字
        String mydlFileSize = AppUiHelper.getMydlFileSize(file);//获取下载文件的size
        String mydlFileModifyDate = AppUiHelper.getMydlFileModifyDate(file);//获取文件修改的时间
        String mydlType = AppUiHelper.getMydlType(file);
        holder.tvInfosSuccess.setText(context.getString(R.string.video_infos,
                mydlFileSize,
                mydlType,
                mydlFileModifyDate));
        // The whole row and the checkbox container call the same listener method. The implementer
        // tells them apart by the View argument.
        holder.v_child_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildViewClickListener(v, groupPosition, childPosition, isLastChild);
            }
        });
        holder.rl_cb_ctn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildViewClickListener(v, groupPosition, childPosition, isLastChild);
            }
        });
    }

    //获取进度样式
    private void setChildDownFileType_progress(final int groupPosition, final int childPosition, final boolean isLastChild, ViewHolderChild holder) {
        DownPageBean downPageBean = mDownPageList.get(groupPosition);
        final DownVideoBean videoInfo = downPageBean.downPageItemList.get(childPosition).downVideoBean;
        File file = new File(videoInfo.getAddress());
        // If the file is already on disk, the item is promoted to finished (type 6, status 8),
        // saved with Replace and redrawn. The return skips the rest of the binding, and the redraw
        // then binds this row as a finished row.
        boolean exists = file.exists();
        if (exists) {
            videoInfo.type = 6;
            videoInfo.setDownStatus(8);
            LiteOrmHelper.getInstance().update(videoInfo, ConflictAlgorithm.Replace);
            notifyDataSetChanged();
            return;
        }
        // Resets the views that the state branches below may show, since a recycled row may have
        // shown them for another item.
        holder.ly_download_stop.setVisibility(View.GONE);
        holder.tvDownSizeProgress.setVisibility(View.GONE);
        holder.iv_download_stop_image.setVisibility(View.GONE);
        holder.tvTitleProgress.setText(videoInfo.getFileName());
        // The bar and the size text are tagged with the item's id. updateProgress checks these
        // tags before writing numbers into the views.
        holder.progressBarProgress.setTag(videoInfo.getYoutubeId());
        // Progress is set only for a non-empty id. Otherwise the bar keeps the value from the
        // view's previous binding.
        if (!TextUtils.isEmpty(videoInfo.getYoutubeId())) {
            holder.progressBarProgress.setProgress(videoInfo.getProgress());
        }

        //设置数据大小的比例
        long byte_downed = videoInfo.getByte_downed();
        long bytes_total = videoInfo.getBytes_total();
        String downedSizeFormat = FileUtils.getFileSizeFormat(context, byte_downed);
        String totalSizeFormat = FileUtils.getFileSizeFormat(context, bytes_total);
        holder.tvDownSizeProgress.setTag(videoInfo.getYoutubeId());
        holder.tvDownSizeProgress.setText(context.getString(R.string.down_load_size, downedSizeFormat, totalSizeFormat));
        //头像 (如果头像存在则显示 不存在则显示默认)
        String youtubeUrl = videoInfo.getAddress();
        Uri uri = Uri.parse("" + youtubeUrl);
        String loaclFilePath = uri.getPath();
        File downFile = new File(loaclFilePath);
        String videoImage = "";
        // A cover path is built only when the file exists, as hqdefault.jpg in the same folder as
        // the download.
        if (downFile.exists()) {
            //获取封面文件夹路径
            File parentFileFolder = downFile.getParentFile();//获取父文件夹的路径
            String absoluteFolderPath = parentFileFolder.getAbsolutePath();
            videoImage = absoluteFolderPath + "/hqdefault.jpg";
        }
        // Progress rows always hide the audio thumbnail and show the video one.
        holder.ivThumbAudioProgress.setVisibility(View.GONE);
        holder.ivThumbVideoProgress.setVisibility(View.VISIBLE);
        GlideUtil.setImage(holder.ivThumbVideoProgress, videoImage, R.mipmap.song_default);

        //进度底部展示
        holder.tvInfosProgress.setVisibility(View.VISIBLE);
        // The first four branches need videofrom other than 2 and pick by type 1, 7, 2 or 5. The
        // last runs when videofrom is 2 or the type is 3, and lets the download status decide. A
        // row matching none keeps the reset state set above.
        if (videoInfo.getVideofrom() != 2 && videoInfo.type == 1) {
            holder.tvInfosProgress.setTag(videoInfo.getYoutubeId());
            holder.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string107"));
            holder.tvDownSizeProgress.setTag(videoInfo.getYoutubeId());
            // getTag returns the object stored on the line before, so this reference comparison
            // holds and the size text is hidden in this state.
            if (holder.tvDownSizeProgress.getTag() == videoInfo.getYoutubeId()) {
                holder.tvDownSizeProgress.setVisibility(View.GONE);
            }

            holder.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));


        } else if (videoInfo.getVideofrom() != 2 && videoInfo.type == 7) {
            // Type 7 is the paused state. It shows the stop label and icon and hides the size and
            // speed text.
            holder.ly_download_stop.setVisibility(View.VISIBLE);
            holder.iv_download_stop_image.setVisibility(View.VISIBLE);
            holder.ly_download_stop.setText(context.getResources().getString(R.string.download_stop));
            holder.tvDownSizeProgress.setVisibility(View.GONE);
            //下载暂停不显示速度文字提示
            holder.tvInfosProgress.setVisibility(View.GONE);
            holder.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));


        } else if (videoInfo.getVideofrom() != 2 && videoInfo.type == 2) {
            holder.tvInfosProgress.setTag(videoInfo.getYoutubeId());
            // Type 2 shows only a status string, with the same tag and hidden size text as type 1.
            holder.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string135"));
            holder.tvDownSizeProgress.setTag(videoInfo.getYoutubeId());
            if (holder.tvDownSizeProgress.getTag() == videoInfo.getYoutubeId()) {
                holder.tvDownSizeProgress.setVisibility(View.GONE);
            }

            holder.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));


        } else if (videoInfo.getVideofrom() != 2 && videoInfo.type == 5) {
            //解释失败
            holder.tvInfosProgress.setTag(videoInfo.getYoutubeId());
            holder.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string33"));
            holder.tvDownSizeProgress.setTag(videoInfo.getYoutubeId());
            if (holder.tvDownSizeProgress.getTag() == videoInfo.getYoutubeId()) {
                holder.tvDownSizeProgress.setVisibility(View.GONE);
            }

            // Red text marks the failure. The message then depends on whether any entry of
            // error_type_info contains error_Analytical_Info as a substring; an entry "xabcx"
            // matches the info "abc".
            holder.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.cfc4142));
            String[] error_type = context.getResources().getStringArray(R.array.error_type_info);
            boolean have_Error_Type = false;
            for (int j = 0; j < error_type.length; j++) {
                String error = error_type[j];
                if (videoInfo.error_Analytical_Info != null && error.contains(videoInfo.error_Analytical_Info)) {
                    have_Error_Type = true;
                    break;
                }
            }
            // A match keeps string33, which was already set. No match, including a null
            // error_Analytical_Info, switches to analysis_error2.
            if (have_Error_Type) {
                holder.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string33"));
            } else {
                holder.tvInfosProgress.setText(R.string.analysis_error2);
            }

        } else if (videoInfo.getVideofrom() == 2 || videoInfo.type == 3) {
            //底部字体颜色
            holder.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));
            holder.tvInfosProgress.setTag(videoInfo.getYoutubeId());
            // The text is cleared first, so a status matching none of the branches below shows an
            // empty line rather than stale text.
            holder.tvInfosProgress.setText("");
            //下载中
            if (videoInfo.getDownStatus() == 2 && bytes_total > 0) {
                holder.tvInfosProgress.setVisibility(View.VISIBLE);
                long speed = videoInfo.getSpeed();
                holder.tvInfosProgress.setText(getformtDownloadLength(speed) + "/s");

                holder.tvDownSizeProgress.setVisibility(View.VISIBLE);
                updateProgress(groupPosition, holder, videoInfo);
            } else if (videoInfo.getDownStatus() == 8) {
                //下载完成
                holder.tvInfosProgress.setVisibility(View.VISIBLE);
                holder.tvInfosProgress.setText(R.string.downloaded);
                holder.tvDownSizeProgress.setVisibility(View.VISIBLE);
            } else if (videoInfo.getDownStatus() == 1) {
                //等待中
                holder.tvInfosProgress.setVisibility(View.VISIBLE);
                holder.tvInfosProgress.setText(R.string.wait_to_down);

                holder.tvInfosProgress.setVisibility(View.VISIBLE);
                holder.tvDownSizeProgress.setVisibility(View.GONE);
                // A waiting row still refreshes its bar, so a partly downloaded item keeps its
                // progress while it waits.
                updateProgress(groupPosition, holder, videoInfo);
            } else if (videoInfo.getDownStatus() == 16 || videoInfo.getDownStatus() == 700) {
                //失败
                holder.tvInfosProgress.setVisibility(View.VISIBLE);
                // The failure text set here is hidden two lines later. The message is actually
                // shown through the stop label.
                holder.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string39"));

                holder.tvInfosProgress.setVisibility(View.GONE);

                holder.ly_download_stop.setText(LanguageStringUtils.newInstance().getMyString("string39"));
                holder.ly_download_stop.setVisibility(View.VISIBLE);
                holder.tvDownSizeProgress.setVisibility(View.GONE);

            } else if (videoInfo.getDownStatus() == 300) {
                //停止
                holder.ly_download_stop.setVisibility(View.VISIBLE);
                // Status 300 shows the stop icon. Status 500 below shows only the label, and its
                // icon stays hidden from the reset above.
                holder.iv_download_stop_image.setVisibility(View.VISIBLE);
                holder.ly_download_stop.setText(context.getResources().getString(R.string.download_stop));
                holder.tvDownSizeProgress.setVisibility(View.GONE);
                //下载暂停不显示速度文字提示
                holder.tvInfosProgress.setVisibility(View.GONE);


            } else if (videoInfo.getDownStatus() == 500) {
                //无网
                holder.ly_download_stop.setVisibility(View.VISIBLE);
                holder.ly_download_stop.setText(context.getResources().getString(R.string.download_net_stop));
                holder.tvDownSizeProgress.setVisibility(View.GONE);
                //下载暂停不显示速度文字提示
                holder.tvInfosProgress.setVisibility(View.GONE);

            }
        }
        //移除动作 (移除下载)
        holder.lyDeleteProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildViewClickListener(v, groupPosition, childPosition, isLastChild);
            }
        });

        //是否开始下载
        holder.v_child_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branch order matters. A type-3 row that is not failed, waiting or offline
                // toggles through the service unless its file already exists. A type-3 row with
                // status 16 skips this branch and reaches the failed-download branch.
                if (videoInfo.type == 3 && videoInfo.getDownStatus() != 16 && videoInfo.getDownStatus() != 1 && videoInfo.getDownStatus() != 500) {
                    File file = new File(videoInfo.getAddress());
                    boolean exists = file.exists();
                    // The same existence check as in the binding: a file already on disk is
                    // promoted to finished and saved instead of being sent to the service.
                    if (exists) {
                        videoInfo.type = 6;
                        videoInfo.setDownStatus(8);
                        LiteOrmHelper.getInstance().update(videoInfo, ConflictAlgorithm.Replace);
                        notifyDataSetChanged();
                    } else {
                        sendDownloadService(videoInfo);
                    }
                } else if (videoInfo.type == 5) {
                    // 解析失败 进行重新下载
                    videoInfo.type = 1;
                    notifyDataSetChanged();
                    AddDataUtils.newInstance().startOneDownLoad(context, videoInfo);
                } else if (videoInfo.getDownStatus() == 16) {
                    //下载失败 进行重新下载
                    sendDownloadErrorService(videoInfo);
                } else if (videoInfo.getDownStatus() == 1) {
                    sendDownloadWattingService(videoInfo);
                } else if (videoInfo.getDownStatus() == 500) {
                    //无网 进行重新下载
                    sendDownloadErrorService(videoInfo);
                } else if (videoInfo.type == 6) {
                    //已下载完成的项更新为完成状态
                    videoInfo.setDownStatus(8);
                    notifyDataSetChanged();
                } else {
                    //在准备下载(1)与暂停(7)之间切换
                    if (videoInfo.type == 1) {
                        videoInfo.type = 7;
                        LiteOrmHelper.getInstance().update(videoInfo, ConflictAlgorithm.Replace);
                        notifyDataSetChanged();
                    } else if (videoInfo.type == 7) {
                        videoInfo.type = 1;
                        LiteOrmHelper.getInstance().update(videoInfo, ConflictAlgorithm.Replace);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //计算下载速度
    public String getformtDownloadLength(long length) {
        // Formats a speed in bytes per second into B, KB or MB. The KB and MB branches divide as
        // floats, so 1536 gives 1.5 KB and 3,145,728 gives 3 MB.
        String fileSize = "";
        if (length < 1024) {
            fileSize = context.getResources().getString(R.string.title_balance_format2, ((float) length / (long) 1)) + "B";
        } else if (1024 <= length && length < 1024 * 1024) {
            fileSize = context.getResources().getString(R.string.title_balance_format2, ((float) length / 1024)) + "KB";
        } else {
            // Exactly 1,048,576 bytes per second lands here and formats as 1 MB. There is no
            // larger unit, so faster speeds stay in MB.
            fileSize = context.getResources().getString(R.string.title_balance_format2, ((length / 1024.0f) / 1024.0f)) + "MB";
        }
        return fileSize;
    }

    /**
     * Scans the group for items whose id equals the entity's id and writes their sizes and
     * progress into this holder's views. Both checks below compare references, so they pass when
     * the tag holds the same String object the item returns.
     */
    private void updateProgress(int groupPosition, ViewHolderChild holder, DownVideoBean entity) {
        DownPageBean downPageBean = mDownPageList.get(groupPosition);
        for (int childPositon = 0; childPositon < downPageBean.downPageItemList.size(); childPositon++) {
            DownVideoBean item = downPageBean.downPageItemList.get(childPositon).downVideoBean;
            if (TextUtils.equals(item.getYoutubeId(), entity.getYoutubeId())) {
                //设置数据大小的比例
                long byte_downed = item.getByte_downed();
                long bytes_total = item.getBytes_total();
                String downedSizeFormat = FileUtils.getFileSizeFormat(context, byte_downed);
                String totalSizeFormat = FileUtils.getFileSizeFormat(context, bytes_total);

                if (holder.tvDownSizeProgress.getTag() == item.getYoutubeId()) {
                    String zeroSizeFormat = FileUtils.getFileSizeFormat(context, 0L);
                    // Size text is replaced only when it differs from the zero/zero text, so a
                    // reading of 0 of 0 keeps the sizes shown before.
                    if (!context.getString(R.string.down_load_size, downedSizeFormat, totalSizeFormat).equals(context.getString(R.string.down_load_size, zeroSizeFormat, zeroSizeFormat))) {
                        holder.tvDownSizeProgress.setText(context.getString(R.string.down_load_size, downedSizeFormat, totalSizeFormat));
                    }
                }

                Object tag = holder.progressBarProgress.getTag();
                if (tag != null && tag.toString() == item.getYoutubeId()) {
                    //progress
                    int progress = holder.progressBarProgress.getProgress();
                    // The bar only moves forward. A bar at 40 with an item progress of 35 stays at
                    // 40.
                    if (progress <= item.getProgress()) {
                        holder.progressBarProgress.setProgress(item.getProgress());
                    }
                }
            }
        }
    }

    //设置打点来源
    public void setPointSource(int source) {
        // Takes effect on the next recommended-row tap, since the click handlers read the field
        // when they run.
        this.source = source;

    }

    /**
     * FileInfo is built before the status changes, so the service receives the old status. For
     * status 2, the bean becomes 300 and the intent carries 2; for status 300, the bean becomes 1
     * and the intent carries 300.
     */
    private void sendDownloadService(DownVideoBean downVideoBean) {
        FileInfo fileInfo = getFileInfo(downVideoBean);
        if (fileInfo.status != 300) {
            downVideoBean.downStatus = 300;
            sendCommandToDownload("STOP_OR_START", fileInfo);
        } else {
            downVideoBean.downStatus = 1;
            sendCommandToDownload("STOP_OR_START", fileInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * The intent is sent with status 300 while the bean is set to 1, so the row shows waiting
     * until the service reports otherwise.
     */
    private void sendDownloadErrorService(DownVideoBean downVideoBean) {
        FileInfo fileInfo = getFileInfo(downVideoBean);
        fileInfo.status = 300;
        downVideoBean.downStatus = 1;
        sendCommandToDownload("STOP_OR_START", fileInfo);
        notifyDataSetChanged();
    }

    /**
     * The bean becomes 300 while the intent keeps the waiting status 1.
     */
    private void sendDownloadWattingService(DownVideoBean downVideoBean) {
        FileInfo fileInfo = getFileInfo(downVideoBean);
        downVideoBean.downStatus = 300;
        sendCommandToDownload("STOP_OR_START", fileInfo);
        notifyDataSetChanged();
    }

    /**
     * On Android O and later, a service started from the background must be started with
     * startForegroundService, and that service then has to call startForeground promptly.
     */
    private void sendCommandToDownload(String action, FileInfo videoInfo) {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.putExtra("fileInfo", videoInfo);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Copies five fields into a new FileInfo at call time, so later changes to the bean do not
     * affect it. The path comes from getAddress2, while the display and existence checks use
     * getAddress.
     */
    private FileInfo getFileInfo(DownVideoBean downVideoBean) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = downVideoBean.downStatus;
        fileInfo.name = downVideoBean.fileName;
        fileInfo.url = downVideoBean.downUrl;
        fileInfo.youtubeId = downVideoBean.getYoutubeId();
        fileInfo.path = downVideoBean.getAddress2();
        return fileInfo;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list also passes child clicks to any child-click
        // listener set on it.
        return true;
    }

    /**
     * Header views, looked up once in getGroupView and reused on recycled headers.
     */
    public class ViewHolderGroup {
        ImageView iv_group_tip;
        LinearLayout ll_shuffle_all;
        ImageView iv_head;
        LinearLayout ll_tip;
        TextView tv_tip;
        TextView tv_group_nodata;
        View v_group_part2;
        LinearLayout ll_recom_tip;
        ImageView iv_recom_group_tip;
        TextView tv_title_recom;
        View v_group_part1;
    }

    /**
     * Child views for all three row variants. Binding switches the variants' visibility rather
     * than inflating different layouts.
     */
    public class ViewHolderChild {
        public View v_child_normal;
        public ImageView ivThumbVideoSuccess;
        public TextView tvThumbNewSuccess;
        public TextView tvTitleSuccess;
        public TextView tvInfosSuccess;
        public RelativeLayout rl_cb_ctn;
        public ImageView ivMoreSuccess;

        public View v_child_progress;
        public ImageView ivThumbVideoProgress;
        public ImageView ivThumbAudioProgress;
        public TextView tvTitleProgress;
        public ImageView iv_download_stop_image;
        public TextView ly_download_stop;
        public TextView tvInfosProgress;
        public TextView tvDownSizeProgress;
        public ProgressBar progressBarProgress;
        public RelativeLayout lyDeleteProgress;
        public LinearLayout ly_progress;
        public View v_child_recom;
        public TextView tv_name;
        public TextView tv_desc;
        public RelativeLayout rl_down;
        public ImageView iv_down;
        public View view_down_dot;
    }

    /**
     * The View argument tells the implementer which part was tapped, for example the header tip
     * row versus the shuffle row, or the whole finished row versus its checkbox or the delete
     * area.
     */
    public interface ItemViewClickListener {
        void onGroupViewClickListener(View view, int groupPosition, boolean isExpanded);

        void onChildViewClickListener(View view, int groupPosition, int childPosition, boolean isLastChild);
    }

}
