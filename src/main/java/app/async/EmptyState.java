package app.async;

public final class EmptyState extends StoreState {
    /**
     * Single shared instance built with -1, reused instead of allocating new empty states.
     */
    public static final EmptyState INSTANCE = new EmptyState(-1);

    public EmptyState(int i) {
        super(i);
    }
}
