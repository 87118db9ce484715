/*
 * Static string helpers: regex checks, a phone-number check, masking card and ID numbers with
 * asterisks, wrapping text in HTML font or underline tags, and filling format templates into
 * styled Spanned text. Further helpers decode URLs, count and trim text by a weighted length, and
 * turn full-width characters into half-width ones. The methods share no state. getLimitText builds
 * on getTextLength, which calls pattern with Constants.CHINESE_PATTERN.
 */
package com.qualelia.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.qualelia.app.R;
import com.qualelia.constant.Constants;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static boolean pattern(String pattern, String value) {
		// Compiles the regex on every call; matches requires the whole value to match, not just
		// part of it.
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(value);
		return m.matches();
	}
	
	/**
	 * 检查手机号是否合法
	 * 
	 * @param mobileNumber
	 * @return
	 */
	public static boolean checkMobileNumber(String mobileNumber) {
		boolean flag = false;
		try {
			// Eleven digits: a leading 1, then one of 3, 4, 5, 7, 8 or 9, then nine more.
			// "13812345678" passes and "12812345678" fails. A null number throws inside matcher,
			// which is caught and gives false.
			Pattern p = Pattern.compile("^1[345789]\\d{9}$");
			Matcher m = p.matcher(mobileNumber);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 获取脱敏的银行卡和身份证
	 * 
	 * @param cardNumer
	 *            卡号
	 * @param typeCustom
	 *            保留尾数
	 * @return
	 */
	public static String replaceCardNumber(String cardNumer, int typeCustom) {
		String result = "";
		try {
			// Keeps the last typeCustom characters and adds the same number of stars in front:
			// ("6222021234", 4) gives "****1234". A shorter or null input throws; the exception is
			// caught and "" is returned.
			result = cardNumer.substring(cardNumer.length() - typeCustom,
					cardNumer.length());

			StringBuffer starBuffer = new StringBuffer();
			for (int i = 0; i < typeCustom; i++) {
				starBuffer.append("*");
			}
			result = starBuffer.toString() + result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 脱敏
	 * 
	 * @param cardNumer
	 * @param typeCustom
	 * @param starNumber
	 * @return
	 */
	public static String replaceCardNumber(String cardNumer, int typeCustom,
			int starNumber) {
		// Empty, null or too-short input comes back unchanged. Otherwise the last typeCustom
		// characters get starNumber stars in front: ("110101199001011234", 4, 6) gives
		// "******1234".
		if (TextUtils.isEmpty(cardNumer)||cardNumer.length() < typeCustom) {
			return cardNumer;
		}
		String result = "";
		try {
			result = cardNumer.substring(cardNumer.length() - typeCustom,
					cardNumer.length());

			StringBuffer starBuffer = new StringBuffer();
			for (int i = 0; i < starNumber; i++) {
				starBuffer.append("*");
			}
			result = starBuffer.toString() + result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 使文字变为红颜色
	 * 
	 * @param string
	 * @return
	 */
	public static String toRedHtmlString(String string) {
		String result = string;
		// Null or empty input comes back unchanged and without tags; toUnderLineHtmlString does
		// the same.
		if (TextUtils.isEmpty(string)) {
			return result;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("<font color='red'>");
		buffer.append(string);
		buffer.append("</font>");
		result = buffer.toString();
		return result;
	}

	/**
	 * 加下划线
	 * 
	 * @param string
	 * @return
	 */
	public static String toUnderLineHtmlString(String string) {
		String result = string;
		if (TextUtils.isEmpty(string)) {
			return result;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("<u>");
		buffer.append(string);
		buffer.append("</u>");
		result = buffer.toString();
		return result;
	}

	/**
	 * 获取文字的描述
	 * 
	 * @param count
	 * @return
	 */
	public static String getContentCount(int count, Activity context) {
		String result = "";
		// A count at or above Constants.CONTENT_COUNT shows a fixed string resource instead of the
		// number.
		if (count >= Constants.CONTENT_COUNT) {
			result = context.getString(R.string.cinema_content_count);
		} else {
			result = Integer.toString(count);
		}
		return result;
	}

	/**
	 * 解码URLEncodeer
	 * 
	 * @return
	 */
	public static String getURLDecoder(String decodeURL) {
		String result = null;
		try {
			// Decodes %XX sequences as UTF-8 and turns '+' into a space, so "a%20b+c" becomes "a b
			// c". Malformed or null input makes decode throw; that is caught and null is returned.
			result = URLDecoder.decode(decodeURL, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取文字的个数 英文算半个，中文算一个
	 * 
	 * @param content
	 * @return
	 */
	public static int getTextLength(String content) {
		char[] textArray = content.toCharArray();
		int result = 0;
		boolean b = false;
		for (int i = 0; i < textArray.length; i++) {
			// Each char is tested on its own against Constants.CHINESE_PATTERN: a match adds 2 and
			// anything else adds 1, so two matching chars plus "abc" total 7. A character outside
			// the BMP is two chars and each half is tested separately.
			b = StringUtils.pattern(Constants.CHINESE_PATTERN,
					String.valueOf(textArray[i]));
			if (b) {
				result += 2;
			} else {
				result += 1;
			}
		}
		return result;
	}
	
	/**
	 * 文字长度超过140时截取前140个字符
	 * 
	 * @param content
	 * @return
	 */
	public static String getLimitText(String content) {
		String result = content;
		if (getTextLength(content) > Constants.MAX_LIMIT_CHARACTER_NUM) {
			// The test uses the weighted length but the cut counts chars. Math.min keeps the end
			// in bounds when the string has fewer chars than the limit, and in that case the whole
			// string is kept.
			result = content.substring(0, Math.min(Constants.MAX_LIMIT_CHARACTER_NUM, content.length()));
		}
		return result;
	}

	/**
	 * 加入文字
	 * 
	 * @param context
	 * @param resId
	 * @param value
	 * @return
	 */
	public static String getFormatText(Context context, int resId, String value) {
		// The resource string serves as a String.format template with one argument; for example,
		// "%s items" with "3" gives "3 items".
		String result = String.format(context.getResources()
				.getString(resId), value);
		return result;
	}

	/**
	 * 转成红色的文字
	 * @param content
	 * @return
	 */
	public static Spanned getRedFont(String content,String format) {
		// The content is first wrapped in a colored font tag and then placed where format's %s
		// sits. Html.fromHtml turns the result into styled text.
		Spanned result = Html.fromHtml(String.format(format, "<font color='#fa7a1a'>"
				+ content + "</font>"));
		return result;
	}
	/**
	 * 转成红色的文字
	 * @param content
	 * @return
	 */
	public static Spanned getRedFont(String content,String content2,String format) {
		// Two %s slots are filled in order, each with its own colored span.
		Spanned result = Html.fromHtml(String.format(format, "<font color='#fa7a1a'>"
				+ content + "</font>","<font color='#fa7a1a'>"
				+ content2 + "</font>"));
		return result;
	}
	/**
	 * 转成红色的文字
	 * @param content
	 * @return
	 */
	public static Spanned getRedFontWithDollar(String content,String format) {
		// The ￥ sign sits inside the colored span, so it takes the same color as the amount.
		Spanned result = Html.fromHtml(String.format(format, "<font color='#fa7a1a'>" + "￥"
				+ content + "</font>"));
		return result;
	}
	
	/**
	 * 转成橙色的文字
	 * @param content
	 * @return
	 */
	public static Spanned getOrangeFont(String content,String format) {
		Spanned result = Html.fromHtml(String.format(format, "<font color='#ff7b00'>"
				+ content + "</font>"));
		return result;
	}
	
	/**
	 * 转成灰色的文字
	 * @param content
	 * @return
	 */
	public static Spanned getNormalFont(String content,String format) {
		Spanned result = Html.fromHtml(String.format(format, "<font color='#666666'>"
				+ content + "</font>"));
		return result;
	}
	
	/**
	 * 全角转半角
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        // Full-width forms from 65281 to 65374 (U+FF01 to U+FF5E) lie exactly 65248 above ASCII 33
        // to 126, so subtracting gives the half-width char: 'Ａ' (65313) becomes 'A' (65). Other
        // chars pass through unchanged.
        for (int i = 0; i< c.length; i++) {
            // 12288 is the ideographic space U+3000, which maps to the ASCII space 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }if (c[i]> 65280&& c[i]< 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
