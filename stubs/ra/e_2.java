// Guava's Function (as Media3 uses it) under its shrunk name.
package ra;

public interface e_2 extends com.google.common.base.Function<Object, Object> {
}
