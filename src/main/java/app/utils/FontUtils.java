package app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Puts the app's asset font on screens. setDefaultFont makes a font from the assets stand for one of
 * Typeface's system fonts ("SERIF", "MONOSPACE", ...), so views styled with that family draw with it;
 * applyFont sets the font on every TextView (buttons and edit texts too) under a view group.
 */
public final class FontUtils {

    public static final String DEFAULT_FONT = "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf";

    private static final Map<String, Typeface> fonts = new HashMap<>();
    private static Typeface defaultTypeface;

    private FontUtils() {
    }

    /**
     * Loads the asset font and puts it in place of Typeface's static font of that name, and in the
     * system font map under the lower-case name. The font is also kept as the one applyFont uses.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface typeface = load(context, fontAssetName);
        if (typeface == null) {
            return;
        }
        defaultTypeface = typeface;
        replaceFont(staticTypefaceFieldName, typeface);
    }

    /** Sets the app font on every TextView in the tree under root. */
    public static void applyFont(ViewGroup root) {
        if (root == null) {
            return;
        }
        Typeface typeface = defaultTypeface != null ? defaultTypeface : load(root.getContext(), DEFAULT_FONT);
        if (typeface != null) {
            applyTypeface(root, typeface);
        }
    }

    private static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            textView.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }

    private static Typeface load(Context context, String fontAssetName) {
        if (context == null || fontAssetName == null) {
            return null;
        }
        synchronized (fonts) {
            Typeface typeface = fonts.get(fontAssetName);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
                } catch (RuntimeException e) {
                    return null;
                }
                fonts.put(fontAssetName, typeface);
            }
            return typeface;
        }
    }

    @SuppressWarnings("unchecked")
    private static void replaceFont(String staticTypefaceFieldName, Typeface newTypeface) {
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, newTypeface);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A final static field the runtime will not let go of: the font map below still serves.
        }
        try {
            Field mapField = Typeface.class.getDeclaredField("sSystemFontMap");
            mapField.setAccessible(true);
            Map<String, Typeface> systemFonts = (Map<String, Typeface>) mapField.get(null);
            if (systemFonts != null) {
                systemFonts.put(staticTypefaceFieldName.toLowerCase(java.util.Locale.ROOT), newTypeface);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // No system font map on this platform: views get the font through applyFont.
        }
    }
}
