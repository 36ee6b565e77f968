/*
 * Lets the user enter an invite code and submit it to the server through DataSource.inviteActive.
 * Clicks on the verify view are throttled to one per three seconds; each one sends a non-empty
 * code and dismisses the dialog at once, so the reply is handled after the dialog has closed. A
 * reply with invite_result 1 and the message "success!" sets ALREADY_INVITED, calls
 * ShareUtils.addVipTimeSelf(true, 1) and notifies the IVerifyListener. Every reply with a body
 * shows its message as a toast, and channel_flag 1 saves a CHANNEL_NAME preference.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DefBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class InviteActiveDialog extends BaseDialog {

    @BindView(R.id.tv_verify)
    TextView tvverify;
    @BindView(R.id.edt_code)
    EditText edtCode;
     /**
      * Optional; it is notified only when an invite code is accepted.
      */
     private IVerifyListener listener;

    public InviteActiveDialog(Context context, IVerifyListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // throttleFirst passes the first click and drops any others for three seconds; the
        // subscription is registered through addDisposable.
        addDisposable(RxView.clicks(tvverify).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                String code = edtCode.getText().toString();
                // An empty code sends nothing, yet the dialog still dismisses below.
                if (!TextUtils.isEmpty(code)) {
                    activeInviteCode(code);
                }
                // The isShowing check keeps dismiss from running on a dialog that is already
                // closed.
                if(isShowing()){
                    dismiss();
                }
            }
        }));
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing())
            return;
        super.show();
        // The keyboard opens for the code field right after the dialog appears; it does not open
        // if the activity is finishing.
        UiUtils.showSoftInputMethod(context, edtCode);
    }

    private void activeInviteCode(String s) {

        DataSource.inviteActive(s, new ICallback<DefBean>() {
            @Override
            public void onResponse(Call<DefBean> call, Response<DefBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    DefBean defBean = response.body();
                    if (defBean != null) {
                        Log.d("activeInviteCode",""+defBean.getMsg());
                        if (defBean.getData() != null) {
                            DefBean.DataBean dataBean = defBean.getData();
                            // Success needs all three: a data object, invite_result 1 and exactly
                            // "success!". For example, invite_result 1 with any other message goes
                            // to the else branch and only shows a toast.
                            if (dataBean != null && dataBean.getInvite_result() == 1 && defBean.getMsg()!=null && defBean.getMsg().equals("success!")) {
                                //already invited
                                SharedPreferencesUtil.setBoolean(App.getInstance().getApplicationContext(),"ALREADY_INVITED",true);
                                ShareUtils.addVipTimeSelf(true, 1);
                                if(listener!=null){
                                    listener.onVerifyedListener();
                                }
                                ToastAUtil.showToast(context,""+defBean.getMsg());
                            } else {
                                ToastAUtil.showToast(context,""+defBean.getMsg());
                            }
                            // This is checked apart from success, so a rejected code can still set
                            // the channel name.
                            if (dataBean != null && dataBean.getChannel_flag() == 1) {
                                // Saves the localized invite string as the channel name.
                                SPUtil.saveData(App.getInstance().getApplicationContext(), "CHANNEL_NAME", UiUtils.getString(R.string.invite));
                            }
                        } else {
                            ToastAUtil.showToast(context,""+defBean.getMsg());
                        }
                    }
                } else {
                    DefBean defBean = response.body();
                    if (defBean != null) {
                        ToastAUtil.showToast(context,""+defBean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<DefBean> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
    public interface IVerifyListener{
        void onVerifyedListener();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_active_invidecode;
    }

    @Override
    public void setViewText() {
    }
}
