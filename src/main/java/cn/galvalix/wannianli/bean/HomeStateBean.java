/*
 * Plain data holder that pairs a show flag with a FuncHide carrying a version string; it has no
 * logic beyond getters and setters.
 */
package cn.galvalix.wannianli.bean;

public class HomeStateBean {
    private FuncHide funcHide;

    private boolean show;

    public FuncHide getFuncHide() {
        return funcHide;
    }

    public void setFuncHide(FuncHide funcHide) {
        this.funcHide = funcHide;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * FuncHide is a non-static inner class, so each instance is tied to an enclosing
     * HomeStateBean.
     */
    public class FuncHide{
        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
