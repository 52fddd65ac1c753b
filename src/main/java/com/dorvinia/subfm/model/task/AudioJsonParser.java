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
            pubDate = (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pubDate;
    }

    private static Program parseAudio(JSONObject json, long pid) {
        Program a = new Program();
        a.radioId = pid;

        try {
            if (json.has("id")) {
                a.id = json.getLong("id");
            }

            if (json.has("title")) {
                String title = json.getString("title");
                a.name = title;
            }

            if (json.has("update_time")) {
                String date = json.getString("update_time");
                a.createTime = parseDate(date);
            }

            String low = "";
            String high = "";

            if (json.has("mediainfo")) {
                JSONObject maf = json.getJSONObject("mediainfo");
                if (maf.has("duration")) {
                    a.duration = maf.getInt("duration");
                }

                if (maf.has("bitrates_url")) {
                    JSONArray rates = maf.getJSONArray("bitrates_url");
                    for (int i = 0; i < rates.length(); i++) {
                        JSONObject rate = rates.getJSONObject(i);
                        if (rate.has("bitrate")) {
                            if (rate.getInt("bitrate") == 64) {
                                high = "http://od.qingting.fm/" + rate.getString("file_path");
                            } else if (rate.getInt("bitrate") == 24) {
                                low = "http://od.qingting.fm/" + rate.getString("file_path");
                            }

                        }
                    }

                }

            }

            if (StringUtils.isEmpty(high)) {
                high = low;
            } else if (StringUtils.isEmpty(low)) {
                low = high;
            }

            a.audioSource = new AudioSource(low, high, 120000000);
        } catch (Exception e) {
            return null;
        }

        return a;
    }

    public static List<Program> parseList(String json, long pid) {
        List<Program> result = new ArrayList<Program>();

        try {
            JSONObject o = new JSONObject(json);
            if (o.has("data")) {
                JSONArray programs = o.getJSONArray("data");
                Program p;
                for (int i = 0; i < programs.length(); i++) {
                    p = parseAudio(programs.getJSONObject(i), pid);
                    if (p != null) {
                        result.add(p);
                    }
                }

            }
        } catch (Exception e) {
        }

        return result;
    }
}
