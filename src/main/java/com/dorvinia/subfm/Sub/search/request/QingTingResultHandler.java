package com.dorvinia.subfm.Sub.search.request;

import com.dorvinia.subfm.Sub.search.SearchResultListener;
import com.dorvinia.subfm.Sub.search.parse.ResultParser;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.task.AudioJsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * Description: 蜻蜓的搜索应答：data 中 channel_ondemand 组为专辑，programs 按专辑 id 给出各专辑的节目
 */
public final class QingTingResultHandler extends PlatformResultHandler {

	QingTingResultHandler(SearchResultListener callback) {
		super(callback);
	}

	@Override
	void parse(String response, List radios, List programs) {
		radios.addAll(ResultParser.parseChannels(response));
		try {
			JSONObject lists = new JSONObject(response).optJSONObject("programs");
			for (Object radio : radios) {
				long id = ((Album) radio).id;
				if (lists != null && lists.has(String.valueOf(id)))
					programs.addAll(AudioJsonParser.parseList(lists.getJSONObject(String.valueOf(id)).toString(), id));
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
