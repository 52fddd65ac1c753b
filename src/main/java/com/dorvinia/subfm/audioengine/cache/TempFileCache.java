/*
 * Keeps a disk cache of downloaded audio in a temp directory, with each URL's files named after
 * the file name URLUtil guesses from it. A shared index file, temp_files_mgr.prop, maps each URL
 * to a last-use time. getCachedFilePath refreshes that time, and through PropertyUpdater and
 * pruneEntries it evicts the oldest URL's .cached, .tmp and .prop files when a new URL arrives and
 * ten or more are already indexed. Each URL's own .prop file stores downloaded byte ranges keyed
 * by their start offset, and findRange searches those ranges.
 */
package com.dorvinia.subfm.audioengine.cache;

import android.webkit.URLUtil;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppConstants;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.common.util.Stopwatch;
import com.dorvinia.subfm.util.FileUtils;
import com.dorvinia.subfm.util.database.PropertiesUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

public final class TempFileCache {

    /**
     * Reads the index, creating an empty file if none exists, lets the updater change it, and
     * rewrites the file only when the updater returns true. A null updater makes this a plain
     * read. Any exception is logged and the map loaded so far is returned, so callers never get
     * null.
     */
    public static Properties updateIndex(PropertiesUpdater updater) {
        File index = new File(getTempDir() + "temp_files_mgr.prop");
        FileInputStream in = null;
        FileOutputStream out = null;
        Properties ret = new Properties();
        try {
            if (!index.exists()) {
                index.createNewFile();
            }

            in = new FileInputStream(index);
            ret.load(in);
            if (updater != null) {
                boolean flag = updater.update(ret);
                if (flag) {
                    out = new FileOutputStream(index);
                    // store replaces the whole file with the updated map, using an empty comment
                    // header.
                    ret.store(out, "");
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
                in = null;
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }

                out = null;
            }
        }
        return ret;
    }

    /**
     * Turns a range file's properties into a map sorted by start offset, so findRange can use
     * floorKey and ceilingKey. Each key must parse as a long, or parseLong throws out of this
     * method.
     */
    public static TreeMap parseRanges(Properties prop) {
        TreeMap ranges = new TreeMap();
        Iterator keys = prop.keySet().iterator();
        while (true) {
            if (!keys.hasNext()) {
                return ranges;
            }
            Object key = keys.next();
            Long start = Long.parseLong(key.toString());
            ranges.put(start, ByteRange.parse(prop.get(key).toString()));
            continue;
        }
    }

    /**
     * Records that the first length bytes are on disk as a single range from 0 to length - 1, so
     * length 100 gives 0..99. Any ranges saved before for this URL are replaced.
     */
    public static void saveDownloadedUpTo(String url, long length) {
        Properties prop = new Properties();
        prop.put("0", new ByteRange(0L, 0L + (length - 1L)).toString());
        saveProperties(url, prop);
    }

    /**
     * The time is passed as the PropertyUpdater offset, so it becomes the URL's index value. A
     * time of zero or less stores nothing.
     */
    public static void updateRecord(final String url, final long time, final boolean overwrite) {
        updateIndex(new PropertyUpdater(overwrite, url, time));
    }

    public static void saveProperties(String url, Properties prop) {
        FileOutputStream out = null;
        String name = URLUtil.guessFileName(url, null, null);
        // A guessed name of downloadfile.bin is logged with a new exception for its stack trace,
        // but the file is still written under that name.
        if (name.equals("downloadfile.bin")) {
            Logger.error(new Exception());
        }
        File file = new File(getTempDir() + name + ".prop");
        try {
            out = new FileOutputStream(file);
            prop.store(out, name);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }

                out = null;
            }
        }

    }

    /**
     * Returns the cached bytes usable from position. If the range starting before position (or at
     * 0) reaches past it, the result is the part from position to that range's end; otherwise it
     * is the next range starting at or after position, or null. With ranges 0..99 and 200..299,
     * position 50 gives 50..99, position 150 gives 200..299 and position 300 gives null.
     */
    public static ByteRange findRange(String url, long position) {
        TreeMap ranges = parseRanges(loadProperties(url));
        Long keyAfter = (Long) ranges.ceilingKey(position);
        // floorKey looks at position - 1, clamped at 0, so a range starting exactly at position is
        // found through keyAfter instead: position 200 returns 200..299 that way.
        Long ceiling = (Long) ranges.floorKey(position - 1L > 0L ? position - 1L : 0L);
        if (ceiling != null) {
            long end = ((ByteRange) ranges.get(ceiling)).end;
            // end must be strictly greater than position, so a range ending exactly at position
            // falls through to the next range.
            if (end > position) {
                return new ByteRange(position, end);
            }
        }
        return keyAfter != null ? (ByteRange) ranges.get(keyAfter) : null;
    }

    /**
     * Loads the range file for url, creating an empty one if it is absent. Read errors are logged
     * and whatever was loaded is returned.
     */
    public static Properties loadProperties(String url) {
        Properties prop = new Properties();
        String name = URLUtil.guessFileName(url, null, null);
        if (name.equals("downloadfile.bin")) {
            Logger.error(new Exception());
        }
        File file = new File(getTempDir() + name + ".prop");
        FileInputStream in = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            prop.load(in);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
                in = null;
            }
        }
        return prop;
    }

    /**
     * Removes the oldest entry other than the given one, together with every entry
     * whose time stamp cannot be read, and deletes their cache files.
     *
     * @return True if a file was removed
     */
    static boolean pruneEntries(String urlToKeep, Properties prop) {
        // With a single entry there is nothing to compare against, so nothing is pruned.
        if (prop.size() > 1) {
            String oldestUrl = null;
            long oldestStamp = Long.MAX_VALUE;
            ArrayList<Object> toBeRemoved = new ArrayList<Object>();
            Iterator<?> it = prop.keySet().iterator();
            Object curKey;
            long curStamp;
            while (it.hasNext()) {
                curKey = it.next();
                // The URL being recorded is never a pruning candidate.
                if (!curKey.equals(urlToKeep)) {
                    try {
                        curStamp = Long.parseLong(String.valueOf(prop.get(curKey)));
                    } catch (Exception e) {
                        // An unreadable value is queued for removal and given Long.MAX_VALUE,
                        // which the strict comparison below never takes as oldest.
                        curStamp = Long.MAX_VALUE;
                        toBeRemoved.add(curKey);
                    }
                    if (oldestStamp > curStamp) {
                        oldestStamp = curStamp;
                        oldestUrl = String.valueOf(curKey);
                    }
                }
            }
            boolean removedFlag = false;
            if (oldestUrl != null) {
                // For example, with keep=10, a=100 and b=50, b is the oldest and its files and
                // entry go; the stamp of the kept key is never looked at.
                deleteCacheFiles(oldestUrl);
                prop.remove(oldestUrl);
                removedFlag = true;
            }
            for (int i = 0; i < toBeRemoved.size(); i++) {
                curKey = toBeRemoved.get(i);
                deleteCacheFiles(String.valueOf(curKey));
                prop.remove(curKey);
                removedFlag = true;
            }

            return removedFlag;
        }

        return false;
    }

    /**
     * Deletes the .cached, .tmp and .prop files for url's guessed name. The result of each delete
     * is ignored, so a missing file does not stop the others from being tried.
     */
    public static void deleteCacheFiles(String url) {
        File file = new File(getTempDir() + URLUtil.guessFileName(url, null, null) + ".cached");
        file.delete();
        file = new File(getTempDir() + URLUtil.guessFileName(url, null, null) + ".tmp");
        file.delete();
        file = new File(getTempDir() + URLUtil.guessFileName(url, null, null) + ".prop");
        file.delete();
    }

    /**
     * Linear search by equals that skips null slots, so a null find always gives -1; otherwise
     * returns the first matching index.
     */
    public static int indexOf(Object arr[], Object find) {
        int i;
        int index = -1;
        for (i = 0; i < arr.length; i++) {
            if (arr[i] == null) {
                continue;
            }

            if (arr[i].equals(find)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Uses the app's internal cache dir unless Stopwatch.isExternalAvailable() is true, in which
     * case it uses the external constant. The onlineTmp/ subfolder is created on each call.
     */
    public static String getTempDir() {
        String path = App.context.getCacheDir().getAbsolutePath() + "/";
        if (Stopwatch.isExternalAvailable()) {
            path = AppConstants.EXTERNAL_CACHE_DIR;
        }
        FileUtils.createDirs(path + "onlineTmp/");
        return path + "onlineTmp/";
    }

    /**
     * Refreshes the URL's index time to now before returning the path. This can prune the oldest
     * other URL when this one is new and the index has ten or more entries.
     */
    public static String getCachedFilePath(String url) {
        updateRecord(url, System.currentTimeMillis(), false);
        return getTempDir() + URLUtil.guessFileName(url, null, null) + ".cached";
    }

}
