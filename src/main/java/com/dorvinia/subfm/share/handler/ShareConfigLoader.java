/*
 * Reads the share.xml asset and turns each enabled platform element into a Platform. Each element
 * becomes a PlatformConfig, and enabled configs of type 22 or 23 become the same platform class in
 * mode 0 or 1; any other type is dropped. The result is an array in document order, or null when
 * nothing qualifies or when reading or parsing fails, so callers must handle null rather than an
 * empty array.
 */
package com.dorvinia.subfm.share.handler;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.share.Platform;
import com.dorvinia.subfm.share.platform.PlatformConfig;
import com.dorvinia.subfm.share.platform.WeChatPlatform;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ShareConfigLoader {
    public static Platform[] loadPlatforms() {
        Platform platform = null;
        try {
            List<Platform> platformList = new ArrayList<Platform>();
            // declare the dom and document builder factories
            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
            Document doc = domBuilder.parse(App.context.getAssets().open("share.xml"));

            // getElementsByTagName matches platform elements at any depth, in document order.
            NodeList platformNodes = doc.getElementsByTagName("platform");
            for (int i = 0; i < platformNodes.getLength(); i++) {
                Node platformNode = platformNodes.item(i);
                if (platformNode instanceof Element) {
                    PlatformConfig config = new PlatformConfig((Element) platformNode);
                    if (config.enabled) {
                        // Reset for each element, so an unmatched type adds nothing instead of
                        // repeating the previous platform.
                        platform = null;
                        switch (config.type) {
                            case 22:
                                platform = new WeChatPlatform(config, 0);
                                break;
                            case 23:
                                platform = new WeChatPlatform(config, 1);
                                break;
                            default:
                                break;
                        }
                        if (platform != null) platformList.add(platform);
                    }
                }
            }

            // An empty list falls through to return null, the same result as a failure.
            if (platformList.size() > 0) {
                Platform[] platforms = new Platform[platformList.size()];
                platforms = platformList.toArray(platforms);
                return platforms;
            }
        } catch (final Exception e) {
            Logger.error(e);
        }

        return null;
    }
}
