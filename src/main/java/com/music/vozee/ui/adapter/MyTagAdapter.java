/*
 * Inflates one TextView tag per hot word for a flow layout, using the red layout for positions 0
 * to 2 and the normal one after that. Tapping a tag passes its text to the TagClickListener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.HotWordBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MyTagAdapter extends TagAdapter<HotWordBean.DataBean> {
	private final Context mContext;
	private final List<HotWordBean.DataBean> mDatas;

	public MyTagAdapter(List<HotWordBean.DataBean> datas, Context context) {
		super(datas);
		mContext = context;
		mDatas = datas;
	}

	private TagClickListener tagClickListener;

	@Override
	public View getView(FlowLayout parent, int position, HotWordBean.DataBean songslist) {
		TextView tv = null;
		try {

			if (position <= 2) {
				tv = (TextView) View.inflate(mContext, R.layout.layout_tags_item_red, null);
			} else {
				tv = (TextView) View.inflate(mContext, R.layout.layout_tags_item_normal, null);
			}
			tv.setText(songslist.word);
			// A final copy is needed because tv is reassigned and so cannot be captured by the
			// anonymous listener.
			TextView finalTv = tv;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tagClickListener.onTagClick(finalTv.getText().toString());
				}
			});
		} catch (Exception ex) {

		}
		// Stays null if inflating or binding threw, since the exception is caught here.
		return tv;
	}

	public void setOnTagClickListener(TagClickListener tagClickListener) {
		this.tagClickListener = tagClickListener;
	}

	public interface TagClickListener {
		void onTagClick(String key);
	}
}
