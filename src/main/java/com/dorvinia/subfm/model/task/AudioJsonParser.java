/*
 * Turns a JSON payload whose data array lists audio items into Program objects tied to a given
 * radio id. parseAudio reads id, title, update time, duration and the per-bitrate file paths, then
 * pairs a low and a high stream URL into an AudioSource. parseList drops items that fail. Errors
 * never reach the caller: a bad date becomes 0 and a bad payload yields an empty or shortened
 * list.
 */
package com.dorvinia.subfm.model.task;

import com.dorvinia.subfm.model.AudioSource;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AudioJsonParser {
    private static int parseDate(String date) {
        int pubDate = 0;

        try {
            // Parsed in the device's default time zone, and the milliseconds are divided by 1000
            // to give seconds, so 1500000000123 ms becomes 1500000000. Any parse failure leaves 0.
            pubDate = (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pubDate;
    }

    private static Program parseAudio(JSONObject json, long radioId) {
        Program program = new Program();
        program.radioId = radioId;

        try {
            if (json.has("id")) {
                program.id = json.getLong("id");
            }

            if (json.has("title")) {
                program.name = json.getString("title");
            }

            if (json.has("update_time")) {
                program.createTime = parseDate(json.getString("update_time"));
            }

            String low = "";
            String high = "";

            if (json.has("mediainfo")) {
                JSONObject mediaInfo = json.getJSONObject("mediainfo");
                if (mediaInfo.has("duration")) {
                    program.duration = mediaInfo.getInt("duration");
                }

                if (mediaInfo.has("bitrates_url")) {
                    JSONArray rates = mediaInfo.getJSONArray("bitrates_url");
                    for (int i = 0; i < rates.length(); i++) {
                        JSONObject rate = rates.getJSONObject(i);
                        if (rate.has("bitrate")) {
                            // Only bitrates 64 and 24 are used, for the high and low streams.
                            // Other rates are ignored, and a later entry with the same rate
                            // overwrites an earlier one. A matching entry without file_path throws
                            // and drops the whole program.
                            if (rate.getInt("bitrate") == 64) {
                                high = "http://od.qingting.fm/" + rate.getString("file_path");
                            } else if (rate.getInt("bitrate") == 24) {
                                low = "http://od.qingting.fm/" + rate.getString("file_path");
                            }

                        }
                    }

                }

            }

            // Each band falls back to the other: with only a 24 entry, both URLs point at that
            // file; with neither, both stay empty.
            if (StringUtils.isEmpty(high)) {
                high = low;
            } else if (StringUtils.isEmpty(low)) {
                low = high;
            }

            // The third argument is a fixed value here, not read from the JSON.
            program.audioSource = new AudioSource(low, high, 120000000);
        } catch (Exception e) {
            // Returning null rather than a partial program lets parseList skip the item.
            return null;
        }

        return program;
    }

    public static List<Program> parseList(String json, long radioId) {
        List<Program> result = new ArrayList<Program>();

        try {
            JSONObject o = new JSONObject(json);
            if (o.has("data")) {
                JSONArray programs = o.getJSONArray("data");
                Program p;
                for (int i = 0; i < programs.length(); i++) {
                    p = parseAudio(programs.getJSONObject(i), radioId);
                    if (p != null) {
                        result.add(p);
                    }
                }

            }
        } catch (Exception e) {
        }

        // Any failure parsing the outer payload or reaching an array element ends silently, with
        // the programs collected so far.
        return result;
    }
}
