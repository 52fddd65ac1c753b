package com.dorvinia.subfm.Sub.search.request;

import com.android.volley.VolleyError;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.search.SearchResult;
import com.dorvinia.subfm.Sub.search.SearchResultListener;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Program;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 外部平台搜索的应答：解析出的电台（带平台 id）与它们的节目存入本地，与自有电台一样列出、播放，再回调结果
 */
public abstract class PlatformResultHandler {

	private final SearchResultListener callback;

	PlatformResultHandler(SearchResultListener callback) {
		this.callback = callback;
	}

	/** 把平台的应答解析成电台 (Album) 与节目 (Program) */
	abstract void parse(String response, List radios, List programs);

	public final void onSuccess(String response) {
		List radios = new ArrayList();
		List programs = new ArrayList();
		parse(response, radios, programs);
		Logger.debug("YKS search result radios = %s, programs = %s", radios.size(), programs.size());
		AppContext.getStorage().radioStorage.saveRadios(radios);
		AppContext.getStorage().programStorage.saveProgramList(programs);
		for (Object program : programs) {
			AppContext.getStorage().groupListDao.linkProgramsToGroup(((Program) program).radioId, Collections.singletonList(program));
		}
		callback.onSearchResult(new SearchResult(200));
	}

	public final void onError(VolleyError error) {
		Logger.error(error, "YKS search failed");
		callback.onSearchResult(new SearchResult(error.networkResponse != null ? error.networkResponse.statusCode : -1));
	}
}
