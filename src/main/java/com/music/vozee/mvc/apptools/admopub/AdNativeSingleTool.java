/*
 * Builds MoPub native ad loaders that can draw one ad in any of four layout variants, then starts
 * loads, shows the results and frees the loaders. Each initAd method creates a MoPubNative for an
 * ad unit and registers five renderers (Google Play Services, Facebook, Pangle, MoPub video, MoPub
 * static), all bound to the same view ids inside layouts belonging to that variant. A caller gets
 * a loader from an initAd method, starts a load with requestAd, passes the NativeAd its listener
 * receives to showAD, and calls destroyAd when the loader is no longer needed. The two overloads
 * that take no listener keep their loaded ad in shared static fields instead of handing it to a
 * caller.
 */
package com.music.vozee.mvc.apptools.admopub;

import android.content.Context;
import android.view.ViewGroup;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.PangleAdRenderer;
import com.mopub.nativeads.PangleAdViewBinder;
import com.mopub.nativeads.ViewBinder;
import com.music.vozee.R;

import java.util.List;

/**
 * 管理大中小图片 native 广告模板
 */
public class AdNativeSingleTool {
    private String TAG = getClass().getSimpleName();
    private static AdNativeSingleTool instance;
    /**
     * Shared by every caller because they are static. Small is written by initAd3(Context, String)
     * and Middle by initAd2(Context, String). Each successful load replaces the previous value, a
     * failed load leaves it as it was, and a field stays null until its first successful load.
     */
    public static NativeAd mNativeAdSmall;
    public static NativeAd mNativeAdMiddle;
    public static NativeAd mNativeAdBig;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private AdNativeSingleTool() {

    }

    /**
     * Creates the single instance lazily on the first call. The outer null check skips the lock
     * once the instance exists. The inner check stops a thread that was waiting on the lock from
     * building a second instance after another thread has already built one.
     */
    public static AdNativeSingleTool getInstance() {
        if (instance == null) {
            synchronized (AdNativeSingleTool.class) {
                if (instance == null) {
                    instance = new AdNativeSingleTool();
                }
            }
        }
        return instance;
    }

    /**
     * Full variant: binds icon, title, body text, call-to-action and privacy icon, plus a main
     * image or media view, using the first set of layouts. The caller's listener receives the load
     * result, so the caller keeps the NativeAd itself. The returned loader does nothing until it
     * is passed to requestAd.
     */
    public MoPubNative initAd(Context context, String adUnitId, MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener) {
        MoPubNative mopubNative = new MoPubNative(context, adUnitId, moPubNativeNetworkListener);
        // Static MoPub image ads fill a main image view. Every binder in this class uses the same
        // view ids, and only the layout resource changes between the four variants.
        MoPubStaticNativeAdRenderer normalRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_list_item)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)//图标
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版

        // MoPub video ads go into the media layout instead of a main image view.
        MoPubVideoNativeAdRenderer videoRenderer = new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .iconImageId(R.id.native_icon_image)//图标
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版

        // The Facebook binder has its own builder. Media goes into a MediaView id, the icon goes
        // into native_icon rather than native_icon_image, and the ad choices badge goes into a
        // layout container rather than an image view. The advertiser name is bound to the same
        // view id as the title.
        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_new_ad_layout)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaViewId(R.id.native_media_view)//MediaView视频或者图片内容
                        .adIconViewId(R.id.native_icon)//展示图标
                        .callToActionId(R.id.native_cta)//点击按钮
                        .advertiserNameId(R.id.native_title)//广告来源
                        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)//广告提示 颗星
                        .build());//自定义模版

        // Google ads reuse the MoPub video layout and the same MediaViewBinder ids, so a change to
        // that layout affects both renderers.
        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .iconImageId(R.id.native_icon_image)//图标
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());


        // Pangle uses its own binder and layout. Its logo goes into the view that the other
        // binders use for the privacy icon.
        PangleAdRenderer pangleRenderer = new PangleAdRenderer(
                new PangleAdViewBinder
                        .Builder(R.layout.video_pangolin_ad_list_item)
                        .titleId(R.id.native_title)//标题
                        .decriptionTextId(R.id.native_text)//内容
                        .mediaViewIdId(R.id.native_media_layout)//视频内容
                        .iconImageId(R.id.native_icon_image)//图标
                        .callToActionId(R.id.native_cta)//点击按钮
                        .logoViewId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());

        // Registering all five renderers lets one loader display ads from any of these networks,
        // because MoPub picks the renderer for a loaded ad from this registered set. In this
        // variant Google is registered first, while the other variants register Pangle first.
        mopubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        mopubNative.registerAdRenderer(facebookAdRenderer);
        mopubNative.registerAdRenderer(pangleRenderer);
        mopubNative.registerAdRenderer(videoRenderer);
        mopubNative.registerAdRenderer(normalRenderer);

        // Returned without starting a request. The caller holds the loader until it is passed to
        // destroyAd.
        return mopubNative;
    }


    /**
     * Compact variant: binds only the main image or media, title, call-to-action and privacy icon,
     * with no body text and no icon, using the second set of layouts. Apart from that it is built
     * like initAd, except that Pangle is registered first.
     */
    public MoPubNative initAd2(Context context, String adUnitId, MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener) {
        MoPubNative mopubNative = new MoPubNative(context, adUnitId, moPubNativeNetworkListener);

        MoPubStaticNativeAdRenderer normalRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_list_item2)
                        .mainImageId(R.id.native_main_image)
                        .titleId(R.id.native_title)//标题
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版

        MoPubVideoNativeAdRenderer videoRenderer = new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item2)
                        .titleId(R.id.native_title)//标题
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版


        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_new_ad_layout2)
                        .titleId(R.id.native_title)//标题
                        .mediaViewId(R.id.native_media_view)//MediaView视频或者图片内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .advertiserNameId(R.id.native_title)//广告来源
                        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)//广告提示 颗星
                        .build());//自定义模版


        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item2)
                        .titleId(R.id.native_title)//标题
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());


        PangleAdRenderer pangleRenderer = new PangleAdRenderer(
                new PangleAdViewBinder
                        .Builder(R.layout.video_pangolin_ad_list_item2)
                        .titleId(R.id.native_title)//标题
                        .mediaViewIdId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .logoViewId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());

        // Order here is Pangle, Google, Facebook, MoPub video, then MoPub static.
        mopubNative.registerAdRenderer(pangleRenderer);
        mopubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        mopubNative.registerAdRenderer(facebookAdRenderer);
        mopubNative.registerAdRenderer(videoRenderer);
        mopubNative.registerAdRenderer(normalRenderer);
        return mopubNative;
    }


    /**
     * 加载成功的广告保存到 mNativeAdMiddle
     */
    public MoPubNative initAd2(Context context, String adUnitId) {
        // Uses the same renderers and layouts as the listener overload of initAd2, but builds its
        // own listener. The caller gets no callback, so it has to read mNativeAdMiddle after the
        // load started by requestAd has finished.
        MoPubNative mopubNative = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // Overwrites any ad stored earlier, even one that has not been shown yet.
                mNativeAdMiddle=nativeAd;
            }

            // Failures are dropped silently and nothing retries the load, so mNativeAdMiddle keeps
            // whatever it held before.
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }
        });

        MoPubStaticNativeAdRenderer normalRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_list_item2)
                        .mainImageId(R.id.native_main_image)
                        .titleId(R.id.native_title)//标题
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版

        MoPubVideoNativeAdRenderer videoRenderer = new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item2)
                        .titleId(R.id.native_title)//标题
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版


        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_new_ad_layout2)
                        .titleId(R.id.native_title)//标题
                        .mediaViewId(R.id.native_media_view)//MediaView视频或者图片内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .advertiserNameId(R.id.native_title)//广告来源
                        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)//广告提示 颗星
                        .build());//自定义模版


        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item2)
                        .titleId(R.id.native_title)//标题
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());


        PangleAdRenderer pangleRenderer = new PangleAdRenderer(
                new PangleAdViewBinder
                        .Builder(R.layout.video_pangolin_ad_list_item2)
                        .titleId(R.id.native_title)//标题
                        .mediaViewIdId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .logoViewId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());

        mopubNative.registerAdRenderer(pangleRenderer);
        mopubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        mopubNative.registerAdRenderer(facebookAdRenderer);
        mopubNative.registerAdRenderer(videoRenderer);
        mopubNative.registerAdRenderer(normalRenderer);
        return mopubNative;
    }

    /**
     * Variant with main image or media, title, body text, call-to-action and privacy icon, but no
     * icon view, using the third set of layouts.
     */
    public MoPubNative initAd3(Context context, String adUnitId, MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener) {
        MoPubNative mopubNative = new MoPubNative(context, adUnitId, moPubNativeNetworkListener);

        MoPubStaticNativeAdRenderer normalRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_list_item3)
                        .mainImageId(R.id.native_main_image)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版

        MoPubVideoNativeAdRenderer videoRenderer = new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item3)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版

        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_new_ad_layout3)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaViewId(R.id.native_media_view)//MediaView视频或者图片内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .advertiserNameId(R.id.native_title)//广告来源
                        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)//广告提示 颗星
                        .build());//自定义模版


        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item3)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());


        PangleAdRenderer pangleRenderer = new PangleAdRenderer(
                new PangleAdViewBinder
                        .Builder(R.layout.video_pangolin_ad_list_item3)
                        .titleId(R.id.native_title)//标题
                        .decriptionTextId(R.id.native_text)//内容
                        .mediaViewIdId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .logoViewId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());

        mopubNative.registerAdRenderer(pangleRenderer);
        mopubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        mopubNative.registerAdRenderer(facebookAdRenderer);
        mopubNative.registerAdRenderer(videoRenderer);
        mopubNative.registerAdRenderer(normalRenderer);
        return mopubNative;
    }


    /**
     * 加载成功的广告保存到 mNativeAdSmall
     */
    public MoPubNative initAd3(Context context, String adUnitId) {
        // Same as the listener-less initAd2 except that it uses the third set of layouts and
        // stores successful loads in mNativeAdSmall. Failures leave that field untouched.
        MoPubNative mopubNative = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                mNativeAdSmall=nativeAd;
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }
        });

        MoPubStaticNativeAdRenderer normalRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_list_item3)
                        .mainImageId(R.id.native_main_image)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版

        MoPubVideoNativeAdRenderer videoRenderer = new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item3)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版

        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_new_ad_layout3)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaViewId(R.id.native_media_view)//MediaView视频或者图片内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .advertiserNameId(R.id.native_title)//广告来源
                        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)//广告提示 颗星
                        .build());//自定义模版


        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item3)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());


        PangleAdRenderer pangleRenderer = new PangleAdRenderer(
                new PangleAdViewBinder
                        .Builder(R.layout.video_pangolin_ad_list_item3)
                        .titleId(R.id.native_title)//标题
                        .decriptionTextId(R.id.native_text)//内容
                        .mediaViewIdId(R.id.native_media_layout)//视频内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .logoViewId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());

        mopubNative.registerAdRenderer(pangleRenderer);
        mopubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        mopubNative.registerAdRenderer(facebookAdRenderer);
        mopubNative.registerAdRenderer(videoRenderer);
        mopubNative.registerAdRenderer(normalRenderer);
        return mopubNative;
    }



    /**
     * Binds the same fields as initAd, icon included, but uses the fourth set of layouts and
     * registers Pangle first instead of Google.
     */
    public MoPubNative initAd4(Context context, String adUnitId, MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener) {
        MoPubNative mopubNative = new MoPubNative(context, adUnitId, moPubNativeNetworkListener);
        MoPubStaticNativeAdRenderer normalRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_list_item4)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)//图标
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版

        MoPubVideoNativeAdRenderer videoRenderer = new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item4)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .iconImageId(R.id.native_icon_image)//图标
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());//自定义模版

        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_new_ad_layout4)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaViewId(R.id.native_media_view)//MediaView视频或者图片内容
                        .adIconViewId(R.id.native_icon)//展示图标
                        .callToActionId(R.id.native_cta)//点击按钮
                        .advertiserNameId(R.id.native_title)//广告来源
                        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)//广告提示 颗星
                        .build());//自定义模版


        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item4)
                        .titleId(R.id.native_title)//标题
                        .textId(R.id.native_text)//内容
                        .mediaLayoutId(R.id.native_media_layout)//视频内容
                        .iconImageId(R.id.native_icon_image)//图标
                        .callToActionId(R.id.native_cta)//点击按钮
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());


        PangleAdRenderer pangleRenderer = new PangleAdRenderer(
                new PangleAdViewBinder
                        .Builder(R.layout.video_pangolin_ad_list_item4)
                        .titleId(R.id.native_title)//标题
                        .decriptionTextId(R.id.native_text)//内容
                        .mediaViewIdId(R.id.native_media_layout)//视频内容
                        .iconImageId(R.id.native_icon_image)//图标
                        .callToActionId(R.id.native_cta)//点击按钮
                        .logoViewId(R.id.native_privacy_information_icon_image)//广告提示 颗星
                        .build());

        mopubNative.registerAdRenderer(pangleRenderer);
        mopubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        mopubNative.registerAdRenderer(facebookAdRenderer);
        mopubNative.registerAdRenderer(videoRenderer);
        mopubNative.registerAdRenderer(normalRenderer);
        return mopubNative;
    }


    /**
     * Starts an asynchronous load on a loader returned by an initAd method. The result arrives
     * through that loader's listener, not as a return value. A null loader is ignored.
     */
    public void requestAd(MoPubNative mopubNative) {
        if (mopubNative != null) {
            mopubNative.makeRequest();
        }
    }

    /**
     * Replaces whatever the container holds with a view for the given ad. getAdView receives null
     * as the view to reuse, so a new view is produced on each call. The ViewBinder passed in has
     * layout id 0, so the layout comes from the renderers registered on the ad's loader. Both ad
     * and nativeAd must be non-null.
     */
    public void showAD(ViewGroup ad, NativeAd nativeAd, AdapterHelper adapterHelper) {
        // Clearing first keeps only the newest ad in the container. Without it, repeated calls
        // would stack ad views on top of each other.
        ad.removeAllViews();
        ad.addView(adapterHelper
                .getAdView(null, ad,
                        nativeAd, new ViewBinder.Builder(0).build()));
    }

    /**
     * Accepts null, so it can be called on a loader that was never created.
     */
    public void destroyAd(MoPubNative ad) {
        if (ad != null)
            ad.destroy();
    }

    /**
     * Goes through the single-loader overload, so null entries are skipped. The list itself must
     * not be null. Entries are not removed, so the list still holds the destroyed loaders
     * afterwards.
     */
    public void destroyAd(List<MoPubNative> ad) {
        for (MoPubNative moPubNative : ad) {
            destroyAd(moPubNative);
        }
    }
}
