/*
 * Binds local music items into numbered rows that switch between a normal mode, with a more icon,
 * and an edit mode, with a checkbox. Selection is kept in two places: isCheckMap records the check
 * state per row position and is used to restore checkboxes on each bind, and checkedResources
 * holds the chosen items for getCheckedResources. Checkbox callbacks, setCheckAlls and clearSelect
 * all update this shared state, and setEditAll flips the mode for every row at once. Taps on a row
 * and on its more icon both go to one listener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.music.vozee.R;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistLocalAdapter extends BaseAdapter<LocalMusic> {

    /**
     * Receives both row and more-icon taps; while it is null, taps do nothing.
     */
    OnItemClickListener<LocalMusic> listener;
    private boolean isEditAll = false;
    /**
     * Keyed by row position, not by item, so a state belongs to whatever item sits at that
     * position; a missing key binds as unchecked.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<>();
    /**
     * Items in the order they were checked; the contains checks in the checkbox callback keep each
     * item in here at most once.
     */
    private List<LocalMusic> checkedResources = new ArrayList<>();

    public PlaylistLocalAdapter(Context context, List<LocalMusic> datas) {
        super(context, R.layout.item_local_music, datas);
    }
    public List<LocalMusic> getCheckedResources() {
        return checkedResources;
    }
    /**
     * Both branches write isAll for every position from 0 to size-1; for example, with 3 items,
     * true leaves {0=true, 1=true, 2=true} and all 3 items in checkedResources, while false leaves
     * three false entries and an empty list.
     */
    public void setCheckAlls(boolean isAll) {
        if(isAll){
            checkedResources.clear();
            checkedResources.addAll(getDatas());
            for(int i=0;i<getDatas().size();i++){
                isCheckMap.put(i,isAll);
            }
        }else{
            checkedResources.clear();
            for(int i=0;i<getDatas().size();i++){
                isCheckMap.put(i,isAll);
            }
        }
        // Rebinds every row so the visible checkboxes match the new states.
        notifyDataSetChanged();
    }

    /**
     * Clears only the per-position states; checkedResources and the current views are not touched
     * and no redraw is requested here.
     */
    public void clearSelect() {
        isCheckMap.clear();
    }

    /**
     * Rebinding all rows is what swaps the more icon and the checkbox in each row.
     */
    public void setEditAll(boolean editAll) {
        isEditAll = editAll;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final LocalMusic localMusic, final int position) {
        // Row numbers are 1-based, so position 0 shows "1".
        holder.setText(R.id.item_number, position + 1 + "");
        holder.setText(R.id.item_title, localMusic.getName() + "");
        final CheckBox cbEdit = (CheckBox) holder.getView(R.id.cb_edit);

        holder.getView(R.id.iv_more_icon).setVisibility(isEditAll?View.GONE:View.VISIBLE);
        holder.getView(R.id.cb_edit).setVisibility(isEditAll?View.VISIBLE:View.GONE);

        // The callback parses this tag back into the position it uses as the isCheckMap key.
        cbEdit.setTag(position);
        // The listener is attached before the setChecked below, so restoring the state for this
        // row fires this row's callback, with its own tag and item, not one left over from the
        // view's earlier binding.
        cbEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int radiaoId = Integer.parseInt(compoundButton.getTag().toString());
                if (isChecked) {
                    D.log("radiaoId==>" + radiaoId);
                    isCheckMap.put(radiaoId, isChecked);
                    if(!checkedResources.contains(localMusic))
                        checkedResources.add(localMusic);
                } else {
                    isCheckMap.remove(radiaoId);
                    if(checkedResources.contains(localMusic))
                        checkedResources.remove(localMusic);
                }
            }
        });

        if (isCheckMap != null && isCheckMap.containsKey(position)) {
            cbEdit.setChecked(isCheckMap.get(position));
        } else {
            cbEdit.setChecked(false);
        }

        // The more icon and the row report the same position and item; the receiver can tell them
        // apart by the view it is given.
        holder.setOnclickListener(R.id.iv_more_icon, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, localMusic, view);
                }
            }
        });
        holder.setOnclickListener(R.id.ll_root, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, localMusic, view);
                }
            }
        });
    }


    public void setListener(OnItemClickListener<LocalMusic> listener) {
        this.listener = listener;
    }
}
