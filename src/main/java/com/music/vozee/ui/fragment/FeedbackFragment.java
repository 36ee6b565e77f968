/*
 * Collects user feedback and posts it through DataSource. The hosting activity's intent may
 * prefill the description under "text" and supply a category under "fb_type". On submit the
 * description and email must both be non-empty, the request is sent, and the activity is finished
 * at once. A toast in the response callback tells whether the submission succeeded.
 */
package com.music.vozee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.SimpleBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.D;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.et_desc)
    EditText          mEtDesc;
    @BindView(R.id.et_email)
    EditText          mEtEmail;
    @BindView(R.id.tv_remove_ads)
    TextView          tv_remove_ads;
    /**
     * Feedback category sent with the request; it stays 0 when the intent carries no "fb_type"
     * extra.
     */
    private int       fb_type;

    @Override
    protected void setViewText() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads extras from the activity's intent, not from fragment arguments, so the prefill
        // works only when the launching activity put them there.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String text = intent.getStringExtra("text");
            fb_type = intent.getIntExtra("fb_type", 0);
            // An empty or missing "text" extra leaves the description field as the layout defines
            // it.
            if (!TextUtils.isEmpty(text)) mEtDesc.setText(text);
        }
        initView();
    }

    private void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @OnClick(R.id.rl_submit)
    public void onViewClicked() {
        // The description is checked before the email, so when both are empty only the advice
        // prompt appears and nothing is sent.
        if (TextUtils.isEmpty(mEtDesc.getText())) {
            ToastAUtil.showToast(getContext(), getString(R.string.please_enter_your_advice));
            return;
        }
        if (TextUtils.isEmpty(mEtEmail.getText())) {
            ToastAUtil.showToast(getContext(), getString(R.string.please_enter_your_email));
            return;
        }

        DataSource.onFeedBackNew(fb_type, mEtEmail.getText().toString() + "", mEtDesc.getText().toString() + "", new ICallback<SimpleBean>() {
            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                super.onResponse(call, response);
                // Success needs both a parsed body and status 200; any other reply, such as status
                // 500 or an empty body, ends without a toast.
                if (response.body() != null && response.body().getStatus() == 200) {
                    D.log("feedback success");
                    // The toast is built from the application-wide context in UiUtils because the
                    // activity is finished right after the request is handed off, and this
                    // callback can arrive later.
                    ToastUtil.showLongToast(UiUtils.getContext().getResources().getString(R.string.submit_feedback));
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                super.onFailure(call, t);
                D.log("feedback failed");
                ToastUtil.showLongToast(UiUtils.getContext().getResources().getString(R.string.submit_feedback_failed));
            }
        });

        // Runs without waiting for the callback, so the screen closes whether or not the
        // submission later succeeds.
        getActivity().finish();
    }
}
