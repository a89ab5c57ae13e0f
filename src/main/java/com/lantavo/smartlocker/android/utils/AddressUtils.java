/*
 * Reads contacts from the phone's contacts provider and from the SIM card into AddressEntity
 * objects. Every query asks for display name, number and primary sort key, ordered by that sort
 * key, and reads column 1 as the number and column 0 as the name. getPhoneToContacts keys its map
 * by a formatted number. getContactsFromPhones looks up a given list of numbers. The two list
 * methods return every row with the number as stored.
 */
package com.lantavo.smartlocker.android.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.lantavo.smartlocker.android.entity.AddressEntity;
import com.lantavo.smartlocker.android.entity.AddressInfo;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressUtils {

	public static Map<String ,AddressEntity> getPhoneToContacts() {
        // LinkedHashMap keeps the sort-key order of first insertion. When two contacts format to
        // the same number, the later row replaces the entity but the key keeps its earlier
        // position.
        Map<String ,AddressEntity> contactsMap = new LinkedHashMap<String ,AddressEntity>();
		ContentResolver resolver = BaseApplication.getContext().getContentResolver();
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY }, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNumber = phoneCursor.getString(1);
                String name = phoneCursor.getString(0);
                // Rows whose number getFormatPhone turns into null are skipped, so the map holds
                // only numbers in formatted form.
                String newPhoneNumber = PhoneAndPasswordCheckUtil.getFormatPhone(phoneNumber);

                    if(newPhoneNumber != null){
                        AddressEntity info = new AddressEntity();
                        info.setAddressName(name);
                        info.setAddressNumber(newPhoneNumber);
                        contactsMap.put(newPhoneNumber,info);
                    }

			}
			phoneCursor.close();
		}

        return contactsMap;
	}

	@Deprecated
    public static Map<String ,AddressEntity> getContactsFromPhones(List<String> phones) {
        Map<String ,AddressEntity> contactsMap = new LinkedHashMap<>();
        if(ArrayUtil.isNullOrEmpty(phones)){
            return contactsMap;
        }
        // one placeholder per phone number
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < phones.size(); i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }

        ContentResolver resolver = BaseApplication.getContext().getContentResolver();
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY }, ContactsContract.CommonDataKinds.Phone.NUMBER + " in (" + placeholders + ")", phones.toArray(new String[0]), ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

        AddressEntity info;
        while (phoneCursor.moveToNext()) {
            String phoneNumber = phoneCursor.getString(1);
            String name = phoneCursor.getString(0);

            info = new AddressEntity();
            info.setAddressName(name);
            info.setAddressNumber(phoneNumber);

            contactsMap.put(phoneNumber,info);
        }

        return contactsMap;
    }

	/**
	 * Returns one entity per phone row in sort-key order, so a contact with several numbers
	 * appears once per number. A null cursor gives an empty list.
	 */
	public static ArrayList<AddressEntity> getMobileAddressList() {
        ArrayList<AddressEntity> list = new ArrayList<AddressEntity>();
		ContentResolver resolver = BaseApplication.getContext().getContentResolver();
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY }, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNumber = phoneCursor.getString(1);
				String name = phoneCursor.getString(0);
				AddressInfo addressInfo = new AddressInfo();
				AddressEntity addressEntity = new AddressEntity();
				addressEntity.setAddressName(name);
				addressEntity.setAddressNumber(phoneNumber);
                list.add(addressEntity);
                addressInfo.setAddressInfo(list);
			}
			phoneCursor.close();
		}

		return list;
	}

	/**
	 * 获取Sim卡电话本
	 */
	public static ArrayList<AddressEntity> getSimAddressList() {
        ArrayList<AddressEntity> simList = new ArrayList<AddressEntity>();
		ContentResolver resolver = BaseApplication.getContext().getContentResolver();
		// The query on the SIM's icc/adn provider reuses the contacts column names and sort key. A
		// null cursor yields an empty list.
		Uri uri = Uri.parse("content://icc/adn");// 获取sim卡联系人的Uri,这是一个固定值
		Cursor phoneCursor = resolver.query(uri, new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY }, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

		if (phoneCursor == null) {
			return simList;
		}
		while (phoneCursor.moveToNext()) {
			String phoneNumber = phoneCursor.getString(1);
			String name = phoneCursor.getString(0);
			AddressEntity addressEntity = new AddressEntity();
			addressEntity.setAddressName(name);
			addressEntity.setAddressNumber(phoneNumber);
            simList.add(addressEntity);
		}
		phoneCursor.close();
		return simList;
	}
}
