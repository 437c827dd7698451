// Stand-in for Media3's ListenerSet.Event under its shrunk name: an event handed to each listener.
package w1;

public interface j {
    void invoke(Object listener);
}
