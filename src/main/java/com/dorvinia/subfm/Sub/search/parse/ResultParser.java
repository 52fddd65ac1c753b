package com.dorvinia.subfm.Sub.search.parse;

import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.CoverImage;
import com.dorvinia.subfm.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a search result string into Album objects tagged with platform 2.
 */
public final class ResultParser {

	private static Album parseChannel(JSONObject json) {
		Album channel = new Album();
		// Platform 2 matches the second case in SearchRequester.
		channel.platId = 2;
		// Fields are read in order. An exception leaves the later fields unset, but the partly
		// filled album is still returned.
		try {
			if (json.has("id")) {
				channel.id = json.getLong("id");
			}
			if (json.has("title")) {
				channel.name = json.getString("title");
			}
			if (json.has("cover")) {
				channel.cover = new CoverImage(json.getString("cover"));
			}
			if (json.has("description")) {
				channel.intro = json.getString("description");
			}
			if (json.has("category_name")) {
				channel.waveband = json.getString("category_name");
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return channel;
	}

	/**
	 * Only groups whose groupValue is "channel_ondemand" are read. Unparseable input returns
	 * whatever was collected so far, possibly an empty list.
	 */
	public static List parseChannels(String resultString) {
		List channels = new ArrayList();
		try {
			JSONObject json = new JSONObject(resultString);
			if (json.has("data")) {
				JSONArray data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					if (item.has("groupValue")) {
						String groupValue = item.getString("groupValue");
						if (groupValue.equals("channel_ondemand")) {
							// Throws if doclist is missing. That ends the parse with the channels
							// already added.
							JSONObject tmpDo = item.getJSONObject("doclist");
							if (tmpDo.has("docs")) {
								JSONArray docs = tmpDo.getJSONArray("docs");
								for (int j = 0; j < docs.length(); j++) {
									JSONObject radioJson = docs.getJSONObject(j);
									Album channel = parseChannel(radioJson);
									channels.add(channel);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}

		return channels;
	}

}
