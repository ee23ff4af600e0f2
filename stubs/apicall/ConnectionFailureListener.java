// Stand-in for Play services' connection failure callback, which is not served here.
package apicall;

public interface ConnectionFailureListener {

    void onConnectionFailed(Exception reason);
}
