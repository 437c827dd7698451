// Stand-in for the fragment library's internal menu-provider holder as the obfuscated build names it:
// a is the provider, s(menu) tells it the menu is about to be shown.
package androidx.fragment.app;

public abstract class t0_2 {
    public Provider a;

    public interface Provider {
        void s(ui.m_2 menu);
    }
}
