/*
 * Builds analytics event payloads and sends each one to the server through DataSource. getCommons
 * assembles a new HashMap of device, app-version, locale, account and stored-preference fields.
 * Each public event method then adds a "pointname" taken from DataPointUitls plus its own fields,
 * and passes the map to upPoint, which hands it to DataSource.sendDataPoint with a callback that
 * only logs. Because each event method builds its own map, no map is shared between events, but a
 * later put on a key that getCommons already set replaces the common value. The only static state
 * is the StorageManager that isExternalStorageMounted caches on first use.
 */
package com.music.vozee.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.SearchPoint;
import com.music.vozee.data.bean.LineInfoBeans;
import com.music.vozee.data.event.ICallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static members, so callers use it without an instance. Each event method does its
 * getCommons work (preference reads, PackageManager and StorageManager queries) synchronously on
 * whatever thread logs the event, before the network call is handed off.
 */
public class PointEvent {
    /** 上报点数据 */
    public static void upPoint(Map<String, String> map){
        // Hands the finished map to DataSource.sendDataPoint with a Retrofit Callback<String>.
        // Nothing is returned to the caller and nothing here retries, so an event that fails to
        // send is only noted in the log and then dropped.
        DataSource.sendDataPoint(map, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit calls onResponse for any HTTP reply, including error status codes. The
                // body and status are not inspected here, so a rejected event and an accepted one
                // produce the same debug line under the tag sendDataPoint.
                Log.d("sendDataPoint","sssss");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached on a transport or conversion failure. Only a fixed marker is logged and
                // the Throwable is not written out, so the cause of a lost event cannot be read
                // from this log line.
                Log.d("sendDataPoint","fffff");
            }
        });
    }

    /**
     * Sends four raw values through DataSource.sendDataPoint2 and does not include any of the
     * common fields from getCommons. Unlike upPoint, the reply is typed as LineInfoBeans and
     * handled by an ICallback subclass.
     */
    public static void upPoint2(String first, String second, String third, int number){
        DataSource.sendDataPoint2(first, second, third, number, new ICallback<LineInfoBeans>() {
            @Override
            public void onResponse(Call<LineInfoBeans> call, Response<LineInfoBeans> response) {
                // Both overrides only defer to ICallback's own handling, so whatever ICallback
                // does by default is what happens when this request completes or fails.
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<LineInfoBeans> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Builds a new HashMap on every call, so each event gets its own set of common fields and a
     * caller's extra puts never leak into another event. Every value is read fresh from
     * DevicesUtils, SharedPreferencesUtil, SPUtil and PackageManager rather than cached. That
     * keeps the values current, but each event repeats the work on the calling thread.
     */
    private static  Map<String,String> getCommons(Context context){
        Map<String,String> map=new HashMap<>();
        // The context argument feeds the DevicesUtils calls that take one, plus reg_id and
        // interest. ip_country, install_len and fcm_id read through UiUtils.getContext(), and
        // musiccountry and idfa read through App.getContext(). All of these contexts must already
        // be set up before any event is logged.
        map.put("xaid",DevicesUtils.getAndroidId(context));
        map.put("ver", DevicesUtils.getVersionName(context));
        // The map holds only strings, so numbers are turned into text with String.valueOf or by
        // appending "". Appending "" to a null object reference yields the four-character text
        // "null" rather than an empty value.
        map.put("vercode", String.valueOf(DevicesUtils.getVersionCode(context)));
        map.put("mcc",DevicesUtils.getMcc(context)+"");
        map.put("cl",DevicesUtils.getSystemDescLanguage());
        map.put("osver",DevicesUtils.getSystemVersion());
        map.put("apilevel",String.valueOf(DevicesUtils.getSDK_INT()));
        map.put("brand", DevicesUtils.getBrand());
        map.put("model", DevicesUtils.getModel());
        // ip_country comes from the stored preference n_ip_2_country. The branch below sends an
        // empty string when that value is null or empty, so this key is present in every event.
        String ipcountry = SharedPreferencesUtil.getString(UiUtils.getContext(), "n_ip_2_country", "");
        if (ipcountry != null&&ipcountry.length()>0){
            map.put("ip_country",ipcountry);
        }else {
            map.put("ip_country","");
        }
        map.put("display", String.valueOf(DevicesUtils.getDeviceDensity(context)));
        // login is DevicesUtils.getLoginStatus() turned into text by concatenation; userid is put
        // exactly as DevicesUtils.getUserID() returns it.
        map.put("login", DevicesUtils.getLoginStatus() + "");
        map.put("userid", DevicesUtils.getUserID());
        // prodid is the fixed literal "1" and is sent unchanged with every event.
        map.put("prodid", "1");
        map.put("tmzone", DevicesUtils.getTimeZoneValue());
        // channel is added only when ShareUtils.getChannelName() is non-empty, so events from a
        // build with no channel name omit the key entirely instead of sending an empty value.
        // getChannelName is called twice: once for the check and once for the value.
        if (!TextUtils.isEmpty(ShareUtils.getChannelName())) {
            map.put("channel", ShareUtils.getChannelName()+"");
        }
        // channel2 is the fixed literal "0" on every event, independent of the channel key above.
        map.put("channel2", "0");
        // data is DevicesUtils.getNetWorkStatus(context) turned into text, read at the moment the
        // event is built.
        map.put("data", DevicesUtils.getNetWorkStatus(context)+"");
        // uptime is the current Unix time in whole seconds. currentTimeMillis()/1000 uses long
        // integer division, so 1234567 ms becomes "1234" and the milliseconds are dropped.
        map.put("uptime", System.currentTimeMillis() / 1000 + "");
        // install_len2 divides DevicesUtils.getInstallLen() by 1000 with integer division,
        // discarding the remainder; for example, 5999 becomes "5".
        map.put("install_len2", DevicesUtils.getInstallLen() / 1000 + "");
        try {
            // install_len is this app's firstInstallTime from PackageManager, which is
            // milliseconds since the epoch, divided by 1000 to give whole seconds. If
            // getPackageInfo throws NameNotFoundException, the key is simply left out of the map
            // and the event still goes out.
            map.put("install_len", UiUtils.getContext().getPackageManager().getPackageInfo(UiUtils.getPackageName(), 0).firstInstallTime / 1000 + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // reg_id and fcm_id come from two separate stored registration ids, JPUSH_REGID and
        // FCM_REGID. Each defaults to an empty string when nothing has been saved yet, so both
        // keys are always present.
        map.put("reg_id", SharedPreferencesUtil.getString(context,"JPUSH_REGID",""));
        // app_id is Config.APP_ID turned into a string by concatenation.
        map.put("app_id",Config.APP_ID+"");
        // musiccountry is the stored n_region value. Several event methods put this key again or
        // replace it with their own argument, and because it is a HashMap, the last put on the key
        // wins.
        map.put("musiccountry", SharedPreferencesUtil.getString(App.getContext(),"n_region",""));
        // ext_sdcard is "1" or "0" depending on isExternalStorageMounted. The first call to that
        // check also initializes the static StorageManager.
        if (isExternalStorageMounted(context)) {
            map.put("ext_sdcard", "1");
        } else {
            map.put("ext_sdcard", "0");
        }
        map.put("fcm_id", SharedPreferencesUtil.getString(UiUtils.getContext(), "FCM_REGID", ""));
        // interest is read through SPUtil with the default "GB" and cast to String, so the stored
        // value must be a String or the cast throws ClassCastException and no event is built. It
        // is added only when non-empty, so an explicitly stored empty string omits the key.
        String interest = (String) SPUtil.getData(context, "INTEREST_CHOOSE", "GB");
        if (!TextUtils.isEmpty(interest)) {
            map.put("interest", interest + "");
        }
        // idfa is read from the IDFA preference, so the event carries whatever advertising id was
        // last stored there, or an empty string if none was stored.
        map.put("idfa", SharedPreferencesUtil.getString(App.getContext(),"IDFA",""));
        return map;
    }

    /**
     * Lazily set by isExternalStorageMounted from the first context it receives and reused by
     * every later call. Being static, it lives as long as the process.
     */
    private static StorageManager storageManager;
    /**
     * Background task that looks up the device advertising id and writes it into a map under
     * "idfa". It keeps only weak references to the context and the map, so it keeps neither of
     * them alive; if either has been collected by the time doInBackground runs, the task does
     * nothing.
     */
    static class  AdTask extends AsyncTask<String , Integer , String >{
        private WeakReference<Context> weakAty;
        private WeakReference<Map> weakMap;
        /**
         * Both weak references are created on the constructing thread. The map reference uses the
         * raw Map type, so the put in doInBackground is unchecked and accepts any key and value
         * type.
         */
        public AdTask(Context context, Map map){
            weakAty = new WeakReference<>(context);
            weakMap = new WeakReference<>(map);
        }

        /**
         * AdvertisingIdClient.getAdvertisingIdInfo blocks on a service call and must not run on
         * the main thread, which is why the lookup sits in doInBackground rather than in the
         * constructor or a UI callback.
         */
        @Override
        protected String doInBackground(String... objects) {
            // Each weak reference is dereferenced exactly once into a local strong variable, so
            // neither can be cleared partway through the lookup once this null check passes.
            Context context = weakAty.get();
            Map map = weakMap.get();
            if (context != null && map != null) {
                // Any exception from the availability check or the id lookup, such as an
                // IOException or a Play services error, is caught below and only printed. In that
                // case the map keeps whatever idfa value it already had.
                try {
                    //1.判断GooglePlayServices是否存在（0 表示可用）
                    if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                        //2.获取广告 ID
                        AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        // A null info object leaves idfa untouched. Otherwise getId() is stored
                        // exactly as returned, with no further check on its value.
                        if (idInfo != null) {
                            String idfa = idInfo.getId();
                            map.put("idfa", idfa);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The result is null on every path and no onPostExecute is defined, so the only effect
            // of the task is the put into the map.
            return null;
        }
    }

    /**
     * Returns true only when StorageManager lists at least one removable volume and Environment
     * reports the primary external storage state as MEDIA_MOUNTED. On API levels below N the
     * volume list is never fetched, and the result is false.
     */
    private static boolean isExternalStorageMounted(Context context) {
        // Caches the system StorageManager on first use. After that, later calls no longer use
        // their context argument for anything in this method.
        if (storageManager == null) {
            storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        }
        List<StorageVolume> volumes = null;
        // StorageManager.getStorageVolumes() exists only from API 24 (N). On older devices volumes
        // stays null, and the loop below is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            volumes = storageManager.getStorageVolumes();
        }
        if (volumes != null) {
            for (StorageVolume volume : volumes) {
                // Because volumes is filled only on N and above, this repeated SDK check is true
                // whenever the loop runs; it keeps StorageVolume.isRemovable inside an API guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (volume.isRemovable()) {
                        // The mounted test reads Environment.getExternalStorageState(), which
                        // describes the primary external storage rather than the volume being
                        // looped over. With any removable volume listed and primary storage
                        // mounted, the method returns true at the first removable volume it meets.
                        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            return true;
                        }
                    }
                }

            }
        }
        // Reached when no listed volume was removable, when the primary state was anything other
        // than MEDIA_MOUNTED, or on API levels below N.
        return false;
    }

    /**
     * Debug helper that writes each map entry to logcat under the tag PointEvent as "key= value".
     * The order follows the map's iteration order, which for a HashMap is unspecified, and nothing
     * is sent to the server.
     */
    public static void logOut(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.d("PointEvent", entry.getKey() + "= " + entry.getValue());
        }
    }

    /** 首页展示 */
    public static void youngtunes_home_sh(int source, String homeId,int loadSuccess,String tag_name){
        // Every event method below follows the same shape: a new map of common fields from
        // getCommons, then pointname from a DataPointUitls constant, then the event's own keys,
        // then upPoint. Any key set after getCommons with the same name as a common field replaces
        // that common value.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_home_sh);
        map.put("source", source + "");
        map.put("homeid", homeId);
        // Int arguments are converted by concatenating "", so 1 becomes "1" and -1 becomes "-1".
        // No range is enforced here; the caller decides which codes are meaningful.
        map. put("loadsuccess",loadSuccess + "");
        // simcard is "1" when DevicesUtils.hasSimCard() is true and "0" otherwise, evaluated when
        // the event is built.
        map. put("simcard",DevicesUtils.hasSimCard()?"1":"0");
        // Puts musiccountry again from the same n_region preference that getCommons already read,
        // so this normally rewrites the same value.
        map. put("musiccountry", SharedPreferencesUtil.getString(App.getContext(),"n_region",""));
        // tag_name is added only when non-empty. The three-argument overload passes "", so its
        // events carry no tag_name key at all.
        if (!TextUtils.isEmpty(tag_name)){
            map.put("tag_name",tag_name+"");
        }
        upPoint(map);
    }

    /** 首页展示 */
    public static void youngtunes_home_sh(int last_net,int last_net_access,long last_time){
        // Reports network state at the last home display. times is read from SPUtil under HOME_SH
        // with a default of 1, so a device with no stored count sends "1". This overload sends no
        // loadsuccess or musiccountry of its own.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_home_sh);
        map.put("times", SPUtil.getData(App.getInstance(),"HOME_SH",1)+"");
        map.put("last_net", last_net+"");
        map. put("simcard",DevicesUtils.hasSimCard()?"1":"0");
        map.put("last_net_access",last_net_access+"");
        // device_type is whatever DevicesUtils.deviceMode returns for the app context, stored
        // without conversion.
        map.put("device_type", DevicesUtils.deviceMode(App.getContext()));
        // last_time is a long turned into text. No unit conversion happens here, so it is sent
        // exactly as the caller measured it.
        map.put("last_time",last_time+"");
        upPoint(map);
    }

    public static void youngtunes_home_sh(int source, String homeId,int loadSuccess){
        // Delegates with an empty tag_name, which the four-argument overload skips. For example,
        // (1, "h", 0) sends source "1", homeid "h", loadsuccess "0" and no tag_name key.
        youngtunes_home_sh(source,homeId,loadSuccess,"");
    }


    /**
     * Unlike the four-argument form, this overload always puts tag_name. A null tag_name becomes
     * the text "null" through the "" concatenation, and an empty one is sent as an empty value.
     */
    public static void youngtunes_home_sh(int loadSuccess,String tag_name){
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_home_sh);
        map. put("loadsuccess",loadSuccess + "");
        map.put("tag_name",tag_name+"");
        map. put("simcard",DevicesUtils.hasSimCard()?"1":"0");
        map. put("musiccountry", SharedPreferencesUtil.getString(App.getContext(),"n_region",""));
        upPoint(map);
    }

    /**
     * Reports a home load result with error details and notify_status. errorinfo and pagename are
     * put as given, so a null argument stays a null map value rather than becoming the text
     * "null".
     */
    public static void youngtunes_home_sh(int loadSuccess,String errorInfo,String pagename,int notify_status){
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_home_sh);
        map. put("loadsuccess",loadSuccess + "");
        map. put("errorinfo",errorInfo);
        map. put("pagename",pagename);
        map. put("notify_status",notify_status+"");
        map. put("simcard",DevicesUtils.hasSimCard()?"1":"0");
        map. put("musiccountry", SharedPreferencesUtil.getString(App.getContext(),"n_region",""));
        upPoint(map);
    }

    /**
     * Same fields as the four-argument version above except notify_status. A change to a shared
     * key has to be made in both versions to keep the events consistent.
     */
    public static void youngtunes_home_sh(int loadSuccess,String errorInfo,String pagename){
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_home_sh);
        map. put("loadsuccess",loadSuccess + "");
        map. put("errorinfo",errorInfo);
        map. put("pagename",pagename);
        map. put("simcard",DevicesUtils.hasSimCard()?"1":"0");
        map. put("musiccountry", SharedPreferencesUtil.getString(App.getContext(),"n_region",""));
        upPoint(map);
    }


    /**
     * Replaces the common musiccountry with the caller's musicCountry instead of the stored
     * n_region value, and adds notify_status. No simcard or loadsuccess is sent, even though the
     * point name matches the other home display events.
     */
    public static void youngtunes_home_sh_new(String musicCountry,int notifyStatus) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_home_sh);
        map.put("musiccountry",musicCountry);
        map.put("notify_status",notifyStatus+"");
        upPoint(map);
    }

    /** 首页加载请求点 */
    public static void youngtunes_home_request(int loadSuccess,String tagName) {
        // tagName is put without the empty check that youngtunes_home_sh uses, so an empty tag is
        // still sent as an empty value and a null tag as a null value.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_home_request);
        map.put("loadsuccess",loadSuccess + "");
        map.put("tag_name",tagName);
        upPoint(map);
    }

    /** 歌单详情展示 */
    public static void youngtunes_playlist_sh(String source, String playListID) {
        // Both arguments are put unchanged, so a null playListID becomes a null value under
        // playlistid rather than the text "null".
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_playlist_sh);
        map.put("source", source);
        map.put("playlistid", playListID);
        upPoint(map);
    }

    /** 歌单点击 */
    public static void youngtunes_playlist_cl(String source, String kid, String youtubeid, String playlistid, String order) {
        // The five string arguments map one-to-one onto source, kid, youtubeid, playlistid and
        // order. Here order arrives as a caller-formatted string, not an int.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_playlist_cl);
        map.put("source", source);
        map.put("kid", kid);
        map.put("youtubeid", youtubeid);
        map.put("playlistid", playlistid);
        map.put("order", order);
        upPoint(map);
    }

    /** 歌曲更多干啥展示 */
    public static void youngtunes_song_more_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_song_more_sh);
        upPoint(map);
    }

    /**
     * The three ints are sent as decimal strings; for example, (2, 3, 1) sends page_type "2", num
     * "3" and if_button "1".
     */
    public static void youngtunes_new_install_guide(int page_type,int num,int if_button) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.new_install_guide);
        map.put("page_type",page_type+"");
        map.put("num",num+"");
        map.put("if_button",if_button+"");
        upPoint(map);
    }

    /** 歌曲更多干啥点击 */
    public static void youngtunes_song_more_cl(String kid, String youtubeId) {
        // youtubeId is sent under the all-lowercase key youtubeid, matching the other song and
        // playlist click events near here.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_song_more_cl);
        map.put("kid", kid);
        map.put("youtubeid", youtubeId);
        upPoint(map);
    }

    /** 上传添加到指定歌单展示点 */
    public static void youngtunes_addto_sh(int source) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_addto_sh);
        // source arrives as an int here, while the click counterpart below takes it as a string,
        // so callers format it differently for the two events.
        map.put("source", source + "");
        upPoint(map);
    }

    /** 上传添加到指定歌单点 */
    public static void youngtunes_addto_cl(String source, String kid, String buttonCnt, String listName, String youtubeId) {
        // buttonCnt is sent under the short key cnt and listName under listname, next to source,
        // kid and youtubeid.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_addto_cl);
        map.put("source", source);
        map.put("kid", kid);
        map.put("cnt", buttonCnt);
        map.put("listname", listName);
        map.put("youtubeid", youtubeId);
        upPoint(map);
    }

    /** 创建新歌单展示 */
    public static void youngtunes_createnew_sh(String source) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_createnew_sh);
        map.put("source", source);
        upPoint(map);
    }

    /** 创建新歌单点击 */
    public static void youngtunes_createnew_cl(String source, String kid, String result, String listName) {
        // result and listName are caller-supplied strings sent unchanged; no validation or default
        // is applied.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_createnew_cl);
        map.put("source", source);
        map.put("kid", kid);
        map.put("result", result);
        map.put("listname", listName);
        upPoint(map);
    }

    /** 设置展示 */
    public static void youngtunes_setting_sh() {
        // Sends only the common fields plus pointname. The argument-free _sh methods throughout
        // this class work the same way and differ only in the DataPointUitls constant they use.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_setting_sh);
        upPoint(map);
    }

    /** 设置点击 */
    public static void youngtunes_setting_cl(String kid) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_setting_cl);
        // kid is a caller-supplied string here. Many later events take kid as an int and convert
        // it with "".
        map.put("kid", kid);
        upPoint(map);
    }

    /** 退出展示 */
    public static void youngtunes_signout_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_signout_sh);
        upPoint(map);
    }

    /** 退出点击 */
    public static void youngtunes_signout_cl(String kid) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_signout_cl);
        map.put("kid", kid);
        upPoint(map);
    }

    /** 分享app展示 */
    public static void youngtunes_shareapp_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_shareapp_sh);
        upPoint(map);
    }

    /** 分享app点击 */
    public static void youngtunes_shareapp_cl(String app) {
        // The app argument is sent under the short key an.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_shareapp_cl);
        map.put("an", app);
        upPoint(map);
    }

    /** 关于展示 */
    public static void youngtunes_about_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_about_sh);
        upPoint(map);
    }

    /** 关于点击 */
    public static void youngtunes_about_cl(String kid) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_about_cl);
        map.put("kid", kid);
        upPoint(map);
    }

    /** 搜索展示 */
    public static void youngtunes_search_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_search_sh);
        upPoint(map);
    }

    /** 搜索点击 */
    public static void youngtunes_search_cl(String kid, String word) {
        // The search text is sent under keyword here, while the newer search events send it under
        // word.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_search_cl);
        map.put("kid", kid);
        map.put("keyword", word);
        upPoint(map);
    }

    /** 搜索结果点 */
    public static void search_result_cl_youtube(String kid, String youtubedid, String listId) {
        // Uses the underscored keys youtube_id and list_id, unlike youngtunes_search_result_cl
        // below, which sends youtubeid and playlistid.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_search_result_cl_youtube);
        map.put("kid",kid);
        map.put("youtube_id",youtubedid);
        map.put("list_id", listId);
        upPoint(map);
    }


    /** 搜索结果点击 */
    public static void youngtunes_search_result_cl(String order, String youtubeid, String playlistid) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_search_result_cl);
        map.put("order", order);
        map.put("youtubeid", youtubeid);
        map.put("playlistid", playlistid);
        upPoint(map);
    }

    /** 搜索用时 */
    public static void youngtunes_search_time(String value) {
        // value is sent under length as a string the caller already formatted; no unit is applied
        // here.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_search_time);
        map.put("length", value);
        upPoint(map);
    }

    /** 个人歌单更多 展示 */
    public static void youngtunes_selflist_more_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_selflist_more_sh);
        upPoint(map);
    }

    /** 个人歌单更多 点击 */
    public static void youngtunes_selflist_more_cl(String value) {
        // The caller's value travels under kid.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_selflist_more_cl);
        map.put("kid", value);
        upPoint(map);
    }

    /** 个人歌单改名展示 */
    public static void youngtunes_selflist_rename_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_selflist_rename_sh);
        upPoint(map);
    }

    /** 个人歌单改名点击 */
    public static void youngtunes_selflist_rename_cl(String value) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_selflist_rename_cl);
        map.put("kid", value);
        upPoint(map);
    }

    /** 歌曲播放展示 */
    public static void youngtunes_song_play_sh(int pageType, String source, int isDownload, String youtuebid, int musicType, int playmode, int bussiness_mode,String songName,String listid) {
        // playmode is sent as source1 and musicType as type. fcm_id is overwritten with an empty
        // string after getCommons filled it, so this event never carries the stored fcm_id.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_song_play_sh);
        map.put("source", source);
        map.put("page_type", pageType + "");
        map.put("download_button", isDownload + "");
        // String values such as youtuebid, songName and listid are concatenated with "", so a null
        // one is sent as the text "null". source, in contrast, is put raw.
        map.put("youtube_id", youtuebid + "");
        map.put("type", musicType + "");
        map.put("source1", playmode + "");
        map.put("bussiness_mode", bussiness_mode + "");
        map.put("song_name", songName + "");
        map.put("playlist_id",listid + "");
        map.put("fcm_id","");
        upPoint(map);
    }

    public static void youngtunes_song_play_sh(int pageType,int playmode,String songName) {
        // Convenience overload that fills source, youtube_id and playlist_id with "" and
        // isDownload, musicType and bussiness_mode with 0. For example, (2, 1, "x") sends
        // page_type "2", source1 "1", song_name "x" and "0" for download_button, type and
        // bussiness_mode.
        youngtunes_song_play_sh(pageType, "", 0, "", 0, playmode, 0,songName,"");
    }




    /** 歌曲播放点击 */
    public static void youngtunes_song_play_cl(String source, String kid, int downloadButton, int page_type, String youtubeId, String defin, int playmode, int musciTtype, int soucre1,int bussiness_mode,String song_name,String listid) {
        // playmode is sent as play_mode and soucre1 as source1. As in youngtunes_song_play_sh,
        // fcm_id is blanked after getCommons has set it.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_song_play_cl);
        map.put("source", source);
        map.put("source1", soucre1 + "");
        map.put("kid", kid);
        map.put("download_button", downloadButton + "");
        map.put("page_type", page_type + "");
        map.put("youtube_id", youtubeId + "");
        // defin and the other string values are concatenated, so null becomes "null". source and
        // kid, however, are put raw and keep a null as null.
        map.put("defin", defin + "");
        map.put("play_mode", playmode + "");
        map.put("bussiness_mode", bussiness_mode + "");
        map.put("type", musciTtype + "");
        map.put("song_name", song_name + "");
        map.put("playlist_id", listid + "");
        map.put("fcm_id","");
        upPoint(map);
    }

    public static void youngtunes_song_play_cl(String source, String kid, int downloadButton,  String youtubeId, String defin, int playmode, int musciTtype, int soucre1,int bussiness_mode,String song_name,String listid) {
        // Fills page_type with 1 and forwards every other argument in the same order. For example,
        // a call with downloadButton 0 sends page_type "1" and download_button "0".
        youngtunes_song_play_cl(source, kid, downloadButton, 1, youtubeId, defin, playmode, musciTtype, soucre1, bussiness_mode,song_name,listid);
    }


    public static void youngtunes_song_play_cl(int pageType, int kid){
    }




    /** 歌曲播放总时长 */
    public static void youngtunes_song_play_sum_length(String value) {
        // Sends the caller's total-length string under length with no conversion.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_song_play_sum_length);
        map.put("length", value);
        upPoint(map);
    }

    /** 歌曲播放时长 */
    public static void youngtunes_song_play_length(String plistType, String youtuebid, String listid, String length, String songSumLenth) {
        // songSumLenth goes out as songlength and length as length, both as the caller's strings.
        // plistType becomes plisttype.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_song_play_length);
        map.put("plisttype", plistType);
        map.put("youtubeid", youtuebid);
        map.put("playlistid", listid);
        map.put("length", length);
        map.put("songlength", songSumLenth);
        upPoint(map);
    }

    /** 注册页展示 */
    public static void youngtunes_login_page_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_login_page_sh);
        upPoint(map);
    }

    /** 注册页点击 */
    public static void youngtunes_login_page_cl(String kid) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_login_page_cl);
        map.put("kid", kid);
        upPoint(map);
    }

    /**锁屏点击*/
    public static void youngtunes_lock_screen_cl(int kid){
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_lock_screen_cl);
        // kid is an int sent as decimal text under kid.
        map.put("kid",kid+"");
        upPoint(map);
    }


    /**锁屏展示*/
    public static void youngtunes_lock_screen_sh(){
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_lock_screen_sh);
        upPoint(map);
    }

    /** 直播列表页展示点
     */
    public static void youngtunes_nss_sh(){
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_nss_sh);
        upPoint(map);
    }


    /** 直播列表页点击点
     */
    public static void youngtunes_nss_cl(String name,String youtubename){
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // name and youtubename are sent as soundname and soundnameother. Both are concatenated, so
        // null values become the text "null".
        map.put("pointname",DataPointUitls.youngtunes_nss_cl);
        map.put("soundname",name+"");
        map.put("soundnameother",youtubename+"");
        upPoint(map);
    }


    /** 通知展示开关 */
    public static void youngtunes_google_sh(String type) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_google_sh);
        // type is sent under pagetype as given.
        map.put("pagetype", type);
        upPoint(map);
    }

    /** 登录展示 */
    public static void youngtunes_login_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_login_sh);
        upPoint(map);
    }

    /** 崩溃日志 */
    public static void youngtunes_crash_info(String info) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_crash_info);
        // The info string is put as given, with no truncation here, so its full length goes into
        // the request.
        map.put("info", info);
        upPoint(map);
    }

    /** 首页TAG歌单展示 */
    public static void youngtunes_tagplist_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_tagplist_sh);
        upPoint(map);
    }

    /** 首页TAG专辑点击
     * @param listId 歌单ID
     * @param order 排序
     */
    public static void youngtunes_tagplist_cl(String listId, String order) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // This click event is sent under its own point name, with its playlistid and order fields.
        map.put("pointname", DataPointUitls.youngtunes_tagplist_cl);
        map.put("playlistid", listId);
        map.put("order", order);
        upPoint(map);
    }

    /** 同步成功 */
    public static void youngtunes_sync_pop_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_sync_pop_sh);
        upPoint(map);
    }

    /** 同步成功 */
    public static void youngtunes_sync_pop_cl(int kid, int result, String len) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // kid and result are ints turned into text; len is sent under length as the caller's
        // string.
        map.put("pointname", DataPointUitls.youngtunes_sync_pop_cl);
        map.put("kid",kid+"");
        map.put("result", result+"");
        map.put("length", len);
        upPoint(map);
    }

    /** 同步失败 */
    public static void youngtunes_sync_failed_pop_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_sync_failed_pop_sh);
        upPoint(map);
    }

    /** 同步失败 */
    public static void youngtunes_sync_failed_pop_cl(int kid) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_sync_failed_pop_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** enjoy pop展示 */
    public static void youngtunes_enjoy_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_enjoy_sh);
        upPoint(map);
    }

    /** enjoy pop 结果点击 */
    public static void youngtunes_enjoy_cl(int result) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_enjoy_cl);
        // The result argument is sent under kid, not under result.
        map.put("kid",result+"");
        upPoint(map);
    }

    /** rating pop展示 */
    public static void youngtunes_rating_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_rating_sh);
        upPoint(map);
    }

    /** 登录pop页结果点
     *
     * @param kid 点击值
     * @param result 结果值
     * @param errorInfo 错误信息
     */
    public static void youngtunes_login_cl(int kid, String result, String errorInfo) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // errorInfo is sent under error_info. result is a string here, whereas
        // youngtunes_sync_pop_cl takes an int result.
        map.put("pointname", DataPointUitls.youngtunes_login_cl);
        map.put("kid", kid+"");
        map.put("result", result);
        map.put("error_info", errorInfo);
        upPoint(map);
    }

    /** 注册页展示 */
    public static void youngtunes_signup_sh() {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_signup_sh);
        upPoint(map);
    }

    /** 注册页结果点击
     *
     * @param kid 点击值
     * @param result 结果值
     * @param errorInfo 错误信息
     */
    public static void youngtunes_signup_cl(int kid, String result, String errorInfo){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // Same key layout as youngtunes_login_cl: kid as text, plus result and error_info put raw.
        map.put("pointname", DataPointUitls.youngtunes_signup_cl);
        map.put("kid",kid+"");
        map.put("result",result);
        map.put("error_info",errorInfo);
        upPoint(map);
    }

    /** 注册时账户检测情况展示
     *
     * @param source 方式 1：邮箱 2：facebook 3：google
     */
    public static void youngtunes_account_exist_sh(int source){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.youngtunes_account_exist_sh);
        // source is an int sent as decimal text; the Javadoc above lists the codes the caller is
        // expected to use.
        map.put("source",source+"");
        upPoint(map);
    }

    /** 注册时账户检测情况点击
     *
     * @param source 方式 1：邮箱 2：facebook 3：google
     * @param kid 1点击 2没点击
     */
    public static void youngtunes_account_exist_cl(int source,int kid){
        Map<String,String> map= PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_account_exist_cl);
        map.put("source",source+"");
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 云音乐结果点击 */
    public static void youngtunes_cloudmusic_cl(int pageType, int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_cloudmusic_cl);
        // pageType is sent under pagetype and kid under kid, both as decimal text.
        map.put("pagetype",pageType+"");
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** rating结果点击 */
    public static void youngtunes_rating_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_rating_cl);
        // kid is the only event-specific field.
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void youngtunes_feedback_ask_sh() {
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_feedback_ask_sh);
        upPoint(map);
    }

    /** 反馈页问结果点击 */
    public static void youngtunes_feedback_ask_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_feedback_ask_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void youngtunes_feedback_sh() {
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_feedback_sh);
        upPoint(map);
    }

    /** 反馈页点击 */
    public static void youngtunes_feedback_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_feedback_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void youngtunes_msg_sh() {
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_msg_sh);
        upPoint(map);
    }

    /** 消息查看点击 */
    public static void youngtunes_msg_cl(String msgID, int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_msg_cl);
        // msgID is concatenated with "", so null becomes "null". kid is sent as decimal text.
        map.put("kid",kid+"");
        map.put("msgid",msgID+"");
        upPoint(map);
    }

    public static void youngtunes_song_play_listmanage_sh() {
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_song_play_listmanage_sh);
        upPoint(map);
    }

    /** 歌曲列表管理点击
     *
     * @param kid 1:next 2:up 3: collect 4: clear
     */
    public static void youngtunes_song_play_listmanage_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_song_play_listmanage_cl);
        // kid is the only event-specific field; the Javadoc lists the expected codes.
        map.put("kid", kid+"");
        upPoint(map);
    }

    /** 单个歌曲广告时长
     *
     * @param single_ad 时长
     * @param page_name 页码
     * @param time_lenth 所播放歌曲时长
     */
    public static void youngtunes_business_single_ad_sh(int single_ad, String page_name, long time_lenth){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // single_ad and time_lenth are stringified; the long time_lenth keeps all its digits.
        // page_name is concatenated, so null becomes "null".
        map.put("pointname",DataPointUitls.youngtunes_business_single_ad_sh);
        map.put("single_ad",single_ad+"");
        map.put("page_name",page_name+"");
        map.put("time_lenth",time_lenth+"");
        upPoint(map);
    }

    /**
     * Same layout as the single-ad event but with home_ad in place of single_ad.
     */
    public static void youngtunes_business_home_ad_sh(int home_ad,String page_name,long time_lenth){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_business_home_ad_sh);
        map.put("home_ad",home_ad+"");
        map.put("page_name",page_name+"");
        map.put("time_lenth",time_lenth+"");
        upPoint(map);
    }

    /** 原关联歌单、
     *
     * @param youtbule_id youtube_id
     * @param id1 关联歌单1
     * @param id2 关联歌单2
     * @param id3 关联歌单3
     */
    public static void youngtunes_releated_playlist_sh(String youtbule_id,String id1,String id2,String id3){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // The three related-list ids go out as playlist_id_1 to playlist_id_3. Each is
        // concatenated, so a null id is sent as "null" rather than omitted.
        map.put("pointname",DataPointUitls.youngtunes_releated_playlist_sh);
        map.put("youtube_id",youtbule_id+"");
        map.put("playlist_id_1",id1+"");
        map.put("playlist_id_2",id2+"");
        map.put("playlist_id_3",id3+"");
        upPoint(map);
    }

    /** 原关联歌单
     *
     * @param listid 歌单id
     */
    public static void youngtunes_releated_playlist_cl(String listid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_releated_playlist_cl);
        // listid goes out under playlist_id, with null rendered as "null".
        map.put("playlist_id",listid+"");
        upPoint(map);
    }

    /** 原点击下载按钮弹框
     *
     * @param kid 1：下载；2：不下载 3：取消下载
     */
    public static void youngtunes_download_select_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_download_select_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 原弹框展示失败
    *
    * @param bussiness 业务模式
    * @param error_info 错误信息
    */
    public static void youngtunes_bussiness_mode_network_error_sh(int bussiness,String error_info){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // bussiness is sent under the key bussiness, and error_info is concatenated.
        map.put("pointname",DataPointUitls.youngtunes_bussiness_mode_network_error_sh);
        map.put("bussiness",bussiness+"");
        map.put("error_info",error_info+"");
        upPoint(map);
    }

    /**
     *
     * @param source 来源
     * @param id 搜索ID
     */
    public static void youngtunes_search_sh_new(int source,String id ){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_search_sh_new);
        // id is put under playlist_id without concatenation, so a null id stays a null map value.
        map.put("source",source+"");
        map.put("playlist_id",id);
        upPoint(map);
    }

    /**
     *
     * @param kid 1地理结果 2键盘结果
     * @param word  搜索词
     * @param order 排序
     * @param type 1：youtubeid;2:artist;3:bestmatch
     */
    public static void youngtunes_search_cl_new(int kid,String word ,int order,int type){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // word is concatenated with "", so null becomes "null". kid, order and type are ints sent
        // as decimal text.
        map.put("pointname",DataPointUitls.youngtunes_search_cl_new);
        map.put("kid",kid+"");
        map.put("word",word+"");
        map.put("order",order+"");
        map.put("type",type+"");
        upPoint(map);
    }

    /** 搜索结果展示
     *
     * @param source 搜索点击的kid
     * @param pageid 第几页
     * @param best bestid
     * @param result 结果数
     * @param keyword 关键词
     * @param errorinf 错误信息
     * @param if_bestmatch 是否有bestmatch
     * @param type 1: youtube id 2: artist 3: bestmatch 4:youtubemusic:
     */
    public static void youngtunes_search_result_sh_new(String source,int pageid,String best,int result,
                                                       String keyword,String errorinf,int if_bestmatch,int type ){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // source is put as given. The other values, including the int result count and the
        // if_bestmatch flag, are stringified, so pageid 2 and result 20 go out as "2" and "20".
        map.put("pointname",DataPointUitls.youngtunes_search_result_sh_new);
        map.put("source",source);
        map.put("pageid",pageid+"");
        map.put("bestid",best+"");
        map.put("result",result+"");
        map.put("keyword",keyword+"");
        map.put("errorinf",errorinf+"");
        map.put("if_bestmatch",if_bestmatch+"");
        map.put("type",type+"");
        upPoint(map);
    }

    public static void youngtunes_search_result_cl_songs(int kid,String youtube_id,String artist_id,String word){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_search_result_cl_songs);
        map.put("kid",kid+"");
        map.put("youtube_id",youtube_id+"");
        map.put("artist_id",artist_id+"");
        // type is not a parameter; it is looked up from the SearchPoint that DataHolder keeps for
        // this word. DataHolder must have a search point for word, or getType() is called on null
        // and throws before anything is sent.
        map.put("type", DataHolder.getInstance().getSearchPoint(word).getType()+"");
        map.put("word",word);
        upPoint(map);
    }

    public static void youngtunes_search_result_cl_playlists(int kid,String playlist_id,String word){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_search_result_cl_playlists);
        map.put("kid",kid+"");
        map.put("playlist_id",playlist_id+"");
        // word is put raw here, so null stays null, while playlist_id is concatenated.
        map.put("word",word);
        upPoint(map);
    }

    public static void youngtunes_search_result_cl_channels(int kid,String channel_id){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_search_result_cl_channels);
        map.put("kid",kid+"");
        // channel_id is concatenated, so a null id is sent as "null".
        map.put("channel_id",channel_id+"");
        upPoint(map);
    }

    public static void youngtunes_search_result_cl_artists(int kid,String artist_id){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_search_result_cl_artists);
        map.put("kid",kid+"");
        // artist_id is concatenated the same way.
        map.put("artist_id",artist_id+"");
        upPoint(map);
    }

    public static void youngtunes_download_select_sh() {
        // Shares its point name with the three-argument overload below but sends none of is_music,
        // is_video or youtube_id.
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_download_select_sh);
        upPoint(map);
    }

    /** 点击下载后的弹框展示
     *
     * @param music 音乐
     * @param video 视频
     * @param youtube_id youtubeid
     */
    public static void youngtunes_download_select_sh(int music,int video,String youtube_id){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_download_select_sh);
        // music and video are ints sent as is_music and is_video. youtube_id is concatenated, so
        // null becomes "null".
        map.put("is_music",music+"");
        map.put("is_video",video+"");
        map.put("youtube_id",youtube_id+"");
        upPoint(map);
    }

    /** 下载通知栏点击 */
    public static void youngtunes_download_notify_click(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_download_notify_click);
        upPoint(map);
    }




    /** 我的下载页展示
     *
     * @param page_id 不同类型0代表我下载的列表1代表下载视频的列表2代表下载音频的列表
     * @param video 视频数量
     * @param music 音乐数量
     */
    public static void youngtunes_mydownloads_sh(int page_id,int video,int music){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_mydownloads_sh);
        // page_id becomes pageid, and the two counts become video_cnt and music_cnt.
        map.put("pageid",page_id+"");
        map.put("video_cnt",video+"");
        map.put("music_cnt",music+"");
        upPoint(map);
    }

    /** 我的下载页下载中点击
     *
     * @param kid 1播放 2删除 3取消
     */
    public static void youngtunes_mydownloading_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_mydownloading_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void youngtunes_download_finished(String link ,String error_info,String length ,int type,String suffix,int vip_state){
        // The youtube id is derived from link through AddDataUtils rather than passed in. The link
        // must be something getYoutubeId can handle before the event map is built.
        String youtubeId = AddDataUtils.newInstance().getYoutubeId(link);
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // source is fixed to "1" in this overload, while the nine-argument overload takes it as a
        // parameter. Its place before pointname does not matter, because a HashMap is keyed, not
        // ordered.
        map.put("source","1");
        map.put("pointname",DataPointUitls.youngtunes_download_finished);
        map.put("youtube_id",youtubeId+"");
        map.put("error_info",error_info+"");
        // length goes out as size and vip_state as VIP_state, with the upper-case key kept exactly
        // as written.
        map.put("size",length+"");
        map.put("type",type+"");
        map.put("suffix",suffix+"");
        map.put("VIP_state",vip_state+"");
        upPoint(map);
    }
    public static void youngtunes_download_finished(String link ,String error_info,String length ,int type,String suffix,int vip_state,int source,String eps_id,String eps_name){
        // Builds the same fields as the six-argument form, but source comes from the caller and
        // eps_id and eps_name are added, both concatenated.
        String youtubeId = AddDataUtils.newInstance().getYoutubeId(link);
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_download_finished);
        map.put("youtube_id",youtubeId+"");
        map.put("error_info",error_info+"");
        map.put("size",length+"");
        map.put("type",type+"");
        map.put("suffix",suffix+"");
        map.put("VIP_state",vip_state+"");
        map.put("source",source+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        upPoint(map);
    }

    public static void youngtunes_download_notify(){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_download_notify);
        upPoint(map);
    }

    /** 兴趣选择展示 */
    public static void youngtunes_interest_sel_sh(){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_interest_sel_sh);
        upPoint(map);
    }

    /** 兴趣选择点击
     *
     * @param kid 1:no 2:yes
     */
    public static void youngtunes_interest_sel_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_interest_sel_cl);
        // kid is the only event-specific field; the Javadoc lists the expected codes.
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 金币展示
     *
     * @param cur_coin 剩余金币数
     * @param rec_today 今日领取图金币数
     */
    public static void youngtunes_coins_sh(String cur_coin,String rec_today){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_coins_sh);
        // Both coin values arrive as strings and are sent as cur_coin and rec_today, with null
        // turned into "null".
        map.put("cur_coin",cur_coin+"");
        map.put("rec_today",rec_today+"");
        upPoint(map);
    }

    /** 金币点击
     *
     * @param kid 1：点击开始游戏 2：点击签到 3：点击右上角领取 4：消失 5：游戏中
     * 6：游戏结束 7：点击获取金币 8：游戏失败退出
     * @param coin 当前金币数
     */
    public static void youngtunes_coins_cl(int kid,int coin){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_coins_cl);
        // kid and coin are ints sent as decimal text.
        map.put("kid",kid+"");
        map.put("coin",coin+"");
        upPoint(map);
    }

    /** 金币消费
     *
     * @param consume 消费金币数
     * @param coin 剩余金币数
     */
    public static void youngtunes_coins_consume(int consume,int coin){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_coins_consume);
        // consume and coin are ints sent under consume and coin.
        map.put("consume",consume+"");
        map.put("coin",coin+"");
        upPoint(map);
    }

    /** 新格式
     *
     */
    public static void youngtunes_coin_consume_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_coin_consume_sh);
        upPoint(map);
    }
    /** 新格式点击
     *
     * @param kid 1：成功 2：余额不足 3：金币打开失败
             */
    public static void youngtunes_coin_consume_cl(int kid,int result){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_coin_consume_cl);
        // kid and result are both ints converted to text under kid and result.
        map.put("kid",kid+"");
        map.put("result",result+"");
        upPoint(map);
    }

    /** VIP免费弹框展示 */
    public static void youngtunes_vip_free_pop_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_vip_free_pop_sh);
        upPoint(map);
    }

    /** VIP免费弹框展示
     *
     * @param kid 1：立即领取 2：加载失败退出
     */
    public static void youngtunes_vip_free_pop_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_vip_free_pop_cl);
        // kid is the only event-specific field.
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void youngtunes_humor_pop_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_humor_pop_sh);
        upPoint(map);
    }

    public static void youngtunes_humor_pop_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_humor_pop_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void youngtunes_coins_noenouth_sh(int source){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_coins_noenouth_sh);
        // source is an int sent as decimal text.
        map.put("source",source+"");
        upPoint(map);
    }

    public static void youngtunes_coins_noenouth_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_coins_noenouth_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 第三方分享展示
     *
     * @param inv_code 展示获取的邀请码
     * @param act_status 活动状态
     */
    public static void youngtunes_invite_friend_sh(String inv_code,int act_status){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_invite_friend_sh);
        // inv_code is concatenated, so null becomes "null". act_status is an int.
        map.put("inv_code",inv_code+"");
        map.put("act_status",act_status+"");
        upPoint(map);
    }

    /** 第三方分享点击
     *
     * @param kid 1：确认 2：取消
     */
    public static void youngtunes_invite_friend_cl(int kid,String send_inv_code){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_invite_friend_cl);
        // send_inv_code is concatenated, so null becomes "null".
        map.put("send_inv_code",send_inv_code+"");
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 首页推荐链接点击
     * kid 为 2 3 4 6 7 的时候youtubeId 和 musictype为空
     * @param oder 顺序
     * @param playlistId 歌单
     * @param part 首页区域
     * @param type 是否是音乐
     * @param youtubeId youtubeid
     */
    public static void youngtunes_home_cl_new(int oder,String playlistId,String part,boolean type,String youtubeId){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_cl_new);
        // oder is sent as kid and part as chartname. The boolean type becomes ismusic, which
        // string concatenation renders as "true" or "false".
        map.put("kid",oder+"");
        map.put("playlistid",playlistId+"");
        map.put("chartname",part+"");
        map.put("ismusic",type+"");
        map.put("youtubeid",youtubeId+"");
        upPoint(map);
    }

    /** 添加到lisag展示
     *
     * @param source 来源
     */
    public static void youngtunes_lisag_sh (int source){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_lisag_sh);
        // source is the only event-specific field.
        map.put("source",source+"");
        upPoint(map);
    }

    /** 添加到lisag点击
     *
     * @param kid 1：我的歌单 2：自建歌单 3： 喜爱的歌曲 4：取消
     * @param youtubeId youtubeid
     */
    public static void youngtunes_lisag_cl(int kid,String youtubeId){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_lisag_cl);
        map.put("kid",kid+"");
        // youtubeId is sent under youtubeid, concatenated.
        map.put("youtubeid",youtubeId+"");
        upPoint(map);
    }

    public static void youngtunes_list_sh (int source){
        // Shares its name with the three-string overload further down, which uses
        // DataPointUitls.list_sh and different keys. The argument types decide which overload is
        // called.
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_list_sh);
        map.put("source",source+"");
        upPoint(map);
    }

    public static void youngtunes_list_cl (int source,int kid,String listId){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_list_cl);
        map.put("source",source+"");
        map.put("kid",kid+"");
        // listId becomes playlistid, concatenated, so null becomes "null".
        map.put("playlistid",listId+"");
        upPoint(map);
    }

    /** 支付展示 */
    public static void youngtunes_vip_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_vip_sh);
        upPoint(map);
    }

    /** 支付点击 */
    public static void youngtunes_vip_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_vip_cl);
        // kid is the only event-specific field.
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 支付结果
     *
     * @param source 来源
     * @param result 结果 0：成功 1：失败 2：取消 3：未拉起
     * @param info 错误信息
     * @param faild 失败点击 0：点击重试 1：点击取消 2：点击完成
     */
    public static void youngtunes_vip_result(int source, int result, String info, int faild){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_vip_result);
        map.put("result", result + "");
        map.put("info", info + "");
        map.put("source",source+"");
        // faild is sent under the key type, not faild. For example, (1, 1, "err", 0) sends source
        // "1", result "1", info "err" and type "0".
        map.put("type", faild +"");
        upPoint(map);
    }

    /** vippop展示 */
    public static void youngtunes_vip_pop_sh(int source) {
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_vip_pop_sh);
        // source is the only event-specific field.
        map.put("source",source+"");
        upPoint(map);
    }

    /** vip pop点击
     *
     * @param source 来源
     * @param kid 0：关闭 1：权益介绍 2：推荐 3：周 4：月 5：年 6：去支付
     */
    public static void youngtunes_vip_pop_cl(int source,int kid){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_vip_pop_cl);
        map.put("source",source+"");
        // source and kid are ints sent as decimal text.
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 开始播放vipguide展示 */
    public static void youngtunes_start_vipguide_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_start_vipguide_sh);
        upPoint(map);
    }

    /** 开始播放vipguide点击
     * kid 0 点击继续播放 1点击关闭 2点击权益 3 点击去支付
     */
    public static void youngtunes_start_vipguide_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_start_vipguide_cl);
        // kid is the only event-specific field.
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 去除广告guide展示 */
    public static void youngtunes_removeads_vipguide_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_removeads_vipguide_sh);
        upPoint(map);
    }

    /** 去除广告guide点击
     *
     * @param kid 0点击继续广告 1点击关闭 2点击权益 3点击去支付
     */
    public static void youngtunes_removeads_vipguide_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_removeads_vipguide_cl);
        // kid is the only event-specific field.
        map.put("kid",kid+"");
        upPoint(map);
    }

    /**
     * 下载vipguide展示
     */
    public static void youngtunes_download_vipguide_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_download_vipguide_sh);
        upPoint(map);
    }

    /**
     * 下载vipguide点击
     *
     * @param kid 1点击继续下载 2点击关闭 3点击权益 4点击去支付
     */
    public static void youngtunes_download_vipguide_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_download_vipguide_cl);
        // kid is the only event-specific field.
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 扫描结果pop展示
     * @param type :1扫描结果为0  2扫描结果不为0 3点击弹框过去 4.点击关闭
     */
    public static void youngtunes_scan_result_pop_sh(int type){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_scan_result_pop_sh);
        // type is the only event-specific field.
        map.put("type",type+"");
        upPoint(map);
    }

    /** 扫描结果pop点击
     * @param type :1扫描结果为0  2扫描结果不为0 1点击扫描本地歌曲 2点击上传
     */
    public static void youngtunes_scan_result_pop_cl(int type){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_scan_result_pop_cl);
        map.put("type",type+"");
        // kid is always the literal "1" here; only type varies between calls.
        map.put("kid","1");
        upPoint(map);
    }

    /** 本地扫描时长
     * @param recycle_type 翻译type
     * @param size   总时长
     * @param songcnt 歌曲数
     */
    public static void youngtrunes_local_scan_length(int recycle_type,String size ,int songcnt){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtrunes_local_scan_length);
        // recycle_type becomes type, size becomes lenth, and songcnt keeps its name.
        map.put("type",recycle_type+"");
        map.put("lenth",size+"");
        map.put("songcnt",songcnt+"");
        upPoint(map);
    }


    /** 选择主设备扫描点击
     * @param kid 1 ： 点击切换主设备 2：点击进行扫描
     */
    public static void youngtunes_device_storage_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_device_storage_cl);
        // kid is the only event-specific field.
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void youngtunes_local_playlist_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_local_playlist_cl);
        // kid is the only event-specific field.
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 统计jgpush regid成功点
     *
     * @param count 获取个数
     */
    public static void youngtunes_get_push_regid_count(int count){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_get_push_regid_count);
        // The count argument is sent under kid.
        map.put("kid",count+"");
        upPoint(map);
    }


    /** 首页playlist展示
     *
     * @param kid 0 7天新歌 1 2017最佳歌曲 2 15年热门歌曲 3 14年热门歌曲 4 13年热门歌曲
     * 5 12年热门歌曲 6 11年热门歌曲 7 推荐歌曲 9 国内热歌榜
     */
    public  static void youngtunes_home_playlist_sh(int kid){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_playlist_sh);
        // The kid parameter is sent under source, not under kid.
        map.put("source",kid+"");
        upPoint(map );
    }

    /** 首页playlist点击
     *
     * @param playlistid playlistid
     */
    public static void youngtunes_home_playlist_cl(String playlistid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_playlist_cl);
        // playlistid is concatenated, so null becomes "null".
        map.put("playlistid",playlistid+"");
        upPoint(map);
    }

    /** 首页genres展示*/
    public static void youngtunes_home_genres_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_genres_sh);
        upPoint(map);
    }

    /** 首页genres点击 */
    public static  void youngtunes_home_genres_cl(String keyword){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_genres_cl);
        // keyword is concatenated, so null becomes "null".
        map.put("keyword",keyword+"");
        upPoint(map);
    }

    /**
     * genres 二级页展示
     */
    public static void youngtunes_home_genres_detail_sh(String genres){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_genres_detail_sh);
        // The genres argument is sent under keyword, the same key the genres click event uses.
        map.put("keyword",genres+"");
        upPoint(map);
    }

    /**
     * genres 二级页点击
     */
    public static void youngtunes_home_genres_detail_cl(String kid,String playlistid){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_genres_detail_cl);
        // kid is sent under keyword, matching the key used by the two genres events above.
        map.put("keyword",kid+"");
        map.put("playlistid",playlistid+"");
        upPoint(map);
    }

    /** 首页视频展示 （原热门视频）*/
    public static void youngtunes_home_video_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_video_sh);
        upPoint( map);
    }

    /** 首页视频点击
     * @param kid oder 顺序
     * @param youtubeid youtubeid
     */
    public static void youngtunes_home_video_cl(int kid,String youtubeid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_video_cl);
        map.put("kid",kid+"");
        // kid is an int; youtubeid is concatenated, so null becomes "null".
        map.put("youtubeid",youtubeid+"");
        upPoint(map);
    }

    /** 视频播放头
     * @param kid 顺序
     * @param youtubeid youtubeid
     */
    public static void youngtunes_home_video_play_sh(int kid,String youtubeid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_video_play_sh);
        map.put("kid",kid+"");
        // Same key layout as the home video click event: kid as text and youtubeid concatenated.
        map.put("youtubeid",youtubeid+"");
        upPoint(map);
    }

    /** 视频播放链接
     * @param kid 顺序
     * @param youtubeid youtubeid
     */
    public static void youngtunes_home_video_play_cl(int kid,String youtubeid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_video_play_cl);
        map.put("kid",kid+"");
        map.put("youtubeid",youtubeid+"");
        upPoint(map);
    }

    public static void youngtunes_home_video_play_cl(int kid){
        // Delegates with an empty youtubeid, so the event carries youtubeid as an empty string
        // rather than omitting it.
        youngtunes_home_video_play_cl(kid,"");
    }

    /** 视频播放时长
     * @param length 时长
     */
    public static void youngtunes_home_video_play_length(long length){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_video_play_length);
        // length is a long sent as decimal text with no unit conversion.
        map.put("length",length+"");
        upPoint(map);
    }

    /** 首页extingvideo展示 */
    public static void youngtunes_home_exciting_video_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_exciting_video_sh);
        upPoint(map);
    }

    /** 首页extingvideo点击
     *
     * @param kid 顺序
     */
    public static void youngtunes_home_exciting_video_cl(int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_exciting_video_cl);
        // kid is the only event-specific field.
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** extingvideo更多展示 */
    public static void youngtunes_home_exciting_video_more_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_exciting_video_more_sh);
        upPoint(map);
    }

    /** extingvideo更多点击
     *
     * @param kid 1： vip 2：lifetime 3： ads释放权益
     * @param vid 顺序
     */
    public static void youngtunes_home_exciting_video_more_cl(int kid,int vid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_home_exciting_video_more_cl);
        map.put("kid",kid+"");
        // kid and vid are ints sent as decimal text.
        map.put("vid",vid+"");
        upPoint(map);
    }

    /**分享引导展示
     *
     */
    public static void youngtunes_download_shareguide_sh(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_download_shareguide_sh);
        upPoint(map);
    }

    /**分享引导点击
     *@param kind 1:继续下载 2：去支付 3：去分享 4：关闭
     */
    public static void youngtunes_download_shareguide_cl(int kind){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_download_shareguide_cl);
        // kind is sent under kid.
        map.put("kid",kind+"");
        upPoint(map);
    }

    /**
     * 分享app展示
     * source 1 ：播放 2：下载 3 ：个人设置 4：歌单-更多
     */
    public static void youngtunes_share_app_sh(int source){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_share_app_sh);
        // source is the only event-specific field.
        map.put("source",source+"");
        upPoint(map);
    }

    /** 分享app点击
     * @param source 来源 1 ：播放 2：下载 3 ：个人设置
     *  @param shareName  1:facebook  2:line  3:twitter  4:whatsapp  5:other  6:instagram
     *  @param result  取消 0 成功 1
     */
    public static void youngtunes_share_app_cl(int source,String shareName,int result){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_share_app_cl);
        map.put("source",source+"");
        // shareName is concatenated, so null becomes "null". result is an int.
        map.put("share_name",shareName+"");
        map.put("result",result+"");
        upPoint(map);
    }


    /**
     * 首页展示点
     */
    public static void podcast_home_sh(int source){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.podcast_home_sh);
        // source is the only event-specific field.
        map.put("source",source+"");
        upPoint(map);
    }

    /**
     * 在首页点击播客点
     * @param podcast_type  播客类型id
     * @param kid 点击的item,分为播客（1），更多（2），分类（3），专区（4）
     * @param podcast_type_name 该播客类型的名称
     * @param podcast_id podcastid
     * @param podcast_name podcast名称
     */
    public static void podcast_home_cl(String podcast_type,int kid,String podcast_type_name,String podcast_id,String podcast_name){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.podcast_home_cl);
        // kid is an int; the four podcast strings are concatenated, so a null name or id is sent
        // as "null".
        map.put("kid",kid+"");
        map.put("podcast_type",podcast_type+"");
        map.put("podcast_type_name",podcast_type_name+"");
        map.put("podcast_id",podcast_id+"");
        map.put("podcast_name",podcast_name+"");
        upPoint(map);
    }

    /**
     * 播放podcast单集时的展示点
     */
    public static void youngtunes_podcast_play_sh(String episodeid,String episodeName){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_podcast_play_sh);
        // Both episode values are put raw, so a null stays null.
        map.put("episode_id",episodeid);
        map.put("episode_name",episodeName);
        upPoint(map);
    }

    /**
     * 播放podcast单集时的点击点
     * @param Ktype：1:展開展示收起 2:选中的集 3下一集 4:上一集  5喜爱 6：下载 7：循环模式  8：播放暂停  9：快退 10：快进  11精准搜索 12：更多 13：分享
      */
    public static void youngtunes_podcast_play_cl(String episodeid,String episodeName,String Ktype){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_podcast_play_cl);
        map.put("episode_id",episodeid);
        map.put("episode_name",episodeName);
        // Ktype is a string sent under kid, unlike most events, where kid is an int.
        map.put("kid",Ktype);
        upPoint(map);
    }



    /**
     * 进入podcasttype详情页展示点的展示点
     * @param podcast_type 播客类型id
     * @param podcast_type_name podcast类型名称如 Life
     */
    public static void podcasts_type_sh(String podcast_type,String podcast_type_name){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.podcasts_type_sh);
        // Both values are put raw under podcast_type and podcast_type_name.
        map.put("podcast_type",podcast_type);
        map.put("podcast_type_name",podcast_type_name);
        upPoint(map);
    }

    /**
     * 进入podcasttype详情页展示点的点击点
     * @param kid 0/1/2/3分别表示1~4集，-1表示更多
     * @param podcast_type_name podcast类型名称如 Life
     * @param podcast_type 播客类型id
     */
    public static void podcasts_cl(int kid,String podcast_type_name,String podcast_type){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.podcasts_cl);
        // kid is an int; the two type values are put raw.
        map.put("kid",kid+"");
        map.put("podcast_type",podcast_type);
        map.put("podcast_type_name",podcast_type_name);
        upPoint(map);
    }

    /**
     * 播客类型专区页展示点
     * @param podcast_type 播客类型id
     * @param podcast_type_name podcast类型名称如 Life
     */
    public static void podcasts_list_sh(String podcast_type,String podcast_type_name){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.podcasts_list_sh);
        // Same two keys as podcasts_type_sh, but under the list point name.
        map.put("podcast_type",podcast_type);
        map.put("podcast_type_name",podcast_type_name);
        upPoint(map);
    }

    /**
     * 播客类型专区页点击点
     * @param kid position
     * @param podcast_type_name podcast类型名称如 Life
     * @param podcast_type 播客类型id
     * @param podcast_id podcast id
     * @param podcast_name podcast名称
     */
    public static void podcasts_list_cl(int kid,String podcast_type_name,String podcast_type,String podcast_id,String podcast_name){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.podcasts_list_cl);
        // kid is an int; the four podcast strings are put raw.
        map.put("kid",kid+"");
        map.put("podcast_type",podcast_type);
        map.put("podcast_type_name",podcast_type_name);
        map.put("podcast_name",podcast_name);
        map.put("podcast_id",podcast_id);
        upPoint(map);
    }

    public static void d_pop_win_sh(){
        Map<String, String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // The point name is DataPointUitls.youngtunes_d_pop_win_sh.
        map.put("pointname", DataPointUitls.youngtunes_d_pop_win_sh);
        upPoint(map);
    }

    /**
     *
     *下载管理弹框
     * @param kid 几个按钮点了
     */
    public static void d_pop_win_cl(int kid,String source,String type){
        Map<String,String> map= PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_d_pop_win_cl);
        // kid is an int; source and type are put raw.
        map.put("kid",kid+"");
        map.put("source",source);
        map.put("type",type);
        upPoint(map);
    }

    public static void down_all_type_cl(String youtubeid,String name,String suffix, String type,String errorinfo,int source){
        Map<String, String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        // Sends the same id under both youtubeid and youtube_id, so either key can be read. The
        // point name is youngtunes_d_task_added.
        map.put("pointname",DataPointUitls.youngtunes_d_task_added);
        map.put("youtubeid",youtubeid);
        map.put("youtube_id",youtubeid);
        map.put("name",name);
        map.put("suffix",suffix);
        map.put("type",type);
        map.put("error_info",errorinfo);
        map.put("source",source+"");
        upPoint(map);
    }
    public static void down_all_type_cl(String youtubeid,String name,String suffix, String type,String errorinfo,int source,int source2,String eps_id,String eps_name){
        // Adds source2, eps_id and eps_name to the six-argument form. eps_id and eps_name are
        // concatenated, while the shared string fields are put raw.
        Map<String, String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_d_task_added);
        map.put("youtubeid",youtubeid);
        map.put("youtube_id",youtubeid);
        map.put("name",name);
        map.put("suffix",suffix);
        map.put("type",type);
        map.put("error_info",errorinfo);
        map.put("source",source+"");
        map.put("source2",source2+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        upPoint(map);
    }

    public static void down_show_notification(){
        Map<String, String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        // The point name is DataPointUitls.download_d_finished_notice.
        map.put("pointname",DataPointUitls.download_d_finished_notice);
        upPoint(map);
    }


    public static void show_local_music_sh(int type,int kid){
        Map<String, String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        // kid is sent under source and type under type. The two-string overload further down
        // shares this point name but sends pagetype instead of type.
        map.put("pointname",DataPointUitls.local_music_sh);
        map.put("type",type+"");
        map.put("source",kid+"");
        upPoint(map);
    }

    public static void search_result_conversion(SearchPoint searchPoint){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_search_result_conversion);
        // Each if_ flag is "1" when its counter is above zero and "2" otherwise, so 0 or a
        // negative counter gives "2". For example, 3 downloads and 0 likes give if_down_music "1",
        // if_like_music "2", down_music_num "3" and like_music_num "0". searchPoint must not be
        // null.
        map.put("if_down_music",searchPoint.getDown_music_num()>0?1+"":2+"");
        map.put("if_next_music",searchPoint.getNext_music_num()>0?1+"":2+"");
        map.put("if_playlist_music",searchPoint.getPlaylist_music_num()>0?1+"":2+"");
        map.put("if_like_music",searchPoint.getLike_music_num()>0?1+"":2+"");
        map.put("if_share_music",searchPoint.getShare_music_num()>0?1+"":2+"");
        map.put("down_music_num",searchPoint.getDown_music_num()+"");
        map.put("next_music_num",searchPoint.getNext_music_num()+"");
        map.put("playlist_music_num",searchPoint.getPlaylist_music_num()+"");
        map.put("like_music_num",searchPoint.getLike_music_num()+"");
        map.put("share_music_num",searchPoint.getShare_music_num()+"");
        // getPlay_music() feeds both if_play_music and play_music_num, using the same 1/2 rule as
        // the flags above.
        map.put("if_play_music",searchPoint.getPlay_music()>0?1+"":2+"");
        map.put("play_music_num",searchPoint.getPlay_music()+"");
        // word and type come from the same SearchPoint and are concatenated, so a null word is
        // sent as "null".
        map.put("word",searchPoint.getWord()+"");
        map.put("type",searchPoint.getType()+"");
        upPoint(map);
    }

    /**
     * 个人中心页点击
     * @param logstypeid 1登录入口 2注册入口 3年会员入口 4月会员入口 5周会员入口
     * @param kid 默认0  1登录 2注册 3年会员 4月会员  5周会员 6博客免费注册
     */
    public static void selfpage_cl_new(int logstypeid,int kid){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.selfpage_cl_new);
        // logstypeid is sent under logstatus.
        map.put("logstatus",logstypeid+"");
        map.put("kid",kid+"");
        upPoint(map);
    }

    /** 个人中心页展示 */
    public static void youngtunes_selfpage_sh(){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_selfpage_sh);
        upPoint(map);
    }

    /**
     * 我的页展示点
     * @param login_status 是否登录
     * @param favListCnt 喜爱歌单数量
     * @param selfListcnt 自建歌单数量
     * @param recentcnt 最近播放歌单数
     * @param favsongcnt 喜爱歌单数
     * @param offmusiccnt 离线音乐数
     * @param offvideocnt 离线视频数
     */
    public static void youngtunes_selfpage_sh_new(int login_status,int favListCnt,int selfListcnt,int recentcnt,int favsongcnt,int offmusiccnt,int offvideocnt){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_selfpage_sh_new);
        // login_status also goes out as logstatus, and all seven counts are ints sent as decimal
        // text.
        map.put("logstatus",login_status+"");
        map.put("favlistcnt",favListCnt+"");
        map.put("selflistcnt",selfListcnt+"");
        map.put("recentcnt",recentcnt+"");
        map.put("favsongcnt",favsongcnt+"");
        map.put("offmusiccnt",offmusiccnt+"");
        map.put("offvideocnt",offvideocnt+"");
        upPoint(map);
    }

    public static void youngtunes_myd_sh(){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_myd_sh);
        upPoint(map);
    }

    /**
     * 安卓6.0及以上获取sdcard权限点
     * @param source 大于等于6.0是1 否则是2
     * @param if_storage 是否获取到sd卡权限
     * @param type 6.0以上 1 6.0以下 2
     */
    public static void youngtunes_get_permission(int source,int if_storage,int type){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_get_permission);
        // source, if_storage and type are ints sent as decimal text.
        map.put("if_storage",if_storage+"");
        map.put("source",source+"");
        map.put("type",type+"");
        upPoint(map);
    }

    /**
     *
     * @param ifdown 0支付，1点击下载按钮
     * @param down_music_num 下载的音频个数
     * @param down_video_num  下载的视频个数
     * @param source 来源 1.点击的上一级的俩按钮，2.从支付入口过来的
     * @param if_show 0点击左上角叉  1.点击底部叉号
     */
    public static void youtube_page_op(int ifdown,int down_music_num,int down_video_num,int source,int if_show){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youtube_page_op);
        // ifdown becomes if_down; the two download counts and source and if_show keep their names.
        map.put("if_down",ifdown+"");
        map.put("down_music_num",down_music_num+"");
        map.put("down_video_num",down_video_num+"");
        map.put("source",source+"");
        map.put("if_show",if_show+"");
        upPoint(map);
    }


    public static void youngtunes_d_background_guide(int kid,int ifckeck){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_d_background_guide);
        map.put("kid",kid+"");
        // ifckeck is sent under the key if_Check, with the upper-case C kept exactly as written.
        map.put("if_Check",ifckeck+"");
        upPoint(map);
    }


    public  static void youngtunes_play_finished(String youtubeid,String page_type,String type,String errorinfo,String start_state,String suffix){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // start_state is sent under source. The overloads below add play_line, sharpness and
        // eps_id, and then process, page_load and play_url, in growing sets.
        map.put("pointname",DataPointUitls.youngtunes_play_finished);
        map.put("youtubeid",youtubeid);
        map.put("page_type",page_type);
        map.put("type",type);
        map.put("error_info",errorinfo);
        map.put("source",start_state);
        map.put("suffix",suffix);
        upPoint(map);
    }
    public  static void youngtunes_play_finished(String youtubeid,String page_type,String type,String errorinfo,String start_state,String suffix,int play_line ,String sharpness,String eps_id,int process,int page_load,String play_url){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_play_finished);
        map.put("youtubeid",youtubeid);
        map.put("page_type",page_type);
        map.put("type",type);
        map.put("error_info",errorinfo);
        map.put("source",start_state);
        map.put("suffix",suffix);
        // The extra int and string fields are concatenated, so a null sharpness, eps_id or
        // play_url becomes "null". The first six fields are put raw.
        map.put("play_line",play_line+"");
        map.put("sharpness",sharpness+"");
        map.put("eps_id",eps_id+"");
        map.put("process",process+"");
        map.put("page_load",page_load+"");
        map.put("play_url",play_url+"");
        upPoint(map);
    }
    public  static void youngtunes_play_finished(String youtubeid,String page_type,String type,String errorinfo,String start_state,String suffix,int play_line ,String sharpness,String eps_id,int process,int page_load){
        // Identical to the overload above except that play_url is not sent.
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_play_finished);
        map.put("youtubeid",youtubeid);
        map.put("page_type",page_type);
        map.put("type",type);
        map.put("error_info",errorinfo);
        map.put("source",start_state);
        map.put("suffix",suffix);
        map.put("play_line",play_line+"");
        map.put("sharpness",sharpness+"");
        map.put("eps_id",eps_id+"");
        map.put("process",process+"");
        map.put("page_load",page_load+"");
        upPoint(map);
    }

  public  static void youngtunes_play_finished(String youtubeid,String page_type,String type,String errorinfo,String start_state,String suffix,int play_line,String sharpness,String eps_id){
    // Stops at eps_id, so process, page_load and play_url are not sent.
    Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
    map.put("pointname",DataPointUitls.youngtunes_play_finished);
    map.put("youtubeid",youtubeid);
    map.put("page_type",page_type);
    map.put("type",type);
    map.put("error_info",errorinfo);
    map.put("source",start_state);
    map.put("suffix",suffix);
    map.put("play_line",play_line+"");
    map.put("sharpness",sharpness+"");
    map.put("eps_id",eps_id+"");
    upPoint(map);
  }
    // primiss is not reported
    public  static void youngtunes_play_finished(String youtubeid,String page_type,String type,String errorinfo,String primiss,String start_state,String suffix){
        // The parameter order differs from the six-argument form: primiss sits between errorinfo
        // and start_state. Callers must pass seven strings in this order, or start_state and
        // suffix land under the wrong keys.
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_play_finished);
        map.put("youtubeid",youtubeid);
        map.put("page_type",page_type);
        map.put("type",type);
        map.put("error_info",errorinfo);
        map.put("source",start_state);
        map.put("suffix",suffix);
        upPoint(map);
    }

    public static void created_playlist_cl(int tpey){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.created_playlist_cl);
        // The tpey argument is sent under kid.
        map.put("kid",tpey+"");
        upPoint(map);
    }

    public static void fav_page_cl(int actiontype){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.fav_page_cl);
        // actiontype is sent under kid.
        map.put("kid",actiontype+"");
        upPoint(map);
    }

    public static void localmusic_scan_result(int video,int music,int audio,int time,int songs,int cliceType){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // video becomes downloads_video, music becomes downloads_audio, audio becomes
        // downloads_podcast, time becomes storage, songs becomes folder, and cliceType becomes
        // pagetype.
        map.put("pointname",DataPointUitls.localmusic_scan_result);
        map.put("downloads_video",video+"");
        map.put("downloads_audio",music+"");
        map.put("downloads_podcast",audio+"");
        map.put("storage",time+"");
        map.put("folder",songs+"");
        map.put("pagetype",cliceType+"");
        upPoint(map);
    }

    public static void youngtunes_home_cl_plus(String pagecnt,String kid,String type,String secname,String secdisplayname,String youtubeid,String pid,String plname,String pldisplayname){
        // Builds the common map from App.getContext() rather than
        // App.getInstance().getApplicationContext(), and sets musiccountry again from n_region.
        Map<String,String> map=PointEvent.getCommons(App.getContext());
        map.put("pointname",DataPointUitls.home_cl_plus);
        map.put("musiccountry", SharedPreferencesUtil.getString(App.getContext(),"n_region",""));
        // pagecnt, youtubeid, pid and plname fall back to "0" when null or empty, so pid "" and
        // pid null both go out as "0". kid, type, secname, secdisplayname and pldisplayname are
        // put as given.
        if (TextUtils.isEmpty(pagecnt)) {
            map.put("pagecnt","0");
        } else {
            map.put("pagecnt",pagecnt);
        }
        map.put("kid",kid);
        map.put("type",type);
        map.put("secname",secname);
        map.put("secdisplayname",secdisplayname);
        if (TextUtils.isEmpty(youtubeid)) {
            map.put("youtubeid","0");
        } else {
            map.put("youtubeid",youtubeid);
        }
        if (TextUtils.isEmpty(pid)) {
            map.put("pid","0");
        } else {
            map.put("pid",pid);
        }
        if (TextUtils.isEmpty(plname)) {
            map.put("plname","0");
        } else {
            map.put("plname",plname);
        }
        map.put("pldisplayname",pldisplayname);
        upPoint(map);
    }

    public static void youngtunes_list_sh(String secname,String secdisplayname,String itemtype){
        // Uses DataPointUitls.list_sh and three string keys; the int overload of the same name
        // uses a different constant.
        Map<String,String> map=PointEvent.getCommons(App.getContext());
        map.put("pointname",DataPointUitls.list_sh);
        map.put("secname",secname);
        map.put("secdisplayname",secdisplayname);
        map.put("itemtype",itemtype);
        upPoint(map);
    }

    public static void youngtunes_list_cl(String secname,String secdisplayname,String itemtype,String kid,String playlistid,String plname,String pldisplayname){
        // All seven strings are put raw, so null values stay null.
        Map<String,String> map=PointEvent.getCommons(App.getContext());
        map.put("pointname",DataPointUitls.list_cl);
        map.put("secname",secname);
        map.put("secdisplayname",secdisplayname);
        map.put("itemtype",itemtype);
        map.put("kid",kid);
        map.put("playlistid",playlistid);
        map.put("plname",plname);
        map.put("pldisplayname",pldisplayname);
        upPoint(map);
    }

    public static void down_list_sh(int type,int source,int source_button){
        // All three ints are stringified, and source_button is sent under the key souce_button as
        // written.
        Map<String,String> map=PointEvent.getCommons(App.getContext());
        map.put("pointname",DataPointUitls.down_list_sh);
        map.put("type",type+"");
        map.put("source",source+"");
        map.put("souce_button",source_button+"");
        upPoint(map);
    }

    public static void down_list_op(int type,int source,int source_button,int if_down_music,int if_down_video,int if_add_fav,int if_add_list,int if_create_list,int add_list_num,int select_num){
        // The ten int fields go out one to one. The if_ fields are passed in by the caller rather
        // than derived from the counts.
        Map<String,String> map=PointEvent.getCommons(App.getContext());
        map.put("pointname",DataPointUitls.down_list_op);
        map.put("type",type+"");
        map.put("source",source+"");
        map.put("source_button",source_button+"");
        map.put("if_down_music",if_down_music+"");
        map.put("if_down_video",if_down_video+"");
        map.put("if_add_fav",if_add_fav+"");
        map.put("if_add_list",if_add_list+"");
        map.put("if_create_list",if_create_list+"");
        map.put("add_list_num",add_list_num+"");
        map.put("select_num",select_num+"");
        upPoint(map);
    }

    public static void show_local_music_sh(String pagetype,String source){
        // Sends pagetype and source as the caller's strings, whereas the int overload sends type
        // and source.
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.local_music_sh);
        map.put("pagetype",pagetype);
        map.put("source",source);
        upPoint(map);
    }

    public static void show_local_music_cl(int source,int pagetype,int kid,int cardtype,String name){
        // The four ints are sent as decimal text; name is concatenated, so null becomes "null".
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.local_music_cl);
        map.put("source",source+"");
        map.put("pagetype",pagetype+"");
        map.put("kid",kid+"");
        map.put("cardtype",cardtype+"");
        map.put("name",name+"");
        upPoint(map);
    }

    public static void share_song_sh(int source){
        // source is the only event-specific field.
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.share_song_sh);
        map.put("source",source+"");
        upPoint(map);
    }

    // only the source is reported
    public static void share_song_cl(int source,String shareName,int result){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.share_song_cl);
        map.put("source",source+"");
        upPoint(map);
    }

    public static void youtube_list_decrypt(String extra,int ikd,String link){
        // extra is sent as error_info and ikd as source; link is concatenated.
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youtube_list_decrypt);
        map.put("error_info",extra+"");
        map.put("source",ikd+"");
        map.put("link",link+"");
        upPoint(map);
    }

    public static void sync_result(int item, int type, int status, String errorinfo) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // item, type and status are ints; errorinfo is concatenated.
        map.put("pointname", DataPointUitls.sync_result);
        map.put("item", item + "");
        map.put("type", type + "");
        map.put("status", status + "");
        map.put("error_info", errorinfo + "");
        upPoint(map);
    }

    public static void lyric_settime(String word,int pos,String id,String delaytime,String delaytype,String result,String lyric_sid){
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        // word becomes movie_name, pos becomes movie_type, delaytime becomes time, result becomes
        // source, and lyric_sid becomes cc_lang. The other strings are put raw.
        map.put("pointname", DataPointUitls.lyric_settime);
        map.put("movie_name", word);
        map.put("youtubeid", id);
        map.put("time", delaytime);
        map.put("movie_type", pos+"");
        map.put("delaytype", delaytype);
        map.put("source",result);
        map.put("cc_lang",lyric_sid);
        upPoint(map);
    }

    public static void cast_sh(String device, String movie_id, String movie_name,String type){
        // All four strings are put raw under device, movie_id, movie_name and type.
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.cast_sh);
        map.put("device",device);
        map.put("movie_id",movie_id);
        map.put("movie_name",movie_name);
        map.put("type",type);
        upPoint(map);
    }

    public static void cast_cl(String device, String movie_id,String movie_name ,String type,String kid,String result){
        // Adds kid and result, both strings put raw, to the cast_sh fields.
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.cast_cl);
        map.put("device",device);
        map.put("movie_id",movie_id);
        map.put("movie_name",movie_name);
        map.put("type",type);
        map.put("kid",kid);
        map.put("result",result);
        upPoint(map);
    }

    // extra is not reported
    public static void play_decrypt(String youtubeid,String errorInfo,int type,String extra,int source){
        // Besides sending, this method writes youtubeid and source to logcat under the tag
        // play_decrypts.
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.play_decrypt);
        map.put("youtubeid",youtubeid+"");
        map.put("error_info",errorInfo+"");
        map.put("type",type+"");
        map.put("source",source+"");
        Log.d("play_decrypts", youtubeid + "----" + source);
        upPoint(map);
    }

    public static void signout_sh(){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.signout_sh);
        upPoint(map);
    }

    public static void signout_cl(int kid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // kid is the only event-specific field.
        map.put("pointname",DataPointUitls.signout_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void signup_login_sh(String source){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // source is a string put raw.
        map.put("pointname",DataPointUitls.signup_login_sh);
        map.put("source",source);
        upPoint(map);
    }

    public static void signup_login_cl(String source,int kid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // source is put raw; kid is an int.
        map.put("pointname",DataPointUitls.signup_login_cl);
        map.put("source",source);
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void account_cl(int kid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // kid is the only event-specific field.
        map.put("pointname",DataPointUitls.account_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void account_sh(){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.account_sh);
        upPoint(map);
    }

    public static void cloudmusic_sh(int pagetype){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // pagetype is an int sent as decimal text.
        map.put("pointname",DataPointUitls.cloudmusic_sh);
        map.put("pagetype",pagetype+"");
        upPoint(map);
    }

    public static void d_notify_sh(){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.d_notify_sh);
        upPoint(map);
    }

    public static void push_cl(String flag,String jobid,String text){
        // flag, jobid and text are put raw, so null values stay null.
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.push_cl);
        map.put("flag",flag);
        map.put("jobid",jobid);
        map.put("text",text);
        upPoint(map);
    }

    public static void play_decrypt2(String kader,String soider,String code,int kid){

    }

    public static void search_result_cl_movies(int kid,String movie_type,String keyword,int if_success,int pagenum,String link){
    }

    public static void show_new_xaid(){
    }
    public static void show_user_act(){

    }


    public static void vip_cl(int kid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // kid is the only event-specific field.
        map.put("pointname",DataPointUitls.vip_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void vip_sh(){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.vip_sh);
        upPoint(map);
    }

    public static void vipguide_sh(){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.vipguide_sh);
        upPoint(map);
    }

    public static void vipguide_cl(int kid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // kid is the only event-specific field.
        map.put("pointname",DataPointUitls.vipguide_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void invite_sh(){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.invite_sh);
        upPoint(map);
    }

    public static void invite_cl(int kid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // kid is the only event-specific field.
        map.put("pointname",DataPointUitls.invite_cl);
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void sleep_timer_sh(){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.sleep_timer_sh);
        upPoint(map);
    }

    public static void sleep_timer_cl(int kid,int open,String time){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.sleep_timer_cl);
        // open is sent as check_end, and time as the caller's string.
        map.put("kid",kid+"");
        map.put("check_end",open+"");
        map.put("time",time);
        upPoint(map);
    }

    public static void home_cl_new(String kid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.home_cl_new);
        // kid is a string here, put raw.
        map.put("kid",kid);
        upPoint(map);
    }



    public static void home_radio_sh(String country){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.home_radio_sh);
        // country is put raw.
        map.put("country",country);
        upPoint(map);
    }

    public static void home_radio_cl(int kid,String radio,String genres,String country){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // kid is an int; radio, genres and country are put raw.
        map.put("pointname",DataPointUitls.home_radio_cl);
        map.put("kid",kid+"");
        map.put("radio",radio);
        map.put("genres",genres);
        map.put("country",country);
        upPoint(map);
    }

    public static void radio_country_list_sh(){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.radio_country_list_sh);
        upPoint(map);
    }

    public static void radio_country_list_cl(int kid,String country){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.radio_country_list_cl);
        // kid is an int and country is put raw.
        map.put("kid",kid+"");
        map.put("country",country);
        upPoint(map);
    }

    public static void home_radiomore_sh(int page,String pagename,String country){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // page is an int; country and pagename are put raw.
        map.put("pointname",DataPointUitls.home_radiomore_sh);
        map.put("page",page+"");
        map.put("country",country);
        map.put("pagename",pagename);
        upPoint(map);
    }

    public static void home_radiomore_cl(int page,String country,String pagename,int kid,String name){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.home_radiomore_cl);
        // Adds kid and name to the home_radiomore_sh fields.
        map.put("page",page+"");
        map.put("kid",kid+"");
        map.put("country",country);
        map.put("name",name);
        map.put("pagename",pagename);
        upPoint(map);
    }

    public static void search_result_cl_radio(int kid,String radioid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.search_result_cl_radio);
        map.put("kid",kid+"");
        // radioid is put raw.
        map.put("radioid",radioid);
        upPoint(map);
    }

    public static void myradio_sh(int num){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.myradio_sh);
        // num is the only event-specific field.
        map.put("num",num+"");
        upPoint(map);
    }

    public static void myradio_cl(int num,int kid,String radioId){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.myradio_cl);
        map.put("num",num+"");
        map.put("kid",kid+"");
        // radioId is sent under radio and concatenated, so null becomes "null".
        map.put("radio",radioId+"");
        upPoint(map);
    }

    public static void searchpage_sh(){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.searchpage_sh);
        upPoint(map);
    }

    public static void searchpage_cl(int kid,String word ){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.searchpage_cl);
        map.put("kid",kid+"");
        // word is put raw; kid is an int.
        map.put("word",word);
        upPoint(map);
    }

    public static void fullscreen_sh(int source){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.fullscreen_sh);
        // source is the only event-specific field.
        map.put("source",source+"");
        upPoint(map);
    }

    public static void rewarded_sh(int source){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.rewarded_sh);
        // source is the only event-specific field.
        map.put("source",source+"");
        upPoint(map);
    }

    public static void search_webvideopop_sh(int type,String youtube_id,String listid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.search_webvideopop_sh);
        // The youtube_id parameter is sent under youtubeid; listid is put raw.
        map.put("youtubeid",youtube_id);
        map.put("type",type+"");
        map.put("listid",listid);
        upPoint(map);
    }

    public static void search_webvideopop_cl(int type,String youtubeid,String listid,int kid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.search_webvideopop_cl);
        // Adds kid to the same keys as search_webvideopop_sh.
        map.put("youtubeid",youtubeid);
        map.put("kid",kid+"");
        map.put("type",type+"");
        map.put("listid",listid);
        upPoint(map);
    }

    public static void search_youtube_pop_sh(){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.search_youtube_pop_sh);
        upPoint(map);
    }

    public static void search_youtube_pop_cl(int kid){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.search_youtube_pop_cl);
        // kid is the only event-specific field.
        map.put("kid",kid+"");
        upPoint(map);
    }

    public static void youngtunes_search_webvideopop_error(){
        Map<String,String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.youngtunes_search_webvideopop_error);
        upPoint(map);
    }

    public static void d_guide_sh_new(){
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.d_guide_sh_new);
        // type is fixed to "1" in both d_guide events, so only kid varies between them.
        map.put("type", "1");
        upPoint(map);
    }

    public static void d_guide_cl_new(int kid) {
        Map<String, String> map = PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname", DataPointUitls.d_guide_cl_new);
        map.put("type", "1");
        map.put("kid", kid + "");
        upPoint(map);
    }

    public static void additem_search_sh(int source){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.additem_search_sh);
        // source is the only event-specific field.
        map.put("source",source+"");
        upPoint(map);
    }

    public static void additem_search_cl(int source,int kid,String word,int type){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.additem_search_cl);
        map.put("source",source+"");
        map.put("kid",kid+"");
        // word is put raw; source, kid and type are ints.
        map.put("word",word);
        map.put("type",type+"");
        upPoint(map);
    }

    public static void additem_searchresult_cl(int source,int kid,String word,String youtubeid,String radioname){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.additem_searchresult_cl);
        map.put("source",source+"");
        map.put("kid",kid+"");
        map.put("word",word);
        // youtubeid and radioname are concatenated, while word is put raw.
        map.put("youtubeid",youtubeid+"");
        map.put("radioname",radioname+"");
        upPoint(map);
    }

    public static void additem_searchresult_sh(int source){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.additem_searchresult_sh);
        // source is the only event-specific field.
        map.put("source",source+"");
        upPoint(map);
    }

    public static void home_movies_sh(int loadsuccess,String errorinfo,int movie_type){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.home_movies_sh);
        map.put("loadsuccess",loadsuccess+"");
        // errorinfo is concatenated, so null becomes "null"; loadsuccess and movie_type are ints.
        map.put("errorinfo",errorinfo+"");
        map.put("movie_type",movie_type+"");
        upPoint(map);
    }

    public static void home_movies_cl(int kid,String movie_id,String movie_name,String eps_id,String eps_name,int movie_type){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // Three overloads share this name and point name. An int movie_type picks this one or the
        // one with secname and secdisplayname, while a String movie_type picks the one with
        // orderby, genres and release.
        map.put("pointname",DataPointUitls.home_movies_cl);
        map.put("kid",kid+"");
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        map.put("movie_type",movie_type+"");
        upPoint(map);
    }

    public static void home_movies_cl(int kid,String movie_id,String movie_name,String eps_id,String eps_name,int movie_type,String secname,String secdisplayname){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.home_movies_cl);
        map.put("kid",kid+"");
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        map.put("movie_type",movie_type+"");
        // secdisplayname and secname are put raw, while the movie fields are concatenated.
        map.put("secdisplayname",secdisplayname);
        map.put("secname",secname);
        upPoint(map);
    }

    public static void home_movies_cl(int kid,String movie_id,String movie_name,String eps_id,String eps_name,String movie_type,String orderby,String genres,String release){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.home_movies_cl);
        map.put("kid",kid+"");
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        map.put("movie_type",movie_type+"");
        // orderby, genres and release are put raw; movie_type is a String here and is
        // concatenated, so null becomes "null".
        map.put("orderby",orderby);
        map.put("genres",genres);
        map.put("release",release);
        upPoint(map);
    }

    public static void movie_play_sh(int source,String movie_id, String movie_name, String eps_id, String eps_name,int movie_type){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // Three movie_play_sh overloads share one point name. This base one sends source plus the
        // five movie fields.
        map.put("pointname",DataPointUitls.movie_play_sh);
        map.put("source",source+"");
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        map.put("movie_type",movie_type+"");
        upPoint(map);
    }
    public static void movie_play_sh(int source,String movie_id, String movie_name, String eps_id, String eps_name,int movie_type,String artist,String movielist_id){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.movie_play_sh);
        map.put("source",source+"");
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        map.put("movie_type",movie_type+"");
        // artist and movielist_id are put raw on top of the base movie fields.
        map.put("artist",artist);
        map.put("movielist_id",movielist_id);
        upPoint(map);
    }

    public static void movie_play_sh(int source,String movie_id, String movie_name, String eps_id, String eps_name,int movie_type,int eps_cnt,int season_cnt){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.movie_play_sh);
        map.put("source",source+"");
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        map.put("movie_type",movie_type+"");
        // eps_cnt and season_cnt are ints sent as decimal text.
        map.put("eps_cnt",eps_cnt+"");
        map.put("season_cnt",season_cnt+"");
        upPoint(map);
    }

    public static void movie_play_cl(String movie_id,String movie_name, int source, int kid, String eps_id,String eps_name,int movie_type,int subtitle){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        // Three movie_play_cl overloads share one point name. This base one sends source, kid, the
        // movie fields and subtitle.
        map.put("pointname",DataPointUitls.movie_play_cl);
        map.put("source",source+"");
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("kid",kid+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        map.put("movie_type",movie_type+"");
        map.put("subtitle",subtitle+"");
        upPoint(map);
    }

    public static void movie_play_cl(String movie_id,String movie_name, int source, int kid, String eps_id,String eps_name,int movie_type,int subtitle,String artist,String movielist_id){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.movie_play_cl);
        map.put("source",source+"");
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("kid",kid+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        map.put("movie_type",movie_type+"");
        map.put("subtitle",subtitle+"");
        // artist and movielist_id are put raw on top of the base fields.
        map.put("artist",artist);
        map.put("movielist_id",movielist_id);
        upPoint(map);
    }

    public static void movie_play_cl(String movie_id,String movie_name, int source, int kid, String eps_id,String eps_name,int movie_type,int subtitle,String season,int eps_cnt,int season_cnt){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.movie_play_cl);
        map.put("source",source+"");
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("kid",kid+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        map.put("movie_type",movie_type+"");
        map.put("subtitle",subtitle+"");
        // season is concatenated, so null becomes "null"; eps_cnt and season_cnt are ints.
        map.put("season",season+"");
        map.put("eps_cnt",eps_cnt+"");
        map.put("season_cnt",season_cnt+"");
        upPoint(map);
    }

    public static void movie_switch(int status){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.movie_switch);
        // The one-argument form sends only status. The three-argument form below adds type and
        // source under the same point name.
        map.put("status",status+"");
        upPoint(map);
    }

    public static void movie_switch(int status,int type,int source){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.movie_switch);
        map.put("status",status+"");
        map.put("type",type+"");
        map.put("source",source+"");
        upPoint(map);
    }

    // the arguments are not reported
    public static void mymovies_sh(int gotoServer,int pos){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.mymovies_sh);
        upPoint(map);
    }

    public static void movielist_sh(String source,String movielist_id){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.movielist_sh);
        // Both strings are put raw.
        map.put("movielist_id",movielist_id);
        map.put("source",source);
        upPoint(map);
    }

    public static void movielist_cl(String source,String movielist_id,int kid,String movie_id,String movie_name,String movie_type){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.movielist_cl);
        // kid is an int and movie_id is concatenated, while movie_name and movie_type are put raw.
        map.put("kid",kid+"");
        map.put("movielist_id",movielist_id);
        map.put("source",source);
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name);
        map.put("movie_type",movie_type);
        upPoint(map);
    }

    public static void mymovies_cl(int kid,int type){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.mymovies_cl);
        // kid and type are ints sent as decimal text.
        map.put("kid",kid+"");
        map.put("type",type+"");
        upPoint(map);
    }

    public static void lyric_setcl(int kid,String youtubeid,String movie_name,String eps_id,String eps_name,int movie_type){
        Map<String,String> map=PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.lyric_setcl);
        // kid and movie_type are ints; the four string fields are concatenated.
        map.put("kid",kid+"");
        map.put("youtubeid",youtubeid+"");
        map.put("movie_name",movie_name+"");
        map.put("eps_id",eps_id+"");
        map.put("eps_name",eps_name+"");
        map.put("movie_type",movie_type+"");
        upPoint(map);
    }



    public  static  void movie_play_len(String movie_id, String movie_name, String eps_id, String eps_name, int movie_type, long watch_len, int if_success, long total_len, long link_len, long m123_len, long flixer_len, long server_len, long cache_len){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        // Each length is a long sent as its decimal text; for example, watch_len 125000 becomes
        // "125000". if_success is an int, and no unit conversion happens here.
        map.put("pointname",DataPointUitls.movie_play_len);
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("eps_id", eps_id+"");
        map.put("eps_name", eps_name+"");
        map.put("movie_type", movie_type+"");
        map.put("watch_len", watch_len+"");
        map.put("if_success", if_success+"");
        map.put("total_len", total_len+"");
        map.put("link_len", link_len+"");
        map.put("m123_len", m123_len+"");
        map.put("flixer_len", flixer_len+"");
        map.put("server_len", server_len+"");
        map.put("cache_len", cache_len+"");

        upPoint(map);

    }

    public static void backup_play_sh(String movie_id, String movie_name ,String eps_id ,String eps_name ,int movie_type){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        // The five movie fields are concatenated, so null values become "null".
        map.put("pointname",DataPointUitls.backup_play_sh);
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("eps_id", eps_id+"");
        map.put("eps_name", eps_name+"");
        map.put("movie_type", movie_type+"");
        upPoint(map);
    }

    public static void backup_play_cl(int kid, String movie_id, String movie_name , String eps_id, String eps_name, int movie_type,int source ){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        // Adds kid and source, both ints, to the backup_play_sh fields.
        map.put("pointname",DataPointUitls.backup_play_cl);
        map.put("kid",kid+"");
        map.put("movie_id",movie_id+"");
        map.put("movie_name",movie_name+"");
        map.put("eps_id", eps_id+"");
        map.put("eps_name", eps_name+"");
        map.put("movie_type", movie_type+"");
        map.put("source",source+"");
        upPoint(map);
    }

    public static void movie_filter_sh(int type){

        // type is the only event-specific field.
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.movie_filter_sh);
        map.put("type",type+"");
        upPoint(map);
    }

    // only the type is reported
    public static void movie_filter_cl(int type, String url, String length , String lyric, String pos, String extra){
        Map<String,String> map =PointEvent.getCommons(App.getInstance().getApplicationContext());
        map.put("pointname",DataPointUitls.movie_filter_cl);
        map.put("type",type+"");
        upPoint(map);
    }

    public static void youngtunes_mydownloaded_cl(int kid){
    }

    public static void youngtunes_server_length(String length,String count,String gotoServer ){
    }

    public static void youngtunes_search_playlist_cl(String length,String count,String gotoServer ){
    }

}
