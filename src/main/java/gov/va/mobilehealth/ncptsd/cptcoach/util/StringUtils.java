package gov.va.mobilehealth.ncptsd.cptcoach.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	private static final Pattern BOLD = Pattern.compile("<b>(.*?)</b>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/**
	 * The text inside the first {@code <b>...</b>} of the given HTML, for example "Jumping to
	 * conclusions" for "{@code <b>Jumping to conclusions</b> - ...}". Text with no bold part is
	 * returned whole.
	 */
	public static String boldPart(String html) {
		Matcher matcher = BOLD.matcher(html);
		return matcher.find() ? matcher.group(1) : html;
	}
}
