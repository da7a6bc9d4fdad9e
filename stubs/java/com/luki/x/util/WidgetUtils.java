// Stand-in for luki X's WidgetUtils: looks up a resource id of the app by its name and type.
package com.luki.x.util;

import android.content.Context;

public class WidgetUtils {

    public enum ResType {
        ID("id"), LAYOUT("layout");

        private final String defType;

        ResType(String defType) {
            this.defType = defType;
        }
    }

    public static int getResId(Context context, String name, ResType resType) {
        return context.getResources().getIdentifier(name, resType.defType, context.getPackageName());
    }
}
