// Stand-in for a Play services connected client: getService() is its remote service.
package m8;

public abstract class h_2 {
    public abstract Object getService();
}
