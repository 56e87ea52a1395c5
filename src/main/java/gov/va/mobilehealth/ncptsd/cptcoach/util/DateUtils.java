package gov.va.mobilehealth.ncptsd.cptcoach.util;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Date checks against the current day.
 */
public class DateUtils {

	public static boolean dateIsToday(Date date) {
		return date != null && dateTimeIsToday(new DateTime(date));
	}

	public static boolean dateTimeIsToday(DateTime dateTime) {
		return dateTime.toLocalDate().equals(LocalDate.now());
	}

	/** Today's date at the time of day of the given date and time. */
	public static DateTime sameTimeToday(DateTime dateTime) {
		return DateTime.now().withTime(dateTime.toLocalTime());
	}
}
