/*
 * Feeds an expandable list whose groups are DVideoParentBean items and whose children are the
 * DownVideoBean items in each group's getDvbList. A group row shows the group's name and its child
 * count. A child row shows a video or audio thumbnail, the file name, the sizes, a status text, a
 * progress bar and a delete icon that reports to the ItemViewClickListener. Each child bind tags
 * the bar with the download's id and a fresh token, then starts updateProgress, which keeps
 * polling AppRepository until the token changes. Recycled rows keep their ViewHolderParent or
 * ViewHolderChild in the view's tag.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpandDoingAdapter extends BaseExpandableListAdapter {
    public static final String TAG = "ExpandDoingAdapter";
    private Context context;
    private List<DVideoParentBean> mParent;

    public ExpandDoingAdapter(Context context, List<DVideoParentBean> data) {
        this.context = context;
        this.mParent = data;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as no groups.
        return mParent == null ? 0 : mParent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group, or a group whose list is null, counts as having no children.
        if (mParent.get(groupPosition) == null) {
            return 0;
        }
        return mParent.get(groupPosition).getDvbList() == null ? 0 : mParent.get(groupPosition).getDvbList().size();
    }

    @Override
    public DVideoParentBean getGroup(int groupPosition) {
        return mParent.get(groupPosition);
    }

    @Override
    public DownVideoBean getChild(int groupPosition, int childPosition) {
        // No null checks here, so it relies on the group and its list existing, as
        // getChildrenCount reported.
        return mParent.get(groupPosition).getDvbList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions; a child id is unique only within its own group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderParent holder;
        // The views are looked up once at inflation and then reused from the tag. The cast on
        // reuse needs convertView to be a group row that this adapter inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_parent_ing, parent, false);
            holder = new ViewHolderParent();
            holder.textView = convertView.findViewById(R.id.tv_tip);
            holder.checkBox = convertView.findViewById(R.id.cb_edit_parent);
            holder.divider = convertView.findViewById(R.id.v_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderParent) convertView.getTag();
        }
        // The divider is hidden only above the first group.
        if (groupPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The tip text's selected state follows whether the group is expanded.
        if (isExpanded) {
            holder.textView.setSelected(true);
        } else {
            holder.textView.setSelected(false);
        }
        DVideoParentBean parentBean = mParent.get(groupPosition);
        int childCount = parentBean.getDvbList() == null ? 0 : parentBean.getDvbList().size();
        // The count reads the group's list at bind time, e.g. a group "Music" with 3 children
        // formats video_size with "Music" and "3"; a null list gives "0".
        holder.textView.setText(context.getString(R.string.video_size, parentBean.getName(), "" + childCount));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child_ding, parent, false);
            holder = new ViewHolderChild();
            holder.ivThumbAudio = convertView.findViewById(R.id.iv_thumb_audio_ing);
            holder.ivThumbVideo = convertView.findViewById(R.id.iv_thumb_video_ing);
            holder.tvTitle = convertView.findViewById(R.id.tv_title_ing);
            holder.tvInfos = convertView.findViewById(R.id.tv_infos_current);
            holder.tvDownSize = convertView.findViewById(R.id.tv_size_down);
            holder.progressBar = convertView.findViewById(R.id.down_progress);
            holder.ivDelete = convertView.findViewById(R.id.item_menu_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        DownVideoBean downVideoBean = mParent.get(groupPosition).getDvbList().get(childPosition);
        // Concatenating with "" turns a null address or name into the text "null", so the calls
        // below never receive null.
        String address = "" + downVideoBean.getAddress();
        String fileName = "" + downVideoBean.getFileName();
        holder.tvTitle.setText("" + fileName);
        String parentFile = "";
        String path = Uri.parse(address).getPath();
        File file = new File(path);
        // The thumbnail path is set to hqdefault.jpg in the file's folder only when the downloaded
        // file exists.
        if (file.exists()) {
            parentFile = file.getParentFile().getAbsolutePath() + "/hqdefault.jpg";
        }
        // isAudio picks which of the two thumbnail views is shown; the other is hidden, so a
        // recycled row never shows both.
        if (!downVideoBean.isAudio()) {
            holder.ivThumbAudio.setVisibility(View.GONE);//音频缩略图
            holder.ivThumbVideo.setVisibility(View.VISIBLE);//视频缩略图
            GlideUtil.setImage(context, holder.ivThumbVideo, new File(parentFile));
        } else {
            holder.ivThumbVideo.setVisibility(View.GONE);//视频缩略图
            holder.ivThumbAudio.setVisibility(View.VISIBLE);//音频缩略图
            GlideUtil.setCircleImage(context, holder.ivThumbAudio, new File(parentFile), R.mipmap.song_default);
        }
        // The group and child are looked up when the icon is clicked, using positions captured at
        // bind time. If the lists change before the click, the items now at those positions are
        // the ones reported.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChildDeleteClickListener(getGroup(groupPosition), getChild(groupPosition, childPosition), groupPosition, childPosition, view);
                }
            }
        });
        // The default tag holds the download's tag id, which the poll callbacks compare with each
        // fetched bean.
        holder.progressBar.setTag(downVideoBean.getDownTagId());
        // A new token for each bind: a poll an earlier bind of this holder started sees it
        // changed and stops, so the holder runs one poll at a time.
        holder.progressBar.setTag(R.id.down_progress, new Object());
        // Reads back the id just stored, so this bind always shows the bean's own progress at
        // once.
        if (Integer.parseInt(holder.progressBar.getTag().toString()) == downVideoBean.getDownTagId()) {
            holder.progressBar.setProgress(downVideoBean.getProgress());
        }
        long currentByte = downVideoBean.getByte_downed();
        long totalByte = downVideoBean.getBytes_total();
        String currentS = FileUtils.getFileSizeFormat(context, currentByte);
        String totalS = FileUtils.getFileSizeFormat(context, totalByte);
        holder.tvDownSize.setText(context.getString(R.string.down_load_size, currentS, totalS));//当前大小和总大小
        // The first status text comes from the bound bean; the poll then replaces it with the
        // fetched bean's status.
        if (downVideoBean.getDownStatus() == 2) {//下载中
            holder.tvInfos.setText(R.string.proceed);//信息
            holder.tvDownSize.setVisibility(View.VISIBLE);//当前大小和总大小
        } else if (downVideoBean.getDownStatus() == 8) {//下载完成
            holder.tvInfos.setText(R.string.downloaded);//信息
            holder.tvDownSize.setVisibility(View.VISIBLE);//当前大小和总大小
        } else if (downVideoBean.getDownStatus() == 1) {//等待下载
            holder.tvInfos.setText(R.string.wait_to_down);//信息
            holder.tvDownSize.setVisibility(View.GONE);//当前大小和总大小
        } else {
            holder.tvInfos.setText(LanguageStringUtils.newInstance().getMyString("string39"));//信息
            holder.tvDownSize.setVisibility(View.GONE);//当前大小和总大小
        }
        // A poll starts for every child, whatever its status. A child bound as 1 whose fetched
        // bean reports 2 keeps polling; one whose fetch reports another status stops after that
        // single fetch.
        updateProgress(context, holder, downVideoBean);
        return convertView;
    }

    /**
     * Caches a group row's views; the checkbox is looked up but never changed here.
     */
    public static class ViewHolderParent {
        TextView textView;
        CheckBox checkBox;
        View divider;
    }

    /**
     * Caches a child row's views, so getChildView and updateProgress reach them without further
     * lookups.
     */
    public static class ViewHolderChild {
        ImageView ivThumbVideo;
        ImageView ivThumbAudio;
        TextView tvTitle;
        TextView tvInfos;
        TextView tvDownSize;
        ProgressBar progressBar;
        ImageView ivDelete;
    }

    public interface ItemViewClickListener {
        void onChildDeleteClickListener(DVideoParentBean dVideoParentBean, DownVideoBean downVideoBean, int groupPosition, int childPosition, View view);
    }

    private ItemViewClickListener listener;

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same polling as in DownPodcastsAdapter, but it repeats every 1000 ms while the fetched bean's
     * status is 2. After an error or the 2-second timeout it tries again 1000 ms later while the
     * row still shows this download and it was bound as status 2. A poll stops once the holder
     * has been bound again.
     */
    public void updateProgress(final Context context, final ViewHolderChild holderChild, final DownVideoBean childFile) {
        // The token of the bind that started this poll. Each rescheduled call runs only while the
        // bar still holds this same object.
        final Object bind = holderChild.progressBar.getTag(R.id.down_progress);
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

                    @Override
                    public void onError(Throwable e) {
                        // The retry uses the status of the bean captured at bind time and the
                        // bar's current tag id, so a row bound as 1 is not retried after an error.
                        if (childFile.getDownStatus() == 2
                                && Integer.parseInt(holderChild.progressBar.getTag().toString()) == childFile.getDownTagId()) {
                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked when the 1000 ms delay ends, so a rebind during the
                                    // wait also ends the chain.
                                    if (holderChild.progressBar.getTag(R.id.down_progress) == bind)
                                        updateProgress(context, holderChild, childFile);
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onNext(DownVideoBean downVideoBean) {
                        // A result for a download this holder no longer shows changes nothing.
                        if (Integer.parseInt(holderChild.progressBar.getTag().toString()) != downVideoBean.getDownTagId()) {
                            return;
                        }
                        long currentByte = downVideoBean.getByte_downed();
                        long totalByte = downVideoBean.getBytes_total();
                        String currentS = FileUtils.getFileSizeFormat(context, currentByte);
                        String totalS = FileUtils.getFileSizeFormat(context, totalByte);
                        holderChild.tvDownSize.setText(context.getString(R.string.down_load_size, currentS, totalS));//当前大小和总大小
                        // The status text and the sizes both come from the fetched bean.
                        if (downVideoBean.getDownStatus() == 2) {//下载中
                            holderChild.tvInfos.setText(R.string.proceed);//信息
                            holderChild.tvDownSize.setVisibility(View.VISIBLE);//当前大小和总大小
                        } else if (downVideoBean.getDownStatus() == 8) {//下载完成
                            holderChild.tvInfos.setText(LanguageStringUtils.newInstance().getMyString("string155"));//信息
                            holderChild.tvDownSize.setVisibility(View.VISIBLE);//当前大小和总大小
                        } else if (downVideoBean.getDownStatus() == 1) {//等待中
                            holderChild.tvInfos.setText(R.string.wait_to_down);//信息
                            holderChild.tvDownSize.setVisibility(View.GONE);//当前大小和总大小
                        } else {
                            holderChild.tvInfos.setText(LanguageStringUtils.newInstance().getMyString("string39"));//信息
                            holderChild.tvDownSize.setVisibility(View.GONE);//当前大小和总大小
                        }
                        // For example, a download at status 2 gets its bar updated about once a
                        // second: one fetch of up to 2 s, then a 1000 ms wait, until a fetched
                        // bean reports another status or the row is bound again.
                        if (Integer.parseInt(holderChild.progressBar.getTag().toString()) == downVideoBean.getDownTagId()) {
                            holderChild.progressBar.setProgress(downVideoBean.getProgress());
                            if (downVideoBean.getDownStatus() == 2) {//下载中
                                ThreadUtil.runUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (holderChild.progressBar.getTag(R.id.down_progress) == bind)
                                            updateProgress(context, holderChild, childFile);
                                    }
                                }, 1000);
                            }
                        }

                    }
                });
    }
}
