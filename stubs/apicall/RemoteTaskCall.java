// Stand-in for Play services' remote call body, which is not served here: runs against the connected
// client and completes the task source.
package apicall;

public interface RemoteTaskCall {

    void run(Object client, Object taskSource);
}
