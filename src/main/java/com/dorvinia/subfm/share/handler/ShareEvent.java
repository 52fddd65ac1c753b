package com.dorvinia.subfm.share.handler;

/**
 * 一次分享的结果：分享的节目与平台报回的说明
 */
final class ShareEvent {
    final long trackId;
    final String text;

    ShareEvent(long trackId, String text) {
        this.trackId = trackId;
        this.text = text;
    }
}
