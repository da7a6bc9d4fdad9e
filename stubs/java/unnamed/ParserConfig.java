// Stand-in for a luki X class whose real name is unknown (kept as the app names it): the configuration XParser
// runs its tasks with: the application Context, the Deserializer that parses every reply, and request logging.
package unnamed;

import android.content.Context;

public class ParserConfig {
    /** Read by Builder.setup() as the default of the log switch. */
    public static boolean debug;

    final Context context;
    final Deserializer deserializer;
    final boolean logEnabled;

    private ParserConfig(Builder builder) {
        context = builder.context;
        deserializer = builder.deserializer;
        logEnabled = builder.logEnabled;
    }

    public static class Builder {
        private final Context context;
        private Deserializer deserializer;
        private boolean logEnabled;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setup() {
            logEnabled = debug;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setDeserializer(Deserializer deserializer) {
            this.deserializer = deserializer;
            return this;
        }

        public ParserConfig build() {
            return new ParserConfig(this);
        }
    }
}
