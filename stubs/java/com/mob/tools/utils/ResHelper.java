// Stand-in for MobTools (com.mob.tools.utils, shipped with ShareSDK): not served here. Resolves the
// share-icon resources by name from the app's resources, as the library does.
package com.mob.tools.utils;

import android.content.Context;

/**
 * Resource lookup by name.
 */
public class ResHelper {

    /** Id of the drawable (or mipmap) with this name, or 0 when the app has none. */
    public static int getBitmapRes(Context context, String name) {
        String pkg = context.getPackageName();
        int id = context.getResources().getIdentifier(name, "drawable", pkg);
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", pkg);
        }
        return id;
    }
}
