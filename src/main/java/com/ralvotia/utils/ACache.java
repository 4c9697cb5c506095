/*
 * Stores strings in files under the app cache directory, one file per key named after the key's
 * hashCode, so keys with equal hash codes share a file. put writes UTF-8 bytes and treats null as
 * removal, and getAsString reads the whole file back. The list methods store a list of strings as
 * its JSON array text.
 */
package com.ralvotia.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 本地缓存：每个 key 一个文件，放在 cacheDir/ACache 下
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Runs on every get call, so a cleared cache directory is created again.
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    //value 为 null 时删除
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        // Overwrites any earlier value for the key; an I/O failure is only logged and is not
        // reported to the caller.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            Timber.d("ACache put " + key + ": " + e);
        }
    }

    //没有时返回 null
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file and an unreadable one both give null, so callers cannot tell them
            // apart.
            return null;
        }
    }

    public void putList(String key, List<String> list) {
        put(key, list == null ? null : JSON.toJSONString(list));
    }

    public List<String> getAsList(String key) {
        String s = getAsString(key);
        return s == null ? null : JSON.parseArray(s, String.class);
    }

    public boolean remove(String key) {
        return file(key).delete();
    }
}
