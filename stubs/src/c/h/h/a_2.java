package c.h.h;

/** Stand-in for the Pollfish survey SDK, obfuscated name kept: told that the user completed a survey. */
public interface a_2 {

    void a(c.h.d.a_2 survey);
}
