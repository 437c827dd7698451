// Stand-in for ML Kit's internal check for the bundled (thick) client. No ML Kit client is
// bundled here, so it answers no.
package rc;

public final class a_2 {
    public static boolean c() {
        return false;
    }
}
