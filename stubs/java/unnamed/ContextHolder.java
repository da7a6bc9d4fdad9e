// Stand-in for a luki X class whose real name is unknown (kept as the app names it): holds the application Context
// (set by BaseApplication.onCreate) for code that has no Context of its own.
package unnamed;

import android.content.Context;

public class ContextHolder {
    public static Context context;
}
