/*
 * Converts a JSON payload with tracks.list into Program objects. It copies track and album ids,
 * counts, creation time, and the 64 and 32 stream URLs with a download size into an AudioSource.
 * Errors are swallowed: a failing track keeps the fields read so far, and a bad payload gives an
 * empty or shortened list.
 */
package com.dorvinia.subfm.model.task;

import com.dorvinia.subfm.model.AudioSource;
import com.dorvinia.subfm.model.Program;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackJsonParser {
	private static Program parseTrack(JSONObject json) {
		Program program = new Program();
		try {
			if (json.has("trackId")) {
				program.id = json.getLong("trackId");
			}
			if (json.has("albumId")) {
				program.radioId = json.getLong("albumId");
			}

			if (json.has("title")) {
				program.name = json.getString("title");
			}

			if (json.has("duration")) {
				program.duration = json.getInt("duration");
			}

			if (json.has("playtimes")) {
				program.playCount = json.getInt("playtimes");
			}
			if (json.has("shares")) {
				program.sharedCount = json.getInt("shares");
			}
			if (json.has("createdAt")) {
				// createdAt is in milliseconds; dividing by 1000 gives seconds, so 1500000000999
				// becomes 1500000000.
				program.createTime = (int) (json.getLong("createdAt") / 1000L);
			}

			String high = "";
			String low = "";
			int fileSize = 0;

			if (json.has("playUrl64")) {
				high = json.getString("playUrl64");
			}
			if (json.has("playUrl32")) {
				low = json.getString("playUrl32");
			}

			if (json.has("downloadUrl")) {
				json.getString("downloadUrl");
			}

			if (json.has("downloadSize")) {
				fileSize = json.getInt("downloadSize");
			}

			// Missing URLs stay empty strings and a missing size stays 0. Unlike the audio parser,
			// no fallback is made between the two bands here.
			program.audioSource = new AudioSource(low, high, fileSize);
		} catch (Exception e) {
		}

		return program;
	}

	public static List<Program> parseTrackList(String json) {
		List<Program> result = new ArrayList<Program>();

		try {
			JSONObject o = new JSONObject(json);
			if (o.has("tracks")) {
				JSONObject child = o.getJSONObject("tracks");
				if (child.has("list")) {
					JSONArray programs = child.getJSONArray("list");
					Program p;
					for (int i = 0; i < programs.length(); i++) {
						p = parseTrack(programs.getJSONObject(i));
						// Every track is added even after a parse error, since parseTrack never
						// returns null.
						result.add(p);
					}
				}

			}
		} catch (Exception e) {
		}

		return result;
	}
}
