// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.scores;

public class Score {
    private int score;

    /** setScore, getScore */
    public void m_83402_(int score) {
        this.score = score;
    }

    public int m_83400_() {
        return score;
    }
}
