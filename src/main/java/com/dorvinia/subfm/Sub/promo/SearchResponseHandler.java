package com.dorvinia.subfm.Sub.promo;

import android.content.ContentValues;

import com.android.volley.Response;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.SearchKeyword;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.util.StringUtils;
import com.dorvinia.subfm.util.database.SearchHistoryDao;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the config response. Nothing is applied unless errCode is 0.
 */
public final class SearchResponseHandler implements Response.Listener {

    @Override
    public final void onResponse(Object response) {
        // This cast is outside the try, so a response that is not a JSONObject is not caught here.
        JSONObject fmMessage = (JSONObject)response;
        try {
            if(fmMessage.getInt("errCode") == 0) {
            	// "1 = 1" matches every row. All stored keywords are removed before any field is
            	// read, so a success response without exSearch leaves the table empty.
            	AppContext.getStorage().searchHistory.database.delete("plat_search", "1 = 1");
                // An exception in any section skips every later section, including syncAll. Writes
                // already made stay.
                try {
                    if(fmMessage.has("bgInstall")) {
                    	int bgInstall = fmMessage.getInt("bgInstall");
                    	AppContext.getStorage().settings.put(1003, String.valueOf(bgInstall));
                    }

                    if(fmMessage.has("exSearch")) {
                        JSONArray exSearches = fmMessage.getJSONArray("exSearch");
                        if(exSearches.length() > 0) {
                            int i = 0;
                            while(i < exSearches.length()) {
                                // Reading the entry and its srcType happens outside the inner try.
                                // A bad entry here ends the whole handler section.
                                JSONObject exSearch = exSearches.getJSONObject(i);
                                if(exSearch.has("srcType")) {
                                	int src_type = exSearch.getInt("srcType");
                                    // Only srcType 1 entries are stored. Other types are skipped.
                                    if(src_type == 1) {
                                        // A failure inside one entry's platList drops the rest of
                                        // that entry only. The loop then continues with the next
                                        // exSearch entry.
                                        try {
                                            if(exSearch.has("platList")) {
                                                JSONArray platList = exSearch.getJSONArray("platList");
                                                int j = 0;
                                                while(j < platList.length()) {
                                                    JSONObject plat =  platList.getJSONObject(j);
                                                    // Platforms without an id are stored under plat_id
                                                    // 0.
                                                    int platId = 0;
                                                    if(plat.has("id")) {
                                                        platId = plat.getInt("id");
                                                    }
                                                    if(plat.has("kwList")) {
                                                        JSONArray kwList = plat.getJSONArray("kwList");
                                                        int keywordIndex = 0;
                                                        while(keywordIndex < kwList.length()) {
                                                        	// A missing value or count leaves that SearchKeyword
                                                        	// field at its default.
                                                        	SearchKeyword keyword = new SearchKeyword();
                                                            keyword.platId = platId;
                                                            if(kwList.getJSONObject(keywordIndex).has("value")) {
                                                                keyword.keyword = kwList.getJSONObject(keywordIndex).getString("value");
                                                            }

                                                            if(kwList.getJSONObject(keywordIndex).has("count")) {
                                                                keyword.count = kwList.getJSONObject(keywordIndex).getInt("count");
                                                            }

                                                            SearchHistoryDao searchHistory = AppContext.getStorage().searchHistory;
                                                        	ContentValues values = new ContentValues();
                                                            values.put("plat_id", keyword.platId);
                                                            values.put("vkeyword", keyword.keyword);
                                                            values.put("counts", keyword.count);
                                                            // The insert result is only logged. A failed insert
                                                            // does not stop the loop.
                                                            Logger.info("yks result = %s",
                                                                    Long.valueOf(searchHistory.database.insert("plat_search", null, values)));

                                                            ++keywordIndex;
                                                        }
                                                    }

                                                    ++j;
                                                }
                                            }
                                        }
                                        catch(Exception e) {
                                        	Logger.error(e);
                                        }
                                    }
                                }
                                ++i;
                            }
                        }
                    }

                    if(fmMessage.has("radio")) {
                        JSONArray radios = fmMessage.getJSONArray("radio");
                        String radiosStr = radios.toString();
                        Logger.info("YK radiosStr: " + radiosStr);
                        if(!StringUtils.isEmpty(radiosStr)) {
                            String lastRadios = AppContext.getStorage().settings.getString(1005);
                            boolean isChanged = true;
                            // The comparison is on raw JSON text, so the same radios in another
                            // order count as changed. An empty stored value always counts as
                            // changed.
                            if(!StringUtils.isEmpty(lastRadios) && radiosStr.equals(lastRadios)) { // 上一次数据没有变化
                            	isChanged = false;
                            }

                            if(isChanged) { // 上一次数据有变化
                            	// The new list is stored before syncing. If syncRadioIds throws,
                            	// the next identical response is treated as unchanged and no sync
                            	// runs.
                            	AppContext.getStorage().settings.put(1005, radiosStr);

                            	RadioSync.syncRadioIds(radios);
                                Logger.info("YK radioIds is changed");
                            }
                            else {
                                Logger.info("YK radioIds is not changed");
                            }
                        }
                    }

                    if(fmMessage.has("appDownUrl")) {
                    	String appDownUrl = fmMessage.getString("appDownUrl");
                    	AppContext.getStorage().settings.put(1008, appDownUrl);
                    }

                    if(fmMessage.has("appDownPackage")) {
                    	String appDownPackage = fmMessage.getString("appDownPackage");
                    	AppContext.getStorage().settings.put(1009, appDownPackage);
                    }

                    // Runs last, and only if no earlier section threw.
                    RadioSync.syncAll(fmMessage);
                }
                catch(Exception e) {
                	Logger.error(e);
                }
            }
        }
        catch(Exception e) {
        	// Also catches a missing or non-integer errCode.
        	Logger.error(e);
        }
    }
}
