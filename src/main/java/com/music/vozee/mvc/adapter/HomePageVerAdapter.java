/*
 * Binds one home-page module's item list into square cover tiles, three per row, and turns taps
 * into playback, album, sub-page or download actions. setData supplies a PageDataBean: its data
 * list drives the rows, and its data_type decides both how each row is drawn and what a tap does.
 * When the download mode or priority switch preference is on, each song row queries the local
 * download table through downStatus. It then shows a play, pause, indicator, sector progress or
 * downloaded badge. Taps reach dealItemClick or dealDown through the holder's listener, and a
 * confirmed download rebinds only that row through notifyItemChanged.
 */
package com.music.vozee.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.mvc.fragment.HomePageFragment;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.model.PageDataModuleBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.widget.SectorProgressView;
import com.music.vozee.util.DensityUtil;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageVerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PageDataModuleBean> pdmList;
    private LayoutInflater inflater;
    /**
     * Kept beside pdmList because data_type, secname and name are read from it for every row and
     * every click event, so all rows in this adapter share one data_type.
     */
    private PageDataBean pageDataBean;
    /**
     * context may be null here, in which case onCreateViewHolder takes the parent's context
     * instead; dealDown casts it to Activity, so the permission flow needs an Activity context.
     */
    public HomePageVerAdapter(Context context) {
        this.context = context;
    }

    /**
     * getItemCount dereferences pdmList, so this must run before the adapter is attached; it does
     * not notify the adapter itself, so callers replacing data on a live list must do so.
     */
    public void setData(PageDataBean bean) {
        this.pageDataBean = bean;
        this.pdmList = bean.data;
    }
    /**
     * Linear scan of the static id list held by HomePageFragment, returning true on the first
     * exact match. Any exception during the scan, such as a null youtubeId against a non-empty
     * list, is printed and yields false.
     */
    private boolean isHadDown(String youtubeId){
        boolean isHad = false;
        try {
            for (String id:HomePageFragment.youtobeIdList){
                if (youtubeId.equals(id)){
                    isHad = true;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isHad;
    }

    /**
     * Looks up the download record whose youtube_id column equals the id with an mp3 suffix, then
     * one with an mp4 suffix, so for yid abc the keys tried are abcmp3 then abcmp4. The first row
     * found wins, so an audio record hides a video one, and null means neither exists.
     */
    private DownVideoBean downStatus(String youtubeId) {
        ArrayList<DownVideoBean> mp3Songs = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", youtubeId + "mp3"));
        if (mp3Songs != null && mp3Songs.size() > 0) {
            return mp3Songs.get(0);
        }
        ArrayList<DownVideoBean> mp4Songs = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", youtubeId + "mp4"));
        if (mp4Songs != null && mp4Songs.size() > 0) {
            return mp4Songs.get(0);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return pdmList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Filled in once on first use; the inflater below is likewise created once and reused for
        // every holder.
        if(context==null){
            context = parent.getContext();
        }
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false so RecyclerView adds the view itself; the holder constructor then
        // resizes the cover.
        View view = inflater.inflate(R.layout.item_homepage_ver,parent,false);
        return new HomePageVerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PageDataModuleBean bean = pdmList.get(position);
        HomePageVerHolder homePageVerHolder = (HomePageVerHolder) holder;
        homePageVerHolder.tv_name.setText(bean.name);
        GlideUtil.setImage(context,homePageVerHolder.iv_discover,bean.cover);
        //playcount 由于后台数据给的是播放数，单页面只显示k为单位
        if (TextUtils.isEmpty(bean.play_cnts)) {
            homePageVerHolder.ll_playcount.setVisibility(View.GONE);
        } else {
            try {
                // Divides the raw count by 1000 and keeps one decimal in the default locale, so
                // 12345 shows as 12.3 k and 950 as 0.9 k. A value that is not a number throws, the
                // exception is swallowed, and ll_playcount keeps whatever visibility it had.
                String playCounts = String.format("%.1f", Double.parseDouble(bean.play_cnts)/1000);
                homePageVerHolder.tv_play_count.setText(playCounts + " k");
                homePageVerHolder.ll_playcount.setVisibility(View.VISIBLE);
            }catch (Exception e){

            }
        }
        // Holders are recycled, so both icons and the progress sector are hidden first and shown
        // again only for song modules (data_type "1").
        homePageVerHolder.iv_item_play.setVisibility(View.GONE);
        homePageVerHolder.iv_item_had_down.setVisibility(View.GONE);
        homePageVerHolder.bar_progress.setVisibility(View.GONE);
        if("1".equals(pageDataBean.data_type)) {
            homePageVerHolder.iv_item_play.setVisibility(View.VISIBLE);
            // With neither download mode nor the priority switch on, the row shows the plain play
            // icon and no download state is read.
            if(!SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) && !(boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)){
                homePageVerHolder.iv_item_play.setImageResource(R.drawable.icon_home_play);
            }else {
                // total only matters in the in-progress branch below, which needs a positive size
                // before drawing the sector.
                long total =  bean.getTotalSize();
                // Costs one or two database queries per bind; the stored record's status is
                // checked before the module bean's own fields.
                DownVideoBean downVideoBean = downStatus(bean.yid);
                if(downVideoBean!=null){
                    // Checks run in order: record status 8, record status 1, record status 300,
                    // record type 7, then the module bean's status and type; the first match
                    // decides which indicators show.
                    if(downVideoBean.getDownStatus() == 8){//已下载
                        homePageVerHolder.bar_progress.setVisibility(View.GONE);
                        homePageVerHolder.iv_item_padding.setVisibility(View.GONE);
                        homePageVerHolder.iv_item_play.setImageResource(R.drawable.icon_new_home_adapter_download_new);
                        homePageVerHolder.iv_item_had_down.setVisibility(View.VISIBLE);
                    }else if(downVideoBean.getDownStatus() == 1){//正在解析中
                        homePageVerHolder.bar_progress.setVisibility(View.GONE);
                        homePageVerHolder.iv_item_padding.setVisibility(View.VISIBLE);
                        homePageVerHolder.iv_item_play.setVisibility(View.GONE);
                        homePageVerHolder.iv_item_had_down.setVisibility(View.GONE);
                    }else if(downVideoBean.getDownStatus() == 300){//播放中
                        homePageVerHolder.iv_item_padding.setVisibility(View.GONE);
                        homePageVerHolder.bar_progress.setVisibility(View.GONE);
                        homePageVerHolder.iv_item_play.setImageResource(R.drawable.icon_new_home_adapter_pause_new);
                        homePageVerHolder.iv_item_had_down.setVisibility(View.GONE);
                    }else if(downVideoBean.type == 7){
                        homePageVerHolder.iv_item_padding.setVisibility(View.GONE);
                        homePageVerHolder.bar_progress.setVisibility(View.GONE);
                        homePageVerHolder.iv_item_play.setImageResource(R.drawable.icon_new_home_adapter_pause_new);
                        homePageVerHolder.iv_item_had_down.setVisibility(View.GONE);
                    }else if(bean.getDownStatus() == 8){//已下载
                        homePageVerHolder.iv_item_padding.setVisibility(View.GONE);
                        homePageVerHolder.bar_progress.setVisibility(View.GONE);
                        homePageVerHolder.iv_item_play.setImageResource(R.drawable.icon_new_home_adapter_download_new);
                        homePageVerHolder.iv_item_had_down.setVisibility(View.VISIBLE);
                    }else {
                        if(bean.getDownType() == 3){ //下载中
                            if (bean.getDownStatus() == 2 && total > 0) {
                                homePageVerHolder.iv_item_play.setVisibility(View.GONE);
                                homePageVerHolder.iv_item_padding.setVisibility(View.GONE);
                                homePageVerHolder.iv_item_had_down.setVisibility(View.GONE);
                                homePageVerHolder.bar_progress.setVisibility(View.VISIBLE);
                                // Maps a 0 to 100 percent onto degrees for the sector view with
                                // integer arithmetic: 25 gives 90, and 33 gives 11880 / 100 = 118.
                                homePageVerHolder.bar_progress.setProgress(bean.getProgress() * 360 / 100);
                            }else if(bean.getDownStatus() == 8){//已下载
                                homePageVerHolder.iv_item_play.setImageResource(R.drawable.icon_new_home_adapter_download_new);
                                homePageVerHolder.iv_item_padding.setVisibility(View.GONE);
                                homePageVerHolder.iv_item_had_down.setVisibility(View.VISIBLE);
                                homePageVerHolder.bar_progress.setVisibility(View.GONE);
                            }else {
                                homePageVerHolder.iv_item_padding.setVisibility(View.VISIBLE);
                                homePageVerHolder.bar_progress.setVisibility(View.GONE);
                                homePageVerHolder.iv_item_play.setVisibility(View.GONE);
                                homePageVerHolder.iv_item_had_down.setVisibility(View.GONE);
                            }
                        }else{
                            homePageVerHolder.iv_item_padding.setVisibility(View.VISIBLE);
                            homePageVerHolder.bar_progress.setVisibility(View.GONE);
                            homePageVerHolder.iv_item_play.setVisibility(View.GONE);
                            homePageVerHolder.iv_item_had_down.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // No record exists under either suffix, so the row offers the download icon,
                    // which dealDown reacts to.
                    homePageVerHolder.iv_item_padding.setVisibility(View.GONE);
                    homePageVerHolder.bar_progress.setVisibility(View.GONE);
                    homePageVerHolder.iv_item_play.setImageResource(R.drawable.icon_new_home_adapter_download_new);
                    homePageVerHolder.iv_item_play.setVisibility(View.VISIBLE);
                    homePageVerHolder.iv_item_had_down.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Acts only when one of the two preferences that enable download icons is on; otherwise a tap
     * on the icon does nothing. It logs a click event and asks for permission with request code 2.
     * Only after a grant does it record source 4 and open the add-to-download dialog for this
     * single song.
     */
    private void dealDown(int position) {
        PageDataModuleBean pdmBean = pdmList.get(position);
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) || (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {

            PointEvent.youngtunes_home_cl_plus("",
                    "10",
                    pageDataBean.data_type,
                    pageDataBean.secname,
                    pageDataBean.name,
                    pdmBean.yid,
                    "",
                    "", "");
            // Casts context to Activity, so the adapter must hold an Activity context when the
            // icon is tapped.
            PermissionUtils.requestPermission(((Activity)context), 2, new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    SharedPreferencesUtil.setString(context, "DOWN_CLICK_YOUTUBE_SOURCE", "4");
                    // Only name, artist and yid are passed; cover and order are left empty for the
                    // download entry.
                    SongList songList = new SongList(pdmBean.name, "", "", pdmBean.artist_name, pdmBean.yid);
                    List<SongList> songLists = new ArrayList<>();
                    songLists.add(songList);
                    DialogUtil.showAddtoDownload(context, songLists, 1, new DialogUtil.DownLoadListener() {
                        @Override
                        public void onPosClickListener() {
                            // Rebinds just this row so onBindViewHolder re-reads the download
                            // table and updates the icon.
                            notifyItemChanged(position);
                        }
                    });
                }
            });
        }
    }

    /**
     * Handles a tap on the tile, first asking for the topic subscription until one succeeds. For
     * data_type 1 it builds a playlist from every row and opens the player detail. Type 2 opens an
     * album by id, type 3 opens a sub-level screen with the row as JSON, and any other type does
     * nothing.
     */
    private void dealItemClick(int position){
        PageDataModuleBean bean = pdmList.get(position);

        // The flag is saved only in the subscription's success callback, so failed attempts are
        // retried on later taps.
        if(!(boolean)SPUtil.getData(UiUtils.getContext(),"MU_HOME_CLICK_TOPIC",false)){
            subscription_theme("behavs_tpicclk");
        }

        if("1".equals(pageDataBean.data_type)){
            List<SongList> songLists = new ArrayList<>();
            int size = pdmList.size();
            // Every row goes into the queue in list order, so the tapped row is reached through
            // playingIndex rather than by trimming the list.
            for (int i = 0; i < size; i++) {
                PageDataModuleBean pdmBean = pdmList.get(i);
                songLists.add(new SongList(pdmBean.name, pdmBean.cover, pdmBean.order + "", pdmBean.artist_name, pdmBean.yid));
            }
            PlayList playList = new PlayList();
            playList.addSong(songLists, 0);
            playList.name = pageDataBean.name;
            playList.playingIndex = position;
            // prepare runs after name and playingIndex are set and before the list is handed to
            // gotoDetail.
            playList.prepare();
            UIHelper.gotoDetail(context, playList,1,101, 1,null);

            // Tile taps use code 9 here while dealDown uses 10; songs fill the yid slot, albums
            // the id slot, and sub-levels the module_key and name slots.
            PointEvent.youngtunes_home_cl_plus("",
                    "9",
                    pageDataBean.data_type,
                    pageDataBean.secname,
                    pageDataBean.name,
                    bean.yid,
                    "",
                    "", "");
        }else if("2".equals(pageDataBean.data_type)){
            UIHelper.gotoAlbum(context, bean.name, bean.id, 0,3);

            PointEvent.youngtunes_home_cl_plus("",
                    "9",
                    pageDataBean.data_type,
                    pageDataBean.secname,
                    pageDataBean.name,
                    "",
                    bean.id,
                    "", "");
        }else if("3".equals(pageDataBean.data_type)){
            AppUiHelper.toThreeItemLevelActivity(context,GsonUtils.beanToJson(bean));

            PointEvent.youngtunes_home_cl_plus("",
                    "9",
                    pageDataBean.data_type,
                    pageDataBean.secname,
                    pageDataBean.name,
                    "",
                    "",
                    bean.module_key,
                    bean.name);
        }
    }

    /**
     * Returns early for an empty topic; otherwise subscribes through Firebase Cloud Messaging and
     * stores MU_HOME_CLICK_TOPIC only when the task succeeds. The log line runs on either outcome.
     */
    private void subscription_theme(String behavs_tpicclk) {
        if (behavs_tpicclk != null && behavs_tpicclk.isEmpty()) {
            return;
        }

        FirebaseMessaging.getInstance()
                .subscribeToTopic(behavs_tpicclk)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            SPUtil.saveData(UiUtils.getContext(),"MU_HOME_CLICK_TOPIC",true);
                        }
                        Log.d("subscription_theme", "MU_HOME_CLICK_TOPIC");
                    }
                });
    }

    /**
     * Holds one tile's views and routes taps on the whole tile and on the status icon back to the
     * adapter.
     */
    private class HomePageVerHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout ll_root;
        RelativeLayout rl_top;
        ImageView iv_discover;
        TextView tv_name;
        LinearLayout ll_playcount;
        TextView tv_play_count;
        ImageView iv_item_play;
        /**
         * ProgressBar shown in states where neither the icon nor the sector applies, such as
         * record status 1.
         */
        ProgressBar iv_item_padding;
        SectorProgressView bar_progress;
        ImageView iv_item_had_down;
        public HomePageVerHolder(View view){
            super(view);
            ll_root = view.findViewById(R.id.ll_root);
            rl_top = view.findViewById(R.id.rl_top);
            iv_discover = view.findViewById(R.id.iv_discover);
            tv_name = view.findViewById(R.id.tv_name);
            ll_playcount = view.findViewById(R.id.ll_playcount);
            tv_play_count = view.findViewById(R.id.tv_play_count);
            iv_item_play = view.findViewById(R.id.iv_item_play);

            iv_item_padding = view.findViewById(R.id.iv_item_padding);
            bar_progress = view.findViewById(R.id.bar_progress);
            iv_item_had_down = view.findViewById(R.id.iv_item_had_down);
            // Listeners are set once per holder rather than on each bind, because onClick looks up
            // the row currently bound through getLayoutPosition.
            setViewClick();

            // Each tile is a square one third of the screen width after 44 dp of spacing; on a
            // 1080 px screen where Dp2Px returns 132, that gives (1080 - 132) / 3 = 316 px. rl_top
            // and the cover both take this size.
            int width = (DevicesUtils.getScreenWidth(context)- DensityUtil.Dp2Px(context,44))/3;
            ViewGroup.LayoutParams lp = rl_top.getLayoutParams();
            lp.width = width;
            lp.height = width;
            rl_top.setLayoutParams(lp);

            ViewGroup.LayoutParams lp1 = iv_discover.getLayoutParams();
            lp1.width = width;
            lp1.height = width;
            iv_discover.setLayoutParams(lp1);
        }

        private void setViewClick() {
            ll_root.setOnClickListener(this);
            iv_item_play.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id and passes the current layout position, so the handlers read
            // the bean now shown in this holder.
            switch (v.getId()){
                case R.id.ll_root:
                    dealItemClick(getLayoutPosition());
                    break;
                case R.id.iv_item_play:
                    dealDown(getLayoutPosition());
                    break;
            }
        }
    }
}
