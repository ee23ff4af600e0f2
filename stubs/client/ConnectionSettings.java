// Stand-in for Play services' client settings, which are not served here; the calls made here need none.
package client;

public final class ConnectionSettings {
}
