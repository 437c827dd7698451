/*
 * Saved state for a suspended FileStore.readFile call, holding the store and an open input stream
 * across resumptions.
 */
package app.async;

import java.io.FileInputStream;

public final class FileReadContinuation extends sf.c_2 {
    public final FileStore store;
    public int flags;
    public FileInputStream stream;
    public Object result;
    public Object value;

    public FileReadContinuation(FileStore fileStore, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.store = fileStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets only the top bit, so flags of 1 become 0x80000001, before readFile runs again with
        // this object.
        this.flags |= Integer.MIN_VALUE;
        return FileStore.readFile(this.store, this);
    }
}
