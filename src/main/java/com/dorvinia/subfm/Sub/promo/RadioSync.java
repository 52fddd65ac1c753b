package com.dorvinia.subfm.Sub.promo;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.sync.ProgramInfoRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 推广配置中的电台列表：换掉本地的自有电台 (RadioDao.replaceRadios)，并向服务器取这些电台的信息 (0x36)
 */
final class RadioSync {

	static void syncRadioIds(JSONArray radios) throws Exception {
		AppContext.getStorage().radioStorage.replaceRadios(ids(radios));
	}

	static void syncAll(JSONObject message) throws Exception {
		if (!message.has("radio"))
			return;
		for (Long id : ids(message.getJSONArray("radio"))) {
			Album album = AppContext.getStorage().radioStorage.getRadio(id);
			AppContext.getNetwork().send(new ProgramInfoRequest(id, album != null ? album.radioStamp : 0));
		}
		Logger.debug("YK sync radios info");
	}

	private static List<Long> ids(JSONArray radios) throws Exception {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < radios.length(); i++)
			ids.add(radios.getLong(i));
		return ids;
	}
}
