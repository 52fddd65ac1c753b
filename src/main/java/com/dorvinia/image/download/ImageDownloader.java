/*
 * Opens an input stream for an image URI, chosen by its scheme, for Universal Image Loader. HTTP
 * and HTTPS go through a percent-encoded HttpURLConnection with fixed timeouts that follows up to
 * five redirects. Files and assets are read from storage, content URIs go through the content
 * resolver, and drawable ids are re-encoded as PNG bytes in memory. Any other scheme throws
 * UnsupportedOperationException.
 */
package com.dorvinia.image.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

public final class ImageDownloader
  implements com.nostra13.universalimageloader.core.download.ImageDownloader
{
  protected final Context context;
  protected final int connectTimeout;
  protected final int readTimeout;

  public ImageDownloader(Context context)
  {
    // Keeps the application context rather than the passed one, so the downloader does not hold on
    // to an activity; context must not be null.
    this.context = context.getApplicationContext();
    // Timeouts in milliseconds: 5 seconds to connect, 20 seconds for each read.
    this.connectTimeout = 5000;
    this.readTimeout = 20000;
  }

  private HttpURLConnection createConnection(String url)
    throws IOException
  {
    // Characters in the second argument are left as they are, so slashes, query separators and
    // existing percent escapes survive while spaces and other characters are encoded.
    String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
    HttpURLConnection connection = (HttpURLConnection)new URL(encodedUrl).openConnection();
    connection.setConnectTimeout(this.connectTimeout);
    connection.setReadTimeout(this.readTimeout);
    return connection;
  }

  @Override
  public final InputStream getStream(String uri, Object extra)
    throws IOException
  {
    switch (Scheme.ofUri(uri))
    {
    default:
      throw new UnsupportedOperationException(String.format("UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))", new Object[] { uri }));
    case HTTP:
    case HTTPS:
      HttpURLConnection connection = createConnection(uri);
      // follow at most 5 redirects
      for (int i = 0; (connection.getResponseCode() / 100 == 3) && (i < 5); i++)
        connection = createConnection(connection.getHeaderField("Location"));
      // After five redirects the last connection is read even if it is still a 3xx response.
      return new BufferedInputStream(connection.getInputStream(), 32768);
    case FILE:
      String filePath = Scheme.FILE.crop(uri);
      return new BufferedInputStream(new FileInputStream(filePath), 32768);
    case CONTENT:
      return this.context.getContentResolver().openInputStream(Uri.parse(uri));
    case ASSETS:
      String assetPath = Scheme.ASSETS.crop(uri);
      return this.context.getAssets().open(assetPath);
    // DRAWABLE has no body in the switch, so it falls out to the code below, which handles it.
    case DRAWABLE:
    }
    // The part after the scheme must be a decimal resource id or parseInt throws; the drawable
    // must be a BitmapDrawable or the cast fails.
    int drawableId = Integer.parseInt(Scheme.DRAWABLE.crop(uri));
    BitmapDrawable drawable = (BitmapDrawable)this.context.getResources().getDrawable(drawableId);
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    // PNG is lossless, so the quality argument 0 has no effect.
    drawable.getBitmap().compress(compressFormat, 0, outputStream);
    byte[] bytes = outputStream.toByteArray();
    return new ByteArrayInputStream(bytes);
  }
}
