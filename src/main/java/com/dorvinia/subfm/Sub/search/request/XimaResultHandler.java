package com.dorvinia.subfm.Sub.search.request;

import com.dorvinia.subfm.Sub.search.SearchResultListener;
import com.dorvinia.subfm.model.task.AlbumJsonParser;
import com.dorvinia.subfm.model.task.TrackJsonParser;

import java.util.List;

/**
 * Description: 喜马拉雅的搜索应答：response.docs 为专辑，tracks.list 为这些专辑的声音
 */
final class XimaResultHandler extends PlatformResultHandler {

	XimaResultHandler(SearchResultListener callback) {
		super(callback);
	}

	@Override
	void parse(String response, List radios, List programs) {
		radios.addAll(AlbumJsonParser.parseAlbumList(response));
		programs.addAll(TrackJsonParser.parseTrackList(response));
	}
}
