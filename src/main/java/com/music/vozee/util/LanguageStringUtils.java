/*
 * Loads per-version, per-language replacement strings from a JSON text file into a
 * LanguageStringBean and serves lookups by key from it. newInstance creates the shared instance
 * lazily and runs init once before publishing it, so getMyString sees whatever was loaded at that
 * time. deletelastFile removes the strings folder left by the previous version code.
 */
package com.music.vozee.util;

import com.music.vozee.R;
import com.music.vozee.data.bean.LanguageStringBean;
import com.music.vozee.mvc.utils.GsonUtils;

import java.io.File;

public class LanguageStringUtils {
    private LanguageStringBean languageStringBean;
    private static volatile LanguageStringUtils instance;

    /**
     * Double-checked lazy creation: init runs on the local object before it is stored in the
     * volatile field, so another thread never sees an instance whose loading has not finished.
     */
    public static LanguageStringUtils newInstance() {
        if (instance == null) {
            synchronized (AddDataUtils.class) {
                if (instance == null) {
                    LanguageStringUtils created = new LanguageStringUtils();
                    created.init();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Builds <languageStringPath>/<versionCode>/<versionCode><lang>.txt; with version code 12 and
     * a language value of "en" the file is .../12/12en.txt. Any failure, such as a missing file or
     * bad JSON, is swallowed and leaves languageStringBean as it was, which is null on first load.
     */
    public void init() {
        try {
            String path = Config.getLanguageStringPath() + File.separator
                    + SdkUtils.getAppVersionCode(UiUtils.getContext())
                    + File.separator;
            String fileName = SdkUtils.getAppVersionCode(UiUtils.getContext())+VersionUtil.getLang()  + ".txt";
            File file = new File(path + fileName);
            String content = FileUtils.getFileContent(file);
            languageStringBean = GsonUtils.jsonToBean(content, LanguageStringBean.class);
        } catch (Exception e) {

        }
    }

    /**
     * @param key
     * @return map 中得到需要替换的字符串。内容转为当前的语言文字
     */
    public String getMyString(String key) {
        UiUtils.getString(R.string.share_it);
        // Returns the empty string when no file could be loaded, so callers get "" instead of a
        // lookup result.
        String value = "";
        if (languageStringBean!=null){
            value=languageStringBean.data.android.get(key);
        }
        return value;
    }

    /**
     * 删除上一个版本的 语言替换资源文件包
     */
    public boolean deletelastFile() {
        // Targets the folder of version code minus one; at version 12 it deletes .../11/. The
        // return value is whatever FileUtils.deleteDirectory reports.
        String pathOld = Config.getLanguageStringPath() + File.separator
                + (SdkUtils.getAppVersionCode(UiUtils.getContext()) - 1)
                + File.separator;
        File fileOld = new File(pathOld);
        return FileUtils.deleteDirectory(fileOld.getAbsolutePath());
    }
}
