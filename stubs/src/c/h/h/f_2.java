package c.h.h;

/** Stand-in for the Pollfish survey SDK, obfuscated name kept: told that the user is not eligible for surveys. */
public interface f_2 {

    void k();
}
