package c.h.h;

/** Stand-in for the Pollfish survey SDK, obfuscated name kept: told that a survey was received and is ready. */
public interface b_2 {

    void b(c.h.d.a_2 survey);
}
