/*
 * Bottom sheet menu with two actions, download all and batch operation, for a cloud list of audio
 * or video. The caller builds it, passes a CacheDataBean through setCacheData to pick the media
 * type, then calls show. Each tap sends a string broadcast chosen by that type, records a
 * PointEvent whose first argument is 1 for audio or 2 for video, and closes the dialog. Views are
 * built in the constructor, so the rows exist before any setter runs.
 */
package com.music.vozee.mvc.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;

public class CloudMusicManagerDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView tv_1;
    private TextView tv_2;
    private CacheDataBean cacheDataBean;
    private DownSortDialog downSortDialog;

    private LinearLayout ll_BatchOperation;
    private LinearLayout ll_downloadall;

    private int source;
    /**
     0-audio, 1-video
     */
    private int type;

    public CloudMusicManagerDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        setAttrs();
    }

    /**
     * Call this before the user taps. type defaults to 0, so without it every tap takes the audio
     * branch. A null bean throws on the field read.
     */
    public void setCacheData(CacheDataBean cacheDataBean){
        this.cacheDataBean = cacheDataBean;
        this.source = cacheDataBean.source;
        this.type = cacheDataBean.type;
    }

    /**
     * Runs from the constructor. requestWindowFeature must come before setContentView, because
     * Android rejects window features once content has been added.
     */
    private void setAttrs(){
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cloud_music_manager, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        // The first label comes from a keyed lookup in LanguageStringUtils, while the second uses
        // a normal string resource.
        tv_1.setText(LanguageStringUtils.newInstance().getMyString("string146"));
        tv_2.setText(context.getString(R.string.localdown_dialog_more_select));
        ll_downloadall = view.findViewById(R.id.ll_downloadall);
        ll_BatchOperation = view.findViewById(R.id.ll_BatchOperation);
        ll_downloadall.setOnClickListener(this);
        ll_BatchOperation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A broadcast and event are sent only for type 0 or 1. Any other type sends nothing, but
        // the dialog still closes.
        switch (view.getId()){
            case R.id.ll_BatchOperation:
                if (type == 1) {
                    BroadcastUtil.send("CloudMusic_BatchOperation_Video");
                    PointEvent.youngtunes_cloudmusic_cl(2, 5);
                }else if(type == 0){
                    BroadcastUtil.send("CloudMusic_BatchOperation_audio");
                    PointEvent.youngtunes_cloudmusic_cl(1, 5);
                }
                dismiss();
                break;

            case R.id.ll_downloadall:
                if (type == 1) {
                    BroadcastUtil.send("CloudMusic_DownloadAll_Video");
                    PointEvent.youngtunes_cloudmusic_cl(2, 4);
                }else if(type == 0){
                    BroadcastUtil.send("CloudMusic_DownloadAll_audio");
                    PointEvent.youngtunes_cloudmusic_cl(1, 4);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show(), on every show. They set full screen
        // width, a bottom-centred position and the popup animation style.
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    }

}
