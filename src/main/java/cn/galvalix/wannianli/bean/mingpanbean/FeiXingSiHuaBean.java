/*
 * Holds a list of palace entries plus one account flag. The list elements are non-static inner
 * GongSiHua objects, each tied to an enclosing FeiXingSiHuaBean. Nothing here parses data or links
 * the flag to the entries, so both are set independently through the setters.
 */
package cn.galvalix.wannianli.bean.mingpanbean;

import java.util.List;

public class FeiXingSiHuaBean {
    private List<GongSiHua> gongSiHua;

    //判断是不是钻石会员
    private boolean isDiamond;

    /**
     * The boolean getter and setter drop the "is" prefix (isDiamond / setDiamond), which follows
     * the JavaBeans pattern for a boolean property named diamond.
     */
    public boolean isDiamond() {
        return isDiamond;
    }

    public void setDiamond(boolean diamond) {
        isDiamond = diamond;
    }

    public List<GongSiHua> getGongSiHua() {
        return gongSiHua;
    }

    public void setGongSiHua(List<GongSiHua> gongSiHua) {
        this.gongSiHua = gongSiHua;
    }

    public class GongSiHua {
        private String content;
        private String describe;

        /**
         * Kept as a string rather than a boolean, so checks on it compare text, and a value that
         * was never set is null.
         */
        private String isView;


        private String gongWei;
        private String id;
        private String imgUrl;
        /**
         * methodName and mingpanType are stored as plain strings; this class does not look them up
         * or validate them.
         */
        private String methodName;
        private String mingpanType;
        private String type;

        //四化选中状态
        private boolean types = false;

        /**
         * The value starts false and changes only through setTypes, independent of the type string
         * field below.
         */
        public boolean isTypes() {
            return types;
        }

        public String getIsView() {
            return isView;
        }

        public void setIsView(String isView) {
            this.isView = isView;
        }

        public void setTypes(boolean types) {
            this.types = types;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getGongWei() {
            return gongWei;
        }

        public void setGongWei(String gongWei) {
            this.gongWei = gongWei;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public String getMingpanType() {
            return mingpanType;
        }

        public void setMingpanType(String mingpanType) {
            this.mingpanType = mingpanType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
