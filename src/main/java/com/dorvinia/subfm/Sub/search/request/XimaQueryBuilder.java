package com.dorvinia.subfm.Sub.search.request;

import com.dorvinia.subfm.common.log.Logger;

import java.net.URLEncoder;

/**
 * Description: 喜马拉雅专辑搜索的查询串：关键词 condition，第一页 count 条
 */
final class XimaQueryBuilder {

	static String buildQuery(String keyword, int count) {
		try {
			return "?device=android&scope=album&condition=" + URLEncoder.encode(keyword, "UTF-8") + "&page=1&per_page=" + count;
		} catch (Exception e) {
			Logger.error(e);
			return "";
		}
	}
}
