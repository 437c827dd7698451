// Stand-in for the analytics library's consent sources; a is the character each is written as.
package j9;

public enum h_2 {
    INITIALIZATION('I'),
    MANIFEST('M'),
    API('A'),
    TCF('T'),
    UNSET('-');

    public final char a;

    h_2(char code) {
        this.a = code;
    }
}
