/*
 * Writes a single line of text to a file under external storage and reads txt files back as one
 * string. writeTxtToFile runs on a background thread and calls makeFilePath, which uses
 * makeRootDirectory, to set up the folder and file before writing. getFileContent runs on the
 * caller's thread and returns "" when it reads nothing.
 */
package com.music.vozee.util;

import android.os.Environment;
import android.util.Log;

import com.music.vozee.R;
import com.music.vozee.mvc.utils.ThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 保存到sdcard或者从sdcard中读取 txt文件
 */
public class FileWriteOrReadUtils {
    /**
     * 写入txt文件：
     * strcontent: 文件内容
     * fileName: 文件名字
     */
    public static void writeTxtToFile(final String strcontent, final String fileName) {
        // The caller returns at once; errors are only logged, so a caller cannot tell whether the
        // write succeeded.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // The app-name string and "data" are joined with no separator, so with a string
                // value of "app" the folder is ".../app" + "data", that is ".../appdata/".
                String filePath = Environment.getExternalStorageDirectory()
                        + File.separator
                        + UiUtils.getString(R.string.package_name) + "data" + File.separator;
                makeFilePath(filePath, fileName);
                filePath = filePath + fileName;
                // Each call replaces the whole file, because the stream below opens without
                // append, and leaves one line ending with CR LF.
                String strContent = strcontent + "\r\n";
                try {
                    File file = new File(filePath);
                    // Covers the case where makeFilePath could not create the file: mkdirs here
                    // also creates any missing parent folders.
                    if (!file.exists()) {
                        File dirs = file.getParentFile();
                        dirs.mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        // getBytes uses the platform default charset, while getFileContent decodes
                        // as UTF-8.
                        byte[] bytes = strContent.getBytes();
                        fout.write(bytes);
                        fout.flush();
                    } finally {
                        fout.close();
                    }
                } catch (Exception e) {
                    Log.e("TestFile", "Error on write File:" + e);
                }
            }
        });
    }

    //生成文件
    public static File makeFilePath(String filePath, String fileName) {
        // Returns a File object even when creation failed, so callers must check exists()
        // themselves.
        File file = null;
        FileWriteOrReadUtils.makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    //生成文件夹
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last folder level; failures and exceptions are ignored
                // silently.
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 读取文件内容：
     */
    public static String getFileContent(File file) {
        String content = "";
        if (!file.isDirectory()) {  //检查此路径名的文件是否是一个目录(文件夹)
            // The test is a plain suffix match without a dot, so any name ending in "txt" is read;
            // other files and folders return "".
            if (file.getName().endsWith("txt")) {//文件格式为txt文件
                try {
                    InputStream instream = new FileInputStream(file);
                    try {
                        InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                        BufferedReader buffreader = new BufferedReader(inputreader);
                        String line = "";
                        //分行读取
                        while ((line = buffreader.readLine()) != null) {
                            // readLine drops line endings and each line gets "\n" back, so a file
                            // written as "abc\r\n" reads back as "abc\n"; an empty file gives "".
                            content += line + "\n";
                        }
                    } finally {
                        instream.close();//关闭输入流
                    }
                } catch (FileNotFoundException e) {
                    Log.d("TestFile", "The File doesn't not exist.");
                } catch (IOException e) {
                    Log.d("TestFile", e.getMessage());
                }
            }
        }
        // After an I/O error the lines read so far are still returned.
        return content;
    }
}
