// Stand-in: an internal library offset source; i() is its value.
package ja;

public interface i {
    int i();
}
