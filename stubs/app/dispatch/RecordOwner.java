// Stand-in for the Media3 player state that holds the current media metadata (record).
package app.dispatch;

public class RecordOwner {
    public Object record;
}
