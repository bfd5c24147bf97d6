package hik.business.hi.portal.base;

import java.util.regex.Pattern;

/**
 * 输入检查工具类
 */
public class InputValidator {
	/**
	 * 判断是否有效输入
	 *
	 * @param input 输入
	 */
	public static boolean isValidText(CharSequence input) {
		// Allows only ASCII letters, digits, space, '、' and the listed symbols. Double quote and
		// backslash are rejected.
		return matchesRegex(
				"^[A-Za-z0-9~`!@#$%^&\\*\\(\\)\\-_\\+=\\{\\}\\[\\]\\|:;'<,\\.>?/、 ]+$", input);
	}

	/**
	 * 校验字符串是否匹配正则
	 *
	 * @param regex         正则表达式
	 * @param charSequence  输入序列
	 * @return true - 输入的序列matches正则表达式
	 */
	public static boolean matchesRegex(String regex,
	                                    CharSequence charSequence) {
		// Null or empty input returns false. Otherwise the whole sequence must match.
		return charSequence != null && charSequence.length() > 0
				&& Pattern.matches(regex, charSequence);
	}
}
