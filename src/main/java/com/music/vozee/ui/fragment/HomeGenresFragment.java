/*
 * Shows music genres in a two-column grid on a ViewPager page and opens a genre search when a cell
 * is tapped. As a page-change listener, it loads data through the presenter the first time its own
 * pager index is selected. Results come back through onLoadDataFinish or onLoadDataFailed, which
 * choose between the content and retry states. isShow limits that load to once per view lifetime;
 * it is reset in onDestroyView, and the retry action fetches again without checking it.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.data.bean.TabGenresBean;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.HomeGenresPresenter;
import com.music.vozee.mvp.views.IHomeGenresFragView;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.TabGenresAdapter;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeGenresFragment extends BaseFragment<HomeGenresPresenter>
		implements IHomeGenresFragView,
		ViewPager.OnPageChangeListener, OnItemClickListener<TabGenresBean.DataBean> {
	public static final String PAGE_INDEX = "PAGE_INDEX";
	@BindView(R.id.list_view)
	RecyclerView listView;
	List<TabGenresBean.DataBean> datas;
	TabGenresAdapter adapter;
	/**
	 * The pager position on which this page loads; it is 3 unless onViewCreated reads a PAGE_INDEX
	 * argument.
	 */
	int index = 3;

	private boolean isShow = false;

	public static HomeGenresFragment newInstance(int page) {
		Bundle args = new Bundle();
		args.putInt(PAGE_INDEX, page);
		HomeGenresFragment fragment = new HomeGenresFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.layout_genres_fragment;
	}

	@Override
	public void showLoading() {
		showProgressDialog(0);
	}

	@Override
	public void hideLoading() {
		dismissProgressDialog();
	}

	@Override
	protected HomeGenresPresenter createPresenter() {
		return new HomeGenresPresenter(this);
	}

	@Override
	protected void loadData() {
		if (mPresenter != null) {
			mPresenter.loadData();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		// If arguments exist but lack PAGE_INDEX, getInt returns 0, so the page would load on
		// position 0 rather than 3.
		if (bundle != null) {
			index = bundle.getInt(PAGE_INDEX);
		}
		initListView();
	}

	@Override
	protected void onRetryClickListener() {
		super.onRetryClickListener();
		if (mPresenter != null) {
			mPresenter.loadData();
		}
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With index 3, selecting position 3 loads once; swiping away and back does not reload
		// because isShow stays true until onDestroyView.
		if (position == index) {
			if (!isShow) {
				isShow = true;
				LogUtil.d("dlj=frag=", "HomeGenresFragment");
				loadData();
				PointEvent.youngtunes_home_genres_sh();
			}

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isShow = false;
		LogUtil.d("dlj=frag=", "HomeGenresFragment==onDestroyView");
	}

	@Override
	public void showToast(String toast) {
		if (mActivity != null && !TextUtils.isEmpty(toast)) {
			ToastAUtil.showToast(mActivity, toast);
		}
	}

	@Override
	public void setViewText() {

	}

	/**
	 * Only a non-empty result replaces the adapter contents. A null or empty result keeps the
	 * earlier rows, and the state view then shows content if any rows remain, otherwise retry.
	 */
	@Override
	public void onLoadDataFinish(TabGenresBean results) {
		// 1.更新UI
		if (results != null) {
			if (results.getData() != null && results.getData().size() > 0) {
				adapter.clearDatas();
				adapter.setDatas(results.getData());
			}

		}

		if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
			if (mStateView != null) {
				mStateView.showContent();
			}
		} else {
			if (mStateView != null) {
				mStateView.showRetry();
			}
		}
	}

	@Override
	public void onLoadDataFailed(String err) {
		showToast(err);
		// A failed reload leaves earlier rows on screen with just the toast; retry appears only
		// when nothing has loaded.
		if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
			if (mStateView != null) {
				mStateView.showContent();
			}
		} else {
			if (mStateView != null) {
				mStateView.showRetry();
			}
		}
	}

	private void initListView() {
		// The grid is set up only when both the list view and the activity are present; otherwise
		// adapter stays null.
		if (this.listView != null && mActivity != null) {
			listView.setLayoutManager(new GridLayoutManager(mActivity, 2));
			datas = new ArrayList<>();
			adapter = new TabGenresAdapter(mActivity, datas);
			adapter.setListener(this);
			listView.setAdapter(adapter);
		}
	}


	@Override
	public void onItemClick(final int position, final TabGenresBean.DataBean bean, View view) {
		// Only taps on rl_root act, and other view ids fall through; appending "" makes a null
		// genre name become the text "null".
		switch (view.getId()) {
			case R.id.rl_root:
				if (bean != null) {
					PointEvent.youngtunes_home_genres_cl(bean.getName() + "");
					UIHelper.gotSearchGenres(mActivity, bean.getName() + "");
				}
				break;
		}
	}
}
