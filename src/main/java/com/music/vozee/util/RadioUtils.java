/*
 * Helpers for radio programs. Lists can be deduplicated by id and sorted by play time, newest
 * first. Up to 20 played programs are kept as RadioTalkInfoBean2 rows in a LiteOrm database; the
 * stream list is stored as JSON in streams and rebuilt into stream on load. Favourites are checked
 * against the locally stored RadioTalkInfoBean rows. They are saved on the server for logged-in
 * users, otherwise through AppRepository.
 */
package com.music.vozee.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.data.bean.RadioTalkInfoBean2;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.newplayer.player.radio.BaseRadioPlayer;
import com.music.vozee.newplayer.player.radio.BaseRadioPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RadioUtils {

    /**
     * Keeps the first item seen for each id and drops null items and items with a null or empty
     * id. For example, ids [a, b, a] become [a, b], which is then sorted by musicSort. The inner
     * scan makes this quadratic in the list size.
     */
    public static List<RadioTalkInfoBean> duplicate_Removal(List<RadioTalkInfoBean> list) {
        List<RadioTalkInfoBean> newList = new ArrayList<>();

        for (RadioTalkInfoBean item : list) {
            if (item != null && item.id != null && item.id.length() > 0) {
                boolean isHit = true;

                for (RadioTalkInfoBean newItem : newList) {
                    if (newItem.id.equals(item.id)) {
                        isHit = false;
                    }
                }

                if (isHit) {
                    newList.add(item);
                }
            }
        }

        return musicSort(newList);
    }

    /**
     * 播放时间降序排列
     */
    public static List<RadioTalkInfoBean> musicSort(List<RadioTalkInfoBean> list) {
        // Sorts in place and returns the same list. A pair where either date is null compares as
        // equal.
        Collections.sort(list, new Comparator<RadioTalkInfoBean>() {
            @Override
            public int compare(RadioTalkInfoBean s1, RadioTalkInfoBean s2) {
                Date date1 = s1.playDate;

                Date date2 = s2.playDate;

                if (date1 != null && date2 != null) {
                    if (date1.after(date2)) {
                        return -1;
                    } else if (date2.after(date1)) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

                return 0;
            }
        });
        return list;
    }


    /**
     * 拿到电台历史记录
     */
    public static List<RadioTalkInfoBean> getHistoricalRecord(){
        // Rows come back in query order, not sorted by play time. For each row, the JSON in
        // streams is parsed back into stream before the row is converted with getDate.
        ArrayList<RadioTalkInfoBean2> radioTalkInfoBean2s = LiteOrmHelper.getInstance().query(RadioTalkInfoBean2.class);
        ArrayList<RadioTalkInfoBean> list = new ArrayList<>();
        for(RadioTalkInfoBean2 radioTalkInfoBean2:radioTalkInfoBean2s){
            radioTalkInfoBean2.stream = (List<String>) GsonUtils.JsonToList(radioTalkInfoBean2.streams, new TypeToken<ArrayList<String>>() {
            }.getType());
            list.add(radioTalkInfoBean2.getDate());
        }

        return list;
    }

    /**
     * 保存被点击的电台节目   最多保存20个
     */
    public static void saveHistoricalRecord(RadioTalkInfoBean radioTalkInfoBean){
        if(radioTalkInfoBean==null)
            return;
        // Stamps the play time and serializes stream into streams, so the copied row carries both
        // before it is stored.
        radioTalkInfoBean.playDate = new Date();
        radioTalkInfoBean.streams = GsonUtils.listToJson(radioTalkInfoBean.stream);
        RadioTalkInfoBean2 radioTalkInfoBean2 = new RadioTalkInfoBean2();
        radioTalkInfoBean2.setDate(radioTalkInfoBean);

        LiteOrm mLiteOrm = LiteOrmHelper.getInstance();
        // Loads every stored row and puts the new one at the front. With 20 stored plus the new
        // one, the list holds 21, so the entry at the end of the query order is deleted from the
        // database and the list. Only one row is removed per call.
        ArrayList<RadioTalkInfoBean2> default_love_song = mLiteOrm.query(RadioTalkInfoBean2.class);
        default_love_song.add(0,radioTalkInfoBean2);

        if(default_love_song!=null && default_love_song.size()>20){
            mLiteOrm.delete(default_love_song.get(default_love_song.size()-1));
            default_love_song.remove(default_love_song.size()-1);
        }
        // Replace rewrites rows whose keys already exist instead of failing on the conflict.
        mLiteOrm.insert(default_love_song, ConflictAlgorithm.Replace);
    }

    /**
     * 判断电台是否在运行
     */
    public static boolean radioIsRunning(Context context) {
        // Detection depends on this fully qualified class name string, which must change if the
        // service class is renamed or moved.
        if(ServiceUtils.isServiceRunning(context,"com.music.vozee.newplayer.player.radio.BackgroundRadioPlayer")){
            return true;
        }
        return false;
    }

    /**
     * 判断当前电台时候已经被收藏
     */
    public static void isSaveFavourite(final BaseRadioPlayerActivity.radioFavCallBack radioFavCallBack) {
        // The favourites query runs inside the Runnable passed to ThreadUtil.runSubThread. The
        // callback is invoked from that same Runnable, on whatever thread runs it.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                boolean isCollect = false;
                ArrayList<RadioTalkInfoBean> collectData = LiteOrmHelper.getInstance().query(RadioTalkInfoBean.class);
                if (collectData != null) {
                    for (int i = 0; i < collectData.size(); i++) {
                        // Compares each stored favourite id with BaseRadioPlayer.playingId.id. A
                        // match sets the flag, and the loop keeps scanning.
                        if (collectData.get(i).id.equals(BaseRadioPlayer.playingId.id)) {
                            isCollect = true;
                        }
                    }
                }

                radioFavCallBack.onSure(isCollect);
            }
        });
    }

    /**
     * Reads only the local database, not the server's favourites.
     */
    public static ArrayList<RadioTalkInfoBean> getFavData(){
        return LiteOrmHelper.getInstance().query(RadioTalkInfoBean.class);
    }

    /**
     * Logged-in users have the favourite sent to the server; everyone else has it stored locally
     * through AppRepository with the flag true. Both paths toast the "string99" text on success
     * and the error message on failure.
     */
    public static void saveFav(final Context context, RadioTalkInfoBean radioTalkInfoBean){
        if(UserHelper.isLogin()){
            AppNetApi.user_fav_radio_oper(UserHelper.getUid(), radioTalkInfoBean.id, new ApiListener() {
                @Override
                public void onSuccess(int code, String o) {
                    ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string99"));
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastAUtil.showToast(context, msg);
                }
            });
        }else {
            // Work is subscribed on the io scheduler and observed on the main thread, so the
            // toasts are shown on the main thread.
            AppRepository.getInstance()
                    .setRadioFavorite(radioTalkInfoBean, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RadioTalkInfoBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastAUtil.showToast(context, e.getMessage());
                        }

                        @Override
                        public void onNext(RadioTalkInfoBean bean) {
                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string99"));
                        }
                    });
        }

    }

}
