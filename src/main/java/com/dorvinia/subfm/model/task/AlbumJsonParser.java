/*
 * Converts a search-style JSON response into Album objects: parseAlbumList walks response.docs and
 * hands each entry to parseAlbum, which copies only the keys that are present. Failures are logged
 * rather than thrown, so callers always get a list, possibly empty or short.
 */
package com.dorvinia.subfm.model.task;

import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.CoverImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AlbumJsonParser {
    private static Album parseAlbum(JSONObject json) {
        Album album = new Album();
        // Every album parsed here is tagged with platform 1, whatever the JSON holds.
        album.platId = 1;

        try {
            if (json.has("id")) {
                album.id = json.getLong("id");
            }
            if (json.has("title")) {
                album.name = json.getString("title");
            }

            if (json.has("cover_path")) {
                album.cover = new CoverImage(json.getString("cover_path"));
            }
            if (json.has("tracks")) {
                album.programCount = json.getInt("tracks");
            }
            if (json.has("intro")) {
                album.intro = json.getString("intro");
            }
            if (json.has("nickname")) {
                album.nickName = json.getString("nickname");
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return album;
    }

    public static List<Album> parseAlbumList(String json) {
        List<Album> list = new ArrayList<Album>();
        try {
            JSONObject o = new JSONObject(json);
            if (o.has("response")) {
                JSONObject response = o.getJSONObject("response");
                if (response.has("docs")) {
                    JSONArray albums = response.getJSONArray("docs");
                    Album a;
                    for (int i = 0; i < albums.length(); i++) {
                        // parseAlbum never throws, but a docs entry that is not an object does,
                        // which ends the loop with the earlier albums kept.
                        a = parseAlbum(albums.getJSONObject(i));
                        list.add(a);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return list;

    }
}
