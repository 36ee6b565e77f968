/*
 * Loads a page of recommendations. loadData shows loading and subscribes to getRecomdDatas. On
 * success it unwraps the BaseResponse with getData before handing the RecomdBean to the view;
 * failures pass the message on, and onFinish hides loading.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.bean.RecomdBean;
import com.music.vozee.data.newnet.ApiCallback;
import com.music.vozee.data.newnet.BaseResponse;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvp.views.IRecomdView;

public class RecomdPrsenter extends BasePresenter<IRecomdView> {

    public RecomdPrsenter(IRecomdView RecomdView) {
        super(RecomdView);
    }

    /**
     * page and pageSize go straight to getRecomdDatas; loading is shown before the request starts,
     * and onFinish hides it.
     */
    public void loadData(int page, int pageSize) {
        if (mvpView != null) {
            mvpView.showLoading();
        }

        addSubscription(RequestSources.getRecomdDatas(page, pageSize), new ApiCallback<BaseResponse<RecomdBean>>() {
            @Override
            public void onSuccess(BaseResponse<RecomdBean> recomdBeanBaseResponse) {
                if (mvpView != null) {
                    // No check is made on getData, so the view receives whatever the wrapper
                    // holds.
                    mvpView.loadSuccess(recomdBeanBaseResponse.getData());
                }

            }

            @Override
            public void onFailure(String msg) {
                if (mvpView != null) {
                    mvpView.loadFailed(msg);
                }
            }

            @Override
            public void onFinish() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
