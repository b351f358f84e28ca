/*
 * Mutable holder for a learn-time value kept as a String, the body posted by
 * ApiService.updateLearnTime.
 */
package net.renverix.didaclock.bean;

public class LearnTime {
    private String learnTime;

    public LearnTime(String learnTime) {
        this.learnTime = learnTime;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }
}
