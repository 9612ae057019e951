/*
 * Picks the contact's phone1, falls back to phone2 when phone1 is null or empty, and returns ""
 * for a null contact or when both are empty.
 */
package app.address;

import net.fenvinex.android.network.lastmile.common.model.ContactDto;

public class ContactFormatter {
    public static String getPrimaryPhone(ContactDto contactDto) {
        if (contactDto != null) {
            if (!StringUtil.isNullOrEmpty(contactDto.getPhone1())) {
                return contactDto.getPhone1();
            }
            if (!StringUtil.isNullOrEmpty(contactDto.getPhone2())) {
                return contactDto.getPhone2();
            }
        }
        return "";
    }
}
