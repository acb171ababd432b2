// Stand-in for the analytics SDK's common library (not in the tree, not served): where a send
// policy reads its interval and on/off switch.
package analytics.common;

public interface ConfigSource {

    long getInterval();

    boolean isEnabled();
}
