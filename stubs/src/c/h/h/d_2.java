package c.h.h;

/** Stand-in for the Pollfish survey SDK, obfuscated name kept: told that no survey is available. */
public interface d_2 {

    void g();
}
