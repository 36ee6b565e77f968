/*
 * Drives the settings screen. On view creation it wires click handling for the login, sign-out,
 * cloud music and profile rows and decides whether the rewarded-ads row appears. onActivityCreated
 * restores the lock-screen switch from preferences, and each onResume recomputes the
 * login-dependent rows and the reward red dot. Clicks reach two entry points: onClick for views
 * registered in initView, and onAction for ids bound through @OnClick. Each branch starts a screen
 * or dialog and reports a PointEvent code. State is shared through preference keys, DataSource
 * flags and UserHelper's login state.
 */
package com.music.vozee.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.mopub.mobileads.MoPubRewardedVideos;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataSource;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiUniqueListener;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.PersonInfoBean;
import com.music.vozee.mvc.viewdialog.SignOutTip1Dialog;
import com.music.vozee.newplayer.util.ExoCacheTool;
import com.music.vozee.ui.activity.CloudMusicActivity;
import com.music.vozee.ui.activity.GeneralSubActivity;
import com.music.vozee.ui.activity.SimpleBackPage;
import com.music.vozee.ui.activity.SimplePageActivity;
import com.music.vozee.ui.dialogs.SettingCleanDialog;
import com.music.vozee.ui.widget.SwitchButton;
import com.music.vozee.util.D;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.music.vozee.view.CircleImageView;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The fragment itself is the listener for the views registered in initView; the three login views
 * are looked up with findViewById rather than bound.
 */
public class SettingFragment extends SubscripBaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_cloud_music_size)
    TextView tv_cloud_music_size;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.switch_Activate)
    SwitchCompat mSwitchActivate;

    @BindView(R.id.switch_button)
    SwitchButton switchButton;

    @BindView(R.id.rl_cloud_music)
    RelativeLayout rl_cloud_music;

    @BindView(R.id.rl_pro_info)
    RelativeLayout rl_pro_info;

    @BindView(R.id.ly_ads_isshow)
    View ly_ads_isshow;

    @BindView(R.id.civ_user_head)
    CircleImageView civ_user_head;


    @BindView(R.id.tv_cloud_m)
    TextView tv_cloud_m;

    @BindView(R.id.tv_power_bg)
    TextView tv_power_bg;

    @BindView(R.id.view_down_dot)
    View view_down_dot;

    /**
     * Found in initView, so they stay null until onViewCreated has run; setLoginStateUI checks for
     * that before using them.
     */
    private LinearLayout ll_login;
    private TextView tv_login;
    private TextView tv_sign_out;

    /**
     * Set to true in onResume; setCloudMusicView will not update the song count until it is.
     */
    private boolean isOnResume;

    /**
     * Captured in onViewCreated and used by onClick to start activities.
     */
    private FragmentActivity context;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }



    @Override
    protected void setViewText() {
        // The cloud music label comes from LanguageStringUtils by key, while the power label uses
        // a normal Android string resource.
        tv_cloud_m.setText(LanguageStringUtils.newInstance().getMyString("string24"));
        tv_power_bg.setText(getString(R.string.power));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context must be set before initView installs listeners, because onClick dereferences it.
        context = getActivity();
        initView(view);
    }

    private void initView(View view) {
        ll_login = (LinearLayout) view.findViewById(R.id.ll_login);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        tv_sign_out = (TextView) view.findViewById(R.id.tv_sign_out);
        tv_login.setOnClickListener(this);
        tv_sign_out.setOnClickListener(this);
        // Relies on the @BindView fields already being bound, since rl_cloud_music and rl_pro_info
        // are dereferenced here.
        rl_cloud_music.setOnClickListener(this);
        rl_pro_info.setOnClickListener(this);
        // Two preference helpers are read: SharedPreferencesUtil for DOWNLOAD_MODE and SPUtil for
        // PRIORITY_SWITCH_STATUS, both defaulting to false when unset.
        boolean DOWNLOAD_MODE = SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);
        boolean PRIORITY_SWITCH_STATUS = (boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS", false);
        boolean incentive_video = AdBrandTool.getInstance().isIncentive_video();

        // The ads row is visible only when either mode flag is on and AdBrandTool reports rewarded
        // video enabled; for example, DOWNLOAD_MODE true with incentive_video false hides it.
        if (DOWNLOAD_MODE || PRIORITY_SWITCH_STATUS) {
            if (incentive_video) {
                ly_ads_isshow.setVisibility(View.VISIBLE);
            }else {
                ly_ads_isshow.setVisibility(View.GONE);
            }
        } else {
            ly_ads_isshow.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set before setLoginStateUI so that its nested setCloudMusicView call passes the
        // isOnResume guard.
        isOnResume = true;
        setLoginStateUI();
        isShowRewardVudeiRedPoint();
    }

    public void setLoginStateUI() {
        // Also called from the sign-out dialog callback, which may fire after the fragment is
        // detached or before initView has run, so both guards return early instead of touching
        // views.
        if (!isAdded()) return;
        if (ll_login == null || tv_sign_out == null) return;
        // Three outcomes. If DataSource.isDowbload is false, every account row is hidden. If it is
        // true and the user is logged in, the sign-out, cloud music and profile rows show and the
        // avatar and name load. If it is true and the user is logged out, only the login row
        // shows.
        if (DataSource.isDowbload()) {
            if (UserHelper.isLogin()) {
                PersonInfoBean personInfo = UserHelper.getPersonInfo();
                ll_login.setVisibility(View.GONE);
                tv_sign_out.setVisibility(View.VISIBLE);
                rl_cloud_music.setVisibility(View.VISIBLE);
                rl_pro_info.setVisibility(View.VISIBLE);
                GlideUtil.setImage(civ_user_head, personInfo.user_face, R.drawable.icon_defalt_header);
                tv_user_name.setText(personInfo.user_name);
                setCloudMusicView();
            } else {
                ll_login.setVisibility(View.VISIBLE);
                tv_sign_out.setVisibility(View.GONE);
                rl_cloud_music.setVisibility(View.GONE);
                rl_pro_info.setVisibility(View.GONE);
            }
        } else {
            ll_login.setVisibility(View.GONE);
            tv_sign_out.setVisibility(View.GONE);
            rl_cloud_music.setVisibility(View.GONE);
            rl_pro_info.setVisibility(View.GONE);
        }


    }

    private void setCloudMusicView() {
        if (!isAdded()) return;
        if (!isOnResume) return;
        if (tv_cloud_music_size == null) return;

        if (UserHelper.isLogin()) {
            // Counts the entries UserHelper returns for the UID stored under PERSONAL_UID (an
            // empty string if none) and formats the count into song_size_new; for example, 12
            // entries put "12" into the string.
            int size = UserHelper.getMydlAllData(SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "")).size();
            tv_cloud_music_size.setText(getString(R.string.song_size_new, "" + size));
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only the four views registered in initView; any other id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.rl_cloud_music:
                // Both login branches send the same event code, 20.
                context.startActivity(new Intent(context, CloudMusicActivity.class));
                if (UserHelper.isLogin()) {
                    PointEvent.youngtunes_setting_cl("20");
                } else {
                    PointEvent.youngtunes_setting_cl("20");
                }
                break;
            case R.id.rl_pro_info:
                Intent intent_show = new Intent(getActivity(), SimplePageActivity.class);
                intent_show.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PROFILE.getValue());
                context.startActivity(intent_show);
                if (UserHelper.isLogin()) {
                    PointEvent.youngtunes_setting_cl("20");
                } else {
                    PointEvent.youngtunes_setting_cl("20");
                }
                break;
            case R.id.tv_login:
                // Starts login with source code "3"; the rows here are refreshed by onResume when
                // this fragment is shown again.
                UIHelper.startLoginActivity(getActivity(), "3");
                PointEvent.youngtunes_setting_cl("10");
                break;
            case R.id.tv_sign_out:  //  siginout
                PointEvent.youngtunes_setting_cl("7");
                SignOutTip1Dialog signOutTip1Dialog = new SignOutTip1Dialog(getActivity());
                // The account is signed out only on confirmation; setLoginStateUI then switches
                // the rows to the logged-out layout without waiting for onResume.
                signOutTip1Dialog.setNormalListener(new ApiUniqueListener() {
                    @Override
                    public void onSure(int fromWhich, Object obj) {
                        UserHelper.toSignOutCurrentAccount(true);
                        setLoginStateUI();
                    }
                });
                signOutTip1Dialog.show();
                break;
        }
    }




    /**
     * 公共设置
     */
    @OnClick({R.id.rl_feedback, R.id.rl_like_facebook, R.id.rl_About, R.id.rl_faq, R.id.rl_clean, R.id.switch_Activate, R.id.rl_rate_us, R.id.rl_set_noads})
    public void onAction(View view) {
        // Each branch pairs navigation with a PointEvent code: 2 for rate, 6 for feedback, 4 for
        // about, 5 for FAQ and 19 for clean.
        switch (view.getId()) {

            case R.id.rl_rate_us: //gp
                gotoGP();
                PointEvent.youngtunes_setting_cl("2");
                break;
            case R.id.rl_feedback:  //send self help
                PointEvent.youngtunes_setting_cl("6");
                gotoDetail(SimpleBackPage.FEEDBACK);
                break;

            case R.id.rl_About: //about
                PointEvent.youngtunes_setting_cl("4");
                gotoDetail(SimpleBackPage.ABOUT);
                break;
            case R.id.rl_faq://faq
                PointEvent.youngtunes_setting_cl("5");
                gotoDetail(SimpleBackPage.FAQ);
                break;
            case R.id.rl_clean:
                showClearCacheDialog();
                PointEvent.youngtunes_setting_cl("19");
                break;
            case R.id.switch_Activate:

                // CompoundButton toggles itself before calling its click listener, so isChecked
                // here is already the new state, which is copied into the static
                // DataSource.playBackground.
                DataSource.playBackground = mSwitchActivate.isChecked();

                break;
            case R.id.rl_set_noads:
                Intent noAds = new Intent(getActivity(), GeneralSubActivity.class);
                noAds.putExtra(GeneralSubActivity.KEY_CLASS_NAME, RemoveADFragment.class.getName());
                noAds.putExtra(GeneralSubActivity.KEY_ACTIVITY_TITLE, getString(R.string.remove_ads));
                startActivity(noAds);
                break;
            case R.id.rl_like_facebook:
                // Opens the facebook_url resource in whatever app handles ACTION_VIEW. The catch
                // keeps the fragment from crashing when startActivity throws, for example
                // ActivityNotFoundException when no app can handle the link.
                Uri uri = Uri.parse(getContext().getResources().getString(R.string.facebook_url));
                Intent fbrIt = new Intent(Intent.ACTION_VIEW, uri);
                fbrIt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fbrIt.addCategory(Intent.CATEGORY_DEFAULT);
                try {
                    startActivity(fbrIt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void showClearCacheDialog() {


        SettingCleanDialog dialog = new SettingCleanDialog(getContext());
        dialog.setOnYesClickLister(new SettingCleanDialog.onYesClickLister() {
            @Override
            public void onYes() {
                // Clears the player cache through ExoCacheTool, then shows setting_delete_success;
                // closing the dialog does nothing.
                ExoCacheTool.clearCache();
                String string = getContext().getResources().getString(R.string.setting_delete_success);
                ToastAUtil.showToast(getContext(), string);
            }

            @Override
            public void tv_cloae() {

            }
        });
        // Guards against calling show on a dialog that is already visible.
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * 跳转GP
     */
    private void gotoGP() {
        // Builds the store link from the app's own package name, so it always points at whichever
        // package this code runs in.
        String packageName = getContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("https://play.google.com/store/apps/details?id=" + packageName));
        startActivity(intent);
    }

    /**
     * 跳转到详情页面
     */
    private void gotoDetail(SimpleBackPage page) {
        Intent intent = new Intent(getActivity(), SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so switchButton is normally bound by now; initSwitchButton
        // still returns early if it is null or the fragment is detached.
        initSwitchButton();

    }

    /**
     * Held as a field so the two button listeners created in showSignOutDialog can dismiss the
     * dialog they belong to.
     */
    Dialog dialog;

    /***
     * 当前已经登录,显示退出登录弹窗
     */
    private void showSignOutDialog() {

        PointEvent.youngtunes_signout_sh();

        // Confirm clears LOGIN_TPID and token, signs out through UIHelper, shows a toast, posts
        // "islogin" on RxBus for other subscribers, then finishes the hosting activity before
        // dismissing. Cancel only logs code 1 and dismisses.
        dialog = DialogUtil.showSignOutDialog(getActivity(), UiUtils.getString(R.string
                        .sure_to_sigin_out), UiUtils.getString(R.string.cancel), UiUtils.getString(R.string
                        .ok_to_dismiss),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PointEvent.youngtunes_signout_cl("2");
                        SPUtil.saveData(getActivity(), "LOGIN_TPID", "");
                        SPUtil.saveData(getActivity(), "token", "");
                        UIHelper.signOut();
                        ToastAUtil.showToast(getActivity(), getActivity().getString(R.string.signout));
                        RxBus.getInstance().post("islogin");
                        getActivity().finish();
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PointEvent.youngtunes_signout_cl("1");
                        dialog.dismiss();
                    }
                });


    }


    @Override
    protected Subscription subscribeEvents() {
        // Events are delivered on the main thread, and RxBus.defaultSubscriber ends the chain.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((obj) -> {
                    if (obj.equals("islogin")) {
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    private void initSwitchButton() {
        if (switchButton == null) return;
        if (!isAdded()) return;
        // Stored as 1 for on and 2 for off. A missing key defaults to 1, so the switch starts
        // checked, and any value other than 1 shows it unchecked.
        int showLock = (int) SPUtil.getData(getActivity(), "USER_SELF_SHOW_LOCK", 1);
        if (showLock == 1) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        // The listener is attached after setChecked, so restoring the saved state neither writes
        // it back nor logs an event.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                SPUtil.saveData(UiUtils.getContext(), "USER_SELF_SHOW_LOCK", isChecked ? 1 : 2);
                // Reports 8 when the switch is turned on and 9 when it is turned off.
                PointEvent.youngtunes_setting_cl(isChecked ? 8 + "" : 9 + "");
                D.log("lock===================isChecked=" + isChecked);

            }
        });
    }

    /**
     * 判断是否显示 激励视频 小红点
     */
    private void isShowRewardVudeiRedPoint() {
        //倒计时时间单位
        float adtime_time_new4 = (float) SPUtil.getData(getActivity(), "ADTIME_TIME_NEW4", 0f);
        // ADTIME_REWARDED_VIDEOS_END_TIME holds epoch milliseconds; the default 0 means no reward
        // time has been recorded.
        long last_time = (long) SPUtil.getData(getActivity(), "ADTIME_REWARDED_VIDEOS_END_TIME", 0l);
        long current_time = new Date().getTime();
        // ADTIME_TIME_NEW4 is read as hours and converted to milliseconds. For example, 2.0 gives
        // 7,200,000 ms, so a last time 3 hours ago makes isdjs true and 1 hour ago makes it false.
        // With the default 0, any non-negative elapsed time passes.
        boolean isdjs = (current_time - last_time) >= (adtime_time_new4 * 1000 * 60 * 60);

        // The dot appears only when the waiting period is over or nothing was recorded, and MoPub
        // reports a rewarded video available for that unit id; otherwise it is hidden.
        if (last_time == 0 || isdjs) {
            if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                view_down_dot.setVisibility(View.VISIBLE);
            } else {
                view_down_dot.setVisibility(View.GONE);
            }
        } else {
            view_down_dot.setVisibility(View.GONE);
        }
    }


}
