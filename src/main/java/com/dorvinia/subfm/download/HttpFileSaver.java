/*
 * Saves the content at a URL to a local file path, streaming it through an ImageDownloader created
 * from an Android Context.
 */
package com.dorvinia.subfm.download;

import android.content.Context;

import com.dorvinia.image.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class HttpFileSaver extends FileSaver {
    private ImageDownloader fetcher;

    public HttpFileSaver(Context context) {
        this.fetcher = new ImageDownloader(context);
    }

    @Override
    public final boolean copyToFile(String path, String url) {
        try {
            InputStream in = this.fetcher.getStream(url, null);
            try {
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(path), 32768);
                try {
                    IoUtils.copyStream(in, bufferedOutputStream, null);
                } finally {
                    IoUtils.closeSilently(bufferedOutputStream);
                }
            } finally {
                IoUtils.closeSilently(in);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
