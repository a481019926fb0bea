/*
 * Loads Typeface objects from asset font paths and applies them to views. Typefaces are cached in
 * a static Hashtable keyed by asset path, so all FontUtils instances share one cache. A path is
 * read from assets only when it is absent from that cache. The instance's Context is used only to
 * reach the assets on such a miss and to gate setFont.
 */
package vn.belritro.nextexpressshop.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Hashtable;

public class FontUtils {

    public static String FONT_TYPE_ROBOTO_REGULAR = "fonts/Roboto-Regular.ttf";
    public static String FONT_TYPE_ROBOTO_BOLD = "fonts/Roboto-Bold.ttf";
    public static String FONT_TYPE_ROBOTO_BLACK = "fonts/Roboto-Black.ttf";
    public static String FONT_TYPE_ROBOTO_LIGHT = "fonts/Roboto-Light.ttf";
    public static String FONT_TYPE_ROBOTO_MEDIUM = "fonts/Roboto-Medium.ttf";
    public static String FONT_TYPE_ROBOTO_BOLD_ITALIC = "fonts/Roboto-BoldItalic.ttf";

    /**
     * 5 is only the initial capacity; the table grows as more paths are added.
     */
    private static Hashtable<String, Typeface> sTypeFaces = new Hashtable<String, Typeface>(5);

    private Context mContext;

    public FontUtils(Context context) {
        mContext = context;
    }

    public Typeface getTypeFace(String font) {
        Typeface tempTypeface = sTypeFaces.get(font);
        if (tempTypeface == null) {
            // createFromAsset throws for a path not found in assets, leaving the cache unchanged.
            tempTypeface = Typeface.createFromAsset(mContext.getAssets(), font);
            sTypeFaces.put(font, tempTypeface);
        }
        return tempTypeface;
    }

    public void setFont(String fontName, View view) {
        // A null context or a null view makes the call do nothing.
        if (mContext != null && view != null) {
            // Button, EditText and CheckBox are TextView subclasses, so each of them also
            // satisfies this first check.
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(getTypeFace(fontName));
            }
            if (view instanceof Button) {
                ((Button) view).setTypeface(getTypeFace(fontName));
            }
            if (view instanceof EditText) {
                ((EditText) view).setTypeface(getTypeFace(fontName));
            }
            if (view instanceof CheckBox) {
                ((CheckBox) view).setTypeface(getTypeFace(fontName));
            }
        }
    }
}
