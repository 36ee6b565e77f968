/*
 * Keeps a persisted download queue of DownVideoBean rows in LiteOrm and turns each queued row into
 * a stream that DownStreamUtils can download. The add methods insert new rows or re-queue rows
 * with type 0, setting them to type 1. Messages to a main-Looper Handler then pick type 1 rows and
 * resolve a stream for each one, either through the NewPipe extractor (analysis) or through a
 * server-assisted regex path (startXcd), with a share-link lookup as fallback. The isopen flag and
 * the nowNum counter are shared by the resolve paths and limit YouToBeParser to one resolution at
 * a time. sendError reopens that gate, marks the row as type 5 and sends message 0 to move on to
 * the next row. Separate methods rebuild song, movie and TV rows from files already on disk,
 * writing them as type 6 with downStatus 8.
 */
package com.music.vozee.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.XcdDateBean;
import com.music.vozee.data.bean.YoutubeShareBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.downservice.DownloadFileThread;
import com.music.vozee.downservice.DownloadThreadManager;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.apptools.admopub.AdInterstitialTool;
import com.music.vozee.mvc.common.ApiExpListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.newplayer.Downloader;
import com.music.vozee.newplayer.util.ExtractorHelper;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import retrofit2.Call;
import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;

public class AddDataUtils {
    private Context context;
    private Handler mhandle;
    /**
     * Gate for YouToBeParser. It is set to false when a resolution starts and set back to true by
     * the success paths (analysis, the share-link callbacks, the first server response) and by
     * sendError. While it is false, later YouToBeParser calls return without doing anything.
     */
    private boolean isopen;
    private CompositeSubscription mCompositeSubscription;
    private static AddDataUtils instance;

    /**
     * Holds the Disposable of the most recent extractor subscription. Each call to analysis,
     * YouToBeParser2 or YouToBeParser3 replaces the previous one.
     */
    private Disposable currentWorker;
    /**
     * Called by refershDownVideoBeanDb and refershDownMoviesBeanDb once their file scan has
     * finished.
     */
    public interface OnCallbackListener {
        void onSuccess();
    }
    private AddDataUtils() {
        context = UiUtils.getContext();
        // The Handler runs on the main Looper whichever thread calls newInstance() first (a movie
        // download's worker thread may be the first).
        mhandle = new Handler(Looper.getMainLooper()) {
            public void dispatchMessage(Message msg) {
                // Messages: what 0 starts the first queued type 1 row, what 1 carries an error
                // text in obj, what 2 re-resolves the bean in obj without any gate, and what 3
                // resolves every row that is still type 2.
                switch (msg.what) {
                    case 0:
                        LiteOrm orm = LiteOrmHelper.getInstance();
                        ArrayList<DownVideoBean> datas = orm.query(DownVideoBean.class);
                        // The loop breaks after the first type 1 row, so each message 0 starts at
                        // most one resolution. The next row is started by the message 0 that
                        // startLoadData, analysis or sendError sends afterwards.
                        for (int i = 0; i < datas.size(); i++) {
                            DownVideoBean datalineBean = datas.get(i);
                            if (datalineBean.type == 1) {
                                YouToBeParser(datalineBean);
                                break;
                            }
                        }
                        break;
                    case 1:
                        if(context==null)
                            return;
                        String error= (String) msg.obj;
                        break;
                    case 2:
                        DownVideoBean datalineBean = (DownVideoBean) msg.obj;
                        YouToBeParser2(datalineBean);
                        break;
                    case 3: //只开启下载队列多的开始所有下载
                        LiteOrm orm3 = LiteOrmHelper.getInstance();
                        ArrayList<DownVideoBean> datas3 = orm3.query(DownVideoBean.class);
                        // Unlike case 0, this loop does not break, and YouToBeParser3 checks
                        // neither isopen nor nowNum, so every type 2 row starts its own resolution
                        // in the same pass.
                        for (int i = 0; i < datas3.size(); i++) {
                            DownVideoBean datalineBean3 = datas3.get(i);
                            if (datalineBean3.type == 2) {
                                YouToBeParser3(datalineBean3);
                            }
                        }
                        break;
                }
            }
        };
        isopen = true;
    }
    /**
     * Creates the single shared instance lazily. The first call also builds the Handler and sets
     * isopen to true; later calls return the same object.
     */
    public static AddDataUtils newInstance() {
        if (instance == null)
            synchronized (AddDataUtils.class) {
                if (instance == null) {
                    instance = new AddDataUtils();
                }
            }
        return instance;
    }

    /**
     * @param datalineBean
     * @return   true 添加下载成功   false 添加下载失败
     */
    public boolean addData(DownVideoBean datalineBean, Context context) {
        // Rejects a null bean or an empty id before touching the database. The id is then matched
        // exactly against every stored row by a full table scan.
        if (datalineBean == null || datalineBean.getYoutubeId() == null || datalineBean.getYoutubeId().length() < 1) return false;
        LiteOrm orm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> dataslist = orm.query(DownVideoBean.class);
        if(dataslist!=null&&dataslist.size()>0) {
            for (int i = 0; i < dataslist.size(); i++) {
                DownVideoBean downVideoBean = dataslist.get(i);
                // A row with the same id is never inserted a second time. Only a stored row with
                // type 0 is switched back to 1 and saved, and that counts as success. Any other
                // stored type gives the string116 toast and returns false.
                if (downVideoBean != null && downVideoBean.getYoutubeId() != null && downVideoBean.getYoutubeId().equals(datalineBean.getYoutubeId())) {
                    if(downVideoBean.type==0) {
                        downVideoBean.type = 1;
                        orm.update(downVideoBean, ConflictAlgorithm.Replace);
                        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
                        RxBus.getInstance().post("DOWN_POINT");
                        return true;
                    }else{
                        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string116"));
                        return false;
                    }
                }
            }
        }
        // showAd returns true only when an interstitial ad was actually shown, and only then is
        // the fullscreen event logged with 4.
        if(AdInterstitialTool.getInstance().showAd(context, null)){
            PointEvent.fullscreen_sh(4);
        }
        // New rows enter the queue as type 1, the type that Handler message 0 looks for. This
        // method only writes the row and does not start the queue itself.
        datalineBean.type = 1;
        DataHolder.getInstance().addTaskDownMap(datalineBean.getYoutubeId());
        orm.insert(datalineBean, ConflictAlgorithm.Replace);
        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
        RxBus.getInstance().post("DOWN_POINT");
        // Only addData and addDataList send this broadcast; addDataSong and addDataVideo do not.
        BroadcastUtil.send("ADDMUDATA");
        return true;
    }

    /**
     * 批量添加下载
     * @param datalineBeans
     */
    public void addDataList(final List<DownVideoBean> datalineBeans, Context context) {
        // An empty or null list returns before anything is queried or any toast is shown.
        if (datalineBeans == null || datalineBeans.size() < 1) return ;

        final List<DownVideoBean> datasinsertlist = new ArrayList<>();
        final List<DownVideoBean> datasupdatelist = new ArrayList<>();
        final LiteOrm orm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> dataslist = orm.query(DownVideoBean.class);
        final int successnum;
        // Each incoming bean is compared with all stored rows. A matching row of type 0 goes into
        // the update list as type 1, and a match of any other type is dropped. A bean with no
        // match is counted in num and queued for insert. Incoming beans are not compared with one
        // another, so a duplicate inside the list is inserted twice.
        if(dataslist!=null&&dataslist.size()>0) {
            int num=0;
            for (int j = 0; j < datalineBeans.size(); j++) {
                DownVideoBean datalineBean = datalineBeans.get(j);
                boolean isInit=true;
                for (int i = 0; i < dataslist.size(); i++) {
                    DownVideoBean downVideoBean = dataslist.get(i);
                    if (datalineBean != null && datalineBean.getYoutubeId() != null && downVideoBean != null && downVideoBean.getYoutubeId() != null && downVideoBean.getYoutubeId().equals(datalineBean.getYoutubeId())) {
                        isInit=false;
                        if(downVideoBean.type==0) {
                            downVideoBean.type = 1;
                            datasupdatelist.add(downVideoBean);
                        }
                    }
                }
                if(isInit){
                    num=num+1;
                    datalineBean.type = 1;
                    datasinsertlist.add(datalineBean);
                }
            }
            successnum=num;
        }else{
            // With an empty table there is nothing to match against, so every incoming bean is
            // queued as new and counted.
            for(int i=0;i<datalineBeans.size();i++){
                DownVideoBean datalineBean = datalineBeans.get(i);
                datalineBean.type = 1;
                datasinsertlist.add(datalineBean);
            }
            successnum=datasinsertlist.size();
        }
        // Inserts and updates run on separate worker threads, and each one starts the queue when
        // it is done. When both lists are non-empty, startAllDownload may therefore run twice.
        if(datasinsertlist.size()>0){ //有下载
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    orm.insert(datasinsertlist);
                    RxBus.getInstance().post("DOWN_POINT");
                    startAllDownload();
                }
            });
        }
        if (datasupdatelist.size() > 0) {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    orm.update(datasupdatelist);
                    RxBus.getInstance().post("DOWN_POINT");
                    startAllDownload();
                }
            });
        }
        // Re-queued rows are counted on the failure side of this message. Example: 5 beans come
        // in, of which 2 are already stored and one of those has type 0. successnum is 3 and the
        // text is formatted with 3 and 2, even though one of those 2 was re-queued.
        final String result = String.format(UiUtils.getContext().getString(R.string.download_add_success_num), successnum, (datalineBeans.size() - successnum));
        // The ad and the toast are posted to the UI thread because the caller may be on any
        // thread.
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                if(AdInterstitialTool.getInstance().showAd(UiUtils.getContext(), null)){
                    PointEvent.fullscreen_sh(4);
                }
                ToastAUtil.showToast(UiUtils.getContext(), result);
            }
        });
        BroadcastUtil.send("ADDMUDATA");
    }


    /**
     * @param datalineBean
     * @return   true 添加下载成功   false 添加下载失败
     */
    public boolean addDataSong(DownVideoBean datalineBean, Context context) {
        // Same matching rules as addData, with three differences: a duplicate returns false
        // without a toast, the id is not added to DataHolder's task map, and no ADDMUDATA
        // broadcast is sent.
        if (datalineBean == null || datalineBean.getYoutubeId() == null || datalineBean.getYoutubeId().length() < 1) return false;
        LiteOrm orm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> dataslist = orm.query(DownVideoBean.class);
        if(dataslist!=null&&dataslist.size()>0) {
            for (int i = 0; i < dataslist.size(); i++) {
                DownVideoBean downVideoBean = dataslist.get(i);
                if (downVideoBean != null && downVideoBean.getYoutubeId() != null && downVideoBean.getYoutubeId().equals(datalineBean.getYoutubeId())) {
                    if(downVideoBean.type==0) {
                        downVideoBean.type = 1;
                        orm.update(downVideoBean, ConflictAlgorithm.Replace);
                        RxBus.getInstance().post("DOWN_POINT");
                        return true;
                    }else
                        return false;
                }
            }
        }
        if(AdInterstitialTool.getInstance().showAd(context, null)){
            PointEvent.fullscreen_sh(4);
        }
        datalineBean.type = 1;
        orm.insert(datalineBean, ConflictAlgorithm.Replace);
        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
        RxBus.getInstance().post("DOWN_POINT");
        return true;
    }


    /**
     * @param datalineBean
     * @return   true 添加下载成功   false 添加下载失败
     */
    public boolean addDataVideo(DownVideoBean datalineBean, Context context) {
        // Same as addData, except that a rejected duplicate uses the string94 toast and no
        // ADDMUDATA broadcast is sent.
        if (datalineBean == null || datalineBean.getYoutubeId() == null || datalineBean.getYoutubeId().length() < 1) return false;
        LiteOrm orm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> dataslist = orm.query(DownVideoBean.class);
        if(dataslist!=null&&dataslist.size()>0) {
            for (int i = 0; i < dataslist.size(); i++) {
                DownVideoBean downVideoBean = dataslist.get(i);
                if (downVideoBean != null && downVideoBean.getYoutubeId() != null && downVideoBean.getYoutubeId().equals(datalineBean.getYoutubeId())) {
                    if(downVideoBean.type==0) {
                        downVideoBean.type = 1;
                        orm.update(downVideoBean, ConflictAlgorithm.Replace);
                        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
                        RxBus.getInstance().post("DOWN_POINT");
                        return true;
                    }else{
                        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string94"));
                        return false;
                    }
                }
            }
        }
        if(AdInterstitialTool.getInstance().showAd(context, null)){
            PointEvent.fullscreen_sh(4);
        }
        datalineBean.type = 1;
        DataHolder.getInstance().addTaskDownMap(datalineBean.getYoutubeId());
        orm.insert(datalineBean, ConflictAlgorithm.Replace);
        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
        RxBus.getInstance().post("DOWN_POINT");
        return true;
    }

    /**
     * Returns true as soon as one row has a type other than 6, the type the file-scan rebuild
     * writes. An empty or null table gives false.
     */
    public boolean isHaveNoEnd(){
        boolean isbool=false;
        ArrayList<DownVideoBean> datas = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        if(datas!=null&&datas.size()>0){
            for (int i = 0; i < datas.size(); i++) {
                DownVideoBean downVideoBean = datas.get(i);
                if(downVideoBean.type!=6){
                    isbool=true;
                    break;
                }
            }
        }
        return isbool;
    }

    /**
     * Returns true as soon as one row has type 3, the type stopOrStartAll gives to rows it pauses
     * or resumes. An empty or null table gives false.
     */
    public boolean isHaveNoDownloadding(){
        boolean isbool=false;
        ArrayList<DownVideoBean> datas = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        if(datas!=null&&datas.size()>0){
            for (int i = 0; i < datas.size(); i++) {
                DownVideoBean downVideoBean = datas.get(i);
                if(downVideoBean.type==3&&downVideoBean.type!=6){
                    isbool=true;
                    break;
                }
            }
        }
        return isbool;
    }

    /**
     * An istop of 300 pauses and any other value resumes. Rows with downStatus 8, type 6 or type 2
     * are not touched. Queue rows only switch between type 1 and type 7 and are saved one at a
     * time; a type 5 row falls into that branch but is left as it is.
     */
    public void stopOrStartAll(int istop){
        ArrayList<DownVideoBean> datas = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                DownVideoBean downVideoBean = datas.get(i);
                if(downVideoBean.getDownStatus()==8||downVideoBean.type==6||downVideoBean.type==2) continue;
                if (downVideoBean.type == 1||downVideoBean.type == 7||downVideoBean.type == 5) {
                    if(downVideoBean.type == 1&&300==istop){
                        downVideoBean.type =7;
                        LiteOrmHelper.getInstance().update(downVideoBean,ConflictAlgorithm.Replace);
                    }else if(downVideoBean.type == 7&&300!=istop){
                        downVideoBean.type =1;
                        LiteOrmHelper.getInstance().update(downVideoBean,ConflictAlgorithm.Replace);
                    }
                    continue;
                }

                // Every other row is set to type 3. On pause, downStatus becomes 300. On resume,
                // downStatus becomes istop, except that a row with downStatus 2 keeps it; its type
                // was already set to 3 before the continue, so that change is still saved by the
                // batch update. Example: a type 3 row with downStatus 300 and istop 1 ends with
                // downStatus 1.
                downVideoBean.setType(3);
                if(300==istop) {
                    downVideoBean.setDownStatus(istop);
                }else{
                    if(downVideoBean.getDownStatus()==2) continue;
                    downVideoBean.setDownStatus(istop);
                }
            }
            // Writes back the whole list as it is held in memory, including the rows that were
            // skipped or already saved one at a time.
            LiteOrmHelper.getInstance().update(datas);
        }
    }
    /**
     * Starts at 1, and YouToBeParser adds 1 for each resolution it starts. With MaxNum 1, a call
     * only goes ahead when nowNum is 1. Example: the first call sees 1, passes and leaves 2; the
     * next sees 2 > 1 and returns. Only ResetStartNum sets it back to 1.
     */
    public int nowNum=1;
    //限制万一某种情况多开线程
    private final int MaxNum=1; //最多加载数据的文件数量
    /**
     * nowNum goes back to 1 only when no row is type 2 and no row other than type 6 has downStatus
     * 2. A null query result also resets it. While a parse or a running download remains, the
     * counter is left alone.
     */
    public void ResetStartNum(){
        ArrayList<DownVideoBean> datas = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        if(datas!=null){
            boolean isStr=false,isParse=false;
            for(int i=0;i<datas.size();i++){
                if(datas.get(i).type==2){
                    isParse=true;
                    break;
                }
            }
            for(int i=0;i<datas.size();i++){
                if(datas.get(i).downStatus==2&&datas.get(i).type!=6){
                    isStr=true;
                    break;
                }
            }
            if(!isParse&&!isStr&&nowNum!=1){
                nowNum=1;
            }
        }else{
            nowNum=1;
        }
    }
    /**
     * Two gates in order. When isopen is false the call returns and isopen stays false. When
     * nowNum is above MaxNum the gate is reopened and the call returns. Otherwise the row is saved
     * as type 2 and resolution starts. Whatever the videoFormat, xcd_availble equal to 2 selects
     * startXcd and any other value selects analysis.
     */
    public synchronized void YouToBeParser(DownVideoBean item) {
        if(item==null||item.getYoutubeId()==null) return;
        if(!isopen)
            return;
        isopen = false;
        if(nowNum>MaxNum){
            isopen = true;
            return;
        }
        nowNum++;
        // Marked as parsing before the asynchronous work is started.
        item.type=2;
        LiteOrmHelper.getInstance().update(item,ConflictAlgorithm.Replace);
        if(item.videoFormat== 3){
            if(AdBrandTool.getInstance().xcd_availble==2){
                startXcd(item);
            }else{
                analysis(item);
            }
        }else{
            if(AdBrandTool.getInstance().xcd_availble==2){
                startXcd(item);
            }else{
                analysis(item);
            }
        }

        // Posts the raw id on EventBus so that subscribers to String events can refresh that row.
        sendBroadcastReceiver(item.getYoutubeId());
    }
    /**
     * Runs analysisXcd on a worker thread because it downloads the watch page in a blocking call.
     * videoFormat 0 is turned into 4 on this in-memory bean only.
     */
    private void startXcd(final DownVideoBean item){
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                if(item.videoFormat == 0||item.videoFormat == 4){
                    item.videoFormat= 4;
                }
                analysisXcd(item);
            }
        });
    }
    /**
     * First server stage. It fetches the watch page for the stripped id and runs each regex from
     * AdBrandTool's whale_regular over it; the first element of each entry is the pattern. The
     * extracted values are posted with the id to getSubstitution, and the JSON reply is read as an
     * XcdDateBean.
     */
    private void analysisXcd(final DownVideoBean item){
        if(item==null||TextUtils.isEmpty(item.getYoutubeId())){
            sendError(item,"XCD第一次解析失败==no_id");
            return;
        }
        // getYoutubeId drops a trailing format tag from the stored id. Example: "abc123mp4"
        // becomes "abc123".
        String id=getYoutubeId(item.getYoutubeId());
        String url="https://www.youtube.com/watch?v="+id;
        try {
            String result= Downloader.getInstance().get(url).responseBody();
            final ArrayList<String> needlist=new ArrayList<>();
            for(int i=0;i<AdBrandTool.getInstance().getWhale_regular().size();i++){

                List varlist=(List) AdBrandTool.getInstance().getWhale_regular().get(i);
                String simple=getString((String) varlist.get(0),result);
                needlist.add(simple);
            }
            // Only the first extracted value is checked. Example: ["", "x"] fails here, while
            // ["x", ""] is sent to the server.
            if(needlist.size()<1||TextUtils.isEmpty(needlist.get(0))){
                sendError(item,"服务器解析_正则解析size=0");
                return;
            }
            String ids=getYoutubeId(item.getYoutubeId());
            AppNetApi.getSubstitution(ids,needlist, 1, new ApiExpListener() {
                @Override
                public void onExpFailed(int errorCode, String errorMsg, String detail) {
                    Log.d("getSubstitution", "onExpFailed===status" + errorCode + errorMsg+detail);
                    sendError(item,"XCD第一次解析失败=="+errorMsg);
                }

                @Override
                public void onSuccess(final int resultCode, final String successResult) {
                    // The gate is reopened on any successful HTTP reply, before the body is
                    // parsed. On the error branches below, sendError reopens it as well.
                    isopen = true;
                    final XcdDateBean adTimeDateBean= GsonUtils.jsonToBean(successResult,XcdDateBean.class);
                    if(adTimeDateBean!=null){
                        // data.type 3 needs a second stage on a worker thread, type 1 carries a
                        // direct mp4 url, and anything else is an error. A body that fails to
                        // parse is also an error.
                        if(adTimeDateBean.data.type==3){
                            ThreadUtil.runSubThread(new Runnable() {
                                @Override
                                public void run() {
                                    analysisXcdContinue(item,adTimeDateBean);
                                }
                            });
                        }else if(adTimeDateBean.data.type==1){
                            startLoadData(adTimeDateBean.data.mp4,item,adTimeDateBean.data.info,3);
                        }else{
                            sendError(item,"XCD第一次解析失败=="+adTimeDateBean.data.info);
                        }
                    }else{
                        sendError(item,"XCD第一次解析失败=="+successResult);
                    }
                    Log.d("getSubstitution", "successResult===" + successResult);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    sendError(item,"XCD第一次解析失败=="+errorMsg);
                    Log.d("getSubstitution", "failResult===" + errorMsg);
                }
            });
        } catch (Exception e) {
            sendError(item,"XCD网页下载失败=="+e.getMessage());
            Log.d("getSubstitution", "Exception===" + e.getMessage());
             e.printStackTrace();
        }
    }
    /**
     * Second server stage, started when the first reply has data.type 3. It downloads
     * data.continue_link rather than the watch page, applies that reply's own regular patterns,
     * and posts the results with data.sparams to getSubstitution2. Only a reply with data.type 1
     * leads to a download; every other outcome goes to sendError.
     */
    private void analysisXcdContinue(final DownVideoBean item,final XcdDateBean adTimeDate){
        if(item==null||TextUtils.isEmpty(item.getYoutubeId())){
            sendError(item,"XCD第二次解析失败==no_id");
            return;
        }
        String url= "https://www.youtube.com/watch?v=" + getYoutubeId(item.getYoutubeId());
        try {
            String result = Downloader.getInstance().get(adTimeDate.data.continue_link).responseBody();
            final ArrayList<String> needlist=new ArrayList<>();
            for(int i=0;i<adTimeDate.data.regular.size();i++){

                List<String> varlist=adTimeDate.data.regular.get(i);
                String simple=getString(varlist.get(0),result);
                needlist.add(simple);
            }
            AppNetApi.getSubstitution2(getYoutubeId(item.getYoutubeId()),needlist, adTimeDate.data.sparams,new ApiExpListener() {
                @Override
                public void onExpFailed(int errorCode, String errorMsg, String detail) {
                    Log.d("getSubstitution", "onExpFailed222===status" + errorCode + errorMsg+detail);
                    sendError(item,"XCD第二次解析失败=="+errorMsg);
                }

                @Override
                public void onSuccess(final int resultCode, final String successResult) {
                    XcdDateBean adTimeDateBean= GsonUtils.jsonToBean(successResult,XcdDateBean.class);
                    if(adTimeDateBean!=null){
                        if(adTimeDateBean.data.type==1){
                            startLoadData(adTimeDateBean.data.mp4,item,adTimeDateBean.data.info,3);
                        }else{
                            sendError(item,"XCD第二次解析失败=="+adTimeDateBean.data.info);
                        }
                    }else{
                        sendError(item,"XCD第二次解析失败=="+successResult);
                    }
                    Log.d("getSubstitution", "successResult222===" + successResult);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    sendError(item,"XCD第二次解析失败=="+errorMsg);
                    Log.d("getSubstitution", "failResult222===" + errorMsg);
                }
            });
        } catch (Exception e) {
            sendError(item,"XCD第二次网页下载失败=="+e.getMessage());
            Log.d("getSubstitution", "Exception===" + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Concatenates capture group 1 of every match in order, so "a(\\d)" over "a1 a2" gives "12".
     * No match gives "". A pattern without a group throws, and the callers catch that as a page
     * failure and pass it to sendError.
     */
    private String getString(String regrs, String soursecont) {

        Pattern pat = Pattern.compile(regrs);         //查找的规则
        Matcher mat = pat.matcher(soursecont);

        String result = "";

        while (mat.find())
            result+=mat.toMatchResult().group(1);
        mat.toString();

        return result;

    }
    public synchronized void YouToBeParser2(final DownVideoBean item) {
        // Resolves a single bean with no isopen or nowNum gate and without changing its type. On
        // success the stream goes straight to startDownLoad; unlike analysis, no follow-up message
        // 0 is sent.
        if(item==null||item.getYoutubeId()==null||item.getYoutubeId().length()<1) return;
          if(AdBrandTool.getInstance().xcd_availble==2){
              startXcd(item);
          }else{
              currentWorker = ExtractorHelper.getStreamInfo(0,"https://www.youtube.com/watch?v=" + getYoutubeId(item.getYoutubeId()), true)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Consumer<StreamInfo>() {
                                     @Override
                                     public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                                         try {
                                                 startDownLoad(streamInfo, item.videoFormat);
                                         } catch (Exception e) {
                                             PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1", "单条数据2解析失败ytb：YouToBeParser2"+" 异常" + e.getMessage(),1);
                                         }
                                     }
                                 }
                              , new Consumer<Throwable>() {
                                  @Override
                                  public void accept(@NonNull final Throwable throwable) throws Exception {
                                      Log.d("downloadaccept", throwable.getMessage());
                                      // Error path: message 1 carries the text, an event is logged
                                      // for formats 0, 1 and 3, and the first stored row with the
                                      // same id is set to type 5 with the error saved, then its id
                                      // is posted. isopen and nowNum are not changed here.
                                      if (mhandle != null) {
                                          Message message = new Message();
                                          message.what = 1;
                                          message.obj = throwable.getMessage();
                                          mhandle.sendMessageAtTime(message, 2000);
                                      }

                                      if(item.videoFormat==0){
                                          PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP3","1", "单条数据2解析失败ytb：" + throwable.getMessage(),1);
                                      }else if(item.videoFormat==1){
                                          PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "M4A","1", "单条数据2解析失败ytb：" + throwable.getMessage(),1);
                                      }else if(item.videoFormat==3){
                                          PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1", "单条数据2解析失败ytb：" + throwable.getMessage(),1);
                                      }
                                      LiteOrm orm = LiteOrmHelper.getInstance();
                                      ArrayList<DownVideoBean> datas = orm.query(DownVideoBean.class);
                                      for (int i = 0; i < datas.size(); i++) {
                                          DownVideoBean datalineBean = datas.get(i);
                                          if (datalineBean != null && datalineBean.getYoutubeId() != null && datalineBean.getYoutubeId().equals(item.getYoutubeId())) {
                                              datalineBean.type = 5;
                                              datalineBean.error_Analytical_Info=throwable.getMessage();
                                              orm.update(datalineBean, ConflictAlgorithm.Replace);
                                              break;
                                          }
                                      }
                                      sendBroadcastReceiver(item.getYoutubeId());
                                  }
                              });
          }

    }
    public synchronized void YouToBeParser3(final DownVideoBean item) {
        // Same flow as YouToBeParser2, but item is used without a null check, and an MP4 failure
        // is logged with 2 as the last argument instead of 1.
        if(AdBrandTool.getInstance().xcd_availble==2){
            startXcd(item);
        }else{
            currentWorker = ExtractorHelper.getStreamInfo(0,"https://www.youtube.com/watch?v=" + getYoutubeId(item.getYoutubeId()), true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StreamInfo>() {
                                   @Override
                                   public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                                       try {

                                           startDownLoad(streamInfo, item.videoFormat);
                                       } catch (Exception e) {
                                           PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1", "单条数据3解析失败ytb：YouToBeParser3"+" 异常" + e.getMessage(),1);
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull final Throwable throwable) throws Exception {
                                    if (mhandle != null) {
                                        Message message = new Message();
                                        message.what = 1;
                                        message.obj = throwable.getMessage();
                                        mhandle.sendMessageAtTime(message, 2000);
                                    }
                                    if(item.videoFormat==0){
                                        PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP3","1", " 单条数据3解析失败ytb：" + throwable.getMessage(),1);
                                    }else if(item.videoFormat==1){
                                        PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "M4A","1", "单条数据3解析失败ytb：" + throwable.getMessage(),1);
                                    }else if(item.videoFormat==3){
                                        PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1", "单条数据3解析失败ytb：" + throwable.getMessage(),2);
                                    }
                                    LiteOrm orm = LiteOrmHelper.getInstance();
                                    ArrayList<DownVideoBean> datas = orm.query(DownVideoBean.class);
                                    for (int i = 0; i < datas.size(); i++) {
                                        DownVideoBean datalineBean = datas.get(i);
                                        if (datalineBean != null && datalineBean.getYoutubeId() != null && datalineBean.getYoutubeId().equals(item.getYoutubeId())) {
                                            datalineBean.type = 5;
                                            datalineBean.error_Analytical_Info=throwable.getMessage();
                                            orm.update(datalineBean, ConflictAlgorithm.Replace);
                                            break;
                                        }
                                    }
                                    sendBroadcastReceiver(item.getYoutubeId());
                                }
                            });
        }

    }

    private void sendBroadcastReceiver(String id) {
        EventBus.getDefault().post(id);
    }

    public void startAllDownload() {
        // Resets the counter before sending message 0, so that a nowNum left at 2 with no parse or
        // download running does not block the queue. Worker threads can call this, as addDataList
        // does, because the Handler is bound to the main Looper.
        ResetStartNum();
        Message message = new Message();
        message.what = 0;
        mhandle.sendMessage(message);
    }
    public void startMainAllDownload(final Context context) {
        // Sends message 3, which resolves every row still in type 2. The context argument is not
        // read.
        Message message = new Message();
        message.what = 3;
        mhandle.sendMessage(message);
    }

    public void startOneDownLoad(Context context, final DownVideoBean downVideoBean) {
        // The row is saved as type 1 before message 2 is sent. YouToBeParser2 does not change the
        // type, so the row stays type 1 while it is being resolved.
        downVideoBean.type=1;
        LiteOrmHelper.getInstance().update(downVideoBean,ConflictAlgorithm.Replace);
        Message message = new Message();
        message.what = 2;
        message.obj = downVideoBean;
        mhandle.sendMessage(message);
    }

    /**
     * Cuts the last three characters whenever the id contains one of the nine listed spellings
     * anywhere in it. Example: "abc123mp3" becomes "abc123", but "mp3abc99" becomes "mp3abc".
     * Other spellings such as "mP3" are not matched, and a null or empty id returns "".
     */
    public String getYoutubeId(String id) {

        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (id.contains("mp3") || id.contains("Mp3") || id.contains("MP3")  || id.contains("mp4") || id.contains("Mp4")  || id.contains("MP4")  || id.contains("m4a") || id.contains("M4a")  || id.contains("M4A")) {
            return id.substring(0, id.length() - 3);
        } else {
            return id;
        }
    }

    /**
     * Hands the stream to DownStreamUtils together with its name and format. It is synchronized on
     * this instance, the same lock the YouToBeParser methods use.
     */
    public synchronized void startDownLoad(final StreamInfo info, int type_song) {
        DownStreamUtils.getInstance().setupActionBarHandler(info,info.name, type_song);
    }

    /**
     * Unlike getYoutubeId, this removes every occurrence of each dotted extension and of
     * ".playTemp", wherever it appears. Example: "abc.mp4.playTemp" becomes "abc".
     */
    public String getYoutubeIdNew(String id) {
        if (id == null||TextUtils.isEmpty(id)) {
            return "";
        }


        if (id.contains(".mp3")) {
            id=id.replace(".mp3","");
        }
        if (id.contains(".m4a")) {
            id=id.replace(".m4a","");
        }
        if (id.contains(".mp4")) {
            id=id.replace(".mp4","");
        }
        if (id.contains(".playTemp")) {
            id=id.replace(".playTemp","");
        }

        return id;

    }
    //刷新数据库表
    public  void refershDownVideoBeanDb(Context context,final AddDataUtils.OnCallbackListener onCallbackListener) {
                        // Rebuilds rows from files in the download folders. Empty or null files
                        // are skipped. Each file is looked up by address, and when the query
                        // result is non-null a finished row is inserted with Replace: type 6,
                        // downStatus 8, progress 100, with the path as address and download url.
                        if(context==null)
                            context=App.getInstance();
            List<File> songFiles= FileUtils.getDownLoadFiles(context);
            synchronized (songFiles){
                if(songFiles!=null) {
                    for (int i = 0; i < songFiles.size(); i++) {
                        if(songFiles.get(i)==null||songFiles.get(i).length()==0) continue;
                        ArrayList<DownVideoBean> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("address", songFiles.get(i).getPath()));
                        if(list!=null) {
                            DownVideoBean downVideoBean = new DownVideoBean();
                            downVideoBean.setAddress(songFiles.get(i).getPath());
                            if (Utility.getFileType(songFiles.get(i).getAbsolutePath())== Utility.FileType.VIDEO) {
                                downVideoBean.setAudio(false);
                            } else {
                                downVideoBean.setAudio(true);
                            }
                            downVideoBean.setYoutubeId(songFiles.get(i).getPath());
                            downVideoBean.setFileName(songFiles.get(i).getName());
                            downVideoBean.setTitle(songFiles.get(i).getName() + Config.getSuffTemp());
                            downVideoBean.setType(6);
                           // A name of the form "<id>=ytb<name>" provides the id and a display
                           // name. Example: "abc=ytbSong.mp3", read as audio, gives youtubeId
                           // "abcmp3" and fileName "Song.mp3"; 4 is the length of "=ytb". Any
                           // other name keeps the full path as its youtubeId.
                           if(!TextUtils.isEmpty(songFiles.get(i).getName())&&songFiles.get(i).getName().contains("=ytb")){
                               int index=songFiles.get(i).getName().indexOf("=ytb");
                               if(index>-1&&songFiles.get(i).getName().length()>index){
                                   String youid = songFiles.get(i).getName().substring(0, index);
                                   if(downVideoBean.isAudio()){
                                       downVideoBean.setYoutubeId(youid+"mp3");
                                   }else{
                                       downVideoBean.setYoutubeId(youid+"mp4");
                                   }
                                   index=index+4;
                                   if(songFiles.get(i).getName().length()>index){
                                       String name=songFiles.get(i).getName().substring(index,  songFiles.get(i).getName().length());
                                       downVideoBean.setFileName( name);
                                       downVideoBean.setTitle(name+ Config.getSuffTemp());
                                   }
                               }
                           }
                            // The video type is taken from the last three characters of the file
                            // name. mp3, m4a and mp4 map to videoFormat 0, 1 and 3, and any other
                            // extension leaves the default.
                            String v_type = songFiles.get(i).getName().substring(songFiles.get(i).getName().length() - 3, songFiles.get(i).getName().length());
                            downVideoBean.setVideoType(v_type);
                            downVideoBean.setDownStatus(8);
                            downVideoBean.setHasRenamed(true);
                            downVideoBean.setIsfree(false);
                            downVideoBean.setProgress(100);
                            downVideoBean.setDownUrl(songFiles.get(i).getPath());
                            downVideoBean.setDownTagId(i);
                            if (v_type.equals("mp3")) {
                                downVideoBean.videoFormat = 0;
                            } else if (v_type.equals("m4a")) {
                                downVideoBean.videoFormat = 1;
                            } else if (v_type.equals("mp4")) {
                                downVideoBean.videoFormat = 3;
                            }
                            if (songFiles.get(i).getPath().contains("_Podcast/")) {
                                downVideoBean.setVideofrom(2);
                            } else if (songFiles.get(i).getPath().contains("_Audio/")) {
                                downVideoBean.setVideofrom(0);
                            } else if (songFiles.get(i).getPath().contains("_Video/")) {
                                downVideoBean.setVideofrom(0);
                            }
                            LiteOrmHelper.getInstance().insert(downVideoBean, ConflictAlgorithm.Replace);
                        }
                        // The LOCAL_OR_SQLITE flag is set only when the loop reaches the last
                        // index with that file not skipped. If the last file is empty, the flag is
                        // not set in this pass.
                        if (i == songFiles.size() - 1) {
                            SharedPreferencesUtil.setBoolean(App.getInstance(), "LOCAL_OR_SQLITE",true);
                        }
                    }
                    // The callback runs only when the file list is non-null.
                    if(onCallbackListener!=null){
                        onCallbackListener.onSuccess();
                    }
                }
        }
    }
    /**
     * Movie files named "<id>_Movie_<name>" become finished DownMovieBean rows, and files without
     * the marker are skipped. Example: "m42_Movie_Film.mp4" gives movie_id "m42", fileName
     * "Film.mp4" and videoType "mp4"; 7 is the length of "_Movie_". TV data is then scanned and
     * the callback runs, even when the movie list is null.
     */
    public  void refershDownMoviesBeanDb(Context context,final AddDataUtils.OnCallbackListener onCallbackListener) {
                        if(context==null)
                            context=App.getInstance();
            List<File> movieFiles=FileUtils.getDownLoadMoviesFiles(context);
            if(movieFiles!=null) {
                synchronized (movieFiles) {
                    for (int j = 0; j < movieFiles.size(); j++) {
                        if (movieFiles.get(j) == null || movieFiles.get(j).length() == 0)
                            continue;
                        String mname = movieFiles.get(j).getName();
                        int kindex = movieFiles.get(j).getName().indexOf("_Movie_");
                        if (kindex > -1 && movieFiles.get(j).getName().length() > kindex) {
                            String id = movieFiles.get(j).getName().substring(0, kindex);
                            DownMovieBean downMovieBean = new DownMovieBean();
                            downMovieBean.setAddress(movieFiles.get(j).getPath());
                            downMovieBean.setMovie_id(id);
                            kindex = kindex + 7;
                            if (movieFiles.get(j).getName().length() > kindex) {
                                String name = movieFiles.get(j).getName().substring(kindex, movieFiles.get(j).getName().length());
                                downMovieBean.setFileName(name);
                                downMovieBean.setTitle(name + Config.getSuffTemp());
                            }
                            downMovieBean.setType(6);
                            downMovieBean.setVideoType(mname.substring(mname.length() - 3));
                            downMovieBean.setDownStatus(8);
                            downMovieBean.setProgress(100);
                            downMovieBean.setDownUrl(movieFiles.get(j).getPath());
                            downMovieBean.videoFormat = 1;
                            downMovieBean.videofrom=0;
                            LiteOrmHelper.getInstance().insert(downMovieBean, ConflictAlgorithm.Replace);
                            if (j == movieFiles.size() - 1) {
                                SharedPreferencesUtil.setBoolean(App.getInstance(), "LOCAL_OR_SQLITE",true);
                            }
                        }
                    }
                }
            }
            getTVData(context);
            if(onCallbackListener!=null){
                onCallbackListener.onSuccess();
            }
    }

    /**
     * Each subfolder of the TV download path is one series. Every file name is parsed by
     * getFormatFromDB, and only results with exactly 4 parts are used: part 0 is the list id, part
     * 1 the episode id, part 2 the series title and part 3 the episode title.
     */
    private  void getTVData(Context context){
        File publicDirectoryD = Environment.getExternalStoragePublicDirectory(Config.getDownloadTVPath(context));
        File[] listFiles = new File(publicDirectoryD.getAbsolutePath()).listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                File file = listFiles[i];
                if (file.isDirectory()) {
                    List<File> allTvList = FileUtils.getDownLoadTVFiles(file.getPath());
                    if (allTvList != null && allTvList.size() > 0) {
                       synchronized (allTvList){
                           String puth ="";
                           for (int ii = 0; ii < allTvList.size(); ii++) {
                               File file1  = allTvList.get(ii);
                               List<String > strings = MovieTVSeriesUtils.getInstance().getFormatFromDB(file1.getName());
                               // Only the first file of a folder creates the series row, with its
                               // poster set to hqdefault.jpg in the same folder. If that first
                               // file does not parse into 4 parts, puth stays "" for every episode
                               // in the folder.
                               if (ii == 0 && strings.size()==4) {
                                   puth = file1.getPath().replace(file1.getName(),"hqdefault.jpg");
                                   DownMovieBean down = new DownMovieBean();
                                   down.setMovie_id(strings.get(0));
                                   down.videofrom=2;
                                   down.downPosterUrl=puth;
                                   down.setFileName(strings.get(2));
                                   down.setTitle(strings.get(2));
                                   down.type=6;
                                   down.setDownStatus(8);
                                   down.setAddress(file.getPath());
                                   LiteOrmHelper.getInstance().insert(down,ConflictAlgorithm.Replace);
                               }
                               // Only files larger than 100 × 1048576 = 104857600 bytes become
                               // episode rows. A name ending in ".ts" gives type "ts", and every
                               // other name gives "mp4".
                               if (file1.length() > (100 * 1048576) && strings.size()==4) {
                                   DownMovieTVBean downMovieBean = new DownMovieTVBean();
                                   downMovieBean.setList_id(strings.get(0));
                                   downMovieBean.setTvId(strings.get(1));
                                   downMovieBean.videofrom=2;
                                   downMovieBean.type=6;
                                   downMovieBean.downPosterUrl=puth;
                                   downMovieBean.local_address=file1.getPath();
                                   if(file1.getName().endsWith(".ts")){
                                       downMovieBean.setVideoType("ts");
                                   }else{
                                       downMovieBean.setVideoType("mp4");
                                   }
                                   downMovieBean.setFileName(strings.get(3));
                                   downMovieBean.setTitle(strings.get(3));
                                   downMovieBean.setDownStatus(8);
                                   downMovieBean.listTitle=strings.get(2);
                                   LiteOrmHelper.getInstance().insert(downMovieBean,ConflictAlgorithm.Replace);
                               }
                            }

                        }
                    }

                }
            }
        }
    }

    /**
     * Share-link fallback for video formats. When the status is "200" and the first data entry has
     * a link, its mp4 url goes to startLoadData with type 2 and the gate is reopened. Every other
     * outcome, whether an empty body, a different status, an HTTP error or a failure, falls
     * through to startXcd.
     */
    private void loadData(final DownVideoBean item,String errorinfo) {
        String id=getYoutubeId(item.getYoutubeId());
        DataSource.getYoutubeShare(id, new ICallback<YoutubeShareBean>() {
            @Override
            public void onResponse(Call<YoutubeShareBean> call, Response<YoutubeShareBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if(response.body()==null){
                        startXcd(item);
                        return;
                    }
                    YoutubeShareBean data = response.body();

                    // With status "200" but no data or no link, the server path is tried.
                    if (data.getStatus().equals("200")) {

                        if(data.getData()!=null&&data.getData().size()>0){
                            if(data.getData().get(0).getLink()!=null){
                                String path=data.getData().get(0).getLink().getMp4();
                                isopen = true;
                                startLoadData(path,item,errorinfo,2);
                                return;
                            }
                        }
                        startXcd(item);

                    } else {
                        startXcd(item);
                        PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1", "共享链接失败："+data.getStatus(),2);
                    }
                } else {
                    startXcd(item);
                }
            }

            @Override
            public void onFailure(Call<YoutubeShareBean> call, Throwable t) {
                super.onFailure(call, t);
                PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP4","1", "共享链接失败："+t.getMessage(),2);
                startXcd(item);
            }
        });

    }

    /**
     * An empty path becomes an error whose text depends on type: 1 video share, 2 audio share,
     * anything else the server path. Otherwise a StreamInfo is built with a single MPEG-4 stream
     * at that url and fromType 2, and is downloaded like an extractor result.
     */
    public void startLoadData(String path,DownVideoBean item,String errorinfo,int type) {

        if(path==null||path.length()<1){
            if(type==1){
                sendError(item,"视频模式共享链接请求失败: 地址为空=="+errorinfo);
            }else if(type==2){
                sendError(item,"音频模式共享链接请求失败: 地址为空=="+errorinfo);
            }else{
                sendError(item,"XCD请求失败: 地址为空=="+errorinfo);
            }
            return;
        }
        List<VideoStream> listBandwidth = new ArrayList<VideoStream>();
        VideoStream videoStream = new VideoStream(path, MediaFormat.MPEG_4, "");
        listBandwidth.add(videoStream);
        StreamInfo streamInfo = new StreamInfo();
        streamInfo.id =getYoutubeId(item.getYoutubeId());
        streamInfo.name = item.fileName;
        streamInfo.setVideoStreams(listBandwidth);
        streamInfo.fromType=2;
        startDownLoad(streamInfo, item.videoFormat);
        // Message 0 is sent 2 seconds later so the queue moves on. YouToBeParser still returns
        // while nowNum is above 1, until ResetStartNum sets it back.
        Message message = new Message();
        message.what = 0;
        mhandle.sendMessageDelayed(message, 2000);
        if(type==1){
            PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1","视频共享链接success",2);
        }else if(type==2){
            PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP3", "1","音频共享链接success",2);
        }else{
            PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1","XCD"+"success",2);
        }
    }

    /**
     * Same flow as loadData, used for audio formats; the failure events are logged as "MP3" with
     * "2".
     */
    private void loadData2(final DownVideoBean item,String errorinfo) {
        String id=getYoutubeId(item.getYoutubeId());
        DataSource.getYoutubeShare(id, new ICallback<YoutubeShareBean>() {
            @Override
            public void onResponse(Call<YoutubeShareBean> call, Response<YoutubeShareBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if(response.body()==null){
                        startXcd(item);
                        return;
                    }
                    YoutubeShareBean data = response.body();
                    if (data.getStatus().equals("200")) {
                        if(data.getData()!=null&&data.getData().size()>0){
                            if(data.getData().get(0).getLink()!=null){
                                String path=data.getData().get(0).getLink().getMp4();
                                isopen = true;
                                startLoadData(path,item,errorinfo,2);
                                return;
                            }
                        }
                        startXcd(item);
                    } else {
                        startXcd(item);
                        PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP3","2", "共享链接失败：服务器信息"+data.getStatus(),2);
                    }
                } else {
                    startXcd(item);
                }
            }

            @Override
            public void onFailure(Call<YoutubeShareBean> call, Throwable t) {
                super.onFailure(call, t);
                PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP3","2", "共享链接失败："+"请求失败"+t.getMessage(),2);
                startXcd(item);
            }
        });

    }
    private void analysis(final DownVideoBean item){
        // Extractor path. The lookup runs on the io scheduler and both callbacks run on the main
        // thread. On success the gate is reopened, the download starts, message 0 is sent after 2
        // seconds, and an event labelled audio (formats 0 and 4) or video is logged.
        currentWorker = ExtractorHelper.getStreamInfo(0,"https://www.youtube.com/watch?v=" + getYoutubeId(item.getYoutubeId()), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {

                    @Override
                    public void accept(@NonNull StreamInfo streamInfo) throws Exception {

                        try {
                            isopen = true;
                            startDownLoad(streamInfo, item.videoFormat);
                            Message message = new Message();
                            message.what = 0;
                            mhandle.sendMessageDelayed(message, 2000);
                            if(item.videoFormat==0||item.videoFormat==4){
                                PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP3","1", "音频解析链接success", 1);
                            }else{
                                PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1", "视频解析链接success", 1);
                            }
                        } catch (Exception e) {
                            PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP4","1", "解析失败ytb：analysis  异常" + e.getMessage(), 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull final Throwable throwable) throws Exception {
                        Log.d("ResetStartNum","nownum="+nowNum);
                        //加载数据
                        if(item.videoFormat==0||item.videoFormat==4){
                            item.videoFormat=4;
                            loadData2(item,throwable.getMessage());
                            if(throwable!=null&&throwable.getMessage()!=null&&throwable.getMessage().contains("[onFetchPage==errorcode==]")){
                                // The logged code runs from the marker up to "pageContent==".
                                // Example: "x[onFetchPage==errorcode==]404 pageContent==..." gives
                                // "[onFetchPage==errorcode==]404 ".
                                int index=throwable.getMessage().indexOf("[onFetchPage==errorcode==]");
                                String errorcode=throwable.getMessage().substring(0,index);

                                String errorcode1=throwable.getMessage().substring(index,throwable.getMessage().indexOf("pageContent=="));
                                PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP3", "1",  "解析失败ytb：analysis1"+errorcode1,1);
                            }else{
                                String message=throwable!=null?throwable.getMessage():null;
                                if(message!=null&&message.length()>=1){
                                    PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP3","1", "解析失败ytb：analysis2"+message+"###"  , 1);
                                }else{
                                    PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP3","1", "解析失败ytb：analysis2"+" null"  , 1);
                                }
                            }
                        }else{
                            if(throwable.getMessage()!=null&&throwable.getMessage().contains("Video unavailable")){
                                sendError(item,throwable.getMessage());
                                return;
                            }
                            loadData(item,throwable.getMessage());
                            if(throwable!=null&&throwable.getMessage()!=null&&throwable.getMessage().contains("[onFetchPage==errorcode==]")){
                                int index=throwable.getMessage().indexOf("[onFetchPage==errorcode==]");
                                String errorcode=throwable.getMessage().substring(0,index);

                                String errorcode1=throwable.getMessage().substring(index,throwable.getMessage().indexOf("pageContent=="));
                                PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1",  "解析失败ytb：analysis1"+errorcode1,1);
                            }else{
                                String message=throwable!=null?throwable.getMessage():null;
                                if(message!=null&&message.length()>=1){
                                    PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP4","1", "解析失败ytb：analysis2"+message+"###"  , 1);
                                }else{
                                    PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP4","1", "解析失败ytb：analysis2"+" null"  , 1);
                                }
                            }
                        }
                    }
                });
    }
    private void sendError(DownVideoBean item,String errorInfo){
            // Shared failure path. It reopens the gate, sends message 1, logs an event for formats
            // 0, 1, 3 and 4, and saves the first row with the same id as type 5 with the error
            // text. It then resets the counter and sends message 0, so the next type 1 row starts.
            isopen = true;
            if(mhandle!=null) {
                Message message = new Message();
                message.what = 1;
                message.obj=errorInfo;
                mhandle.sendMessage(message);
            }
            if(item.videoFormat == 0){
                PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "MP3","1", "解析失败ytb-共享链接失败："+errorInfo,3);
            }else if(item.videoFormat == 1){
                PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName, "M4A","1", "解析失败ytb-共享链接失败："+errorInfo,3);
            }else if(item.videoFormat == 3){
                PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1", "解析失败ytb-共享链接失败："+errorInfo,3);
            }else if(item.videoFormat == 4){
                PointEvent.down_all_type_cl(getYoutubeId(item.getYoutubeId()), item.fileName,"MP4", "1", "解析失败ytb-共享链接失败："+errorInfo,3);
            }
            LiteOrm orm = LiteOrmHelper.getInstance();
            ArrayList<DownVideoBean> datas = orm.query(DownVideoBean.class);
            for (int i = 0; i < datas.size(); i++) {
                DownVideoBean datalineBean = datas.get(i);
                if (datalineBean != null && datalineBean.getYoutubeId() != null && datalineBean.getYoutubeId().equals(item.getYoutubeId())) {
                    datalineBean.type = 5;
                    datalineBean.error_Analytical_Info=errorInfo;
                    orm.update(datalineBean, ConflictAlgorithm.Replace);
                    break;
                }
            }
        ResetStartNum();
            Message message = new Message();
            message.what = 0;
            mhandle.sendMessage(message);
            sendBroadcastReceiver(item.getYoutubeId());
    }


    /**
     * Counts the threads in DownloadThreadManager.mThreadList that are non-null and not stopping,
     * and returns true when there is at least one.
     */
    private boolean getDownloadNum() {
        boolean isclear=false; //有未停止的下载线程时为true
        int length=0;
        for (DownloadFileThread thread : DownloadThreadManager.mThreadList) {
            if (thread == null||thread.isStoping())
                continue;
            length++;
        }
        if(length>=1){
            isclear=true;
        }
        return isclear;
    }

    public void ResetType() {
        // Rows left in type 2 go back to type 1 so that message 0 picks them up again.
        // ResetStartNum runs before this change, so while such rows exist it still sees them and
        // leaves nowNum as it was.
        ResetStartNum();
        LiteOrm orm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> datas = orm.query(DownVideoBean.class);
        for (int i = 0; i < datas.size(); i++) {
            DownVideoBean datalineBean = datas.get(i);
            if (datalineBean.type == 2) {
                datalineBean.type = 1;
            }
        }
        orm.update(datas, ConflictAlgorithm.Replace);
    }

    /**
     * Uses the same rule as isHaveNoEnd: true when any row is not type 6, and false for an empty
     * or null table.
     */
    public boolean isHaveUndoneTask(){
        ArrayList<DownVideoBean> datas = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        if(datas!=null&&datas.size()>0){
            for(int i=0;i<datas.size();i++){
                DownVideoBean downVideoBean = datas.get(i);
                if(downVideoBean.type != 6){
                    return true;
                }
            }
        }
        return false;
    }
}
