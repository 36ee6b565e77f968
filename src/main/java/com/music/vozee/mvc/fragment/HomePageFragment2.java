/*
 * Builds the home screen's tab strip and its pager of child pages, and styles a rewarded-video
 * panel from stored flags and ad state. Either of two stored flags (DOWNLOAD_MODE,
 * PRIORITY_SWITCH_STATUS) selects a YouTube page in the third slot; otherwise that slot holds a
 * Trending page. A Country page is added only after the server reports the es-US region.
 * onActivityCreated builds the pages first, with no Country page, and then requests the region. A
 * successful reply records the region but does not rebuild; mainChangeSelect rebuilds later
 * through initData when the type or the Country page differs. The fields tabs and frags are
 * parallel lists in the same order, and the page listener finds pages by the title at the selected
 * index.
 */
package com.music.vozee.mvc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.mvc.adapter.TabFragmentPagerAdapter;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.model.HomePageBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.fragment.DeviceStorageFragment;
import com.music.vozee.ui.fragment.HomeChartsFragment;
import com.music.vozee.ui.fragment.RadioFragment;
import com.music.vozee.ui.fragment.YoutubeWebViewFragment;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HomePageFragment2 extends BaseInitialFragment {
	private LinearLayout ly_rewarded_video;
	private TextView tv_rewarded_text, ad_button;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * The titles are read once, when the fragment is constructed. They serve both as tab labels
	 * and as keys for matching the selected page in onPageSelected.
	 */
	private String youtube_home_title = LanguageStringUtils.newInstance().getMyString("string82");
	private String trending_home_title = App.getContext().getResources().getString(R.string.trending_home);
	private String featured_title = App.getContext().getResources().getString(R.string.Featured);
	private String top_tracks_title = App.getContext().getResources().getString(R.string.top_tracks);
	private String Device_Music = App.getContext().getResources().getString(R.string.my_downloads);
	private String artists_home_title = App.getContext().getResources().getString(R.string.artists_home);
	private String new_home_title = App.getContext().getResources().getString(R.string.new_home);
	private String main_head_charts_title = App.getContext().getResources().getString(R.string.main_head_charts);
	private String main_head_radio_title = LanguageStringUtils.newInstance().getMyString("string36");
	private TabFragmentPagerAdapter pagerAdapter;
	/**
	 * Entry i of tabs is the title of page i in frags, so both lists must be built in the same
	 * order.
	 */
	private ArrayList<String> tabs = new ArrayList<>();
	private ArrayList<Fragment> frags = new ArrayList<>();
	private DeviceStorageFragment deviceStorageFragment;
	private HomeTrendingFragment trendingFragment;
	private HomeTopTrackFragment topTrackFragment;
	private HomeArtistsFragment artistsFragment;
	private HomeNewFragment newFragment;
	private HomeChartsFragment chartsFragment;
	private RadioFragment radioFragment;
	private HomeCountryFragment countryFragment;
	private YoutubeWebViewFragment youtubeWebViewFragment;
	private int Type_YouTobe = 101;
	private int Type_Trending = 102;
	/**
	 * Compared by equality only, against the type derived from the two flags, to decide whether
	 * mainChangeSelect must rebuild.
	 */
	private int currentShowType = Type_Trending;
	/**
	 * Defaults to index 1, the second page. It is updated on each page selection and reapplied by
	 * index after a rebuild, so adding the Country page at index 4 shifts every later page by one.
	 */
	private int currentPosition = 1;
	/**
	 * Set to true on any parseable reply, whatever its region. After that, getCountryInfo only
	 * rebuilds and makes no new request.
	 */
	private boolean isRequestSuccess_EsUS = false;//当前页面的CountryInfo是否请求成功
	private boolean isCountryEsUS = false;
	private boolean isadshowing = false;
	private boolean isResume = false;
	private boolean isInterstitialADShowSuccess = false;
	/**
	 * Result of the cooldown check in setAdButtonType; true when no end time is stored.
	 */
	private boolean isshowjilisipin = true;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homepage2, container, false);
		tabLayout = view.findViewById(R.id.tabLayout_home);
		viewPager = view.findViewById(R.id.viewpager_home);
		ly_rewarded_video = view.findViewById(R.id.ly_rewarded_video);
		tv_rewarded_text = view.findViewById(R.id.tv_rewarded_text);
		ad_button = view.findViewById(R.id.ad_button);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The pages are built before the region request, so the first build never has a Country
		// page.
		initData();
		getCountryInfo();
		// Registered after initData; it needs only the pager view found in onCreateView.
		initListener();
	}

	/**
	 * 请求地区信息，判断是否为 es-US 并订阅推送主题
	 */
	private void getCountryInfo() {
		if (!isAdded()) {
			return;
		}
		// With the region already known, getCountryInfo only rebuilds the pages from the stored
		// flags.
		if (isRequestSuccess_EsUS) {
			initData();
			return;
		}

		if (mActivity == null) {
			return;
		}
		// Only onSuccess acts. A failure leaves isRequestSuccess_EsUS false, so the next
		// mainChangeSelect asks again.
		AppNetApi.getNewPageMainInfo(1, 10, new ApiListener() {
			@Override
			public void onSuccess(int statusCode, String response) {
				HomePageBean bean = GsonUtils.jsonToBean(response, HomePageBean.class);
				if (bean != null) {
					isRequestSuccess_EsUS = true;
					// The literal comes first, so a null region compares as false rather than
					// throwing.
					if ("es-US".equalsIgnoreCase(bean.region)) {
						isCountryEsUS = true;
					} else {
						isCountryEsUS = false;
					}
					// save new region
					if (!TextUtils.isEmpty(bean.region)) {
						SharedPreferencesUtil.setString(mActivity, "n_region", bean.region);
					}
					// save ip_2_country
					if (!TextUtils.isEmpty(bean.ip_2_country)) {
						SharedPreferencesUtil.setString(mActivity, "n_ip_2_country", bean.ip_2_country);
					}
					//订阅主题
					String language = Locale.getDefault().getLanguage();
					// Up to three topics are subscribed: the system description language with '#'
					// removed, the locale language code, and "mc_" plus the region with '-' turned
					// into '_'. For example, region "es-US" gives "mc_es_US", and a null region
					// gives "mc_".
					subscription_theme(DevicesUtils.getSystemDescLanguage() == null ? ""
							: DevicesUtils.getSystemDescLanguage().replace("#", ""));
					subscription_theme(language);
					subscription_theme("mc_" + (bean.region == null ? "" : bean.region.replace("-", "_")));
				}
			}

			@Override
			public void onFailed(int statusCode, String response) {

			}
		});
	}

	private void subscription_theme(String topic) {
		// Only an empty topic is skipped here; the locale language and the "mc_" topic are never
		// empty.
		if (topic != null && topic.isEmpty()) {
			return;
		}
		FirebaseMessaging.getInstance().subscribeToTopic(topic)
				.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> task) {
						// The log message stays empty when the subscription succeeds.
						String msg = "";
						if (!task.isSuccessful()) {
							msg = "失败了";
						}
						Log.d(TAG, msg);
					}
				});
	}

	private void initData() {
		if (!isAdded()) {
			return;
		}

		boolean DOWNLOAD_MODE =
				SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE",
						false); // 下载模式时展示 YouTube
		boolean PRIORITY_SWITCH_STATUS =
				(boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS",
						false); // 开启商业化时展示 YouTube
		// Either flag being true selects YouTube; only both false selects Trending. The same two
		// reads are repeated in jilishipisShow, mainChangeSelect and onResume.
		if (DOWNLOAD_MODE || PRIORITY_SWITCH_STATUS) {

			currentShowType = Type_YouTobe;
		} else {

			currentShowType = Type_Trending;
		}
		// The tab titles must be rebuilt first, because initViewPager hands the tabs list to the
		// new adapter.
		initTabLayout();
		initViewPager();
	}

	/**
	 * Can only hide the panel, never show it. It hides the panel when both flags are off, or when
	 * a flag is on but the incentive-video setting is off.
	 */
	public void jilishipisShow() {
		if (!isAdded()) {
			return;
		}

		boolean DOWNLOAD_MODE =
				SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE",
						false);//下载模式时展示 YouTube
		boolean PRIORITY_SWITCH_STATUS =
				(boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS",
						false);//开启商业化时展示 YouTube
		boolean incentive_video = AdBrandTool.getInstance().isIncentive_video();

		if (ly_rewarded_video != null){
			if (!DOWNLOAD_MODE && !PRIORITY_SWITCH_STATUS) {
				ly_rewarded_video.setVisibility(View.GONE);
			}else{
				if (!incentive_video) {
					ly_rewarded_video.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Called on reselecting this screen. If the region is known, the pages are rebuilt only when
	 * the YouTube/Trending choice or the Country tab changed; otherwise the region is requested again. The panel
	 * check at the end runs after either path.
	 */
	public void mainChangeSelect() {
		if (!isAdded()) {
			return;
		}
		showAds();
		if (isRequestSuccess_EsUS) {
			int currentType = Type_Trending;
			boolean DOWNLOAD_MODE = SharedPreferencesUtil.getBoolean(mActivity, "DOWNLOAD_MODE",
					false);//下载模式时展示 YouTube
			boolean PRIORITY_SWITCH_STATUS = (boolean) SPUtil.getData(mActivity,
					"PRIORITY_SWITCH_STATUS", false); // 开启商业化时展示 YouTube
			if (DOWNLOAD_MODE || PRIORITY_SWITCH_STATUS) {
				currentType = Type_YouTobe;
			} else {
				currentType = Type_Trending;
			}
			// Same type and Country tab: the existing pages are kept, so their loaded state is not lost.
			if (currentShowType == currentType && tabs.contains("Country") == isCountryEsUS) { // 与当前界面展示的相同不做刷新
				if (currentShowType == Type_YouTobe) {
					showYouTobeGuide();
				}
				boolean incentive_video = AdBrandTool.getInstance().isIncentive_video();

				if (ly_rewarded_video != null) {
					if (!DOWNLOAD_MODE && !PRIORITY_SWITCH_STATUS) {
						ly_rewarded_video.setVisibility(View.GONE);
					} else {
						if (!incentive_video) {
							ly_rewarded_video.setVisibility(View.GONE);
						}
					}
				}
				// Returning here skips the trailing panel check, which would apply the same rule.
				return;
			} else { // 与当前界面展示的不同,切换界面为对应的TAB
				initData();
			}
		} else {
			// The request is asynchronous, so the panel check below runs before the region is
			// known.
			getCountryInfo();
		}
		boolean DOWNLOAD_MODE =
				SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE",
						false);//下载模式时展示 YouTube

		boolean PRIORITY_SWITCH_STATUS =
				(boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS",
						false); // 开启商业化时展示 YouTube

		boolean incentive_video = AdBrandTool.getInstance().isIncentive_video();
		if (ly_rewarded_video != null) {
			if (!DOWNLOAD_MODE && !PRIORITY_SWITCH_STATUS) {
				ly_rewarded_video.setVisibility(View.GONE);
			} else {
				if (!incentive_video) {
					ly_rewarded_video.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 初始化Tablayout
	 */
	private void initTabLayout() {
		if (!isAdded()) {
			return;
		}

		if (tabLayout == null) {
			return;
		}
		// Clears the old tab views before the titles change. The new strip is tied to the pager
		// again in initViewPager.
		tabLayout.removeAllTabs();
		tabs.clear();
		// Gives seven titles, or eight with Country. The order must match the pages added in
		// initViewPager.
		tabs.add(Device_Music);
		tabs.add(top_tracks_title);
		if (currentShowType == Type_YouTobe) {
			tabs.add(youtube_home_title);
		} else {
			tabs.add(trending_home_title);
		}
		tabs.add(artists_home_title);
		if (isCountryEsUS) {
			tabs.add("Country");
		}
		tabs.add(main_head_radio_title);
		tabs.add(new_home_title);
		tabs.add(main_head_charts_title);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		if (!isAdded()) {
			return;
		}

		// Each call makes fresh page instances, and the per-page fields are replaced with them.
		// youtubeWebViewFragment is assigned only in YouTube mode and is left as it was when
		// Trending is chosen.
		frags.clear();
		Bundle bundle = new Bundle();
		bundle.putString("openSourse", "");
		deviceStorageFragment = DeviceStorageFragment.newInstance(bundle);
		frags.add(deviceStorageFragment);
		topTrackFragment = new HomeTopTrackFragment();
		frags.add(topTrackFragment);
		if (currentShowType == Type_YouTobe) {

			youtubeWebViewFragment = YoutubeWebViewFragment.newInstance();
			frags.add(youtubeWebViewFragment);
		} else {

			trendingFragment = new HomeTrendingFragment();
			frags.add(trendingFragment);
		}
		artistsFragment = new HomeArtistsFragment();
		frags.add(artistsFragment);
		if (isCountryEsUS) {
			countryFragment = new HomeCountryFragment();
			frags.add(countryFragment);
		}
		radioFragment = new RadioFragment();
		frags.add(radioFragment);
		newFragment = new HomeNewFragment();
		frags.add(newFragment);
		chartsFragment = HomeChartsFragment.newInstance();
		frags.add(chartsFragment);

		// The adapter uses the child fragment manager, so the pages belong to this fragment rather
		// than the activity.
		pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), frags, tabs);
		viewPager.setAdapter(pagerAdapter);
		// Links the tab strip to the pager, so selecting a tab or swiping a page moves the other.
		tabLayout.setupWithViewPager(viewPager);
		pagerAdapter.notifyDataSetChanged();
		// Restores the previous index without animation.
		viewPager.setCurrentItem(currentPosition, false);
	}

	/**
	 * 设置监听
	 */
	private void initListener() {

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if (tabs == null || tabs.size() == 0) {
					return;
				}
				currentPosition = position;
				// This relies on tabs and frags having the same length, which initTabLayout and
				// initViewPager keep by sharing one order.
				String selecttext = tabs.get(position);

				if (top_tracks_title.equals(selecttext)) {
					if (topTrackFragment != null) {
						topTrackFragment.sendPoint();
					}
				} else if (artists_home_title.equals(selecttext)) {
					if (artistsFragment != null) {
						artistsFragment.sendPoint();
					}
				} else if (new_home_title.equals(selecttext)) {
					if (newFragment != null) {
						newFragment.sendPoint();
					}
				} else if (main_head_charts_title.equals(selecttext)) {
					if (chartsFragment != null) {
						chartsFragment.sendPoint();
					}
				} else if (youtube_home_title.equals(selecttext)) {
					PointEvent.youngtunes_home_cl_new(41, "", "", false, "");
				} else if (featured_title.equals(selecttext)) {
					PointEvent.youngtunes_home_cl_new(49, "", "", false, "");
				} else if (main_head_radio_title.equals(selecttext)) {
					PointEvent.youngtunes_home_cl_new(50, "", "", false, "");
				} else if (Device_Music.equals(selecttext)) {
					PointEvent.youngtunes_home_cl_new(51, "", "", false, "");
				}
				// The radio page is found by its title, whether or not there is a Country tab.
				if (main_head_radio_title.equals(selecttext)) {
					if (radioFragment != null) {
						radioFragment.RefreshUi();
					}
				}
				// The web page is resumed when its tab is selected and paused whenever any other
				// tab is selected.
				if (youtubeWebViewFragment != null) {
					if (youtube_home_title.equals(selecttext)) {
						showYouTobeGuide();

						youtubeWebViewFragment.setWebviewonResume();
					} else {
						youtubeWebViewFragment.setWebviewonPause();
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// ViewPager keeps up to six pages alive on each side of the current one. With eight pages
		// and page 0 shown, only index 7 falls outside that range.
		viewPager.setOffscreenPageLimit(6);
	}

	private void showYouTobeGuide() {
	}

	@Override
	public void onResume() {
		super.onResume();

		boolean DOWNLOAD_MODE =
				SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE",
						false);//下载模式时展示 YouTube
		boolean PRIORITY_SWITCH_STATUS =
				(boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS",
						false); // 开启商业化时展示 YouTube

		// Both flags off means no YouTube mode, so the panel is hidden and never styled.
		if (!DOWNLOAD_MODE && !PRIORITY_SWITCH_STATUS) {
			ly_rewarded_video.setVisibility(View.GONE);
		} else {
			if (ly_rewarded_video != null) {
				// isResume marks the fragment as resumed; onPause clears it.
				isResume = true;
				setAdButtonType();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isResume = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void setAdButtonType() {
		if (!isAdded()) {
			return;
		}

		if (ly_rewarded_video == null || tv_rewarded_text == null || ad_button == null) {
			return;
		}

		// The stored value is a cooldown in hours, and the other value is when a rewarded video
		// last ended, in epoch milliseconds. For example, 2 hours gives 7,200,000 ms; if only
		// 3,600,000 ms have passed, isshowjilisipin becomes false. A cooldown of 0 always passes.
		float user_ad_time =
				(float) SPUtil.getData(App.getContext(), "ADTIME_TIME_NEW4",
						Float.valueOf(0));

		long user_rewarded_ad_time =
				(long) SPUtil.getData(App.getContext(), "ADTIME_REWARDED_VIDEOS_END_TIME",
						(long) 0);
		if (user_rewarded_ad_time != 0) {
			Long user_rewarded_fromeDate = (new Date().getTime() - user_rewarded_ad_time);

			// 间隔小时数换算为毫秒
			float days = user_ad_time * 1000 * 60 * 60;
			boolean timecheck = false;
			if (user_rewarded_fromeDate >= days) {
				timecheck = true;
			} else {
				timecheck = false;
			}
			isshowjilisipin = timecheck;
		} else {
			isshowjilisipin = true;
		}

		// There are three outcomes. With an ad ready and the cooldown passed, the panel uses the
		// accent colour and the button is shown. With an ad ready but cooling down, the panel is
		// gray and the button stays visible. With no ad, the panel is gray, the loading text is
		// appended and the button is hidden.
		if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_AD_UNIT_ID") && isshowjilisipin) {
			ly_rewarded_video.setBackgroundColor(App.getContext().getResources().getColor(R.color.end_color));
			tv_rewarded_text.setText(App.getContext().getResources().getString(R.string.rewardedvideo_context));
			ad_button.setTextColor(App.getContext().getResources().getColor(R.color.end_color));
			ad_button.setVisibility(View.VISIBLE);
		} else {
			ly_rewarded_video.setBackgroundColor(App.getContext().getResources().getColor(R.color.gray));
			String rewardText = App.getContext().getResources().getString(R.string.rewardedvideo_context);
			String loadingText = App.getContext().getResources().getString(R.string.loadings);

			if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_AD_UNIT_ID")) {
				tv_rewarded_text.setText(rewardText);
				ad_button.setVisibility(View.VISIBLE);
			} else {
				tv_rewarded_text.setText(rewardText + "  (" + loadingText + ")");
				ad_button.setVisibility(View.GONE);
			}
			ad_button.setTextColor(App.getContext().getResources().getColor(R.color.gray));
		}
	}


	private void showAds() {


	}

	@Override
	public void setViewText() {
	}

	public void setWebviewType(int type) {
	}
}
