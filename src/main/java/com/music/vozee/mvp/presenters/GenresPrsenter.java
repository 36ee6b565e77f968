/*
 * Fetches one page of genre data and takes the genre view through a loading cycle. It calls
 * showLoading before the request, then loadSuccess or loadFailed with the outcome, then
 * hideLoading from onFinish. Each view call checks for a null view, because the callbacks arrive
 * only after the request returns.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.bean.GenresBean;
import com.music.vozee.data.newnet.ApiCallback;
import com.music.vozee.data.newnet.BaseResponse;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvp.views.IGenresView;

public class GenresPrsenter extends BasePresenter<IGenresView> {

    public GenresPrsenter(IGenresView mvpView) {
        super(mvpView);
    }

    /**
     * pageOffset and pageSize go to the request unchanged, so the caller does the paging
     * arithmetic.
     */
    public void loadData(int pageOffset, int pageSize) {
        if (mvpView != null)
            mvpView.showLoading();

        // Hiding the spinner is left to onFinish rather than done inside the success or failure
        // branch.
        addSubscription(RequestSources.getGenresDatas(pageOffset, pageSize), new ApiCallback<BaseResponse<GenresBean>>() {
            @Override
            public void onSuccess(BaseResponse<GenresBean> responseResult) {
                // Only the data inside the response wrapper is handed to the view.
                if (mvpView != null)
                    mvpView.loadSuccess(responseResult.getData());
            }

            @Override
            public void onFailure(String msg) {
                if (mvpView != null)
                    mvpView.loadFailed(msg);
            }

            @Override
            public void onFinish() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }
}
