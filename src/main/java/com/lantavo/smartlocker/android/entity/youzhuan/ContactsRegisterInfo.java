/*
 * Response that carries, besides the StatusInfo status, the set of strings the server reports as
 * registered users; as a Set it holds each value once.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.lantavo.network.bean.StatusInfo;

import java.util.Set;

public class ContactsRegisterInfo extends StatusInfo {

    private Set<String> registerUsers;

    public Set<String> getRegisterUsers() {
        return registerUsers;
    }

    public void setRegisterUsers(Set<String> registerUsers) {
        this.registerUsers = registerUsers;
    }
}
