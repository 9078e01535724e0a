package c.h.h;

/** Stand-in for the Pollfish survey SDK, obfuscated name kept: told that the survey panel was opened. */
public interface e_2 {

    void h();
}
