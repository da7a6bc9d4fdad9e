// Stand-in for a luki X class whose real name is unknown (kept as the app names it): the Application base, which
// makes the application Context available through ContextHolder before the app's own onCreate runs on.
package unnamed;

import android.app.Application;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.context = this;
    }
}
