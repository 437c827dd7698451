// Stand-in for ML Kit's internal log-event producer: zza() makes the event to log.
package z8;

public interface sg_2 {
    ah.i zza();
}
