/*
 * Resolves a color resource id to its packed ARGB int through the context's Resources.
 */
package vn.belritro.nextexpressshop.utils;

import android.content.Context;

public class ColorUtils {
    public static int getColorFromResource(Context ctx, int idResource) {
        return ctx.getResources().getColor(idResource);
    }
}
