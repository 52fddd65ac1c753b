package com.dorvinia.subfm.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.TestHost;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverImageTest {

	/**
	 * TYPE_INT_RGB gives a plain PNG of the given size. 6 x 4 is not square, so swapped sides fail
	 * the check.
	 */
	static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void aCoverServedByItsHostAppearsInItsImageView() throws Exception {
		// The host is not looked up. The JVM's proxy sends the request to the server replacement.
		String url = TestHost.serve("http://cover.radio.example/covers/r1.png", png(6, 4));
		ImageView cover = new ImageView(App.context);
		// Runs on App.context, the application context, without an activity.
		ImageLoader.getInstance().displayImage(url, cover);

		// the download runs on the loader's threads, the display on the main thread
		for (int i = 0; i < 500 && cover.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Null here if the loop ran out: 500 rounds of 20 ms is about 10 s.
		BitmapDrawable shown = (BitmapDrawable) cover.getDrawable();
		assertEquals(6, shown.getBitmap().getWidth());
		assertEquals(4, shown.getBitmap().getHeight());
	}
}
