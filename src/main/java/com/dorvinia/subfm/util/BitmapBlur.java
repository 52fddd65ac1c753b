package com.dorvinia.subfm.util;

import android.graphics.Bitmap;

/**
 * Description: 封面背景的模糊处理（横向、纵向两次盒式模糊）
 */
public final class BitmapBlur {

	private final Bitmap source;

	public BitmapBlur(Bitmap source) {
		this.source = source;
	}

	public Bitmap blur(int radius) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		boxBlur(pixels, temp, w, h, radius, 1, w);
		boxBlur(temp, pixels, h, w, radius, w, 1);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/** 沿一个方向对每一行做半径为 radius 的平均，step 为行内步长，lineStep 为行间步长 */
	private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
				long a = 0, r = 0, g = 0, b = 0;
				for (int k = from; k <= to; k++) {
					int c = in[base + k * step];
					a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
				}
				int n = to - from + 1;
				out[base + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
			}
		}
	}
}
