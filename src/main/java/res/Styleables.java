package res;

import com.norteto.gallery.photo.R;

/** The app's styleables under the names TextCustom and ViewItemFilter read them by. */
public final class Styleables {
    /** 0 textShadow (dimension), 1 textShadowColor (color), 2 textWeight (int). */
    public static final int[] textCustom = R.styleable.TextCustom;
    /** 0 filterChoose, 1 filterHideIcon, 2 filterIcon, 3 filterRed, 4 filterText. */
    public static final int[] VIEW_ITEM_FILTER = R.styleable.ViewItemFilter;

    private Styleables() {
    }
}
