// Stand-in for Kotlin's CoroutineContext under the obfuscated build's names, whose members it renames
// (A = minusKey, H = fold, L = get, O = plus), so that the real interface cannot take its elements.
package qf;

public interface h_2 {
    h_2 A(g_2 key);

    Object H(Object initial, ag.p operation);

    f_2 L(g_2 key);

    h_2 O(h_2 context);
}
