// Stand-in for Play services' connection callback, which is not served here.
package apicall;

public interface ConnectionListener {

    void onConnected();
}
