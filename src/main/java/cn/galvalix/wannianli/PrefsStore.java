/*
 * Persists images and Java-serializable objects as Base64 text in one private SharedPreferences
 * file, and provides bitmap composition helpers that keep no state. Each save method turns its
 * value into bytes, Base64-encodes them and commits synchronously. The bytes come from PNG, from
 * JPEG at quality 50, or from Java serialization. The matching load method reverses those steps
 * and returns the caller's default when the key is absent or holds an empty string. Bitmaps,
 * drawables and objects share one key namespace, so a key must be read back with the loader that
 * matches how it was written. The drawing helpers paint their inputs onto a newly allocated
 * ARGB_8888 bitmap and return it.
 */
package cn.galvalix.wannianli;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stores bitmaps, drawables and serializable objects (as encoded Base64 Strings) within a shared preference,
 * and offers a few bitmap helpers.
 */
public class PrefsStore {


	/**
	 * Name of the shared preference to use for everything
	 */
	private static final java.lang.String PREFS_NAME = "SharedPreferences_User";

	/**
	 * Returns false, and leaves any value already under the key untouched, when the bitmap is null
	 * or recycled; otherwise returns the result of the synchronous commit.
	 */
	public static boolean saveBitmap(Context context, String key, Bitmap selectedDrawableBitmap) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean success = false;
		// Runs before any work, so an empty or null key throws IllegalArgumentException even when
		// the bitmap would have been skipped.
		checkArgs(settings, key);
		if (selectedDrawableBitmap != null && !selectedDrawableBitmap.isRecycled()) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 100 has no effect and the alpha channel is
			// kept.
			selectedDrawableBitmap.compress(CompressFormat.PNG, 100, bos);
			String imageBase64 = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor edit = settings.edit();
			edit.putString(key, imageBase64);
			success = edit.commit();
		}
		return success;
	}

	/**
	 * Falls back to defaultValue both when nothing is stored under the key and when the stored
	 * text does not decode to an image.
	 */
	public static Bitmap loadBitmap(Context context, String key, Bitmap defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		checkArgs(settings, key);
		Bitmap bg = defaultValue;
		// An empty string is the "nothing stored" marker, the same value saveObject writes for a
		// null object.
		String imageBase64 = settings.getString(key, "");
		if (!TextUtils.isEmpty(imageBase64)) {
			byte[] base64Bytes = Base64.decode(imageBase64.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			Bitmap decodeStream = BitmapFactory.decodeStream(bais);
			if (decodeStream != null) {
				bg = decodeStream;
			}
		}
		return bg;
	}

	/**
	 * Guards every persistence method; both failures throw an IllegalArgumentException with no
	 * message.
	 */
	private static void checkArgs(SharedPreferences settings, String key) {
		if (settings == null) {
			throw new IllegalArgumentException();
		}
		if (TextUtils.isEmpty(key)) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * The drawable must be a BitmapDrawable, or the cast below throws ClassCastException; a null
	 * drawable fails with NullPointerException at getBitmap.
	 */
	public static boolean saveDrawable(Context context, String key, Drawable selectedDrawable) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		checkArgs(settings, key);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Bitmap bitmap = ((BitmapDrawable) selectedDrawable).getBitmap();
		// JPEG at quality 50 drops transparency and loses detail, so loadDrawable returns an image
		// that differs from the one saved.
		bitmap.compress(CompressFormat.JPEG, 50, bos);
		String imageBase64 = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
		SharedPreferences.Editor edit = settings.edit();
		edit.putString(key, imageBase64);
		return edit.commit();
	}

	/**
	 * Like loadBitmap, but it builds a Drawable from the stream and returns defaultValue when the
	 * key is empty or decoding yields null.
	 */
	public static Drawable loadDrawable(Context context, String key, Drawable defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		checkArgs(settings, key);
		Drawable bg = defaultValue;
		String imageBase64 = settings.getString(key, "");
		if (!TextUtils.isEmpty(imageBase64)) {
			byte[] base64Bytes = Base64.decode(imageBase64.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream byteArrayIS = new ByteArrayInputStream(base64Bytes);
			Drawable decodeStream = Drawable.createFromStream(byteArrayIS, "");
			if (decodeStream != null) {
				bg = decodeStream;
			}
		}
		return bg;
	}

	public static boolean saveObject(Context context, String key, Object obj) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		checkArgs(settings, key);
		// A null object is saved as an empty string, which loadObject treats as absent and answers
		// with its defaultValue.
		if (obj == null) {
			SharedPreferences.Editor edit = settings.edit();
			edit.putString(key, "");
			return edit.commit();
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				// An object that is not Serializable makes writeObject throw
				// NotSerializableException, an IOException, so the method returns false without
				// writing.
				oos.writeObject(obj);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			String temp = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor edit = settings.edit();
			edit.putString(key, temp);
			return edit.commit();
		}
	}

	/**
	 * Three outcomes: the deserialized object, defaultValue when the key is empty or missing, or
	 * null when the stored text cannot be read back as an object (for example, a key written by
	 * saveBitmap).
	 */
	public static Object loadObject(Context context, String key, Object defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		checkArgs(settings, key);
		String objectBase64 = settings.getString(key, "");
		if (!TextUtils.isEmpty(objectBase64)) {
			byte[] base64Bytes = Base64.decode(objectBase64.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois;
			try {
				ois = new ObjectInputStream(bais);
				return ois.readObject();
			} catch (StreamCorruptedException e) {
			} catch (IOException e) {
			} catch (ClassNotFoundException e) {
			}
			// unreadable stored data yields null
			return null;
		}
		return defaultValue;
	}

	/**
	 * Serializes obj the same way saveObject does and compares the Base64 text with what is stored
	 * under the key. A null obj always gives false.
	 */
	public static boolean isObjectSaved(Context context, String key, Object obj) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		checkArgs(settings, key);
		if (obj != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(obj);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			String temp = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			String objectBase64 = settings.getString(key, "");
			if (temp != null && temp.equals(objectBase64)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 图片上生成文字水印
	 */
	public static Bitmap drawWatermark(Bitmap src, String watermarkTxt, float txtSize) {

		int w = src.getWidth();
		int h = src.getHeight();

		Bitmap outBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas canvas = new Canvas(outBitmap);
		Paint paint = new Paint();
		// Text size is 2.5 times txtSize, so txtSize 12 draws at 30 pixels.
		paint.setColor(Color.parseColor("#f45267"));
		// 加入文字
		paint.setTextSize(5 * txtSize / 2);
		paint.setAntiAlias(true);
		canvas.drawBitmap(src, 0, 0, paint);
		// The baseline sits at one fifth of the width and seven eighths of the height, both
		// computed with integer division. For a 500x800 source, the text starts at x 100, y 700.
		canvas.drawText(watermarkTxt, w / 5, h * 7 / 8, paint);
		canvas.save();
		canvas.restore();
		return outBitmap;
	}

	/**
	 * 两张图拼接水印
	 */
	public static Bitmap overlayBottomRight(Bitmap srcBitmap, Bitmap smallBitmap) {
		// The output keeps the source size, and any part of the overlay that falls outside it is
		// clipped.
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();
		int waterWidth = smallBitmap.getWidth();
		int waterHeight = smallBitmap.getHeight();

		Bitmap outBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(outBitmap);
		Paint paint = new Paint();
		canvas.drawBitmap(srcBitmap, 0, 0, paint);
		// The overlay is centered horizontally, with its top a fifth of its own height below the
		// two-thirds line. For a 1000x900 source and a 200x100 overlay, it lands at x 400, y 620.
		canvas.drawBitmap(smallBitmap,  width / 2 - waterWidth/2, height * 2 / 3 + waterHeight / 5, paint);
		canvas.save();
		canvas.restore();
		return outBitmap;
	}

	/**
	 * 两张图拼接水印
	 */
	public static Bitmap overlayTopRight(Bitmap srcBitmap, Bitmap qianmingBitmap) {
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();
		int waterWidth = qianmingBitmap.getWidth();
		int waterHeight = qianmingBitmap.getHeight();

		Bitmap outBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(outBitmap);
		Paint paint = new Paint();
		canvas.drawBitmap(srcBitmap, 0, 0, paint);
		// The overlay's right edge meets the source's right edge, with its top at y 0; an overlay
		// wider than the source starts at a negative x and is clipped.
		canvas.drawBitmap(qianmingBitmap, width - waterWidth, 0, paint);
		canvas.save();
		canvas.restore();
		return outBitmap;
	}

	/**
	 * 从网络地址下载图片并解析成Bitmap
	 */
	public static Bitmap downloadBitmap(String urlString) {
		// Returns null when the URL is malformed, the connection or read fails, or the body is not
		// a decodable image. Errors are only printed.
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(is);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed before the connection is disconnected, and each step is
			// guarded, so a failure before connect skips what was never opened.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

	public static Bitmap frameWithFooter(Bitmap source, Bitmap logo) {
		int margin = 30;
		// The logo is rescaled to the source width and to a height of width*212/1177 (integer
		// math). A 1177-pixel-wide source gives a 1177x212 logo.
		logo = scaleBitmap(logo, source.getWidth(), (source.getWidth() * 212) / 1177);
		// A 30-pixel margin surrounds everything, with one more margin between photo and logo. For
		// an 800-pixel-high source and the 1177x212 logo, the canvas is 1237x1102 and the logo's
		// top is at y 860.
		Bitmap finalBitmap = Bitmap.createBitmap(source.getWidth() + margin * 2, source.getHeight() + margin * 3 + logo.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(finalBitmap);
		canvas.drawColor(0xffdfdfdf);
		canvas.drawBitmap(source, margin, margin, null);
		canvas.drawBitmap(logo, margin, margin * 2 + source.getHeight(), null);
		return finalBitmap;
	}

	public static Bitmap concatHorizontal(Bitmap source, Bitmap qr) {
		// The width is the sum of both widths and the height is the taller of the two. The strip
		// below the shorter image is left transparent.
		Bitmap finalBitmap = Bitmap.createBitmap(source.getWidth() + qr.getWidth(), Math.max(source.getHeight(), qr.getHeight()), Config.ARGB_8888);
		Canvas canvas = new Canvas(finalBitmap);
		canvas.drawBitmap(source, 0, 0, null);
		canvas.drawBitmap(qr, source.getWidth(), 0, null);
		return finalBitmap;
	}

	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
		// The matrix scales the whole original independently on each axis, and filtering is
		// enabled. A 200x100 origin asked for 100x50 gets factors 0.5 and 0.5.
		return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
	}
}
