/*
 * Request body that lists contact phone numbers. map builds it from Contact objects, isEmpty tells
 * whether there is anything to send, and toJSONStr serializes the whole object with JsonUtils.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.util.json.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactsRegisterParam {

    private Collection<String> contactsArray;

    public Collection<String> getContactsArray() {
        return contactsArray;
    }

    public void setContactsArray(Collection<String> contactsArray) {
        this.contactsArray = contactsArray;
    }

    public boolean isEmpty() {
        return contactsArray == null || contactsArray.isEmpty();
    }

    /**
     * If JsonUtils.generate throws IOException, the stack trace is printed and an empty string is
     * returned instead of an exception.
     */
    public String toJSONStr() {
        String result = "";
        try {
            result = JsonUtils.generate(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With a null or empty list, contactsArray stays null, so isEmpty returns true. Otherwise each
     * contact's number is added in list order, nulls and duplicates included.
     */
    public static ContactsRegisterParam map(List<Contact> contacts) {
        ContactsRegisterParam result = new ContactsRegisterParam();
        if (!ArrayUtil.isNullOrEmpty(contacts)) {
            List<String> phones = new ArrayList<>();
            for (Contact contact : contacts) {
                phones.add(contact.getAddressNumber());
            }
            result.setContactsArray(phones);
        }
        return result;
    }
}
