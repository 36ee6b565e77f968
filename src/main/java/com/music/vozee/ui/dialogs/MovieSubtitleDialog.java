/*
 * Shows a subtitle panel. It lists subtitle entries, toggles captions, and switches between a
 * language list and a timing-adjustment view, with an SrtView preview of the text. type 1 makes it
 * a bottom sheet with vertical text sizes; any other value makes it a right-hand panel, half the
 * screen wide, with horizontal sizes. The host sends subtitles and playback time through
 * setSubtitleData and setUpdateTime, and supplies the forward, delay, reset and report-error click
 * handlers through setters. Each setter does nothing while its view is null. onCallBack receives
 * the preselection, the caption toggle and a cancel on every dismiss, so it must not be null.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.avery.subtitle.model.Subtitle;
import com.music.vozee.R;
import com.music.vozee.data.bean.MovieSubittleInfoBean;
import com.music.vozee.ui.adapter.DialogMovieSubtitleAdapter;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.VersionUtil;
import com.music.vozee.view.SrtView.SrtView;

import java.util.List;

public class MovieSubtitleDialog extends BaseDialog implements DialogInterface.OnKeyListener{
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.ll_lang_chang)
    LinearLayout llLangChang;
    @BindView(R.id.tv_calcle)
    TextView tv_calcle;
    @BindView(R.id.cb_subtitle_select)
    CheckBox  cb_subtitle_select;
    @BindView(R.id.ll_adjust_time)
    RelativeLayout llAdjustTime;
    @BindView(R.id.tv_change_language)
    TextView tvChangeLanguage;
    @BindView(R.id.tv_show_subtitle)
    TextView tvShowSubtitle;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.srt_view)
    SrtView srtView;
    @BindView(R.id.delay_sec)
    ImageView delaySec;
    @BindView(R.id.forward_sec)
    ImageView forwardSec;
    @BindView(R.id.reset_progress)
    ImageView resetProgress;
    @BindView(R.id.delay_sec_2)
    ImageView delaySec2;
    @BindView(R.id.forward_sec_2)
    ImageView forwardSec2;
    @BindView(R.id.reset_progress_2)
    ImageView resetProgress2;
    @BindView(R.id.ly_progress)
    LinearLayout lyProgress;
    @BindView(R.id.ll_srt_setting)
    LinearLayout llSrtSetting;
    @BindView(R.id.ll_srt_setting_2)
    LinearLayout llSrtSetting2;
    @BindView(R.id.tv_report_sub_error)
    TextView tvReportSubError;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;


    private OnCallBack onCallBack;
    private String desc;
    private final List<MovieSubittleInfoBean.MovieSubittleInfoBean2> listData;
    private final int type;
    private final int mheight;
    private String movie_id;
    private String title;
    private boolean cc_switch;
    /**
     * movie_id and title are used only to send analytics events from the panel switch buttons.
     */
    public MovieSubtitleDialog(Context context,boolean cc,String movie_id,String title,int type,List<MovieSubittleInfoBean.MovieSubittleInfoBean2> listData,int height, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.type = type;
        this.listData = listData;
        mheight = height;
        this.onCallBack = onCallBack;
        this.movie_id = movie_id;
        this.title = title;
        cc_switch = cc;
    }

    /**
     * This constructor leaves movie_id null, so no analytics events are sent. cc_switch stays
     * false, so the caption checkbox starts unchecked.
     */
    public MovieSubtitleDialog(Context context,int type, List<MovieSubittleInfoBean.MovieSubittleInfoBean2> listData,int height, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.type = type;
        this.listData = listData;
        mheight = height;
        this.onCallBack = onCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are set up before the window is sized. For type 1, a 2000-pixel screen with
        // height 600 gives a window 1400 pixels tall at the bottom.
        initView();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (type == 1) {
            lp.width = DevicesUtils.getScreenWidth(context);
            lp.height = DevicesUtils.getScreenHeight(context)-mheight;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.buttom_to_up);
        }else {
            // Any type other than 1 gives a right-side panel: half the screen width, full height,
            // sliding in from the right.
            lp.width = DevicesUtils.getScreenWidth(context)/2;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setGravity(Gravity.RIGHT);
            dialogWindow.setWindowAnimations(R.style.right_to_left);
        }
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        String l_short = VersionUtil.getLang();
        boolean sure = false;
        // If any entry is already selected, sure starts true and the language preselection below
        // is skipped. onSure may therefore run here, inside onCreate, before the dialog is
        // visible.
        for (MovieSubittleInfoBean.MovieSubittleInfoBean2 bean : listData) {
            if (bean.isSclect) sure = true;
        }
        // With nothing selected yet, preselect subtitles in the app language
        for (MovieSubittleInfoBean.MovieSubittleInfoBean2 bean : listData) {
            // The first entry matching the language is marked and reported. Later matches are
            // skipped.
            if (!sure && bean.l_short != null && bean.l_short.equals(l_short)){
                bean.isSclect = true;
                sure = true;
                onCallBack.onSure( bean);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rcyv.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list, with any preselection applied, and the same callback.
        DialogMovieSubtitleAdapter adapter = new DialogMovieSubtitleAdapter(context);
        adapter.setData(listData);
        adapter.setcallback(onCallBack);
        rcyv.setAdapter(adapter);

        // The two sets of settings rows match the two window shapes. Only one set is visible, and
        // the preview text size follows the orientation.
        if (type == 1){
            llSrtSetting2.setVisibility(View.GONE);
            llSrtSetting.setVisibility(View.VISIBLE);
            srtView.setCurrentTextSize(context.getResources().getDimension(R.dimen.srt_text_current_size_v));
            srtView.setNormalTextSize(context.getResources().getDimension(R.dimen.srt_text_normal_size_v));
        }else {
            llSrtSetting2.setVisibility(View.VISIBLE);
            llSrtSetting.setVisibility(View.GONE);
            srtView.setCurrentTextSize(context.getResources().getDimension(R.dimen.srt_text_current_size_h));
            srtView.setNormalTextSize(context.getResources().getDimension(R.dimen.srt_text_normal_size_h));
        }
        // The cancel text calls dismiss, which also reports onCancel through the override below.
        tv_calcle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The checked state is set before the listener is attached, so the starting value does not
        // trigger onSelect.
        cb_subtitle_select.setChecked(cc_switch);
        cb_subtitle_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                onCallBack.onSelect(b);
            }
        });

        // Switches the dialog to the language list by retitling it and hiding the timing, choice
        // and checkbox views.
        tvChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(movie_id))
                PointEvent.lyric_setcl(7,movie_id,title,"","",1);
                mTvTitle.setText(context.getResources().getText(R.string.switch_language));
                llAdjustTime.setVisibility(View.GONE);
                llChoose.setVisibility(View.GONE);
                cb_subtitle_select.setVisibility(View.GONE);
                llLangChang.setVisibility(View.VISIBLE);
            }
        });

        // Switches to the timing view, which holds the preview and the adjustment buttons.
        tvShowSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(movie_id))
                PointEvent.lyric_setcl(1,movie_id,title,"","",1);
                mTvTitle.setText(context.getResources().getText(R.string.adjust_subtitle_time));
                llAdjustTime.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.GONE);
                cb_subtitle_select.setVisibility(View.GONE);
                llLangChang.setVisibility(View.GONE);
            }
        });

        // The second set of buttons only clicks the first set. This way the handlers set through
        // setDelayTime, setFrowardTime and setResetTime serve both layouts.
        delaySec2.setOnClickListener(view -> delaySec.performClick());

        forwardSec2.setOnClickListener(view -> forwardSec.performClick());

        resetProgress2.setOnClickListener(view -> resetProgress.performClick());

    }

    public void setSrtViewDraggable(SrtView.OnPlayClickListener onPlayClickListener) {
        if (srtView != null) srtView.setDraggable(true,onPlayClickListener);
    }

    /**
     * When a playback time arrives, the preview moves to it and the loading indicator is hidden.
     */
    public void setUpdateTime(long timeMillis) {
        if (srtView != null) srtView.updateTime(timeMillis);
        if (lyProgress != null && lyProgress.getVisibility() == View.VISIBLE) lyProgress.setVisibility(View.GONE);
    }

    /**
     * A currentTime of 0 only shows the loading indicator. Any other value goes through
     * setUpdateTime, which moves the preview and hides the indicator.
     */
    public void setSubtitleData(List<Subtitle> subtitles, long currentTime) {
        if (srtView != null){
            srtView.onLrcLoaded(subtitles);
            if (lyProgress != null && currentTime == 0) lyProgress.setVisibility(View.VISIBLE);
            else setUpdateTime(currentTime);
        }
    }

    /**
     * These setters attach to the first set of buttons. The second set reaches them through
     * performClick.
     */
    public void setFrowardTime(View.OnClickListener clickListener){
        if (forwardSec != null) forwardSec.setOnClickListener(clickListener);
    }

    public void setDelayTime(View.OnClickListener clickListener){
        if (delaySec != null) delaySec.setOnClickListener(clickListener);
    }

    public void setResetTime(View.OnClickListener clickListener){
        if (resetProgress != null) resetProgress.setOnClickListener(clickListener);
    }

    public void setReportSubError(View.OnClickListener clickListener){
        if (tvReportSubError != null) tvReportSubError.setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        // context must be an Activity for this cast. If the activity is finishing, the dialog is
        // not shown.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // onCancel runs after every dismiss, whether from the cancel text or from the caller.
        super.dismiss();
        onCallBack.onCancel();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void setViewText() {

    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_movie_subtitle;
    }

    private Activity activity;
    public void setActivity(Activity activity){this.activity = activity;}
    public Activity getActivity(){return activity;}
    /**
     * onSure reports the chosen subtitle entry, onSelect the caption checkbox state, and onCancel
     * each dismissal.
     */
    public interface OnCallBack {
        void onSure(MovieSubittleInfoBean.MovieSubittleInfoBean2 bean2);
        void onCancel();

        void onSelect(boolean checked);
    }

}
