/*
 * Wraps a native ID-card OCR library behind a lazily created singleton and turns its raw output
 * into a fixed list of result fields. Callers first run prepareAndInitialize, which checks the
 * license, copies the KOR and ENG ROM assets into internal storage and starts the native engine.
 * They then call recognize on a bitmap before reading the rectangle getters or parseResults, which
 * rely on the native state that recognize leaves behind. parseResults picks a field layout from
 * the native card type, combines split values, and passes date and status values through decrypt,
 * normalisation and encrypt with the caller's key.
 */
package com.rallelix.selvyocr.idcard.recognizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelvyIDCardRecognizer {
	/**
	 * parseResults uses these ordinals as list indexes, so reordering constants changes where each
	 * value lands in the returned list.
	 */
	public enum ResultField {
		TYPE, NAME, REGISTRATION_NUMBER, ISSUE_DATE, LICENSE_NUMBER, ORGANIZATION, NATION, RESIDENT_STATUS, LICENSE_APTITUDE_DATE, LICENSE_TYPE
	};
	
	private native int nInitialize(Context context, String pathRomName);
	private native int nGetType();
	private native void nRecognize(Bitmap bitmap);
	private native void nFinalize();
	private native String[] nGetResult(String sKey, boolean isMosaic, boolean isVertical);
	private native int[] nGetPhotoRect(int cx, int cy, int type);
	private native int[] nGetRRNRect(int cx, int cy);
	private native int[] nGetIssuedDateRect();
	private native int[] nGetLicenseNumberRect(int cx, int cy, boolean isVertical);
	private native int[] nGetOrgRects();
	private static native boolean nIsValidLicense(Context context);
	private static native boolean nIsValidResult();
    private static native String nMergeEncrypted(String[] result, String sKey);
	private static native boolean nIsValidCard(Bitmap bitmap, int cardType);
	private static native byte[] nEncryptByteArray(byte[] source, String pKey);
	private static native byte[] nEncryptByteArrayInternalKey(byte[] source);
	private static native byte[] nDecryptByteArray(byte[] source, String pKey);
	private static native byte[] nDecryptByteArrayInternalKey(byte[] source);
	private static native String nEncrypt(String sValue, String sKey);
	private static native String nDecrypt(String sValue, String sKey);
	private static native int[] nGetExpiredDate(Context context);
	private static native String nGetVersion();

	/**
	 * Each row holds a status code without a dash, the same code with a dash, and the label that
	 * lookupCardTypeName returns for either form.
	 */
	private static final String[][] cardTypeTable = {
		{"A1","A-1","외교(A-1)"},
		{"A2","A-2","공무(A-2)"},
		{"A3","A-3","협정(A-3)"},
		{"B1","B-1","사증면제(B-1)"},
		{"B2","B-2","관광통과(B-2)"},
		{"C1","C-1","일시취재(C-1)"},
		{"C3","C-3","단기방문(C-3)"},
		{"C4","C-4","단기취업(C-4)"},
		{"D1","D-1","문화예술(D-1)"},
		{"D2","D-2","유학(D-2)"},
		{"D3","D-3","기술연수(D-3)"},
		{"D4","D-4","일반연수(D-4)"},
		{"D5","D-5","취재(D-5)"},
		{"D6","D-6","종교(D-6)"},
		{"D7","D-7","주재(D-7)"},
		{"D8","D-8","기업투자(D-8)"},
		{"D9","D-9","무역경영(D-9)"},
		{"D10","D-10","구직(D-10)"},
		{"E1","E-1","교수(E-1)"},
		{"E2","E-2","회화지도(E-2)"},
		{"E3","E-3","연구(E-3)"},
		{"E4","E-4","기술지도(E-4)"},
		{"E5","E-5","전문직업(E-5)"},
		{"E6","E-6","예술흥행(E-6)"},
		{"E7","E-7","특정활동(E-7)"},
		{"E9","E-9","비전문취업(E-9)"},
		{"E10","E-10","선원취업(E-10)"},
		{"F1","F-1","방문동거(F-1)"},
		{"F2","F-2","거주(F-2)"},
		{"F3","F-3","동반(F-3)"},
		{"F4","F-4","재외동포(F-4)"},
		{"F5","F-5","영주(F-5)"},
		{"F6","F-6","결혼이민(F-6)"},
		{"G1","G-1","기타(G-1)"},
		{"H1","H-1","관광취업(H-1)"},
		{"H2","H-2","방문취업(H-2)"}
	};

    /**
     * On a load failure the error is only printed and libraryLoaded stays false, so the next call
     * tries System.loadLibrary again.
     */
    private static void loadNativeLibrary() {
        if(!libraryLoaded) {
            try {
                System.loadLibrary("SelvyOCRforIdCard");
                libraryLoaded = true;
            } catch(UnsatisfiedLinkError err) {
                err.printStackTrace();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
	
	private static SelvyIDCardRecognizer instance = null;
	/**
	 * Set only after System.loadLibrary returns, so a successful load is never repeated.
	 */
	private static boolean libraryLoaded = false;
	
	/**
	 * Static entry points call loadNativeLibrary first, so they work before any instance exists.
	 */
	public static boolean isLicenseValid(Context context) {
        loadNativeLibrary();
		return nIsValidLicense(context);
	}
	
	public static String encrypt(String plain, String key) {
        loadNativeLibrary();
		return nEncrypt(plain, key);
	}
	
	public static String decrypt(String encrypted, String key) {
        loadNativeLibrary();
		return nDecrypt(encrypted, key);
	}

    /**
     * Builds one string from several native values: a null array gives "", a null key joins the
     * pieces as they are, and a key hands the merging to the native side. A null native result is
     * also turned into "".
     */
    private static String mergeFields(String[] fields, String key) {
        String result = null;

        loadNativeLibrary();

        if (fields == null) {
            // nothing to merge; result stays null
        } else if(key == null) {
            // Without a key the pieces are concatenated in order, e.g. {"900101", "1234567"}
            // becomes "9001011234567".
            int size = fields.length;
            StringBuilder merged = new StringBuilder();

            for (int i=0; i<size; i++) {
                merged.append(fields[i]);
            }

            result = merged.toString();
        } else {
            result = nMergeEncrypted(fields, key);
        }
        return (result == null) ? "" : result;
    }

    //필요한 리소스를 복사하고, 초기화한다.
    // 2 : ERROR_NOT_FOUND_ROM -> asset internal folder를 의미(예: "ROM")
    // 3 : ERROR_EXPIRED_LICENSE
    // 그 외 : nInitialize의 결과
    public int prepareAndInitialize(final Context context) {
        // Returns 3 when the license check fails, 2 when either ROM asset cannot be copied, and
        // otherwise whatever nInitialize returns.
        int res = -1;

        // No loadNativeLibrary call is needed here because the private constructor has already
        // loaded the library.
        if( !nIsValidLicense(context) ) {
            res = 3;
            return res;
        }

        String sROMPath = "";
        File koreaROM = new File(context.getFilesDir(), "KOR.ROM");
        File engROM = new File(context.getFilesDir(), "ENG.ROM");
        // A ROM is copied when it is missing or when its size differs from the asset, so a
        // truncated earlier copy is replaced.
        if (koreaROM.exists() == false) {
            if (!copyAssetToFile(context, "ROM/KOR.ROM", "KOR.ROM")) {
                res = 2;
                return res;
            }
        } else if (isAssetUpToDate(context, koreaROM, "ROM/KOR.ROM") == false) {
            if (!copyAssetToFile(context, "ROM/KOR.ROM", "KOR.ROM")) {
                res = 2;
                return res;
            }
        }
        if (engROM.exists() == false) {
            if (!copyAssetToFile(context, "ROM/ENG.ROM", "ENG.ROM")) {
                res = 2;
                return res;
            }
        } else if (isAssetUpToDate(context, engROM, "ROM/ENG.ROM") == false) {
            if (!copyAssetToFile(context, "ROM/ENG.ROM", "ENG.ROM")) {
                res = 2;
                return res;
            }
        }
        // Both absolute paths go to the native side in one string, joined by the separator "::::",
        // with the Korean ROM first.
        sROMPath = koreaROM.getAbsolutePath() + ":::" + ":" + engROM.getAbsolutePath();
        res = nInitialize(context, sROMPath);
        return res;
    }
    /**
     * Compares only byte lengths, so an asset with the same size but different content counts as
     * up to date; any IOException returns false and forces a fresh copy.
     */
    private boolean isAssetUpToDate(Context context, File f, String assetName) {
        boolean result;
        try {
            // 파일 복사를 수행했을 경우, 재수행 해야 하는지 여부를 판단한다.
            // 1. 파일의 길이값을 확인한다.
            Long lFileLen = f.length();
            Long lAssetFileLen = context.getAssets().openFd(assetName).getLength();
            result = (lFileLen.equals(lAssetFileLen));
        } catch (IOException e) {
            result = false;
        }
        return result;
    }
    private boolean copyAssetToFile(Context context, String assetName, String destName) {
        // assets 디렉토리는 read only이기 때문에 ROM 파일을 내부 저장소로 복사한다.
        try {
            InputStream is = context.getAssets().open(assetName);
            // MODE_PRIVATE writes over any earlier file with the same name, and any exception
            // while copying makes the method return false.
            OutputStream os = context.openFileOutput(destName, Context.MODE_PRIVATE);

            copyStream(is, os);
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes that were actually
     * read.
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException {
        byte buf[] = new byte[1024];
        int read;
        while ((read = is.read(buf)) != -1) {
            os.write(buf, 0, read);
        }
    }

	/**
	 * Synchronized, so concurrent first calls cannot create two instances; the constructor loads
	 * the native library.
	 */
	public static synchronized SelvyIDCardRecognizer getInstance() {
		if(instance==null) {
			instance = new SelvyIDCardRecognizer();
		}
		return instance;
	}

	private SelvyIDCardRecognizer() {
        loadNativeLibrary();
    }
	
	/**
	 * Leaves teardown of the native engine to nFinalize when the object is finalized.
	 */
	@Override
	public void finalize() {
		nFinalize();
	}
	
	public void recognize(Bitmap bitmap) {
		nRecognize(bitmap);
	}

	public Rect getPhotoRect(int cx, int cy) {
		// Passes the card type from the last recognition, so the photo area depends on which card
		// was read. The four returned ints become left, top, right and bottom; a null array gives
		// null.
		int[] ar = nGetPhotoRect(cx, cy, nGetType());
		if (ar == null) return null;
		else return new Rect(ar[0], ar[1], ar[2], ar[3]);
	}

    public Rect getRRNRect(int cx, int cy) {
        int[] ar = nGetRRNRect(cx, cy);
        if (ar == null) return null;
        else return new Rect(ar[0], ar[1], ar[2], ar[3]);
    }

    public Rect getLicenseNumberRect(int cx, int cy, boolean isVertical) {
        int[] ar = nGetLicenseNumberRect(cx, cy, isVertical);
        if (ar == null) return null;
        else return new Rect(ar[0], ar[1], ar[2], ar[3]);
    }

    public boolean hasValidResult() {
        return nIsValidResult();
    }

	/**
	 * The returned list always has one slot per ResultField and every slot starts as "", so fields
	 * that a card type does not fill stay empty and indexes stay fixed.
	 */
	public ArrayList<String> parseResults(String sKey, boolean isMosaic, boolean isVertical) {
		ArrayList<String> listResult = new ArrayList<String>();
		String[] aResult;
		int nType = nGetType();
		int nCount;
		
		nCount = ResultField.values().length;
		for (int i=0; i<nCount; i++) {
			listResult.add("");
		}
		// A type of -1 returns the all-empty list without asking the native side for results.
		if (nType == -1) return listResult;
		// The meaning of each array index depends on nType. Types 0 and 3 use name, two
		// registration halves, issue date and organisation. Type 1 uses two license-number parts,
		// name, two registration halves, issue date, organisation, aptitude date and license type.
		// Type 2 uses two registration halves, two name parts, nation, status code and issue date.
		aResult = nGetResult(sKey, isMosaic, isVertical);
		if (nType == 0 ||		// 주민등록증
			nType == 3) {		// 재외국민주민등록증
			if (nType == 0) {
				listResult.set(ResultField.TYPE.ordinal(), encrypt("주민등록증", sKey));			
			} else {
				listResult.set(ResultField.TYPE.ordinal(), encrypt("주민등록증(재외국민)", sKey));
			}
			listResult.set(ResultField.NAME.ordinal(), aResult[0]);
            // The two registration-number halves are joined through mergeFields with the same key.
            String aStr[] = {aResult[1], aResult[2]};
            String encryptedRegNum = mergeFields( aStr, sKey );
			listResult.set(ResultField.REGISTRATION_NUMBER.ordinal(), encryptedRegNum );
			String decryptedIssuedDate = decrypt(aResult[3], sKey);
			String normalizedIssueDate = normalizeDate(0, decryptedIssuedDate);
			listResult.set(ResultField.ISSUE_DATE.ordinal(), encrypt(normalizedIssueDate,sKey));
			String decryptedOrg = decrypt(aResult[4], sKey);
			// The organisation goes through decrypt and then encrypt with the same key, without
			// any change in between.
			listResult.set(ResultField.ORGANIZATION.ordinal(), encrypt(decryptedOrg,sKey));
		} else if (nType == 1) { // 자동차면허증
            listResult.set(ResultField.TYPE.ordinal(), encrypt("자동차운전면허증", sKey));
            String licNum;
            // An empty first part leaves the license number as the second part alone; otherwise an
            // encrypted space is merged between the two parts.
            if(aResult[0].equals("")) {
                licNum = aResult[1];
            } else {
                String sSpace = encrypt(" ", sKey);
                String[] aStrings = { aResult[0], sSpace, aResult[1] };
                licNum = mergeFields( aStrings, sKey );
            }
            listResult.set(ResultField.LICENSE_NUMBER.ordinal(), licNum );
            listResult.set(ResultField.NAME.ordinal(), aResult[2]);
            String[] aRegNum = {aResult[3], aResult[4]};
            listResult.set(ResultField.REGISTRATION_NUMBER.ordinal(), mergeFields( aRegNum, sKey ) );
            String sIssueDate = decrypt(aResult[5], sKey);
            sIssueDate = normalizeDate(1, sIssueDate);
            listResult.set(ResultField.ISSUE_DATE.ordinal(), encrypt(sIssueDate, sKey));
            String decryptedOrg = decrypt(aResult[6], sKey);
            listResult.set(ResultField.ORGANIZATION.ordinal(), encrypt(decryptedOrg, sKey));
            String sAptitudeDate = decrypt(aResult[7], sKey);
            // Unlike the issue date, the aptitude date skips normalizeDate and only gets a century
            // prefix through prefixCentury.
            sAptitudeDate = prefixCentury(sAptitudeDate);
            listResult.set(ResultField.LICENSE_APTITUDE_DATE.ordinal(), encrypt(sAptitudeDate, sKey));
            listResult.set(ResultField.LICENSE_TYPE.ordinal(), aResult[8]);
		} else if (nType == 2) { // 외국인등록증
            listResult.set(ResultField.TYPE.ordinal(), encrypt("외국인등록증", sKey));
            String[] aRegNum = {aResult[0], aResult[1]};
            listResult.set(ResultField.REGISTRATION_NUMBER.ordinal(), mergeFields( aRegNum, sKey ) );
            // The second name part decides the format: when it is present, both parts are joined
            // with an encrypted space, and when it is empty, only the first part is used.
            if(!aResult[3].equals("")) {
                String sSpace = encrypt(" ", sKey);
                String[] aStrings = { aResult[2], sSpace, aResult[3] };
                listResult.set(ResultField.NAME.ordinal(), mergeFields( aStrings, sKey ) );
            } else {
                listResult.set(ResultField.NAME.ordinal(), aResult[2]);
            }
            listResult.set(ResultField.NATION.ordinal(), aResult[4]);
            String sCardType = decrypt(aResult[5], sKey);
            // An unknown status code becomes "" before it is encrypted again.
            sCardType = lookupCardTypeName( sCardType );
            listResult.set(ResultField.RESIDENT_STATUS.ordinal(), encrypt(sCardType, sKey));
            String sIssueDate = decrypt(aResult[6], sKey);
            sIssueDate = normalizeDate(2, sIssueDate);
            listResult.set(ResultField.ISSUE_DATE.ordinal(), encrypt(sIssueDate, sKey));
        }

        return listResult;
	}

    /**
     * Removes all spaces, then keeps the first "yyyy.m.d" match if there is one. For example, "발급
     * 2017. 9. 30" becomes "2017.9.30"; without a match, the string without spaces is returned.
     */
    private String extractDate(String dateString) {
        Pattern dateExtractp = Pattern.compile("[0-9]{4,4}[.][0-9]{1,2}[.][0-9]{1,2}");
        dateString = dateString.replaceAll(" ", "");
        Matcher dateMatcher = dateExtractp.matcher(dateString);
        if(dateMatcher.find()){
            dateString = dateMatcher.group();
        }
        return dateString;
    }

    /**
     * Returns an 8-digit yyyyMMdd string or "", except when the input is only dots: then split
     * gives no parts and the cleaned string is returned unchanged.
     */
    private String normalizeDate(int docType, String sDate) {
        String[] arrDate = null;
        String result = "";

        sDate = extractDate(sDate);
        arrDate = sDate.split("[.]");
        // For example, "2017.09.3.0" splits into four parts, and its digits "20170930" refill the
        // first three slots as "2017", "09", "30"; the extra slot is ignored by buildDate.
        if(arrDate.length > 3) { // more than three parts: rebuild from the digits
            String decimalOnlyDate = sDate.replaceAll("[.]", "");
            if(decimalOnlyDate.length() == 8) {
                arrDate[0] = decimalOnlyDate.substring(0, 4);
                arrDate[1] = decimalOnlyDate.substring(4, 6);
                arrDate[2] = decimalOnlyDate.substring(6, 8);
            }
        }
        if(( arrDate != null ) && (arrDate.length > 0)) {
            result = buildDate( docType, arrDate );
        } else {
            result = sDate;
        }

        return result;
    }

    /**
     * '^' marks a digit position and is replaced or dropped by the rules below. The month defaults
     * to "01" and the day to "" until a branch sets them; the tail of the method fixes the year,
     * clamps month and day, and rejects any result that is not eight characters long.
     */
    private String buildDate(int docType, String[] arrDate) {
        String strDate = "";
        String strYear = "";
        String strMonth = "01";
        String strDay = "";

        if(arrDate[0].length() >= 4) {
            // 4자리 연도가 앞에 오는 형식 처리 (예: 2017.9.30)
            strYear = arrDate[0];

            if(arrDate.length > 1) {
                String sMonth = arrDate[1];
                // A single "0" becomes "10" and any other single character gets a leading zero,
                // e.g. "9" becomes "09".
                if (sMonth.length() < 2) {
                    // 1 character
                    if (sMonth.length() >= 1) {
                        if (sMonth.equals("0"))
                            strMonth = "1" + sMonth;
                        else
                            strMonth = "0" + sMonth;
                    }
                    else {
                        strMonth = "01";
                    }
                }
                else if (sMonth.length() == 2) {
                    // 2 character
                    // - ^0 -> 10, ^1 -> 01, 1^ -> 10
                    if (sMonth.indexOf('^') == 0 && sMonth.endsWith("0"))
                        sMonth = sMonth.replace("^", "1");
                    else {
                        sMonth = sMonth.replace("^", "0");
                    }
                    strMonth = sMonth;
                } else {
                    // more than 2 character
                    // - "12^^" -> "12", "12aaa" -> "12"

                    // decimal digit only
                    sMonth = sMonth.replaceAll("\\D", "");

                    // take first 2 character
                    if (sMonth.length() > 2) {
                        sMonth = sMonth.substring(0, 2);
                    }
                    strMonth = sMonth;
                }

                if(arrDate.length > 2) {
                    String sDay = arrDate[2];
                    // An empty day becomes "0", which later makes the total length 7, so the whole
                    // date becomes "".
                    if(sDay.length() < 2) {
                        //~9
                        if(sDay.equals("0"))
                            sDay = "1" + sDay;
                        else
                            sDay = "0" + sDay;
                        strDay = sDay;
                    } else if(sDay.length() == 2) {
                        // A leading '^' becomes 1 only before a 0; otherwise a leading 0 turns '^'
                        // into 1. So "^0" becomes "10", "0^" becomes "01", "^5" becomes "05" and
                        // "3^" becomes "30".
                        if(sDay.indexOf('^') == 0 ? sDay.endsWith("0") : sDay.startsWith("0"))
                            sDay = sDay.replace("^", "1");
                        else
                            sDay = sDay.replace("^", "0");
                        strDay = sDay;
                    } else {
                        // decimal digit only
                        sDay = sDay.replaceAll("\\D", "");
                        // take first 2 character
                        if (sDay.length() > 2) {
                            sDay = sDay.substring(0, 2);
                        }
                        strDay = sDay;
                    }
                } else { //day missing
                    if(arrDate.length == 2) {
                        // With only two parts, the second part has already given the month and is
                        // now read again for the day. For example, in "2017.0930" the month takes
                        // "09" and the day takes the last two digits, "30".
                        String[] arrDay = arrDate[1].split("\\^");
                        if(arrDay.length == 1) {
                            String sDay = arrDate[1].replace("^", "");
                            int nLen = sDay.length();
                            if(nLen > 2) //17900-> 00
                                sDay = sDay.substring(nLen - 2, nLen);
                            else if(nLen >= 2)
                                ; //30
                            else if(nLen >= 1) { //x -> 0x or x0
                                // A lone digit above 3 cannot start a valid day, so "5" becomes
                                // "05" while "2" becomes "20".
                                if(sDay.charAt(0) > '3')
                                    sDay = "0" + sDay;
                                else
                                    sDay = sDay + "0";
                            } else //missing returns
                                sDay = "01";
                            strDay = sDay;
                        } else if(arrDay.length > 1) {
                            // With '^' separators, the day comes from the digits of the last
                            // piece, e.g. "09^30" gives "30".
                            String sDay = arrDay[arrDay.length - 1].replaceAll("\\D", "");
                            if(sDay.length() > 2) {
                                sDay = sDay.substring(sDay.length() - 2, sDay.length());
                            }
                            strDay = sDay;
                        }
                    }
                }
            } else { // month missing
                strMonth = "";
            }
        } else {
            // Exactly three parts with a short first part are read as short year, month and day,
            // using the same month and day rules as the four-digit branch.
            if(arrDate.length == 3) {
                // 짧은 연도가 앞에 오는 형식 처리 (예: 17.9.30)
                strYear = arrDate[0];

                String sMonth = arrDate[1];

                if(sMonth.length() < 2) {
                    // 1 character
                    if (sMonth.length() >= 1) {
                        if (sMonth.equals("0"))
                            strMonth = "1" + sMonth;
                        else
                            strMonth = "0" + sMonth;
                    }
                    else {
                        strMonth = "01";
                    }
                } else if(sMonth.length() == 2) {
                    if(sMonth.indexOf('^') == 0 && sMonth.endsWith("0"))
                        sMonth = sMonth.replace("^", "1");
                    else
                        sMonth = sMonth.replace("^", "0");
                    strMonth = sMonth;
                } else {
                    // more than 2 character
                    // - "12^^" -> "12", "12aaa" -> "12"

                    // decimal digit only
                    sMonth = sMonth.replaceAll("\\D", "");
                    // take first 2 character
                    if (sMonth.length() > 2) {
                        sMonth = sMonth.substring(0, 2);
                    }
                    strMonth = sMonth;
                }

                String sDay = arrDate[2];
                if(sDay.length() < 2) {
                    //~9
                    if(sDay.equals("0"))
                        sDay = "1" + sDay;
                    else
                        sDay = "0" + sDay;
                    strDay = sDay;
                } else if(sDay.length() == 2) {
                    if(sDay.indexOf('^') == 0 ? sDay.endsWith("0") : sDay.startsWith("0"))
                        sDay = sDay.replace("^", "1");
                    else
                        sDay = sDay.replace("^", "0");
                    strDay = sDay;
                } else {
                    // more than 2 character
                    // - "12^^" -> "12", "12aaa" -> "12"

                    // decimal digit only
                    sDay = sDay.replaceAll("\\D", "");
                    // take first 2 character
                    if (sDay.length() > 2) {
                        sDay = sDay.substring(0, 2);
                    }
                    strDay = sDay;
                }
            } else {
                // Other shapes drop the first part and try again, e.g. {"x", "20170930"} recurses
                // on {"20170930"}; a single short part returns "".
                if(arrDate.length > 1) {
                    String[] tmpArrDate = new String[arrDate.length - 1];
                    for( int i=0 ; i<tmpArrDate.length ; i++ ) {
                        tmpArrDate[i] = arrDate[i+1];
                    }
                    return buildDate( docType, tmpArrDate );
                }
                return strDate;
            }
        }

        // An 8-digit year part such as "20170930" comes from an input with no dots, and its month
        // and day fill only the slots that are still empty.
        strYear = strYear.replaceAll("\\D", "");

        // year part holds the whole date
        if(strYear.length() == 8) {
            if(strMonth.length() == 0)
                strMonth = strYear.substring(4, 6);
            if(strDay.length() == 0)
                strDay = strYear.substring(6, 8);
        }

        if( strYear.length() > 4 ) {
            strYear = strYear.substring(0, 4);
        } else if (strYear.length() < 4) {
            int currYear = Calendar.getInstance().get(Calendar.YEAR);

            // Three-digit and two-digit years are placed in the 1900s when they start with 9 and
            // in the 2000s otherwise, e.g. "987" becomes "1987" and "17" becomes "2017".
            if (strYear.length() == 3) {
                if (strYear.startsWith("9"))
                    strYear = "1" + strYear;
                else
                    strYear = "2" + strYear;
            } else if (strYear.length() == 2) {
                if (strYear.startsWith("9"))
                    strYear = "19" + strYear;
                else
                    strYear = "20" + strYear;
            } else if (strYear.length() == 1) {
                // One digit takes the first three digits of the current year; if that is later
                // than the current year it is clamped, e.g. "5" in a current year of 2031 gives
                // 2035 and then 2031.
                String strCurrYear = "" + currYear;
                String currNo = strCurrYear.substring(0, 3);
                strYear = currNo + strYear;
                if( Integer.parseInt(strYear) > currYear ) {
                    strYear = "" + currYear;
                }
            }
        }
        if( strYear.length() == 4 ) {
            if( docType != 0 ) { // driver license or alien registration card
                int currYear = Calendar.getInstance().get(Calendar.YEAR);
                // Only for types other than 0, a year later than now or more than ten years back
                // is rebuilt on each pass from the first y+1 digits of the current year plus year
                // characters y to 2. The last pass instead uses the first three digits of ten
                // years ago plus the year's last digit. The loop stops at the first pass that
                // finds the year in range.
                for(int y=0;y<4;y++) {
                    if( Integer.parseInt(strYear) > currYear
                            || Integer.parseInt(strYear) < currYear - 10 ) {
                        if( y == 3 ) {
                            String strCurrYear = "" + (currYear - 10);
                            String currNo = strCurrYear.substring( 0, y );
                            strYear = currNo + strYear.substring( y, 4 );
                        } else {
                            String strCurrYear = "" + currYear;
                            String currNo = strCurrYear.substring( 0, y+1 );
                            strYear = currNo + strYear.substring( y, 3 );
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        strMonth = strMonth.replaceAll("\\D", "");
        // A two-digit month above 12 is forced to "10".
        if( strMonth.length() == 2 &&
                Integer.parseInt(strMonth) > 12 ) {
            strMonth = "10";
        }

        strDay = strDay.replaceAll("\\D", "");
        // A two-digit day above 31 is clamped to the last day of the month, 31 or 30, with
        // February falling into the default of 30; when there is no month, it becomes 30.
        if( strDay.length() == 2 &&
                Integer.parseInt(strDay) > 31 ) {
            //handle existence of month
            if( strMonth.length() > 0 ) {
                int nMonth = Integer.parseInt(strMonth);
                switch (nMonth) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        strDay = "31";
                        break;
                    default:
                        strDay = "30";
                        break;
                }
            } else {
                strDay = "30";
            }
        }

        strDate = strYear + strMonth + strDay;
        // Any part of the wrong length, such as an empty month or a one-digit day, makes the
        // result "" rather than a partial date.
        if(strDate.length() != 8) {
            strDate = "";
        }

        return strDate;
    }

    /**
     * Keeps at most the last six characters and puts "20" in front, e.g. "xx123456" becomes
     * "20123456"; shorter input only gets the prefix.
     */
    private String prefixCentury(String sDate) {
        StringBuilder dateBuilder = new StringBuilder(sDate);
        if(dateBuilder.length() > 6) {
            dateBuilder.delete(0, dateBuilder.length() - 6);
        }
        dateBuilder.insert(0, "20");
        return dateBuilder.toString();
    }

    /**
     * Compares exactly against both code forms, so "D2" and "D-2" both return "유학(D-2)", and
     * anything else returns "".
     */
    private String lookupCardTypeName(String codeOrName) {
        int nRow = cardTypeTable.length;
        for (int i = 0; i < nRow; i++) {
            if (codeOrName.equals(cardTypeTable[i][0]) || codeOrName.equals(cardTypeTable[i][1]))
                return cardTypeTable[i][2];
        }
        return "";
    }

}
