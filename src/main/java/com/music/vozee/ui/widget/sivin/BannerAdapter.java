package com.music.vozee.ui.widget.sivin;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a Banner. Each item gets one page: bindView fills the page view (which holds
 * R.id.banner_img, R.id.iv_play, R.id.banner_title and R.id.banner_title2), bindTips fills the
 * caption under the pages for the selected item.
 */
public abstract class BannerAdapter<T> {

    private final List<T> mDatas;

    public BannerAdapter(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Fills the caption for the item at the position.
     */
    public void selectTips(TextView tv, int position) {
        if (tv != null && position >= 0 && position < mDatas.size()) {
            bindTips(tv, mDatas.get(position));
        }
    }

    /**
     * Fills the page view for the item at the position.
     */
    public void setPageView(View view, int position) {
        if (position >= 0 && position < mDatas.size()) {
            bindView(view, mDatas.get(position));
        }
    }

    protected abstract void bindTips(TextView tv, T data);

    public abstract void bindView(View view, T data);
}
