// Stand-in for the User Messaging Platform's internal component holder: zza() gives the consent
// information.
package w8;

public class g0_2 {
    private final l0_2 info = new l0_2();

    public l0_2 zza() {
        return info;
    }
}
