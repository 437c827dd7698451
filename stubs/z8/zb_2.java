// Stand-in for ML Kit's internal options record carried by a log event.
package z8;

public class zb_2 {
}
