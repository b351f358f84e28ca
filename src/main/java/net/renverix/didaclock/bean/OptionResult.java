/*
 * Holds the optResult string that the update, delete and save endpoints return.
 */
package net.renverix.didaclock.bean;

public class OptionResult {
    String optResult;

    public String getOptResult() {
        return optResult;
    }

    public void setOptResult(String optResult) {
        this.optResult = optResult;
    }
}
