/*
 * One leaderboard row filled by Gson; a learnTime of 90 means one hour and thirty minutes.
 */
package net.renverix.didaclock.bean;

/**
 * One row of ranklist; learnTime is in minutes.
 */
public class RankItem {
    private String avatar;
    private String nickname;
    private int learnTime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLearnTime() {
        return learnTime;
    }
}
