// Stand-in for the analytics library's internal service host: l its component holder, b() its worker
// that O(task) runs tasks on.
package j9;

public abstract class b4 {
    public i1_2 l;

    public abstract Worker b();

    public interface Worker {
        void O(Runnable task);
    }
}
