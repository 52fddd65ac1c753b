package com.dorvinia.subfm.Sub.promo.parse;

import com.dorvinia.subfm.common.log.Logger;

import java.net.URLEncoder;

/**
 * Description: 蜻蜓点播专辑搜索的查询串：关键词 k，第一页 count 条
 */
public final class QingTingQueryBuilder {

	public static String buildQuery(String keyword, int count) {
		try {
			return "?k=" + URLEncoder.encode(keyword, "UTF-8") + "&groups=channel_ondemand&type=newcms&curpage=1&pagesize=" + count;
		} catch (Exception e) {
			Logger.error(e);
			return "";
		}
	}
}
