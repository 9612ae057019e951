/*
 * Builds address display strings from address DTOs, with AddressType choosing between the
 * eupMyunDong, ri and bunji fields (OLD) and the road and building fields (NEW). An optional part
 * is appended after a separator only when StringUtil.isNullOrEmpty says it has text. The two
 * AddressDto methods start from cityDo and guGun and can mask everything after the first sub-part.
 * The OrderAddressDto methods either assemble a short form or strip cityDo and guGun text out of a
 * stored full address. No state is shared, so the static methods can be called in any order.
 */
package app.address;

import app.model.AddressType;
import net.fenvinex.android.network.lastmile.common.model.AddressDto;
import net.fenvinex.android.network.lastmile.common.model.OrderAddressDto;

public class AddressFormatter {
    /**
     * cityDo and guGun are concatenated without null checks, so a null one appears as the text
     * "null". When z is true, everything after the eupMyunDong or roadName part is replaced with
     * the mask " ***-**". Example OLD: cityDo A, guGun B, eupMyunDong C, bunji numbers 12 and 3,
     * and detail D give "A B C 12-3 D"; with z the result is "A B C ***-**".
     */
    public static String formatAddress(AddressDto addressDto, AddressType addressType, boolean z) {
        String str = addressDto.getCityDo() + " " + addressDto.getGuGun();
        switch (addressType) {
            case OLD:
                if (!StringUtil.isNullOrEmpty(addressDto.getEupMyunDong())) {
                    str = str + " " + addressDto.getEupMyunDong();
                }
                if (z) {
                    return str + " ***-**";
                }
                if (!StringUtil.isNullOrEmpty(addressDto.getRi())) {
                    str = str + " " + addressDto.getRi();
                }
                if (!StringUtil.isNullOrEmpty(addressDto.getBunjiFirstNo())) {
                    str = str + " " + addressDto.getBunjiFirstNo();
                }
                // A second number of "0" is treated as absent, so 12 and 0 render as "12", not
                // "12-0".
                if (!StringUtil.isNullOrEmpty(addressDto.getBunjiSecondNo()) && !addressDto.getBunjiSecondNo().equals("0")) {
                    str = str + "-" + addressDto.getBunjiSecondNo();
                }
                if (StringUtil.isNullOrEmpty(addressDto.getDetailAddress())) {
                    return str;
                }
                return str + " " + addressDto.getDetailAddress();
            case NEW:
                if (!StringUtil.isNullOrEmpty(addressDto.getRoadName())) {
                    str = str + " " + addressDto.getRoadName();
                }
                if (z) {
                    return str + " ***-**";
                }
                if (!StringUtil.isNullOrEmpty(addressDto.getBuildingFirstNo())) {
                    str = str + " " + addressDto.getBuildingFirstNo();
                }
                if (!StringUtil.isNullOrEmpty(addressDto.getBuildingSecondNo()) && !addressDto.getBuildingSecondNo().equals("0")) {
                    // The second building number is joined with the 길 character instead of a
                    // hyphen, and "0" counts as absent, as in the OLD branch.
                    str = str + "길" + addressDto.getBuildingSecondNo();
                }
                if (StringUtil.isNullOrEmpty(addressDto.getDetailAddress())) {
                    return str;
                }
                return str + " " + addressDto.getDetailAddress();
            // Any other AddressType yields only cityDo and guGun.
            default:
                return str;
        }
    }

    /**
     * Prefixes guGun to the short form but never includes cityDo; an empty short form returns
     * guGun alone, with no trailing space.
     */
    public static String formatFullAddress(OrderAddressDto orderAddressDto, AddressType addressType) {
        String guGun = orderAddressDto.getGuGun();
        String formatShortAddress = formatShortAddress(orderAddressDto, addressType);
        if (!formatShortAddress.isEmpty()) {
            return guGun + " " + formatShortAddress;
        }
        return guGun;
    }

    /**
     * Returns "" when no part has text or the type is neither OLD nor NEW, which lets
     * formatFullAddress drop its separator.
     */
    public static String formatShortAddress(OrderAddressDto orderAddressDto, AddressType addressType) {
        String str = "";
        switch (addressType) {
            case OLD:
                if (!StringUtil.isNullOrEmpty(orderAddressDto.getEupMyunDong())) {
                    str = "" + orderAddressDto.getEupMyunDong();
                }
                if (!StringUtil.isNullOrEmpty(orderAddressDto.getRi())) {
                    str = str + " " + orderAddressDto.getRi();
                }
                if (!StringUtil.isNullOrEmpty(orderAddressDto.getBunjiNo())) {
                    str = str + " " + orderAddressDto.getBunjiNo();
                }
                break;
            case NEW:
                if (!StringUtil.isNullOrEmpty(orderAddressDto.getRoadAddress())) {
                    // String.replace removes every occurrence, not only a leading one, and trim
                    // clears the gaps left behind. Example: roadAddress "X Y R 5" with cityDo "X"
                    // and guGun "Y" becomes "  R 5", then "R 5".
                    str = orderAddressDto.getRoadAddress().replace(orderAddressDto.getCityDo(), "").replace(orderAddressDto.getGuGun(), "").trim();
                }
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Follows the same steps and masking as formatAddress but never appends detailAddress, so it
     * ends at the lot or building number.
     */
    public static String formatAddressStepwise(AddressDto addressDto, AddressType addressType, boolean z) {
        String str = addressDto.getCityDo() + " " + addressDto.getGuGun();
        switch (addressType) {
            case OLD:
                if (!StringUtil.isNullOrEmpty(addressDto.getEupMyunDong())) {
                    str = str + " " + addressDto.getEupMyunDong();
                }
                if (z) {
                    return str + " ***-**";
                }
                if (!StringUtil.isNullOrEmpty(addressDto.getRi())) {
                    str = str + " " + addressDto.getRi();
                }
                if (!StringUtil.isNullOrEmpty(addressDto.getBunjiFirstNo())) {
                    str = str + " " + addressDto.getBunjiFirstNo();
                }
                if (StringUtil.isNullOrEmpty(addressDto.getBunjiSecondNo()) || addressDto.getBunjiSecondNo().equals("0")) {
                    return str;
                }
                return str + "-" + addressDto.getBunjiSecondNo();
            case NEW:
                if (!StringUtil.isNullOrEmpty(addressDto.getRoadName())) {
                    str = str + " " + addressDto.getRoadName();
                }
                if (z) {
                    return str + " ***-**";
                }
                if (!StringUtil.isNullOrEmpty(addressDto.getBuildingFirstNo())) {
                    str = str + " " + addressDto.getBuildingFirstNo();
                }
                if (StringUtil.isNullOrEmpty(addressDto.getBuildingSecondNo()) || addressDto.getBuildingSecondNo().equals("0")) {
                    return str;
                }
                return str + "길" + addressDto.getBuildingSecondNo();
            default:
                return str;
        }
    }

    /**
     * Returns "" for a null DTO or an empty baseAddress; otherwise it strips cityDo and guGun text
     * the same way as the NEW branch of formatShortAddress.
     */
    public static String formatBaseAddress(OrderAddressDto orderAddressDto) {
        if (orderAddressDto == null || StringUtil.isNullOrEmpty(orderAddressDto.getBaseAddress())) {
            return "";
        }
        return orderAddressDto.getBaseAddress().replace(orderAddressDto.getCityDo(), "").replace(orderAddressDto.getGuGun(), "").trim();
    }
}
