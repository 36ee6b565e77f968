/*
 * Shows a full-width bottom sheet of actions for one favorited radio station and reports outcomes
 * through a RadioListener. Delete removes the favorite through AppNetApi when a user is logged in,
 * or through AppRepository's local store otherwise, and reports true or false to onDelete. Play
 * opens the radio detail screen with the source and page type given to the constructor, then calls
 * onPlay. setRadioDeleteListener must be called before a delete or play click, because those paths
 * call the listener directly.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RadioFavMoreDialog extends BaseDialog {

    /**
     * Receives the delete result and the play event; it is null until setRadioDeleteListener is
     * called.
     */
    RadioListener iDelLocalListener;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.tv_optitle)
    TextView tvname;
    @BindView(R.id.ll_ytb)
    LinearLayout vYtb;
    @BindView(R.id.ll_delete)
    LinearLayout vDelete;
    @BindView(R.id.ll_rename)
    LinearLayout vRename;
    @BindView(R.id.tv_desc_play)
    TextView tvDescPlay;
    @BindView(R.id.tv_desc_save)
    TextView tvDescSave;
    @BindView(R.id.tv_desc_delete)
    TextView tvDescDelete;
    @BindView(R.id.tv_desc_rename)
    TextView tvDescRename;

    /**
     * Station this sheet acts on; onCreate reads its radio_name, so it must not be null.
     */
    private RadioTalkInfoBean radioTalkInfoBean;
    /**
     * Passed unchanged, together with page_type, to the detail screen when Play is chosen.
     */
    private final int source1;//页面来源
    private final int page_type;

    public RadioFavMoreDialog(Context context, RadioTalkInfoBean radioTalkInfoBean, int source1, int page_type) {
        super(context, R.style.NoBackGroundDialog);
        this.radioTalkInfoBean = radioTalkInfoBean;
        this.source1 = source1;
        this.page_type = page_type;
        // Requested in the constructor, before onCreate sets any content, because window features
        // must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_radio_mor;
    }

    @Override
    public void setViewText() {
        // The play label comes from string resources and the save label from LanguageStringUtils
        // under the key string159; the delete and rename labels are not set here.
        tvDescPlay.setText(context.getString(R.string.view));
        tvDescSave.setText(LanguageStringUtils.newInstance().getMyString("string159"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is the play_list_song format string filled with the station's radio_name.
        tvname.setText(UiUtils.getString(R.string.play_list_song, radioTalkInfoBean.radio_name));
    }


    @OnClick({R.id.ll_delete, R.id.ll_play, R.id.ll_save, R.id.ll_rename})
    public void onFunction(View v) {
        // All four clickable rows share this handler and are told apart by view id.
        switch (v.getId()) {
            // The dialog is dismissed right away, before the removal finishes, so onDelete arrives
            // after the sheet has closed. The local path does its work on the io scheduler and
            // reports on the main thread.
            case R.id.ll_delete:
                //删除这收藏
                if (UserHelper.isLogin()) {
                    //登录的 接口移除
                    deleteFav();
                } else {
                    //本地的 数据库移除
                    AppRepository.getInstance().setRadioFavorite(radioTalkInfoBean, false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<RadioTalkInfoBean>() {
                                // Empty, so if the store completes without emitting anything, no
                                // result reaches the listener.
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A local store error is reported as false.
                                    iDelLocalListener.onDelete(false);
                                }

                                @Override
                                public void onNext(RadioTalkInfoBean radioTalkInfoBean) {
                                    // Each emitted item reports success; the emitted bean is not
                                    // used.
                                    iDelLocalListener.onDelete(true);
                                }
                            });
                }
                dismiss();
                break;
            case R.id.ll_rename:
                break;
            case R.id.ll_play:
                //播放
                if (!UserHelper.isLogin()) {
                    // For a logged-out user, the stream list is parsed from the JSON text in
                    // streams before navigating; for example, a streams value of ["a","b"] gives a
                    // two-item stream list. Logged-in entries are passed as they are.
                    radioTalkInfoBean.stream = (List<String>) GsonUtils.JsonToList(radioTalkInfoBean.streams, new TypeToken<ArrayList<String>>() {
                    }.getType());
                }
                UIHelper.gotoRadioDetailNew(context, radioTalkInfoBean, "", 0, 0, source1, page_type);
                // onPlay gets the same bean that was passed to the detail screen, including any
                // stream list just parsed.
                iDelLocalListener.onPlay(radioTalkInfoBean);

                dismiss();
        }
    }

    private void deleteFav(){
        // The server result maps straight to onDelete: success gives true and failure gives false,
        // while type and msg are not used.
        AppNetApi.user_unfav_radio_oper(UserHelper.getUid(), radioTalkInfoBean.id, new ApiListener() {
            @Override
            public void onSuccess(int type, String msg) {
                iDelLocalListener.onDelete(true);
            }

            @Override
            public void onFailed(int type, String msg) {
                iDelLocalListener.onDelete(false);
            }
        });
    }

    @Override
    public void show() {

        // The cast requires an Activity context; nothing is shown while that Activity is
        // finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        // The animation is set on the window after show and before the size and gravity changes.
        window.setWindowAnimations(R.style.mypopwindow_anim_style);  //添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width at the bottom, unlike the 4/5-width centered dialogs; the height stays
        // as the layout gives it.
        params.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }


    public void setRadioDeleteListener(RadioListener iDelLocalListener) {
        this.iDelLocalListener = iDelLocalListener;
    }

    /**
     * onDelete takes a boxed Boolean, but this class only ever passes true or false.
     */
    public interface RadioListener {
        void onDelete(Boolean isSuccess);

        void onPlay(RadioTalkInfoBean rb);
    }
}
