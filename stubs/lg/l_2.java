// A job's parent handle as the obfuscated build reads it (kotlinx.coroutines keeps ChildHandle internal):
// parent is the job it links to.
package lg;

import kotlinx.coroutines.Job;

public final class l_2 {
    public final Job parent;

    public l_2(Job parent) {
        this.parent = parent;
    }
}
