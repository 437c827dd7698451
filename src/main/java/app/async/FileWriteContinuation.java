/*
 * Saved state for a suspended StoreFileWriter.writeFile call, holding the writer and its output
 * streams across resumptions.
 */
package app.async;

import java.io.FileOutputStream;

public final class FileWriteContinuation extends sf.c_2 {
    public FileOutputStream output;
    public final StoreFileWriter store;
    public int flags;
    public FileOutputStream tempOutput;
    public Object result;

    public FileWriteContinuation(StoreFileWriter fileWriter, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.store = fileWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of flags, keeping the lower bits, then calls writeFile with null and
        // this object.
        this.flags |= Integer.MIN_VALUE;
        return this.store.writeFile(null, this);
    }
}
