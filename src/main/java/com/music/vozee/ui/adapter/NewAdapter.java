/*
 * Binds song entries into RecyclerView rows showing a cover fetched from the YouTube thumbnail
 * address built from each song's youtube_id, the name and artist, a more icon and a checkbox.
 * Selection is held twice: isCheckMap maps a row position to its checked flag, and
 * checkedResources lists the checked beans. The checkbox listener and setCheckAlls keep both up to
 * date, and binding reads the map back into the checkbox. Row and more-icon taps go to an optional
 * IOnItemOrChildClickListener with the bean and position.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.HomeNewBean;
import com.music.vozee.util.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAdapter extends RecyclerView.Adapter<NewAdapter.ViewHolder> {



    public interface IOnItemOrChildClickListener {
        void onItemClickListener(View view, HomeNewBean.DataBean.SongsInfoBean bean, int position);

        void addOnClickListener(View view, HomeNewBean.DataBean.SongsInfoBean bean, int position);
    }

    private List<HomeNewBean.DataBean.SongsInfoBean> datas;
    private Context context;
    private IOnItemOrChildClickListener listener;

    //全选标记
    private boolean isEditAll = false;
    private boolean isCheckAll = false;

    //选中集合
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();
    /**
     * Checked beans in the order they were checked, kept free of duplicates by the contains
     * checks. getCheckedResources returns this same list, so callers see later changes.
     */
    private List<HomeNewBean.DataBean.SongsInfoBean> checkedResources = new ArrayList<>();


    public NewAdapter(Context context, List<HomeNewBean.DataBean.SongsInfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_song_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder != null) {
            final HomeNewBean.DataBean.SongsInfoBean songsInfoBean = datas.get(position);
            GlideUtil.setImage(context, holder.mIvCover, "https://i.ytimg.com/vi/" + songsInfoBean.getYoutube_id() + "/mqdefault.jpg");
            holder.mTvTitle.setText(songsInfoBean.getSong_name() + "");
            holder.mTvAuthor.setText(songsInfoBean.getArtist_name() + "");
            // The listener reads the position back from this tag, so it writes to isCheckMap under
            // the same key that the restore step below looks up.
            holder.mCkbChoose.setTag(holder.getLayoutPosition());//绑定选中
            holder.mCkbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    final int position = Integer.parseInt(buttonView.getTag().toString());
                    if (isChecked) {//选中
                        isCheckMap.put(position, isChecked);
                        // contains and remove compare with the bean's equals, so a bean is listed
                        // once however often its box is checked.
                        if (!checkedResources.contains(songsInfoBean)) {
                            checkedResources.add(songsInfoBean);
                        }
                    } else {//取消选中
                        // Unchecking removes the key rather than storing false, so a later bind
                        // falls to the unchecked branch below.
                        isCheckMap.remove(position);
                        if (checkedResources.contains(songsInfoBean)) {
                            checkedResources.remove(songsInfoBean);
                        }
                    }
                }
            });

            holder.mIvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.addOnClickListener(v, songsInfoBean, position);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClickListener(v, songsInfoBean, position);
                    }
                }
            });

            //是否选中
            if (this.isCheckMap != null && this.isCheckMap.containsKey(holder.getLayoutPosition())) {
                // The change listener is already attached, so when this restores a different state
                // it also runs, updating isCheckMap and checkedResources for this row's bean.
                holder.mCkbChoose.setChecked(this.isCheckMap.get(holder.getLayoutPosition()));
            } else {
                holder.mCkbChoose.setChecked(false);
            }

        }

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvAuthor;
        private ImageView mIvMore;
        private CheckBox mCkbChoose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvCover = itemView.findViewById(R.id.iv_covers);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvAuthor = itemView.findViewById(R.id.tv_auth);
            mIvMore = itemView.findViewById(R.id.iv_more_icon);
            mCkbChoose = itemView.findViewById(R.id.ckb_choose_icon);
        }
    }

    /**
     * Returns the live list, not a copy, so changing it also changes the adapter's selection.
     */
    public List<HomeNewBean.DataBean.SongsInfoBean> getCheckedResources() {
        return checkedResources;
    }

    //传入一个参数 boolean 标记
    public void setCheckAlls(boolean isCheckAll) {
        // True replaces checkedResources with every item in list order and marks keys 0 to size-1
        // true; for example, three songs give keys 0, 1 and 2. False clears the list and marks the
        // same keys false instead of removing them. datas must be non-null, and
        // notifyDataSetChanged rebinds every row so the checkboxes match the map.
        if (isCheckAll) {
            //选择全选
            this.checkedResources.clear();
            this.checkedResources.addAll(datas);
            for (int i = 0; i < datas.size(); i++) {
                this.isCheckMap.put(i, true);
            }
        } else {
            //全不选
            this.checkedResources.clear();
            for (int i = 0; i < datas.size(); i++) {
                this.isCheckMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(IOnItemOrChildClickListener listener) {
        this.listener = listener;
    }

    public void setEditAll(boolean editAll) {
        this.isEditAll = editAll;
        notifyDataSetChanged();
    }

    public void setCheckAll(boolean checkAll) {
        this.isCheckAll = checkAll;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, or null when none was given.
     */
    public List<HomeNewBean.DataBean.SongsInfoBean> getData(){
        if(datas != null){
            return datas;
        }
        return null;
    }
}
