/*
 * Holds an API date as its text and converts such text to and from Calendar. It is stored in a
 * TEXT column unchanged.
 */
package co.selrania.android.orm.type;

import co.selrania.android.orm.serializer.core.SerializableTextFieldType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A date as the API writes it, e.g. "2027-06-24T12:00:00+02:00".
 */
public class ISO8601Date {
	private final String mValue;

	public ISO8601Date(String value) {
		mValue = value;
	}

	@Override
	public String toString() {
		return mValue;
	}

	public static class ISO8601 {
		private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

		/**
		 * Formats in the calendar's own time zone, e.g. "2027-06-24T12:00:00+02:00".
		 */
		public static String fromCalendar(Calendar calendar) {
			SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
			format.setTimeZone(calendar.getTimeZone());
			String formatted = format.format(calendar.getTime());
			// Pattern Z writes the offset as "+0200", and index 22 falls between its hours and
			// minutes, so inserting the colon gives "+02:00".
			return formatted.substring(0, 22) + ":" + formatted.substring(22);
		}

		public static String now() {
			return fromCalendar(GregorianCalendar.getInstance());
		}

		/**
		 * Reads "Z", "+02:00" and "+0200" offsets; fractions of a second are dropped.
		 */
		public static Calendar toCalendar(String iso8601) throws ParseException {
			// Normalises the text to the Z pattern's "+0200" form. "Z" becomes "+00:00", a
			// fraction such as ".123" is removed, and then "+02:00" becomes "+0200".
			String value = iso8601.replace("Z", "+00:00")
					.replaceFirst("\\.\\d+", "")
					.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
			// The parsed instant is kept, but the calendar uses the default time zone rather than
			// the string's offset. Text the pattern cannot read throws ParseException.
			Calendar calendar = GregorianCalendar.getInstance();
			calendar.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(value));
			return calendar;
		}
	}

	/**
	 * Stores an ISO8601Date as its text.
	 */
	public static class Serializer extends SerializableTextFieldType<ISO8601Date> {
		@Override
		public boolean canSerialize(Class<?> clazz) {
			return clazz == ISO8601Date.class;
		}

		@Override
		public ISO8601Date deserialize(String value) {
			// Wraps the stored text unchanged; it is not parsed here.
			return new ISO8601Date(value);
		}

		@Override
		public String serialize(Object obj) {
			return obj.toString();
		}
	}
}
