// Stand-in for a luki X interface whose real name is unknown (kept as the app names it): turns the text of a reply
// into an object of the type the task asks for.
package unnamed;

import java.lang.reflect.Type;

public interface Deserializer {
    Object from(String param, Type loadType) throws Exception;
}
