/*
 * Holds a user's avatar reference and birthday, both as unparsed strings, so the birthday keeps
 * whatever format the caller supplies.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class ReportUser {

    private String avatar;
    private String userBirthday;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }
}
