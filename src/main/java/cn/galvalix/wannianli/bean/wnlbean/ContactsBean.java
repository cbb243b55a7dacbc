/*
 * Mutable holder that ties a belongUserId to a list of Contacts. The setter stores the given list
 * itself, so later changes to that list show here.
 */
package cn.galvalix.wannianli.bean.wnlbean;

import java.util.List;

public class ContactsBean {

    private String belongUserId;
    private List<Contacts> contacts;

    public String getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    public List<Contacts> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;
    }
}
