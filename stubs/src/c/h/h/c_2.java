package c.h.h;

/** Stand-in for the Pollfish survey SDK, obfuscated name kept: told that the survey panel was closed. */
public interface c_2 {

    void e();
}
