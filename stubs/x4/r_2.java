// Stand-in for androidx.transition's Transition as the obfuscated build names it: n() ends the transition.
package x4;

public abstract class r_2 {
    public abstract void n();
}
