/*
 * Fonts are shared through one static map guarded by the class lock. Only successful loads are
 * kept, so a missing name is searched again on every call.
 */
package co.selrania.android.application.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts by name, from res/font (the resource name) or from assets (the path as given, or
 * under fonts/, with or without a .ttf/.otf extension). Loaded fonts are kept for reuse.
 */
public final class TypefaceUtils {

    /**
     * Keyed by the name exactly as passed, so "x" and "x.ttf" are cached apart.
     */
    private static final Map<String, Typeface> sCache = new HashMap<>();

    private TypefaceUtils() {
    }

    public static synchronized Typeface load(Context context, String name) {
        Typeface typeface = sCache.get(name);
        if (typeface != null) {
            return typeface;
        }
        // A font resource with that name takes precedence over any asset.
        int id = context.getResources().getIdentifier(name, "font", context.getPackageName());
        if (id != 0) {
            typeface = ResourcesCompat.getFont(context, id);
        } else {
            // For "roboto" the tries are "roboto", "fonts/roboto", "fonts/roboto.ttf" and then
            // "fonts/roboto.otf".
            for (String path : new String[]{name, "fonts/" + name, "fonts/" + name + ".ttf", "fonts/" + name + ".otf"}) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                    // The first asset that loads ends the search.
                    break;
                } catch (RuntimeException notFound) {
                    // try the next path
                }
            }
        }
        if (typeface != null) {
            sCache.put(name, typeface);
        }
        // Null when neither a resource nor any asset path gave a font.
        return typeface;
    }
}
