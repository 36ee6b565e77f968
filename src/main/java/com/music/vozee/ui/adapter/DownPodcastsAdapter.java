/*
 * Binds each DownVideoBean to an item_expand_down_child row, which holds a finished section and an
 * in-progress section and shows only one of them. A bean with status 8 that has been renamed gets
 * the finished section, filled from its file on disk. Any other bean gets the progress section;
 * for status 1, 2 or any status other than 8 and 16, updateProgress also fetches its progress from
 * AppRepository. The progress bar carries two tags that the poll reads: the download's tag id, and
 * a fresh token keyed by R.id.down_progress. Clicks go to the ItemViewClickListener set through
 * setItemViewClickListener and are dropped while it is null.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.TimeUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownPodcastsAdapter extends BaseAdapter<DownVideoBean> {
    public static final String TAG = "DownPodcastsAdapter";
    /**
     * Replaced by the application instance in convert when null. The progress section formats its
     * sizes with the inherited context instead, so this fallback only covers the finished section
     * and the thumbnails.
     */
    private Context mContext;


    public DownPodcastsAdapter(Context context, List<DownVideoBean> data) {
        super(context, R.layout.item_expand_down_child, data);
        mContext = context;

    }

    /**
     * Callbacks for the row's three click targets. Each gets the bean and position captured at the
     * last bind of that row, because every bind installs new listeners.
     */
    public interface ItemViewClickListener {
        void onChildDeleteClickListener(DownVideoBean downVideoBean, int childPosition, View view);

        void onItemClick(int childPosition, DownVideoBean downVideoBean, View view);

        void onChildViewClickListener(DownVideoBean downVideoBean, int childPosition, View view);
    }

    private ItemViewClickListener listener;

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final DownVideoBean item, final int position) {
        // Must come before any formatting or image loading below, which all read mContext.
        if (mContext == null) {
            mContext = App.getInstance();
        }
        // Status 8 alone is not enough: a bean at 8 that is not renamed falls to the progress
        // section, where status 8 shows R.string.downloaded with its sizes and starts no poll.
        if (item.getDownStatus() == 8 && item.isHasRenamed()) {
            holder.getView(R.id.down_child_success).setVisibility(View.VISIBLE);
            holder.getView(R.id.down_child_progress).setVisibility(View.GONE);
            File file = new File(item.getAddress());
            // If the file is missing, the row shows the item's file name and its clicks are cleared.
            if (file.exists()) {
                long length = file.length();
                long lastModified = file.lastModified();
                // The thumbnail is hqdefault.jpg in the same folder as the downloaded file, with
                // R.mipmap.song_default passed to GlideUtil as the fallback image; the video
                // thumbnail view stays hidden.
                File videoFile = new File(file.getParent() + "/hqdefault.jpg");
                holder.setViewVisiable(R.id.iv_thumb_video, View.GONE);//视频缩略图
                ImageView ivThumbAudio = holder.getView(R.id.iv_thumb_audio);//音频缩略图
                GlideUtil.setCircleImage(mContext, ivThumbAudio, videoFile, R.mipmap.song_default);
                ivThumbAudio.setVisibility(View.VISIBLE);//音频缩略图
                String fileName = file.getName();
                int extPosition = fileName.lastIndexOf(".");
                // The title is the file name up to its last dot, e.g. "talk.mp3" gives "talk". The
                // code expects a dot in the name, because lastIndexOf returns -1 without one and
                // substring(0, -1) throws.
                String title = "" + fileName.substring(0, extPosition);
                holder.setText(R.id.tv_title, "" + title);
                holder.setViewVisiable(R.id.cb_edit_child, View.GONE);//复选框
                holder.setViewVisiable(R.id.item_menu_down, View.VISIBLE);//更多按钮
                CheckBox cbEdit = holder.getView(R.id.cb_edit_child);
                // The hidden checkbox carries the File in its tag, so code that reads the tag gets
                // the file of the last bind.
                cbEdit.setTag(file);
                holder.setOnclickListener(R.id.item_menu_down, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onChildViewClickListener(item, position, view);
                        }
                    }
                });
                // The info line joins the formatted size, the upper-cased extension and the
                // formatted modification time, e.g. "talk.mp3" gives "MP3". Without a dot,
                // extPosition02 + 1 is 0 and the whole name is upper-cased.
                String size = FileUtils.getFileSizeFormat(mContext, length);
                int extPosition02 = file.getName().lastIndexOf(".");//后缀名
                String laterName = file.getName().substring(extPosition02 + 1, file.getName().length()).toUpperCase();
                String time = TimeUtils.getNoticeTime2(lastModified);
                holder.setText(R.id.tv_infos, mContext.getString(R.string.video_infos, size, laterName, time));
                holder.setOnclickListener(R.id.down_child_success, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(position, item, view);
                        }
                    }
                });
            } else {
                holder.setText(R.id.tv_title, "" + item.getFileName());
                holder.getView(R.id.item_menu_down).setOnClickListener(null);
                holder.getView(R.id.down_child_success).setOnClickListener(null);
            }
        } else {
            holder.getView(R.id.down_child_success).setVisibility(View.GONE);
            holder.getView(R.id.down_child_progress).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_title_ing, item.getFileName());
            // Only the progress section has a delete icon; its listener is replaced on each bind,
            // like the others.
            holder.getView(R.id.item_menu_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onChildDeleteClickListener(item, position, view);
                    }
                }
            });
            File mfile = new File(item.getAddress());
            File videoFile = new File(mfile.getParent() + "/hqdefault.jpg");
            holder.setViewVisiable(R.id.iv_thumb_video_ing, View.GONE);//视频缩略图
            ImageView ivThumbAudio = holder.getView(R.id.iv_thumb_audio_ing);//音频缩略图
            GlideUtil.setCircleImage(mContext, ivThumbAudio, videoFile, R.mipmap.song_default);
            ivThumbAudio.setVisibility(View.VISIBLE);//音频缩略图
            ProgressBar progressBar = holder.getView(R.id.down_progress);//进度条
            // The default tag holds the download's tag id. The poll callbacks compare it with the
            // fetched bean, so results for a download this holder no longer shows are dropped.
            progressBar.setTag(item.getDownTagId());
            // A new token for each bind: a poll an earlier bind of this holder started sees it
            // changed and stops, so the holder runs one poll at a time.
            progressBar.setTag(R.id.down_progress, new Object());
            // Reads back the id just stored, e.g. tag id 42 becomes "42" and then 42 again, so on
            // this bind the check holds and the bean's own progress shows at once. The same test
            // in the poll callbacks is the one that can fail.
            if (Integer.parseInt(progressBar.getTag().toString()) == item.getDownTagId()) {
                progressBar.setProgress(item.getProgress());
            }
            // These sizes come from the bound bean and serve only until the first poll result
            // replaces them.
            long currentByte = item.getByte_downed();
            long totalByte = item.getBytes_total();
            String currentS = FileUtils.getFileSizeFormat(context, currentByte);
            String totalS = FileUtils.getFileSizeFormat(context, totalByte);
            holder.setText(R.id.tv_size_down, context.getString(R.string.down_load_size, currentS, totalS));//当前大小和总大小
            // Status 8 and 16 are drawn once with no poll. For 2, 1 and any other status,
            // updateProgress makes one fetch; only a bean bound as 2 goes on polling after it.
            if (item.getDownStatus() == 2) {//下载中
                holder.setText(R.id.tv_infos_current, App.getInstance().getString(R.string.proceed));//信息
                holder.getView(R.id.tv_size_down).setVisibility(View.VISIBLE);//当前大小和总大小
                updateProgress(context, holder, item);
            } else if (item.getDownStatus() == 8) {//下载完成
                holder.setText(R.id.tv_infos_current, App.getInstance().getString(R.string.downloaded));//信息
                holder.getView(R.id.tv_size_down).setVisibility(View.VISIBLE);//当前大小和总大小
            } else if (item.getDownStatus() == 1) {//等待下载
                holder.setText(R.id.tv_infos_current, App.getInstance().getString(R.string.wait_to_down));//信息
                holder.getView(R.id.tv_size_down).setVisibility(View.GONE);//当前大小和总大小
                updateProgress(context, holder, item);
            } else if (item.getDownStatus() == 16) {
                holder.setText(R.id.tv_infos_current, LanguageStringUtils.newInstance().getMyString("string39"));//信息
                holder.getView(R.id.tv_size_down).setVisibility(View.GONE);//当前大小和总大小
            } else {
                updateProgress(context, holder, item);
            }
        }

    }


    /**
     * Fetches the latest progress on the io scheduler and applies it on the main thread. The fetch
     * gives up after 2 seconds. While the status of the bean bound at bind time is 2, the method
     * schedules itself again, as long as the holder has not been bound again since.
     */
    public void updateProgress(final Context context, final ViewHolder holder, final DownVideoBean childFile) {
        // The token of the bind that started this poll. A rescheduled call runs only while the tag
        // is still this same object, so the identity checks below end the chain as soon as the
        // holder is bound again.
        final Object bind = holder.getView(R.id.down_progress).getTag(R.id.down_progress);
        AppRepository
                .getInstance()
                .getCurrentProgress(context, childFile)
                .timeout(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownVideoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // After an error or timeout the row keeps its last values, and the poll is
                    // tried again 4000 ms later while the row still shows this download.
                    @Override
                    public void onError(Throwable e) {
                        ProgressBar tagBar = holder.getView(R.id.down_progress);
                        // The retry depends on the status of the bean captured at bind time, not
                        // on anything fetched, and also on the row still carrying this download's
                        // tag id.
                        if (childFile.getDownStatus() == 2
                                && Integer.parseInt(tagBar.getTag().toString()) == childFile.getDownTagId()) {
                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked when the delay ends rather than when it is set, so a
                                    // rebind during the 4000 ms wait also stops the chain.
                                    if (holder.getView(R.id.down_progress).getTag(R.id.down_progress) == bind)
                                        updateProgress(context, holder, childFile);
                                }
                            }, 4000);
                        }
                    }

                    @Override
                    public void onNext(DownVideoBean downVideoBean) {
                        // A result for a download this holder no longer shows changes nothing.
                        ProgressBar tagBar = holder.getView(R.id.down_progress);
                        if (Integer.parseInt(tagBar.getTag().toString()) != downVideoBean.getDownTagId()) {
                            return;
                        }
                        // The sizes come from the fetched bean.
                        long currentByte = downVideoBean.getByte_downed();
                        long totalByte = downVideoBean.getBytes_total();
                        String currentS = FileUtils.getFileSizeFormat(context, currentByte);
                        String totalS = FileUtils.getFileSizeFormat(context, totalByte);
                        holder.setText(R.id.tv_size_down, context.getString(R.string.down_load_size, currentS, totalS));//当前大小和总大小
                        // The status text and the choice to poll again follow childFile, the bean
                        // captured at bind time, not the fetched downVideoBean.
                        if (childFile.getDownStatus() == 2) {//下载中
                            holder.setText(R.id.tv_infos_current, App.getInstance().getString(R.string.proceed));//信息
                            holder.getView(R.id.tv_size_down).setVisibility(View.VISIBLE);//当前大小和总大小
                        } else if (childFile.getDownStatus() == 8) {//下载完成
                            // Status 8 here hides the sizes and uses string155. In convert, status
                            // 8 shows R.string.downloaded and keeps the sizes visible.
                            holder.setText(R.id.tv_infos_current, LanguageStringUtils.newInstance().getMyString("string155"));//信息
                            holder.getView(R.id.tv_size_down).setVisibility(View.GONE);//当前大小和总大小
                        } else if (childFile.getDownStatus() == 1) {//等待中
                            holder.setText(R.id.tv_infos_current, App.getInstance().getString(R.string.wait_to_down));//信息
                            holder.getView(R.id.tv_size_down).setVisibility(View.GONE);//当前大小和总大小
                        } else {
                            holder.setText(R.id.tv_infos_current, LanguageStringUtils.newInstance().getMyString("string39"));//信息
                            holder.getView(R.id.tv_size_down).setVisibility(View.GONE);//当前大小和总大小
                        }
                        ProgressBar progressBar = holder.getView(R.id.down_progress);//进度条
                        if (Integer.parseInt(progressBar.getTag().toString()) == downVideoBean.getDownTagId()) {
                            progressBar.setProgress(downVideoBean.getProgress());
                            // Each result schedules the next fetch. For example, a bean bound as 2
                            // is fetched at bind time and then again about 4 s after each result,
                            // until the holder is bound again.
                            if (childFile.getDownStatus() == 2) {//下载中
                                ThreadUtil.runUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (holder.getView(R.id.down_progress).getTag(R.id.down_progress) == bind)
                                            updateProgress(context, holder, childFile);
                                    }
                                }, 4000);
                            }
                        }
                    }
                });
    }

}
