// Stand-in for Kotlin's CoroutineContext.Key under the obfuscated build's name: keys match by identity.
package qf;

public interface g_2 {
}
