/*
 * Lists playlist items in item_album2 rows with a 1-based number, title, menu, download icon and
 * an edit checkbox. setEditAll switches between normal mode (menu shown) and edit mode (checkbox
 * shown) and rebinds every row. Checkbox changes update two stores: isCheckMap, keyed by the
 * checkbox tag, from which convert restores each box, and checkedResources, the selected items
 * returned by getCheckedResources. setCheckAlls fills or clears both stores at once. Taps on the
 * more icon, download icon, checkbox and row root all go to one OnItemClickListener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.music.vozee.R;
import com.music.vozee.data.bean.SearchPlayListItems;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YtbAlbumAdapter extends BaseAdapter<SearchPlayListItems.ItemsBean> {

    private OnItemClickListener<SearchPlayListItems.ItemsBean> listener;
    /*是否处于编辑状态*/
    private boolean isEditAll = false;
    /**
     * Unchecking removes a key, but setCheckAlls(false) stores false instead; convert treats a
     * false value and a missing key alike.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();/*记录选中的哪一项*/
    /**
     * Additions are guarded by contains, so an item is not added twice; the order follows the
     * order in which boxes were checked.
     */
    private List<SearchPlayListItems.ItemsBean> checkedResources = new ArrayList<SearchPlayListItems.ItemsBean>();/*选中的对象*/


    private Context context;

    public YtbAlbumAdapter(Context context, List<SearchPlayListItems.ItemsBean> datas) {
        super(context, R.layout.item_album2, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final SearchPlayListItems.ItemsBean searchPlayItemsBean, final int position) {


        holder.setText(R.id.item_number, "" + (position + 1));


        if (null != searchPlayItemsBean && null != searchPlayItemsBean.getSnippet() && !TextUtils.isEmpty(searchPlayItemsBean.getSnippet().getTitle())) {

            holder.setText(R.id.item_title, searchPlayItemsBean.getSnippet().getTitle() + "");
            holder.getView(R.id.item_title).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_title).setVisibility(View.GONE);
        }

        holder.getView(R.id.item_menu).setVisibility(isEditAll == true ? View.GONE : View.VISIBLE);  // 编辑状态则隐藏，否则 不隐藏
        // The download icon shows when either DOWNLOAD_MODE or PRIORITY_SWITCH_STATUS is on, and
        // both default to false. Both are read on every bind, so a change shows at the next
        // rebind.
        boolean down = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean priority = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (priority) {
            down = true;
        }
        holder.getView(R.id.iv_down).setVisibility(down == true ? View.VISIBLE : View.GONE);
        /*处理复选款的点击事件*/
        holder.getView(R.id.cb_edit).setVisibility(isEditAll == true ? View.VISIBLE : View.GONE);  // 编辑状态则显示，否则  隐藏
        // The tag stores the layout position as an Integer, which the change listener parses back
        // with toString and parseInt to key isCheckMap.
        holder.getView(R.id.cb_edit).setTag(holder.getLayoutPosition()); // 设置tag
        /*复选框*/
        final CheckBox cbEdit = (CheckBox) holder.getView(R.id.cb_edit);
        // 设置checkbox动态事件
        cbEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int tagPosition = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    isCheckMap.put(tagPosition, isChecked);
                    if (!checkedResources.contains(datas.get(position))) {
                        checkedResources.add(datas.get(position));
                    }
                } else {
                    isCheckMap.remove(tagPosition);

                    if (checkedResources.contains(datas.get(position))) {
                        checkedResources.remove(datas.get(position));
                    }
                }
            }
        });


        holder.setOnclickListener(R.id.iv_more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onItemClick(position, searchPlayItemsBean, view);
                }

            }
        });
        holder.setOnclickListener(R.id.iv_down, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onItemClick(position, searchPlayItemsBean, view);
                }

            }
        });
        // The checkbox has both listeners: the click reports to the item listener, while the check
        // change updates the selection stores.
        holder.setOnclickListener(R.id.cb_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onItemClick(position, searchPlayItemsBean, view);
                }

            }
        });
        holder.setOnclickListener(R.id.rl_roots, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, searchPlayItemsBean, view);
                }

            }
        });
        // 设置CheckBox的选中状态
        if (isCheckMap != null && isCheckMap.containsKey(holder.getLayoutPosition())) {
            // Restores the box from the map; for example, after setCheckAlls(true), keys 0 to
            // size-1 are all true, so every box shows checked.
            cbEdit.setChecked(isCheckMap.get(holder.getLayoutPosition()));
        } else {
            cbEdit.setChecked(false);
        }


    }


    public void setOnItemClickListener(OnItemClickListener<SearchPlayListItems.ItemsBean> listener) {
        this.listener = listener;
    }


    public void setEditAll(boolean editAll) {
        isEditAll = editAll;
        // Rebinding is what applies the new mode, because the menu and checkbox visibility are set
        // only in convert.
        this.notifyDataSetChanged();
    }

    public List<SearchPlayListItems.ItemsBean> getCheckedResources() {
        return checkedResources;
    }

    /**
     * Selecting all copies every item into checkedResources and marks indexes 0 to size-1; three
     * items give {0:true, 1:true, 2:true}. Deselecting empties the list and marks the same indexes
     * false.
     */
    public void setCheckAlls(boolean checkAll) {
        if (checkAll) {
            checkedResources.clear();
            checkedResources.addAll(datas);

            for (int i = 0; i < datas.size(); i++) {
                isCheckMap.put(i, true);
            }
        } else {
            checkedResources.clear();
            for (int i = 0; i < datas.size(); i++) {
                isCheckMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

}
