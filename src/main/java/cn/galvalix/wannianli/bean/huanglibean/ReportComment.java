/*
 * Read-only shape with three strings (titleBgPic, title, buyNum) and two nested lists.
 * BuyReportUserList entries each hold one avatar string, and CommentContentDOS entries each hold a
 * comment title and content. The getters hand back the stored lists themselves, so changes made
 * through them affect this object.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class ReportComment {

    private String titleBgPic;
    private String title;
    /**
     * Kept as a string, so callers must parse it themselves if they need a number.
     */
    private String buyNum;
    private List<BuyReportUserList> buyReportUserList;
    private List<CommentContentDOS> commentContentDOS;

    public String getTitleBgPic() {
        return titleBgPic;
    }

    public String getTitle() {
        return title;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public List<BuyReportUserList> getBuyReportUserList() {
        return buyReportUserList;
    }

    public List<CommentContentDOS> getCommentContentDOS() {
        return commentContentDOS;
    }

    public static class BuyReportUserList {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    public static class CommentContentDOS {

        private String commentTitle;
        private String commentContent;

        public String getCommentTitle() {
            return commentTitle;
        }

        public String getCommentContent() {
            return commentContent;
        }
    }
}
