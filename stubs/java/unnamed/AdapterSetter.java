// Stand-in for a luki X interface whose real name is unknown (kept as the app names it): a view that takes an adapter.
package unnamed;

public interface AdapterSetter<A> {
    void setAdapter(A adapter);
}
