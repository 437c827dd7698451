// Stand-in for emoji2's edit-text helper as the obfuscated build names it: the text field it serves.
package q5;

import android.widget.EditText;

public class s_2 {
    public final EditText editText;

    public s_2(EditText editText) {
        this.editText = editText;
    }
}
