// Stand-in for the analytics SDK's common library (not in the tree, not served): a session's
// start time, read by the send policies.
package analytics.common;

public class SessionInfo {
    public long timestamp;
}
