/*
 * Drives the edit screen for downloaded items: it fetches the download records, keeps the finished
 * ones, groups them into video, audio and podcast sections, and hands the groups to the view.
 * Deletion goes from a confirmation dialog to paramDelete, which removes each record through the
 * repository and deletes its folder on disk. The list is then reloaded collapsed once every
 * removal has reported back. Each public method returns early when the activity is null.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvp.views.ILocalYtbEditView;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.ToastAUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalYtbEditPresenter extends BasePresenter<ILocalYtbEditView> {

    private Activity mActivity;

    public LocalYtbEditPresenter(Activity mActivity, ILocalYtbEditView view) {
        super(view);
        this.mActivity = mActivity;
    }

    /**
     * isExpand is passed through to filterDowns, which asks the view to expand every group after
     * the data is shown.
     */
    public void loadDowningDatas(boolean isExpand) {
        if (mActivity == null) {
            return;
        }
        addSubscription(
                AppRepository.getInstance().getDownloads(mActivity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<DownVideoBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed query is treated like an empty one, so the view still
                                // receives a result: an empty group list.
                                filterDowns(null, isExpand);
                            }

                            @Override
                            public void onNext(List<DownVideoBean> downVideoBeans) {
                                filterDowns(downVideoBeans, isExpand);
                            }
                        }));
    }

    /**
     * Builds the grouped list from raw records. Null and unfinished records are skipped. Finished
     * audio goes to the audio or podcast group by its source, and any other finished record goes
     * to the video group. Example: finished video A, finished audio B from source 1, finished
     * audio C from source 2, and unfinished D give video [A], audio [B], podcast [C].
     */
    private void filterDowns(@Nullable List<DownVideoBean> noIntro, boolean isExpand) {
        List<DVideoParentBean> parentBeans = new ArrayList<>();
        List<DownVideoBean> videoBeans = new ArrayList<>();
        List<DownVideoBean> audioBeans = new ArrayList<>();
        List<DownVideoBean> podCastBeans = new ArrayList<>();
        if (noIntro != null && noIntro.size() > 0) {
            for (int i = 0; i < noIntro.size(); i++) {
                if (noIntro.get(i) != null) {
                    // 8: download completed
                    if (noIntro.get(i).getDownStatus() == 8) {
                        if (noIntro.get(i).isAudio()) {
                            // 2: podcast source
                            if (noIntro.get(i).getVideofrom() != 2) {
                                audioBeans.add(noIntro.get(i));
                            } else {
                                podCastBeans.add(noIntro.get(i));
                            }
                        } else {
                            videoBeans.add(noIntro.get(i));
                        }
                    }
                }
            }

            // When any records were passed in, all three groups are added in the order video,
            // audio, podcast, even those that end up empty. Only null or empty input yields an
            // empty list.
            DVideoParentBean parentBean = new DVideoParentBean();
            parentBean.setName(LanguageStringUtils.newInstance().getMyString("string138"));
            // Each group is reversed from the repository's order, so records [A, B, C] are shown
            // as [C, B, A].
            Collections.reverse(videoBeans);
            parentBean.setDvbList(videoBeans);
            parentBeans.add(parentBean);

            DVideoParentBean parentBean1 = new DVideoParentBean();
            parentBean1.setName(App.getInstance().getResources().getString(R.string.text_audio));
            Collections.reverse(audioBeans);
            parentBean1.setDvbList(audioBeans);
            parentBeans.add(parentBean1);

            DVideoParentBean parentBean2 = new DVideoParentBean();
            parentBean2.setName(App.getInstance().getResources().getString(R.string.text_podcast));
            Collections.reverse(podCastBeans);
            parentBean2.setDvbList(podCastBeans);
            parentBeans.add(parentBean2);
        }
        if (mvpView != null) {
            mvpView.onLoadDataSuccess(parentBeans);
            // Expansion is requested only after the data is delivered, so the groups exist when
            // expandAll runs.
            if (isExpand) {
                mvpView.expandAll();
            }
        }
    }

    /**
     * Asks for confirmation before deleting. A null or empty selection shows a toast instead of
     * the dialog.
     */
    public void showDeleteConfig(final List<DownVideoBean> list) {
        if (mActivity == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            AlertDialog mExceptionDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.sure_to_delete_msg)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            paramDelete(list);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();

            // The buttons are looked up after show(), because an AlertDialog creates them only
            // when it is shown.
            mExceptionDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            mExceptionDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        } else {
            ToastAUtil.showToast(mActivity,
                    mActivity.getResources().getString(R.string.no_choose_any_files));
        }
    }

    public void paramDelete(List<DownVideoBean> list) {
        if (mActivity == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            File downFile;
            String downPath;
            DownVideoBean mBean;
            // A one-element array holds the number of removals still running, since the anonymous
            // subscribers can change captured state only through an object. Every callback runs on
            // the main thread, so the decrements never overlap. With three items the count goes 3,
            // 2, 1, 0, and only the last callback reloads.
            final int[] pending = {list.size()};

            for (int i = 0; i < list.size(); i++) {
                mBean = list.get(i);
                // The File is built only to find the parent folder of the stored address.
                downFile = new File(mBean.getAddress());
                AppRepository.getInstance().removeDownVideo(mBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                if (--pending[0] == 0) {
                                    loadDowningDatas(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (--pending[0] == 0) {
                                    loadDowningDatas(false);
                                }
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        });
                // The whole folder holding the file is deleted, not just the file. This happens on
                // the calling thread right after the record removal is scheduled, without waiting
                // for it.
                downPath = downFile.getParent();
                FileUtils.deleteFolder(downPath);
            }
            // The reload starts once every record removal has finished, successfully or not.
            // The groups come back collapsed.
        } else {
            ToastAUtil.showToast(mActivity, mActivity.getString(R.string.no_choose_any_files));
        }
    }
}
