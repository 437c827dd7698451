// Stand-in for Kotlin's EmptyCoroutineContext and CombinedContext over the qf stand-ins: a context of several
// elements, at most one a key, where a later element replaces one of the same key.
package qf;

import java.util.ArrayList;
import java.util.List;

public final class ElementList implements h_2 {
    public static final ElementList EMPTY = new ElementList(new ArrayList<>());
    private final List<f_2> elements;

    private ElementList(List<f_2> elements) {
        this.elements = elements;
    }

    @Override
    public h_2 A(g_2 key) {
        List<f_2> rest = new ArrayList<>(elements);
        rest.removeIf(e -> e.getKey() == key);
        return new ElementList(rest);
    }

    @Override
    public Object H(Object initial, ag.p operation) {
        Object acc = initial;
        for (f_2 e : elements) acc = operation.invoke(acc, e);
        return acc;
    }

    @Override
    public f_2 L(g_2 key) {
        for (f_2 e : elements) if (e.getKey() == key) return e;
        return null;
    }

    @Override
    public h_2 O(h_2 context) {
        return (h_2) context.H(this, (acc, e) -> {
            ElementList list = (ElementList) ((ElementList) acc).A(((f_2) e).getKey());
            list.elements.add((f_2) e);
            return list;
        });
    }
}
