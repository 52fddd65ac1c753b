package com.dorvinia.subfm.Sub.search.request;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.search.SearchResultListener;
import com.dorvinia.subfm.Sub.promo.VersionRequest;
import com.dorvinia.subfm.Sub.promo.parse.QingTingErrorListener;
import com.dorvinia.subfm.Sub.promo.parse.QingTingQueryBuilder;
import com.dorvinia.subfm.Sub.promo.parse.QingTingSuccessListener;
import com.dorvinia.subfm.model.SearchKeyword;
import com.dorvinia.subfm.common.log.Logger;

/**
 * Sends one keyword search to the platform chosen by platId.
 */
public final class SearchRequester {

	public static void sendRequest(SearchKeyword searchKeyword, SearchResultListener callback){
		// Only platforms 1 and 2 are handled. Any other value sends nothing, and the callback is
		// never called.
		switch (searchKeyword.platId) {
		case 1:
			Logger.info("YKS PLAT_XIMA sendPlatSearchRequest:" + searchKeyword.keyword);
			XimaResultHandler resultHandler = new XimaResultHandler(callback);
			String ximaQuery = XimaQueryBuilder.buildQuery(searchKeyword.keyword, searchKeyword.count);
			StringBuilder url = new StringBuilder();
			url.append("http://mobile.ximalaya.com/s/mobile/search");
			// The base URL has no separator, so the built query must begin with one.
			url.append(ximaQuery);
			Logger.debug("YK RequestUrl: " + url.toString());

			// 将请求放入请求队列
			VersionRequest request = new VersionRequest(url.toString(), RequestHeaders.userAgent(), RequestHeaders.cookies(),
                    new XimaSuccessListener(resultHandler), new XimaErrorListener(resultHandler));
			// The request runs asynchronously. Results reach the callback only through the handler
			// wrapped by both listeners.
			AppContext.getRequestQueue().add(request);
			break;
		case 2:
			String qingTingQuery = QingTingQueryBuilder.buildQuery(searchKeyword.keyword, searchKeyword.count);
			QingTingResultHandler qingTingHandler = new QingTingResultHandler(callback);
			StringBuilder url1 = new StringBuilder();
			url1.append("http://search.qingting.fm/api/newsearch/findvt");
			url1.append(qingTingQuery);
			Logger.debug("YK RequestUrl: " + url1.toString());

			// Platform 2 is sent with a fixed user-agent string and no cookies.
			VersionRequest request1 = new VersionRequest(url1.toString(), "QingTingFM-Android", null,
                    new QingTingSuccessListener(qingTingHandler), new QingTingErrorListener(qingTingHandler));
            AppContext.getRequestQueue().add(request1);
			Logger.info("YKS PLAT_QINTIN sendPlatSearchRequest:" + searchKeyword.keyword);

			break;
		default:
			break;
		}
	}


}
