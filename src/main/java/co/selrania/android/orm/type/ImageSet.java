/*
 * Maps widths to image URLs and picks the best fit for a target width; the set is stored as JSON
 * through Gson.
 */
package co.selrania.android.orm.type;

import android.content.Context;

import co.selrania.android.orm.serializer.core.SerializableTextFieldType;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * One image in several widths: image width in pixels ("320", "1080", ...) to URL, as the API sends
 * it. The key "-1" holds the image's content description.
 */
public class ImageSet extends HashMap<String, String> {

	/**
	 * The narrowest image at least widthPx wide, else the widest one; null when there is none.
	 */
	public String getUrl(int widthPx) {
		String url = null;
		String widest = null;
		int urlWidth = Integer.MAX_VALUE;
		// Any real width beats these starting values, and starting at -1 lets a width of 0 count
		// as widest.
		int widestWidth = -1;
		for (Map.Entry<String, String> entry : entrySet()) {
			int width;
			try {
				width = Integer.parseInt(entry.getKey());
			} catch (NumberFormatException e) {
				// Keys that aren't integers are skipped here, and negative keys such as "-1" are
				// skipped just below.
				continue;
			}
			if (width < 0) {
				continue;
			}
			// For example, with keys 320 and 1080, a widthPx of 500 picks 1080, while a widthPx of
			// 2000 finds no match and falls back to 1080 as the widest.
			if (width >= widthPx && width < urlWidth) {
				urlWidth = width;
				url = entry.getValue();
			}
			if (width > widestWidth) {
				widestWidth = width;
				widest = entry.getValue();
			}
		}
		return url != null ? url : widest;
	}

	public String getUrl(Context context, int widthPx) {
		return getUrl(widthPx);
	}

	/**
	 * Stores an ImageSet as its JSON text.
	 */
	public static class Serializer extends SerializableTextFieldType<ImageSet> {
		private static final Gson sGson = new Gson();

		@Override
		public boolean canSerialize(Class<?> clazz) {
			return clazz == ImageSet.class;
		}

		@Override
		public ImageSet deserialize(String value) {
			// Gson fills the map from a JSON object of string keys to string values.
			return sGson.fromJson(value, ImageSet.class);
		}

		@Override
		public String serialize(Object obj) {
			return sGson.toJson(obj);
		}
	}
}
