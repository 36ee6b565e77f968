/*
 * Feeds an ExpandableListView with groups of downloaded files and routes taps on them to one
 * ItemViewClickListener. Group rows show the group name with its child count and, past the first
 * group, a shuffle button. Child rows show a thumbnail, a title and a status line that bindChild
 * builds from the file's download status. mParent is held by reference and can be swapped with
 * setmParent, after which the caller must refresh the list itself; choosedFiles is emptied only by
 * clearChoose.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.util.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of downloaded files: one group per DVideoParentBean (video, audio, podcast), its
 * children from getDvbList. Finished files show a "more" button, unfinished ones a delete button.
 */
public class ExpandDownAdapter extends BaseExpandableListAdapter {

    protected Context context;
    /**
     * Group list, possibly null; each group's children come from its getDvbList().
     */
    protected List<DVideoParentBean> mParent;
    /**
     * Optional; every click handler checks it for null, so clicks are ignored until
     * setItemViewClickListener is called.
     */
    protected ItemViewClickListener listener;
    /**
     * Files picked in the list; cleared on every reload through clearChoose.
     */
    protected final List<DownVideoBean> choosedFiles = new ArrayList<>();

    public ExpandDownAdapter(Context context, List<DVideoParentBean> data) {
        this.context = context;
        this.mParent = data;
    }

    /**
     * Replaces the group list without notifying the list view; call notifyDataSetChanged
     * afterwards for the change to show.
     */
    public void setmParent(List<DVideoParentBean> parent) {
        this.mParent = parent;
    }

    public void clearChoose() {
        choosedFiles.clear();
    }

    @Override
    public int getGroupCount() {
        return mParent == null ? 0 : mParent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null child list counts as no children, so such a group still shows,
        // with a count of 0.
        DVideoParentBean group = mParent.get(groupPosition);
        if (group == null || group.getDvbList() == null) {
            return 0;
        }
        return group.getDvbList().size();
    }

    @Override
    public DVideoParentBean getGroup(int groupPosition) {
        return mParent.get(groupPosition);
    }

    @Override
    public DownVideoBean getChild(int groupPosition, int childPosition) {
        // Assumes the group and its child list exist, since getChildrenCount reported a non-zero
        // count for that group.
        return mParent.get(groupPosition).getDvbList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they are stable only while the groups and their order stay
        // the same.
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderParent holder;
        if (convertView == null) {
            // Headers are inflated once per recycled row, and their views are cached in a
            // ViewHolderParent tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_parent_down, parent, false);
            holder = new ViewHolderParent();
            holder.tvTip = convertView.findViewById(R.id.tv_tip);
            holder.shuffleAll = convertView.findViewById(R.id.ll_shuffle_all);
            holder.divider = convertView.findViewById(R.id.v_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderParent) convertView.getTag();
        }
        final DVideoParentBean parentBean = getGroup(groupPosition);
        int childCount = getChildrenCount(groupPosition);
        // There is no divider above the first group and one above every later group.
        holder.divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        // The title's selected state tracks whether the group is expanded.
        holder.tvTip.setSelected(isExpanded);
        holder.tvTip.setText(context.getString(R.string.video_size, parentBean.getName(), "" + childCount));
        // The first group holds the videos; only audio and podcast groups can be shuffled.
        holder.shuffleAll.setVisibility(groupPosition > 0 && childCount > 0 ? View.VISIBLE : View.GONE);
        // One listener serves both the title and the shuffle button; the receiver tells them apart
        // by the view passed in, and it gets the isExpanded value from the time the row was bound.
        View.OnClickListener parentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onParentViewClickListener(isExpanded, parentBean, groupPosition, v);
                }
            }
        };
        holder.tvTip.setOnClickListener(parentClick);
        holder.shuffleAll.setOnClickListener(parentClick);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child_down, parent, false);
            holder = new ViewHolderChild(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        final DownVideoBean bean = getChild(groupPosition, childPosition);
        bindChild(holder, bean);

        // Status 8 is what this adapter treats as finished: such files get the more button, and
        // all others get the delete button.
        boolean finished = bean.getDownStatus() == 8;
        holder.more.setVisibility(finished ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(finished ? View.GONE : View.VISIBLE);
        // Listeners are recreated on every bind so they capture this row's positions and bean, not
        // those of the row the view was recycled from.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildViewClickListener(getGroup(groupPosition), bean, groupPosition, childPosition, v);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildDeleteClickListener(getGroup(groupPosition), bean, groupPosition, childPosition, v);
                }
            }
        });
        return convertView;
    }

    /**
     * Title, thumbnail (hqdefault.jpg next to the file), unread dot and progress of one file.
     */
    protected void bindChild(ViewHolderChild holder, DownVideoBean bean) {
        // Concatenating with "" turns a null file name into the text null rather than throwing.
        String fileName = "" + bean.getFileName();
        holder.tvTitle.setText(fileName);
        String thumb = "";
        // The thumbnail is looked for in the file's own folder: address is parsed as a URI and its
        // path taken, and if that file exists its sibling hqdefault.jpg is used, e.g.
        // /storage/a/song.mp3 gives /storage/a/hqdefault.jpg.
        String address = bean.getAddress();
        if (address != null) {
            String path = Uri.parse(address).getPath();
            if (path != null) {
                File file = new File(path);
                if (file.exists() && file.getParentFile() != null) {
                    thumb = file.getParentFile().getAbsolutePath() + "/hqdefault.jpg";
                }
            }
        }
        // Audio and video use separate image views, so the unused one is hidden on every bind,
        // because a recycled row may have shown the other kind.
        if (bean.isAudio()) {
            holder.ivThumbVideo.setVisibility(View.GONE);
            holder.ivThumbAudio.setVisibility(View.VISIBLE);
            GlideUtil.setCircleImage(context, holder.ivThumbAudio, new File(thumb), R.mipmap.song_default);
        } else {
            holder.ivThumbAudio.setVisibility(View.GONE);
            holder.ivThumbVideo.setVisibility(View.VISIBLE);
            GlideUtil.setImage(context, holder.ivThumbVideo, new File(thumb));
        }
        if (holder.unread != null) {
            // The dot appears only for status 8 with isRead() true; any other status hides it.
            holder.unread.setVisibility(bean.getDownStatus() == 8 && bean.isRead() ? View.VISIBLE : View.GONE);
        }
        // Status drives the text: 8 and 1 hide the bar, 2 shows it with the bean's progress, and
        // any other value, including 0, shows the failure text.
        if (bean.getDownStatus() == 8) {
            holder.tvInfos.setText(R.string.downloaded);
            holder.progressBar.setVisibility(View.GONE);
        } else if (bean.getDownStatus() == 2) {
            holder.tvInfos.setText(R.string.proceed);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(bean.getProgress());
        } else if (bean.getDownStatus() == 1) {
            holder.tvInfos.setText(R.string.wait_to_down);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.tvInfos.setText(R.string.download_failed);
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolderParent {
        TextView tvTip;
        View shuffleAll;
        View divider;
    }

    /**
     * Looks up all child views once per inflated row; the thumbnails, progress bar and buttons are
     * then reused on every rebind.
     */
    public static class ViewHolderChild {
        ImageView ivThumbVideo;
        ImageView ivThumbAudio;
        TextView tvTitle;
        TextView tvInfos;
        ProgressBar progressBar;
        View unread;
        View more;
        View delete;

        ViewHolderChild(View convertView) {
            ivThumbAudio = convertView.findViewById(R.id.iv_thumb_audio);
            ivThumbVideo = convertView.findViewById(R.id.iv_thumb_video);
            tvTitle = convertView.findViewById(R.id.tv_title);
            tvInfos = convertView.findViewById(R.id.tv_infos);
            progressBar = convertView.findViewById(R.id.down_progress);
            unread = convertView.findViewById(R.id.v_unread);
            more = convertView.findViewById(R.id.rl_cb_ctn);
            delete = convertView.findViewById(R.id.item_menu_delete);
        }
    }

    public interface ItemViewClickListener {
        /**
         * The "more" button of a finished file (R.id.rl_cb_ctn).
         */
        void onChildViewClickListener(DVideoParentBean parentBean, DownVideoBean downBean, int groupPosition, int childPosition, View view);

        /**
         * The group title (R.id.tv_tip) or its shuffle button (R.id.ll_shuffle_all).
         */
        void onParentViewClickListener(boolean isExpand, DVideoParentBean parentBean, int groupPosition, View view);

        /**
         * The delete button of an unfinished download (R.id.item_menu_delete).
         */
        void onChildDeleteClickListener(DVideoParentBean parentBean, DownVideoBean downBean, int groupPosition, int childPosition, View view);
    }
}
