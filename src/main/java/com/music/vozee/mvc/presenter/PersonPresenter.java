/*
 * Creates a playlist on the server for the user id stored in preferences, with a progress dialog
 * while the request runs. On the response it shows a localized toast, logs a point event (third
 * argument "2" for success, "1" for failure), then records the playlist locally on a worker thread
 * and broadcasts the change.
 */
package com.music.vozee.mvc.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.ApiNormalListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CreatePlaylistBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;

public class PersonPresenter {

    /**
     * Null-safe, and dismisses only a dialog that is currently showing.
     */
    private static void dismissProgressDialog(ProgressDialogs dialogPro) {
        if (dialogPro != null) {
            if (dialogPro.isShowing()) {
                dialogPro.dismiss();
            }
        }
    }

    /**
     * 创建playlist
     */
    private void userCreatePlaylist(final Context context , final String name , final ApiNormalListener listener){
        // Returns silently for a null context or an empty name: no dialog, no request, no event.
        if (context == null || TextUtils.isEmpty(name)){
            return;
        }
        final ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        // An empty uid is still sent when nothing is stored.
        final String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        AppNetApi.toUserCreatePlaylist(uid, name, new ApiListener() {
            @Override
            public void onSuccess(int code, final String message) {
                dismissProgressDialog(dialogPro);
                final CreatePlaylistBean bean = GsonUtils.jsonToBean(message,CreatePlaylistBean.class);
                // Success requires a parsed bean with a non-empty playlist_id; otherwise the same
                // toast and failure event as onFailed are produced.
                if (bean == null || bean.data == null || TextUtils.isEmpty(bean.data.playlist_id)){
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string121"));
                    PointEvent.youngtunes_createnew_cl("2","1","1",name);
                    return;
                }
                ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string40"));
                PointEvent.youngtunes_createnew_cl("2","1","2",name);
                // The local record is saved off the UI thread, and the broadcast is sent only
                // after that save.
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        UserHelper.addCollectCreateData(uid,name,bean.data.playlist_id);
                        BroadcastUtil.send("CollectCreatePlaylist");
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog(dialogPro);
                PointEvent.youngtunes_createnew_cl("2","1","1",name);
                ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string121"));
            }
        });
    }
}
