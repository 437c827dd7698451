// Stand-in for Kotlin's CoroutineContext.Element under the obfuscated build's names: a context of one element.
package qf;

public interface f_2 extends h_2 {
    g_2 getKey();
}
