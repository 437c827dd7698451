/*
 * A two-argument suspending predicate whose branch is fixed by kind. Kind 0 answers whether a
 * StoreState is not a FailureResult, and any other kind answers whether a SharingCommand is
 * anything other than START. invoke builds a fresh copy through create, which stores the first
 * argument in value, and runs invokeSuspend on that copy.
 */
package app.async;

public final class StateLambda extends sf.i implements ag.p {
    public final int kind;
    public Object value;

    public StateLambda(int i, kotlin.coroutines.Continuation continuation2, int i2) {
        super(i, continuation2);
        this.kind = i2;
    }

    /**
     * Any kind other than 0 yields a copy of kind 1, so an instance built with kind 5 creates kind
     * 1 copies.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        switch (this.kind) {
            case 0:
                StateLambda stateLambda = new StateLambda(2, continuation2, 0);
                stateLambda.value = obj;
                return stateLambda;
            default:
                StateLambda stateLambda2 = new StateLambda(2, continuation2, 1);
                stateLambda2.value = obj;
                return stateLambda2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((StateLambda) create((StoreState) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(mf.k_2.a);
            default:
                return ((StateLambda) create((kotlinx.coroutines.flow.SharingCommand) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(mf.k_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        boolean z = true;
        switch (i) {
            case 0:
                b9.y0_2.b(obj);
                // A null value is not a FailureResult, so it yields true.
                return Boolean.valueOf(!(((StoreState) this.value) instanceof FailureResult));
            default:
                b9.y0_2.b(obj);
                // START gives false; any other command, or null, gives true.
                return Boolean.valueOf(((kotlinx.coroutines.flow.SharingCommand) this.value) == kotlinx.coroutines.flow.SharingCommand.START ? false : z);
        }
    }
}
