// Stand-in for the User Messaging Platform's consent information (not served here). No consent form
// is ever required here.
package w8;

public class l0_2 {
}
