// Stand-in for the analytics library's consent purposes.
package j9;

public enum t1_2 {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
