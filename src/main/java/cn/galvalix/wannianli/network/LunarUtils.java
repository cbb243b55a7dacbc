/*
 * Static helpers for a lunar-calendar app, grouped as bitmap composition (round crops, scaling,
 * joining, text badges), Gregorian and lunar date lookups that delegate to LunarChart and
 * SessionParams, conversion between the twelve two-hour period names and two-digit hour codes,
 * string parsing (versions, URL parameters, Chinese numerals, full-width text), and Android
 * window, network and media-path helpers. The class holds no mutable state. Every method is
 * static, and most either read the current time through Calendar.getInstance() or build a
 * LunarChart. Some feed each other: toLunarString feeds buildUserJson, getHourCode finishes
 * toLunarCode, and getDaysInMonth serves getDayNames. Month arguments differ: getDaysInMonth is
 * 1-based, while getMaxDayOfMonth and getWeekday are 0-based.
 */
package cn.galvalix.wannianli.network;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Has only static methods and one constant, so callers use it without creating an instance.
 */
public final class LunarUtils {
	public static final float DEFAULT_SIZE = 30.0f;

	/**
	 * Masks the whole bitmap with a rounded rectangle whose corner radius is half the width, so a
	 * square input comes out as a circle. The input bitmap is recycled before returning, so
	 * callers must not draw it again and should use only the returned copy.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		
		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		
		final Canvas canvas = new Canvas(output);
		final Paint paint = new Paint(); 
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); 
		final RectF rectF = new RectF(rect); 
		// Integer division happens before the float conversion, so an odd width such as 101 gives
		// a radius of 50.
		final float roundPx = bitmap.getWidth() / 2; //----这里就是自己显示的大小了。
		
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 255, 255, 255); //----整个画布先填充为透明
		
		paint.setColor(0xff424242); 
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);       
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); //关键点：只保留与圆形重叠的部分
		canvas.drawBitmap(bitmap, rect, rect, paint); //把那图片画上啦。

		//break for the gc
		bitmap.recycle();
		return output;
		
		
	}
	
	/**
	 * Get the quantity of days in a month
	 * @param year
	 * @param month
	 * @return 
	 */
	public static int getDaysInMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// Setting day 1 first keeps the later month change from overflowing. Starting from the
		// 31st, setting February would otherwise normalise into March and give March's maximum.
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.YEAR, year);
		// The month argument is 1-based here, unlike getMaxDayOfMonth, which passes it to Calendar
		// unchanged.
		cal.set(Calendar.MONTH, month - 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	public static String md5Hex(String src) {

		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		char[] res = null;
		try {
			// getBytes() uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			byte[] b = src.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(b);
			b = md.digest();
			int len = b.length;
			res = new char[len * 2];
			for (int i = 0, k = 0; i < len; i++) {
				byte byte0 = b[i];
				// The byte is sign-extended to int before the shift, and the mask keeps only the
				// high nibble. For example, byte 0xAB (-85) yields 'A' then 'B', and the output is
				// 32 uppercase hex characters.
				res[k++] = hexDigits[byte0 >>> 4 & 0xf];
				res[k++] = hexDigits[byte0 & 0xf];
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String(res);

	}
	
	/**
	 * Returns the minutes elapsed in the current two-hour block, where blocks start at odd clock
	 * hours.
	 */
	public static int getMinuteOffset() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		int minute = c.get(Calendar.MINUTE);
		Log.i("getMinuteByLunar-->", minute+"");
		// Shifting the hour by one lines up the blocks. At 12:25 the shifted hour 13 is odd, so 60
		// is added and the result is 85. At 13:25 the shifted hour is 14, so the result is 25. At
		// 23:10 the shifted value 24 is clamped to 23, which gives 70.
		int hour = c.get(Calendar.HOUR_OF_DAY)+1;
		if (hour < 0) {
			hour = 0;
		}
		if (hour > 23) {
			hour = 23;
		}
		if (hour % 2 == 1) {
			minute += 60;
		}
		Log.i("minute-->", minute+"");
		return minute;
		
	}
	
	public static String getPowerLevelName(int level) {
		
		String[] levelNames = App.getInstance().getResources().getStringArray(R.array.power_level);
		// Level is 1-based. Level 0, or a level above the resource array's length, throws
		// ArrayIndexOutOfBoundsException.
		return levelNames[level-1];
	}
	
	public static String trimToHourName(String hour) {
		if (hour == null) {
			return null;
		}
		// Any text containing 子 (both early and late variants) collapses to the single name 子时.
		if (hour.contains("子")) {
			return "子时";
		}
		// Otherwise keeps the last two characters, so the input must be at least two characters
		// long.
		return hour.substring(hour.length()-2, hour.length());
	}
	
	public static String getShichenName(int hour) {
		String[] h = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};
		// Maps hours 0–23 to indices 0–11 by integer halving: hours 0 and 1 give 子时, hours 2 and 3
		// give 丑时, and hour 23 gives 亥时.
		return h[hour/2];

	}
	
	public static SpannableStringBuilder replaceWithImage(Context ctx, String src, String regex, int imageResourceId) {
		SpannableStringBuilder sb = new SpannableStringBuilder(src);
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(src);
		// Each match gets its own ImageSpan instance. The matched characters stay in the text and
		// are drawn as the image.
		while (m.find()) {
			// Text typed at either edge does not take the image.
			sb.setSpan(new ImageSpan(ctx, imageResourceId), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}
	
	public static SpannableStringBuilder replaceAllWithImages(Context ctx, String src, String[] regex, int[] imageResoureIds) {
		SpannableStringBuilder sb = new SpannableStringBuilder(src);
		// regex and imageResoureIds are parallel arrays, and the id array must be at least as long
		// as the regex array.
		for (int i=0; i < regex.length; i++) {
			String r = regex[i];
			int res = imageResoureIds[i];
			Pattern pattern = Pattern.compile(r);
			// Every pattern is matched against the original src, so spans from different patterns
			// can overlap on the same characters.
			Matcher m = pattern.matcher(src);
			while (m.find()) {
				sb.setSpan(new ImageSpan(ctx, res), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return sb;
	}

	public static Date getTomorrow() {

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// The calendar is lenient, so day overflow rolls into the next month (Jan 31 becomes Feb
		// 1). The time of day is kept.
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
		return cal.getTime();
	}
	
	public static int parseChineseNumber(String number) {
		int result = 0;
		// Only a single character from 一 to 十 is recognised, giving 1 to 10. Compound numerals
		// such as 十一, or any other input, return 0.
		String[] hanziNumbers = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
		for (int i = 0; i < hanziNumbers.length; i++) {
			Log.e("", hanziNumbers[i]+"->"+number);
			if (hanziNumbers[i].equals(number)) {
				result = i+1;
				break;		
			}
		}
		return result;
	}
	/**
	 * Get chinese month names
	 * 
	 * @param year
	 * @return
	 */
	public static String[] getMonthNames(int year, boolean lunar) {

		int yearOfMonth = 12;
		String[] months;
		if (lunar) {
			// A year with a leap month gets 13 entries. The leap month sits directly after the
			// ordinary month of the same number.
			months = new String[LunarChart.getLeapMonth(year) == 0 ? 12 : 13];
			int leap = LunarChart.getLeapMonth(year);
			int j = 0;
			for (int i = 1; i <= yearOfMonth; i++) {
				if (i != leap) {
					months[j++] = LunarChart.getMonthName(i);
				} else {
					// For example, if leap is 4 the list runs …, name(4), 闰name(4), name(5), … and
					// every month after the leap shifts one slot later.
					months[j++] = LunarChart.getMonthName(i);
					months[j++] = "闰" + LunarChart.getMonthName(i);
				}
			}
		} else {
			months = new String[yearOfMonth];
			for (int i = 1; i <= yearOfMonth; i++) {
				months[i-1] = (i) + "";
			}
		}

		return months;
	}

	public static String getMonthTitle(int year, String monthName) {
		return year + "年" + monthName;
	}

	/**
	 * Get chinese day names
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static String[] getDayNames(int year, int month, boolean lunar) {

		int daysInMonth;
		String[] days;

		if (lunar) {
			int leap = LunarChart.getLeapMonth(year);
			// month is a 1-based position in getMonthNames' 13-entry list. With leap 4, positions
			// 4 and 5 (the leap entry) both look up month 4, and position 6 looks up month 5.
			if (leap > 0 && month > leap) {
				month -= 1;
			}
			daysInMonth = LunarChart.getMonthDays(year, month);
			days = new String[daysInMonth];
			for (int i = 1; i <= daysInMonth; i++) {
				days[i-1] = LunarChart.getDayName(i);
			}
		} else {
			// The solar branch passes the month as 1-based to getDaysInMonth and numbers the days
			// "1" upward.
			daysInMonth = LunarUtils.getDaysInMonth(year, month);
			days = new String[daysInMonth];
			for (int i = 0; i < daysInMonth; i++) {
				days[i] = (i + 1) + "";
			}
		}

		return days;
	}

	public static String formatLunarHour(String date, String hourStr) {
		// The period character is taken from after the last dash in hourStr, and the date from
		// before the first space in date.
		String[] shichenArr = hourStr.split("-");
		String shichen = shichenArr[shichenArr.length-1];	
		String lunarDate = date.split(" ")[0];	
		String[] hours = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉",
				"戌", "亥" };
		String shi = "";

		for (int i = 0; i < hours.length; i++) {
			// Each entry is one character, so a match means shichen equals that character. 午 at
			// index 6 gives "12".
			if (hours[i].contains(shichen)) {
				shi = i * 2 + "";
			}
		}
		// Single-digit codes get a leading zero, for example "4" becomes "04". If nothing matched,
		// shi is empty and the suffix is just "0".
		return lunarDate +"-"+ (shi.length() <= 1 ? ("0" + shi) : shi);

	}

	public static String getHourCode(String timeName) {

		String[] hours = { "子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时",
				"酉时", "戌时", "亥时" };
		for (int i = 0; i < hours.length; i++) {
			if (hours[i].equals(timeName)) {
				// The code is the block's starting hour as two digits: 寅时 at index 2 gives "04". A
				// name outside the list returns null.
				return new DecimalFormat("00").format(i * 2);
			}
		}
		return null;
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * 返回文字描述的日期
	 * 
	 * @param time 以秒为单位的时间戳
	 * @return
	 */
	public static String formatTimeAgo(long time) {
		String ret = "";
		long current = System.currentTimeMillis() / 1000;
		long timediff = 0;
		timediff = current - time;
		// Each unit comes from the remainder, so only the largest non-zero unit is reported. A
		// difference of 3700 seconds gives day 0, hour 1, minute 1, and returns "1小时前".
		long minute = timediff % 3600 / 60;
		long hour = timediff % 86400 / 3600;
		long day = timediff / 86400;
		if (day > 0) {
			ret = day + "天前";
		} else if (hour > 0) {
			ret = hour + "小时前";
		} else if (minute > 0) {
			ret = minute + "分钟前";
		} else if (timediff > 0) {
			ret = "刚刚";
		} else {
			ret = "刚刚";
		}
		return ret;
	}

	/**
	 * Return the primary color according to the power level
	 * @param level
	 * @return
	 */
	public static int getPrimaryColor(int level) {
		int color;
		// Levels 1–4 and 5–8 each share a colour. Every other value, including 0, negatives and 9
		// or more, gets the third colour.
		if (level >= 1 && level <=4) {
			color = Color.rgb(105, 203, 180);
		} else if (level >= 5  && level <=8) {
			color = Color.rgb(255, 190, 64);
		} else {
			color = Color.rgb(245, 92, 103);
		}
		return color;
	}
	
	/**
	 * Return the light color according to the power level
	 * @param level
	 * @return
	 */
	public static int getLightColor(int level) {
		int color;
		if (level >= 1 && level <=4) {
			color = Color.rgb(180, 226, 215);
		} else if (level >= 5  && level <=8) {
			color = Color.rgb(248, 144, 116);
		} else {
			color = Color.rgb(246, 92, 103);
		}
		return color;
	}
	
	public static int getLevelColor(int level) {
		int color;
		switch (level) {
		case 1:
			color = Color.parseColor("#f2987d");
			break;
		case 2:
			color = Color.parseColor("#a1ded9");
			break;
		case 3:
			color = Color.parseColor("#a2d7dd");
			break;
		case 4:
			color = Color.parseColor("#fdd26a");
			break;
		case 5:
			color = Color.parseColor("#f7adbc");
			break;
		case 6:
			color = Color.parseColor("#d9d0ef");
			break;
		// Levels outside 1–6 reuse the level 1 colour.
		default:
			color = Color.parseColor("#f2987d");
			
		}
		return color;
	}
	
	public final static int getCurrentYear() {
		Calendar gc = Calendar.getInstance();
		gc.setTime(new Date());
		return gc.get(Calendar.YEAR);

	}
	public final static int getCurrentLunarYear() {
		return new LunarChart().getYear();
	}
	
	public final static int getLunarYear(Date date) {
		return new LunarChart(date).getYear();
	}
	public final static int getLunarMonth() {
		LunarChart chart = new LunarChart(new Date());
		// Finds the position of the chart's lunar text in its month-name list and adds 1. If the
		// text is not found, indexOf returns -1 and the result is 0.
		return Arrays.asList(chart.getMonthNames()).indexOf(chart.getLunarText()) + 1;
	}
	public final static int getLunarMonthOf(Date date) {
		
		return new LunarChart(date).getMonth();
	}
	public final static int getLunarDay() {
		return new LunarChart().getDay();
	}
	
	public final static int getCurrentHourIndex() {
		
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Same shifted-hour rule as getMinuteOffset. 0:30 gives 0, 1:30 gives 1, and 23:30 is
		// clamped to 23, which gives 11.
		int hour = c.get(Calendar.HOUR_OF_DAY)+1;
		if (hour < 0) {
			hour = 0;
		}
		if (hour > 23) {
			hour = 23;
		}
		return hour/2;
	}
	
	

	public static int getSeason(int month) {
		// Months up to 4 (including 0 and negatives) map to 1, 5–8 map to 2, and anything higher
		// maps to 3.
		if (month <= 4) {
			return 1;
		} else if (month >= 5 && month <= 8) {
			return 2;
		} else {
			return 3;
		}

	}

	public static int getYearNow() {
		Date date = new Date();
		Calendar gc = Calendar.getInstance();
		gc.setTime(date);
		return gc.get(Calendar.YEAR);

	}

	/**
	 * 根据一个日期,返回是这个月的第几天
	 * 
	 * 
	 **/
	public static int getDayOfMonth(Date date) {
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(date);
		return aCalendar.get(Calendar.DATE);
	}

	public static int getWeekday(int year, int month, int day) {

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// month goes to Calendar unchanged, so it is 0-based. The result is Calendar.DAY_OF_WEEK,
		// where 1 is Sunday and 7 is Saturday.
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DATE, day);

		return cal.get(Calendar.DAY_OF_WEEK);

	}

	public static int getMaxDayOfMonth(int year, int month) {
		Calendar aCalendar = Calendar.getInstance();
		// Day 1 is set first so that setting a shorter month cannot overflow into the next one.
		// month is 0-based.
		aCalendar.set(Calendar.DATE, 1);
		aCalendar.set(Calendar.YEAR, year);
		aCalendar.set(Calendar.MONTH, month);
		return aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static int getDaysInCurrentMonth() {
		Calendar localTime = Calendar.getInstance();
		localTime.set(Calendar.DAY_OF_MONTH, 1);
		// roll wraps within the month without changing it, so rolling day 1 back by one lands on
		// the last day, for example 29 in a leap-year February.
		localTime.roll(Calendar.DAY_OF_MONTH, -1);
		return localTime.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 返回当前月份（从0开始）
	 * 
	 * 
	 **/
	public static int getCurrentMonth() {
		Date date = new Date();
		Calendar gc = Calendar.getInstance();
		gc.setTime(date);
		return gc.get(Calendar.MONTH);

	}

	private static boolean containsChinese(String strName) {
		// Matches one character in the CJK range U+4E00–U+9FA5.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(strName);
		return m.find();
	}

	public static boolean isAllChinese(String strName) {
		// Tests one character at a time, so surrogate pairs fail. An empty string returns true.
		for (int i = 0; i < strName.length(); i++) {
			if (!containsChinese(strName.substring(i, i + 1))) {
				return false;
			}
		}
		return true;
	}

	public final static String formatLunarString(String str) {
		String ret = "";
		// Expects fields joined by underscores: a flag, then year, month and day, then a fifth
		// field whose text from index 11 onward is appended.
		str = str.replace(" ", "");
		String[] arr = str.split("_");
		if (Integer.parseInt(arr[0]) == 1) {
			// When the flag is 1, any existing 月 and 日 are stripped and then added back, so each
			// appears exactly once whether or not the input carried them.
			ret = arr[1] + arr[2].replace("月", "") + "月"
					+ arr[3].replace("日", "") + "日"
					+ arr[4].substring(11, arr[4].length());
		} else {
			ret = arr[1] + arr[2] + arr[3]
					+ arr[4].substring(11, arr[4].length());
		}
		return ret;

	}

	public final static String toLunarCode(String str) {
		str = str.replace(" ", "");
		String[] arr = str.split("_");
		boolean lunar = Integer.parseInt(arr[0]) == 1;
		LunarChart chart = null;
		SessionParams sp = null;
		// A 晚子 hour takes a separate conversion path in both the lunar and solar branches, through
		// toLeap() or convert().
		if (str.contains("晚子")) {
			if (!lunar) {
				chart = new LunarChart(arr[1], arr[2], arr[3]);
				chart = chart.toLeap();
				sp = new SessionParams(chart);
			} else {
				sp = new SessionParams(arr[1], arr[2], arr[3]).convert();
				chart = sp.getChart();
			}
		} else {
			if (!lunar) {
				chart = new LunarChart(arr[1], arr[2], arr[3]);
				sp = new SessionParams(chart);
			} else {
				sp = new SessionParams(arr[1], arr[2], arr[3]);
				chart = sp.getChart();
			}
		}

		String sid = sp.getSessionString();
		String date = chart.formatDate();
		// The hour name starts at index 11 of the fifth field. Any 子 variant is normalised to 子时
		// so that getHourCode finds it and yields "00".
		String hour = arr[4].substring(11);
		if (hour.contains("子")) {
			hour = "子时";
		}
		sid = sid.replace("-", "");

		// The result is the session string with dashes removed, followed by the two-digit hour
		// code.
		sid += getHourCode(hour);
		return sid;
	}

	public static Drawable loadDrawable(Context ctx, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and drops alpha. If decoding or reading fails, bm stays
		// null and the drawable wraps null.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		
		Bitmap bm = null;
		try (InputStream is = ctx.getResources().openRawResource(resId)) {
			bm = BitmapFactory.decodeStream(is, null, opt);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new BitmapDrawable(bm);
	}

	public static String getCurrentTimeString() {
		Date date = new Date();

		Calendar gc = Calendar.getInstance();
		gc.setTime(date);
		return "{hour:" + gc.get(Calendar.HOUR_OF_DAY) + ", min:"
				+ gc.get(Calendar.MINUTE) + "}";

	}

	/**
	 * 校验是否是整型数字
	 * 
	 * @param val
	 * @return
	 */
	public static boolean isNumeric(String val) {
		if (val == null || val.length() == 0)
			return false;

		// The sign is optional and digits may repeat zero times, so "+" or "-" alone also matches.
		// There is no length limit, so values beyond the int range still pass.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(val).matches();
	}

	public static String toHalfWidth(String source) {
		char[] c = source.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is U+3000 (ideographic space) and becomes an ASCII space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Code points U+FF01–U+FF5E shift down by 65248 into ASCII 0x21–0x7E. For example,
			// 65313 becomes 65 ('A').
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static String getPreviousItem(int cyear, String item) {

		String ret = null;

		if (item != null) {

			// The name list comes from a chart for January 1 of cyear, built with false as the
			// fourth argument.
			LunarChart chart = new LunarChart(cyear, 1, 1, false);

			List<String> gzList = chart.getNameList();
			int index = gzList.indexOf(item);

			// Returns the entry before item. If item is first or absent, the result is null.
			if (index > 0 && index <= gzList.size()) {
				ret = gzList.get(index - 1);
			}

		}
		
		return ret;
	}

	public static String getTimestamp() {
		return System.currentTimeMillis() + "";
	}

	@SuppressWarnings("unchecked")
	public static <T extends NameValuePair> void addParam(List<T> params, String key,
			String val) {
		BasicNameValuePair bn = new BasicNameValuePair(key, val);
		// The cast is unchecked because of erasure, so a BasicNameValuePair is added whatever T
		// is.
		params.add((T) bn);
	}

	/**
	 * 从url中取参数
	 * 
	 * @param url
	 * @param key
	 * @return
	 */
	public static String getUrlParam(String url, String key) {
		String ret = null;
		if (url != null) {
			int qIndex = url.indexOf("?");
			if (qIndex >= 0) {
				// Only the text after the first '?' is searched. A URL without '?' returns null.
				String params = url.substring(qIndex + 1, url.length());
				String[] arr = params.split("&");
				for (String str : arr) {
					// Matches the first pair that contains key anywhere, then removes every
					// occurrence of key and every '='. For example, "a?id=5&x=1" with key "id"
					// returns "5".
					if (str.contains(key)) {
						return str.replace(key, "").replace("=", "");
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * 判断字符串是否包含xml非法字符
	 * 
	 * @param str
	 * @return
	 */
	public static boolean containsInvalidXmlChar(String str) {
		boolean ret = false;
		int len = str.length();
		// Stops at the first invalid character. An empty string returns false.
		for (int i = 0; i < len; i++) {
			if (!isValidXmlChar(str.charAt(i))) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	private static boolean isValidXmlChar(char ch) {  
       // NUL counts as invalid. A char is 16 bits, so characters beyond the basic plane arrive as
       // surrogate halves, which fall outside both ranges and count as invalid.
       return ch == '\t' || ch == '\n' || ch == '\r' 
           || ( ch >= ' '   && ch <= '\uD7FF' )            
           || ( ch >= '\uE000' && ch <= '\uFFFD' )            
           || ( ch >= 0x10000  && ch <= 0x10FFFF);             
    } 
	/**
	    * 图片拼接 
	    * @param first 
	    * @param second 
	    * @return 
	    */ 
	    public static  Bitmap concatVertical(Bitmap first, Bitmap second) {
	     // Scales second to first's width: with first 200 wide and second 400×300, the rate 0.5
	     // gives 200×150, so the result is 200 by first's height plus 150.
	     float rate = (float)first.getWidth()/second.getWidth();
	     second = scaleBitmapMatrix(second, rate);
	     int width = Math.max(first.getWidth(), second.getWidth());
	     int height = first.getHeight() + second.getHeight();
	     Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	     Canvas canvas =new Canvas(result);
	     canvas.drawBitmap(first, 0, 0, null);
	     // The scaled second image sits directly under first. Neither input is recycled.
	     canvas.drawBitmap(second, 0, first.getHeight(), null);
	
	     return result;
	    }
	
	    /**
		 * 水平的拼接图片
		 * @param bitmap
		 * @return
		 */
		public static Bitmap concatHorizontal(int space, Bitmap... bitmap) {
			
			//get the width and height first 
			int width = 0;
			int height = 0;
			int len = bitmap.length;
			for (int i=0; i<len; i++) {
				if (bitmap[i] != null) {
					// Each width is counted with one trailing gap, and the surplus gap is removed
					// afterward. Widths 40 and 60 with space 10 give 40+10+60+10−10 = 110.
					width += bitmap[i].getWidth()+space;
					height = Math.max(height, bitmap[i].getHeight());
				} else {
					len--;
				}
			}
			
			width -= space;
			
			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas =new Canvas(result);
			
			int x = 0;
			for (int i = 0; i < len; i++) {
				if (i > 0) {
					x += bitmap[i-1].getWidth()+space;		
				}
				// Images are bottom-aligned: each is drawn at the result height minus its own
				// height.
				canvas.drawBitmap(bitmap[i], x, height-bitmap[i].getHeight(), null);
			}
			return result;
		}
		
	 private static Bitmap scaleBitmapMatrix(Bitmap bitmap, float scale) {
		 Matrix matrix =new Matrix();
		 matrix.postScale(scale,scale); //长和宽放大缩小的比例
		 return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
	 
	 
	 public static String monthNameToNumber(String monthName) {
		 if (monthName == null) {
			 return "";
		 }
		 // Removing 闰 maps a leap month to the same number as its ordinary month.
		 monthName = monthName.replace("闰", "");
		 String ret = "";
		 // Traditional names are accepted alongside numbered ones: 正月 gives 1, 冬月 gives 11 and 腊月
		 // gives 12. An unmatched name returns an empty string.
		 if (monthName.equals("一月") || monthName.equals("正月")) {
			ret = "1";
		} else if (monthName.equals("二月")) {
			ret = "2";
		} else if (monthName.equals("三月")) {
			ret = "3";
		} else if (monthName.equals("四月")) {
			ret = "4";
		} else if (monthName.equals("五月")) {
			ret = "5";
		} else if (monthName.equals("六月")) {
			ret = "6";
		} else if (monthName.equals("七月")) {
			ret = "7";
		} else if (monthName.equals("八月")) {
			ret = "8";
		} else if (monthName.equals("九月")) {
			ret = "9";
		} else if (monthName.equals("十月")) {
			ret = "10";
		} else if (monthName.equals("十一月") || monthName.equals("冬月")) {
			ret = "11";
		} else if (monthName.equals("十二月") || monthName.equals("腊月")) {
			ret = "12";
		} 
		 
		 return ret;
	 }
	 
	 /**
	  * Create json string for the user data
	  * @param birthday
	  * @param female
	  * @return
	  */
	public static String buildUserJson(String birthday, boolean female) {
		
		// Builds single-quoted, JSON-like text by hand with a fixed name field. The gender is 女
		// when female is true and 男 otherwise.
		String json = "{'sysFont':'0','name':'XXX','gender':'"
				+ (female ? "女" : "男") + "'";		
		
		// birthday must be a yyyyMMddHH string. The commas in the lunar text become dashes.
		json += ",'birthday':'" + LunarUtils.toLunarString(birthday).replace(",","-") ;
		json += "', 'isLunarDate' :'true'}";
		// Rewrites 月-二 as 月-廿 in the generated day text.
		if (json.contains("月-二")) {
			json = json.replace("月-二", "月-廿");
		}
		return json;
	}  

	/**
	 * Convert a yyyyMMddHH date string to its lunar representation
	 * followed by the hour name
	 * @param str
	 * @return
	 */
	public static String toLunarString(String str) {
		
		if (str.endsWith("00")) {
			str = str.substring(0, str.length())+"01";
		}
		
		String cdate = "";
		// Uses the default time zone and locale.
		SimpleDateFormat datef = new SimpleDateFormat("yyyyMMddHH");
		try {
			Date date = datef.parse(str);
			LunarChart chart = new LunarChart(date);
			cdate = chart.formatDate();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			// The period name comes from the plain hour of day through getShichenName, so 1:00
			// maps to 子时. A parse failure leaves cdate empty, and the method returns an empty
			// string.
			cdate += "-" + LunarUtils.getShichenName(hour);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Drops a zero that follows a comma, so ",05" becomes ",5".
		cdate = cdate.replace(",0", ",");
		return cdate;
	}

	/**
	 * Remove the sub string after ampersand sign
	 * @param str
	 * @return
	 */
	public static String trimAtAmpersand(String str) {
		int index = str.indexOf("&");
		// Cuts at the first '&'. A string with no '&', or one starting with '&', is returned
		// unchanged. For example, "abc&d" gives "abc".
		if (index > 0) {
			return str.substring(0, index > 0 ? index : 0);
		}
		return str;
	}

	public static Bitmap createTextBitmap(String text, float size, int bgcolor, int fgcolor) {
		// The bitmap is size pixels high and size×length wide, with one square per character.
		return drawTextBitmap(text, size, (int)size, (int)size*text.length(), bgcolor, fgcolor);
	}
	
	/**
	 * Draw a round corner rectangle with color and text
	 * @param text the string
	 * @param size the font size
	 * @param height the height of image 
	 * @param width the width of image
	 * @param bgcolor the background color
	 * @param fgcolor the text color
	 * @return the bitmap
	 */
	public final static Bitmap drawTextBitmap(String text, float size,
			int height, int width, int bgcolor, int fgcolor) {

		Bitmap newBitmap;
		newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		Paint p = new Paint();
		p.setColor(bgcolor);
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		// The clip bounds cover the whole new bitmap, so the background fills it with a corner
		// radius of half the font size.
		canvas.drawRoundRect(new RectF(canvas.getClipBounds()), size/2, size/2, p); //rx and ry is the radius
		
		TextPaint tp = new TextPaint();
		tp.setAntiAlias(true);
		tp.setColor(fgcolor);
		// The text is drawn at 80% of size so it fits inside the rounded background.
		tp.setTextSize((int) (size * 0.8f));

		// Centring assumes every character is as wide as the glyph 我, which fits full-width text.
		// For size 30 and two characters the bitmap is 60×30, the text size is 24, and the
		// baseline sits at y 24.
		canvas.drawText(text, (width - tp.measureText("我") * text.length()) / 2,
				size * 0.8f, tp);

		return newBitmap;

	}
   public static int compareVersions(String v1, String v2) {

	   if (v1.equals(v2)) {
		   return 0;
	   }
	   // Each dot-separated part must parse as an int, or NumberFormatException is thrown.
	   String[] levels1 = v1.split("\\.");
       String[] levels2 = v2.split("\\.");

       int length = Math.min(levels1.length, levels2.length);
       int diff;
       int i = 0;
       for (i=0; i < length; ++i) {
           // Returns 1 or -1 at the first part that differs numerically, so "1.10" is greater than
           // "1.9".
           diff = Integer.parseInt(levels1[i]) - Integer.parseInt(levels2[i]);
           if (diff != 0) {
               return  diff > 0 ? 1: -1;
           }
       }

       // If one is a prefix of the other, the one with a non-zero trailing part
       // is larger, e.g. 1.2 < 1.2.0.1
       for (int j=i; j < levels1.length; j++) {
    	   if (Integer.parseInt(levels1[j]) > 0) {
    		   return 1;
    	   }
       }
    	   
       for (int j=i; j < levels2.length; j++) {
    	   if (Integer.parseInt(levels2[j]) > 0) {
    		   return -1;
    	   }
       }
    	   
       return 0;
   }
   
   

   public static int compareDotVersions(String version1, String version2) {
       // Either argument being null counts as equal and returns 0.
       if (version1 == null || version2 == null) {
           return 0;
       }
       
       int vnum = 0;

       int i = 0;
       String[] vals1 = version1.split("\\.");
       String[] vals2 = version2.split("\\.");
       int length = Math.min(vals1.length, vals2.length);
       
       // Within each part, length is compared before text, so numeric strings without leading
       // zeros order correctly: "1.10" against "1.9" returns 1 from the length difference. The
       // result is a raw difference, not −1/0/1.
       while (i < length && (vnum = (vals1[i].length() - vals2[i].length()))==0 ) {
           vnum = vals1[i].compareTo(vals2[i]);
           if (vnum != 0) {
               break;
           }
           i++;
       }
       // When the shared parts match, the longer version wins by its part-count difference, so
       // "1.2" against "1.2.3" returns −1.
       if (vnum == 0)
          vnum = vals1.length - vals2.length;
       
       // The first non-zero detected diff result is returned.
       return vnum;
       
   }
	
	
   /**
    * To get the time zone offset in local
    * @return
    */
   public final static String getTimezoneOffset() {

	   StringBuffer sb = new StringBuffer();
	   // The daylight flag makes the short display name reflect whether daylight saving is in
	   // effect now.
	   String tz = TimeZone.getDefault().getDisplayName( TimeZone.getDefault().inDaylightTime(new Date()), TimeZone.SHORT);
	   
		 Log.e("gmx-->", tz);
		 
		 // Expects a display name such as "GMT+08:00". Anything with 8 or fewer characters, or
		 // without both "GMT" and ':', falls back to "8".
		 if(tz.length()>8&&tz.contains("GMT")&&tz.contains(":")){
			 
			 // The character right after "GMT" is the sign. Only '-' is written out.
			 if(tz.substring(tz.indexOf("GMT") +3,tz.indexOf("GMT") +4).equals("-")){
				 sb.append("-");
			 }
			 
			 // Takes the hour digits between the sign and ':'. Minutes are dropped, so "GMT+05:30"
			 // gives "5".
			 String zone = tz.substring(tz.indexOf("GMT") +4, tz.indexOf(":"));
			
			 // A leading zero is removed: "08" gives "8", while "10" stays "10".
			 if (zone.substring(0,1).equals("0")) {
				 sb.append(zone.substring(1, 2));
			 } else {
				 sb.append(zone.substring(0, 2));
			 }

		 }else{
			 sb.append("8");
		 }
		 Log.e("gmx-->", sb.toString());
	return sb.toString();
		 
   }
   
   public final static void setScreenBrightness(Activity act, float brightness) {
	   // The system brightness setting is read as an int, usually in 0–255.
	   int light = getScreenBrightness(act);
	   WindowManager.LayoutParams lp = act.getWindow().getAttributes();
	   	// The system level is bucketed into a low window brightness. Values exactly 0, 80 or 160,
	   	// and anything from 320 up, fall to the else branch, which uses 30/255.
	   	if (light > 0 && light < 80 ) {
	   		lp.screenBrightness = (float) 3.0 / 255f;
	   	} else if (light > 80 && light < 160) {
	   		lp.screenBrightness = (float) 6.0 / 255f;
	   	} else if (light > 160 && light < 320) {
	   		lp.screenBrightness = (float) 30.0 / 255f;
	   	} else {
	   		lp.screenBrightness = (float) 30.0 / 255f;
	   	}
	
       act.getWindow().setAttributes(lp);
   }

   private static int getScreenBrightness(Activity act) {
	   int ret = 0;
	try {
		   // Returns 0 if the setting is missing.
		   ret = android.provider.Settings.System.getInt(act.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
	} catch (Settings.SettingNotFoundException e) {
		e.printStackTrace();
	}
	return ret;
}

public final static void resetScreenBrightness(Activity act) {
	   
	   WindowManager.LayoutParams lp = act.getWindow().getAttributes();
	   float light = lp.screenBrightness;
       // BRIGHTNESS_OVERRIDE_NONE drops this window's override so the system brightness applies
       // again.
       lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
       act.getWindow().setAttributes(lp);
       Log.i("light-->", light+"");
   }
   
   public static boolean isNetworkAvailable(Context context) {
	    	
	    	// Returns false for a null context, a missing ConnectivityManager, or no active
	    	// network.
	    	if (context != null) {
	    	ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = (cm != null)?  cm.getActiveNetworkInfo() : null;// 获取网络状态信息
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
	    	}
			return false;
		}
   
   public static void setKeepScreenOn(Activity act, boolean keepin) {
	   Window window = act.getWindow();
	   // The flag keeps the display on only while this window is visible. Clearing it restores the
	   // normal timeout.
	   if (keepin) {
		   window.addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	   } else {
		   window.clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	   }
   }
   
   
   
   /**
    * Query the file path of a media Uri
    */
   public static String getPathFromUri(Uri uri, Activity act) {
       String path = null;
       String[] projection = { MediaStore.Images.Media.DATA };
       // The Activity manages the returned cursor, so it is not closed here.
       Cursor cursor = act.managedQuery(uri, projection, null, null, null);
       if(cursor!=null){
           int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
           // Only the first row is read, from the images DATA column.
           cursor.moveToFirst();
           path = cursor.getString(column_index);
       }
       return path;
   }

   /**
	 * Retrieving an actual file path from Uri in Android
	 * @param uri
	 * @param context
	 * @return
	 */
	public static String resolveFilePath(Uri uri, Context context) {
		
		String filePath = null;
		if (uri != null) {
			// Only "content" and "file" schemes are handled. Any other scheme returns null.
			if (uri.getScheme().toString().compareTo("content")==0)
			{ 
				Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
				if (cursor != null) try { if (cursor.moveToFirst()) 

				{
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					filePath = cursor.getString(column_index);
					// A path that starts with neither /storage nor /mnt gets "/mnt" prepended. The
					// cursor is closed in the finally block even if a lookup throws.
					if (!(filePath.startsWith("/storage") || filePath.startsWith("/mnt"))){
						filePath = "/mnt" + filePath;
						}
				}
				} finally {
					cursor.close();
				}
			}
			else if (uri.getScheme().compareTo("file") == 0) {
				uri.toString();
				filePath = uri.toString().replace("file://","");
				int index = filePath.indexOf(Environment.
						getExternalStorageDirectory().getPath());
				if (index != -1) {
					filePath = filePath.substring(index);
				}
				if (!filePath.startsWith("/mnt")){
					filePath = "/mnt" + filePath;
				}
			}
		}
		return filePath;
		}

	
}
