/*
 * Process-wide in-memory store, reached through getInstance(), that keeps four HashMaps and one
 * string for the life of the process: a general key-to-object map, download beans keyed by tag id,
 * search progress points keyed by word and download tasks keyed by URL, plus the current search
 * word. Nothing is persisted. Only getInstance() is synchronized; the maps are plain HashMaps and
 * several getters return them live, so callers share and can modify the same instances.
 */
package com.music.vozee.data;

import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.downservice.FileInfo;

import java.util.HashMap;
import java.util.Map;

public class DataHolder {
    private static DataHolder instance;
    private Map<String, Object> data;
    //下载的视频集合
    Map<Long, DownVideoBean> downVideoMap;
    //ytb搜索进度点集合
    Map<String, SearchPoint> searchPointMap;
    //当前ytb搜索的词语
    private String searchWord;
    //任务下载map
    Map<String, FileInfo> taskDownMap;

    static public synchronized DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }

    private DataHolder() {
        data = new HashMap<>();
        downVideoMap = new HashMap<>();
        searchPointMap = new HashMap<>();
        searchWord = "";//默认初始化为空字符串
        taskDownMap = new HashMap<>();
    }

    public void save(String key, Object obj) {
        data.put(key, obj);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value; the caller must
     * cast the result.
     */
    public Object retrieve(String key) {
        Object obj = data.get(key);
        if (obj == null) {
            return null;
        }
        return obj;
    }

    public void remove(String key) {
        data.remove(key);
    }




    //*********************************************视频下载管理***********************************************/
    //添加视频到下载map
    public void addDownMap(DownVideoBean bean) {
        // A bean whose downTagId is already present replaces the earlier one.
        downVideoMap.put(bean.downTagId, bean);//downTagId为key
    }

    //获取到下载map
    public Map<Long, DownVideoBean> getDownVideoBeanMap() {
        return downVideoMap;
    }

    //移除当前下载map中的某个下载视频
    public void removeMap(long mid) {
        // The long argument autoboxes to Long, so it matches the map's keys.
        downVideoMap.remove(mid);
    }


    //***********************************************视频搜索管理管理*****************************************/
    //添加搜索进度点，加入集合
    public void putSearchPoint(SearchPoint data) {
        searchPointMap.put(data.getWord(), data);
    }

    //获取集合
    public Map<String, SearchPoint> getSearchPointMap() {
        return searchPointMap;
    }

    //获取要操作的当前SearchPoint
    public SearchPoint getSearchPoint(String word){
        // Creates and stores a blank point for an unseen word, so repeated calls with the same
        // word return the same object and never null.
        SearchPoint searchPoint = searchPointMap.get(word);
        if(searchPoint == null){
            searchPoint = new SearchPoint();
            searchPoint.setWord(word);
            searchPointMap.put(word,searchPoint);//新建出来的要加入map
        }
        return searchPoint;
    }

    //移除某个词语的搜索进度点
    public void removeSearchPointMap(String word){
        searchPointMap.remove(word);
    }


    //设置当前搜索词语
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
    //返回当前搜索词语
    public String getSearchWord() {
        return searchWord;
    }


    //*********************************************任务下载map管理***********************************************/
    //获取到下载map
    public  Map<String, FileInfo> getTaskDownMap() {
        return taskDownMap;
    }
    //返回下载map的集合长度
    public int getTaskDownSize() {
        return taskDownMap.size();
    }
    //添加下载任务到下载map中
    public void addTaskDownMap(String videoUrl) {
        // Stores a fresh FileInfo, replacing any entry already under that URL.
        taskDownMap.put(videoUrl, new FileInfo());
    }
    //从下载map中删除下载任务
    public void removeTaskDownMap(String videoUrl) {
        taskDownMap.remove(videoUrl);
    }
}
