// Stand-in for appcompat's internal action-menu presenter: c its menu, e its callback, k() whether the
// overflow menu shows.
package m;

public abstract class k_2 {
    public ui.m_2 c;
    public ui.x_2 e;

    public abstract boolean k();
}
