/*
 * Feeds an ExpandableListView with groups of downloaded files and keeps the set of files picked in
 * edit mode. choosedFiles is the one record of the selection. getGroupView and getChildView only
 * read it to set their checkboxes. Their click handlers change it and call notifyDataSetChanged,
 * so every visible box, group and row, is redrawn from it. A group shows as picked only while all
 * of its files are in the list, and the listener hears about each tap after the selection has been
 * updated.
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
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.util.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of downloaded files for the edit-all screen. In edit mode every row and every
 * group has a checkbox; a group checkbox picks or drops all of its files.
 */
public class ExpandDownEditAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Groups shown by the list; null gives zero groups.
     */
    private List<DVideoParentBean> mParent;
    private ItemViewClickListener listener;
    /**
     * When false the checkboxes are hidden and row taps only go to the listener.
     */
    private boolean editAll = false;
    /**
     * Kept free of duplicates by a contains check before each add; matching uses the beans'
     * equals.
     */
    private final List<DownVideoBean> choosedFiles = new ArrayList<>();

    public ExpandDownEditAdapter(Context context, List<DVideoParentBean> data) {
        this.context = context;
        this.mParent = data;
    }

    /**
     * Swaps the data without redrawing and without touching the selection, so the caller has to
     * call notifyDataSetChanged, and picks missing from the new data stay in choosedFiles.
     */
    public void setmParent(List<DVideoParentBean> parent) {
        this.mParent = parent;
    }

    /**
     * Turning edit mode off clears the picks so the next session starts empty; turning it on keeps
     * them. Either way the redraw shows or hides every checkbox.
     */
    public void setEditAll(boolean editAll) {
        this.editAll = editAll;
        if (!editAll) {
            choosedFiles.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isEditAll() {
        return editAll;
    }

    /**
     * Does not redraw, so boxes on screen keep their marks until the next notifyDataSetChanged.
     */
    public void clearChoose() {
        choosedFiles.clear();
    }

    /**
     * The picked files in the order they were picked.
     */
    public List<DownVideoBean> getChoosedFiles() {
        // Returns the adapter's own list, so changes the caller makes to it change the selection
        // too.
        return choosedFiles;
    }

    /**
     * A copy of the picked files in list order (group by group, row by row).
     */
    public List<DownVideoBean> getChoosedFilesNew() {
        // Walks groups and rows in order and keeps each picked file. Example: picking B1 then A2,
        // with group A holding A1 and A2 and group B holding B1, gives A2, B1. Picks no longer in
        // mParent are left out.
        List<DownVideoBean> ordered = new ArrayList<>();
        if (mParent == null) {
            return ordered;
        }
        for (DVideoParentBean group : mParent) {
            if (group == null || group.getDvbList() == null) {
                continue;
            }
            for (DownVideoBean bean : group.getDvbList()) {
                if (choosedFiles.contains(bean)) {
                    ordered.add(bean);
                }
            }
        }
        return ordered;
    }

    @Override
    public int getGroupCount() {
        return mParent == null ? 0 : mParent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        DVideoParentBean group = mParent.get(groupPosition);
        // Null groups and groups without a list show as empty.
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
        return mParent.get(groupPosition).getDvbList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * An empty or missing list gives false, so an empty group's box is never shown checked.
     */
    private boolean isGroupChoosed(DVideoParentBean group) {
        if (group == null || group.getDvbList() == null || group.getDvbList().isEmpty()) {
            return false;
        }
        return choosedFiles.containsAll(group.getDvbList());
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderParent holder;
        // A new row is inflated once and its views cached in the tag; later binds of a recycled
        // row reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_parent_edit, parent, false);
            holder = new ViewHolderParent();
            holder.tvTip = convertView.findViewById(R.id.tv_tip);
            holder.checkBox = convertView.findViewById(R.id.cb_edit_parent);
            holder.divider = convertView.findViewById(R.id.v_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderParent) convertView.getTag();
        }
        final DVideoParentBean group = getGroup(groupPosition);
        holder.divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        // Selected state follows expansion, so the title's drawable can show open or closed.
        holder.tvTip.setSelected(isExpanded);
        holder.tvTip.setText(context.getString(R.string.video_size, group.getName(), "" + getChildrenCount(groupPosition)));
        // Handlers are set on every bind because a recycled view may now show another group; the
        // captured group, position and isExpanded are those of this bind.
        holder.tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onParentViewClickListener(isExpanded, group, groupPosition, v);
                }
            }
        });
        holder.checkBox.setVisibility(editAll ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(isGroupChoosed(group));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already flipped when onClick runs, so its new state says whether the
                // whole group is picked or dropped.
                boolean checked = ((CheckBox) v).isChecked();
                if (group.getDvbList() != null) {
                    for (DownVideoBean bean : group.getDvbList()) {
                        // Adding only missing files avoids duplicates when some files of the group
                        // were already picked.
                        if (checked && !choosedFiles.contains(bean)) {
                            choosedFiles.add(bean);
                        } else if (!checked) {
                            choosedFiles.remove(bean);
                        }
                    }
                }
                // Redraws the rows so their boxes match the group's new state.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onParentViewClickListener(isExpanded, group, groupPosition, v);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child_edit, parent, false);
            holder = new ViewHolderChild();
            holder.ivThumbAudio = convertView.findViewById(R.id.iv_thumb_audio);
            holder.ivThumbVideo = convertView.findViewById(R.id.iv_thumb_video);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.checkBox = convertView.findViewById(R.id.cb_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        final DVideoParentBean group = getGroup(groupPosition);
        final DownVideoBean bean = getChild(groupPosition, childPosition);
        holder.tvTitle.setText("" + bean.getFileName());
        String thumb = "";
        if (bean.getAddress() != null) {
            String path = Uri.parse(bean.getAddress()).getPath();
            if (path != null) {
                File file = new File(path);
                if (file.exists() && file.getParentFile() != null) {
                    thumb = file.getParentFile().getAbsolutePath() + "/hqdefault.jpg";
                }
            }
        }
        // Audio gets a round image with the default song icon, video a plain image; only one of
        // the two views is visible.
        if (bean.isAudio()) {
            holder.ivThumbVideo.setVisibility(View.GONE);
            holder.ivThumbAudio.setVisibility(View.VISIBLE);
            GlideUtil.setCircleImage(context, holder.ivThumbAudio, new File(thumb), R.mipmap.song_default);
        } else {
            holder.ivThumbAudio.setVisibility(View.GONE);
            holder.ivThumbVideo.setVisibility(View.VISIBLE);
            GlideUtil.setImage(context, holder.ivThumbVideo, new File(thumb));
        }
        holder.checkBox.setVisibility(editAll ? View.VISIBLE : View.GONE);
        // The mark comes from the selection, not from the recycled view's old state.
        holder.checkBox.setChecked(choosedFiles.contains(bean));
        final CheckBox checkBox = holder.checkBox;
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode a tap is passed on with no change to the selection.
                if (!editAll) {
                    if (listener != null) {
                        listener.onChildViewClickListener(group, bean, groupPosition, childPosition, v);
                    }
                    return;
                }
                // A row tap toggles the box; a tap on the box has already toggled it.
                if (v != checkBox) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
                // After the flip the box state decides add or remove; the contains check keeps the
                // list free of duplicates.
                if (checkBox.isChecked()) {
                    if (!choosedFiles.contains(bean)) choosedFiles.add(bean);
                } else {
                    choosedFiles.remove(bean);
                }
                // Redraws so the group box shows whether all of its files are now picked.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChildViewClickListener(group, bean, groupPosition, childPosition, v);
                }
            }
        };
        // One handler serves both the box and the whole row, telling them apart by the view passed
        // in.
        holder.checkBox.setOnClickListener(toggle);
        convertView.setOnClickListener(toggle);
        return convertView;
    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolderParent {
        TextView tvTip;
        CheckBox checkBox;
        View divider;
    }

    /**
     * Both thumbnail views are cached because a reused row may switch between audio and video.
     */
    static class ViewHolderChild {
        ImageView ivThumbVideo;
        ImageView ivThumbAudio;
        TextView tvTitle;
        CheckBox checkBox;
    }

    /**
     * The parent callback fires for a title tap and for a group box tap; the child callback fires
     * for every row or box tap, in both modes.
     */
    public interface ItemViewClickListener {
        void onParentViewClickListener(boolean isExpanded, DVideoParentBean parentBean, int groupPosition, View view);

        void onChildViewClickListener(DVideoParentBean parentBean, DownVideoBean childBean, int groupPosition, int childPosition, View view);
    }
}
