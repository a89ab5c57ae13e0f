/*
 * Describes one contact by address name, number, nickname and a registered flag. The static from
 * copies only the name and number out of an AddressEntity, so nickname stays null and
 * hasRegistered stays false until they are set.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.lantavo.smartlocker.android.entity.AddressEntity;

public class Contact {

    private String addressName;
    private String addressNumber;
    private String nickname;
    private boolean hasRegistered;

    public String getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isHasRegistered() {
        return hasRegistered;
    }

    public void setHasRegistered(boolean hasRegistered) {
        this.hasRegistered = hasRegistered;
    }

    /**
     * A null data throws NullPointerException on the first getter call; the caller sets the
     * nickname and registered state afterwards.
     */
    public static Contact from(AddressEntity data) {
        Contact contact = new Contact();
        contact.setAddressName(data.getAddressName());
        contact.setAddressNumber(data.getAddressNumber());
        return contact;
    }
}
