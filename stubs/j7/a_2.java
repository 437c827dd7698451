// Stand-in for the animated-image library's file reader as the obfuscated build names it: the file
// whose frames are read.
package j7;

import java.io.File;
import java.io.FileNotFoundException;

public class a_2 {
    public final File file;

    public a_2(File file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        this.file = file;
    }
}
