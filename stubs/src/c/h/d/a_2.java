package c.h.d;

/** Stand-in for the Pollfish survey SDK, obfuscated name kept: what is known about one survey. */
public class a_2 {

    private final int value;
    private final int cpa;
    private final String surveyClass;
    private final int incidenceRate;
    private final int lengthOfInterview;

    public a_2(int value, int cpa, String surveyClass, int incidenceRate, int lengthOfInterview) {
        this.value = value;
        this.cpa = cpa;
        this.surveyClass = surveyClass;
        this.incidenceRate = incidenceRate;
        this.lengthOfInterview = lengthOfInterview;
    }

    /** The value the survey is worth. */
    public int a() {
        return value;
    }

    /** Cost per action. */
    public int b() {
        return cpa;
    }

    /** The survey's class (provider). */
    public String c() {
        return surveyClass;
    }

    /** Incidence rate, IR. */
    public int d() {
        return incidenceRate;
    }

    /** Length of interview, LOI, in minutes. */
    public int e() {
        return lengthOfInterview;
    }
}
