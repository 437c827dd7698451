// Kotlin's CoroutineContext.Element default members under the obfuscated build's names, over the qf stand-ins:
// a = get, b = minusKey, c = plus.
package app.tasks;

import qf.ElementList;
import qf.f_2;
import qf.g_2;
import qf.h_2;

public final class ga_2 {
    private ga_2() {
    }

    public static f_2 a(f_2 element, g_2 key) {
        return element.getKey() == key ? element : null;
    }

    public static h_2 b(f_2 element, g_2 key) {
        return element.getKey() == key ? ElementList.EMPTY : element;
    }

    public static h_2 c(f_2 element, h_2 context) {
        return ElementList.EMPTY.O(element).O(context);
    }
}
