/*
 * Passes owner.record to o on the argument, reading it anew on every invoke rather than capturing
 * it at construction.
 */
package app.dispatch;

public final class RecordCallback implements w1.j {
    public final RecordOwner owner;

    public RecordCallback(RecordOwner recordOwner) {
        this.owner = recordOwner;
    }

    @Override
    public void invoke(Object obj) {
        ((t1.i0_2) obj).o(this.owner.record);
    }
}
