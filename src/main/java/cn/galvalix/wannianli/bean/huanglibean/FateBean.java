/*
 * Carries a title, a text body and three int scores, each score defaulting to 0.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class FateBean {
    private String fateTitle;
    private String fateContent;
    /**
     * No method here ties fateScore to minScore or maxScore; a score outside that range, or a min
     * above the max, is stored as given, so any range check belongs to the caller.
     */
    private int fateScore;
    private int minScore;
    private int maxScore;

    public String getFateTitle() {
        return fateTitle;
    }

    public void setFateTitle(String fateTitle) {
        this.fateTitle = fateTitle;
    }

    public String getFateContent() {
        return fateContent;
    }

    public void setFateContent(String fateContent) {
        this.fateContent = fateContent;
    }

    public int getFateScore() {
        return fateScore;
    }

    public void setFateScore(int fateScore) {
        this.fateScore = fateScore;
    }

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }
}
