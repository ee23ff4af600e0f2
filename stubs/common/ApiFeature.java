// Stand-in for Play services' feature descriptor, which is not served here: a named feature at a version.
package common;

public class ApiFeature {

    public final String name;
    public final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    /** Whether this feature, offered by a service, covers the required one. */
    public boolean covers(ApiFeature required) {
        return name.equals(required.name) && version >= required.version;
    }
}
