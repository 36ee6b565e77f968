/*
 * Requests one page of mood data and passes it to the view, with a loading indicator shown around
 * the request.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.bean.MoodsBean;
import com.music.vozee.data.newnet.ApiCallback;
import com.music.vozee.data.newnet.BaseResponse;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvp.views.IMoodsView;

public class MoodsPrsenter extends BasePresenter<IMoodsView> {
    public MoodsPrsenter(IMoodsView mvpView) {
        super(mvpView);
    }

    /**
     * pageIndex and pageSize go to the request unchanged. The loading indicator is shown before
     * the request starts and hidden in onFinish.
     */
    public void loadData(int pageIndex, int pageSize) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(RequestSources.getMoodsDatas(pageIndex, pageSize), new ApiCallback<BaseResponse<MoodsBean>>() {
            @Override
            public void onSuccess(BaseResponse<MoodsBean> moodsBeanBaseResponse) {
                if (mvpView != null) {
                    // A response without data gives the view neither a success nor a failure call.
                    if (moodsBeanBaseResponse != null && moodsBeanBaseResponse.getData() != null) {
                        mvpView.loadSuccess(moodsBeanBaseResponse.getData());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.loadFailed(error);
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
