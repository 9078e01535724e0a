package c.h.e;

/** Stand-in for the Pollfish survey SDK, obfuscated name kept: where the survey indicator sits. */
public enum a_2 {
    MIDDLE_RIGHT
}
