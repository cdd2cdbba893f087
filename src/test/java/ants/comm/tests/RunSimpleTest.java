package ants.comm.tests;

/** Runs SimpleTest, which stands with the main code, among the tests. */
public class RunSimpleTest {
    /**
     * Returns SimpleTest's own suite unchanged so the test runner picks it up.
     */
    public static junit.framework.Test suite() {
        return SimpleTest.suite();
    }
}
