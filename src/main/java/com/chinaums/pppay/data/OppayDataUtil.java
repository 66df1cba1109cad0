/*
 * Builds the payment code string for the card service, in plain fixed-width form or in TLV form
 * depending on CardService.selectAidMode. When a stored sn exists and the passport view state is
 * 19, the payload is "00" plus the sn. Otherwise a seed is assembled from zero-padded POS fields
 * and the default pay info, MposLib.generateKey turns it into a time-based key, and "11" is
 * prefixed to that key. The static isDebug and type flags switch to fixed seeds and suffixes. The
 * class also holds small helpers that create a directory and read or write app-private files.
 */
package com.chinaums.pppay.data;

import android.content.Context;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.StringUtil;
import com.chinaums.pppay.util.TPOSCommand;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.apache.http.util.EncodingUtils;

public class OppayDataUtil {

    /**
     * Passed as the third argument to MposLib.generateKey, together with the current time in whole
     * seconds.
     */
    private static final long X = 180;
    public static boolean isDebug = false;
    public static int type = 0;

    public static String toOppayDaya(Context activity, PosInfo posInfo, DefaultPayInfo defaultPayInfo, long step, Boolean isUseTLVMode) {

        // StringUtil brings the amount, the module number and the version to fixed widths of 10,
        // 16 and 8 characters, so the seed layout does not depend on input lengths.
        String sPayAmount = StringUtil.stringToCustomLengthWithZero(posInfo.payAmount, 10, 0);
        String sSecurityModuleID = StringUtil
                .stringToCustomLengthWithZero(posInfo.securityModuleNum, 16, 0);
        String sPOSVersionNum = StringUtil
                .stringToCustomLengthWithZero(posInfo.posVersionNum, 8, 0);

        String sOrigSeed = "";
        if (isDebug) {
            if (type == 0) {
                sOrigSeed = "YOUR_DEBUG_SEED_0" + sPayAmount + sSecurityModuleID
                        + sPOSVersionNum + "000020009601101000000004435000359786053742145460011710308507FF";
            } else if (type == 1) {
                sOrigSeed = "YOUR_DEBUG_SEED_1" + sPayAmount + sSecurityModuleID
                        + sPOSVersionNum + "000070001422101000000002705800359786053742145460011710308507FF";
            } else if (type == 2) {
                sOrigSeed = "YOUR_DEBUG_SEED_2" + sPayAmount + sSecurityModuleID
                        + sPOSVersionNum + "000070001422101000000002705800359786053742145460011710308507FF";
            }
        } else {
            // Seed order: seed, amount, security module number, POS version, usrsysid, account
            // number, device id, then the "FF" terminator.
            sOrigSeed = defaultPayInfo.seed + sPayAmount + sSecurityModuleID + sPOSVersionNum + defaultPayInfo.usrsysid + defaultPayInfo.accountNo + Common.getDeviceId(activity) + "FF";
        }

        // The time is truncated to whole seconds, and that same value is what generateKey
        // receives.
        long current = System.currentTimeMillis() / 1000;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String tmToString = df.format(new Date(current * 1000));

        String oppaystr = "";
        // If generateKey throws, oppaystr stays empty and the result is just "11", padded in
        // fixed-width mode.
        try {
            oppaystr = MposLib.generateKey(sOrigSeed, current, X);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String oppayData = "11" + oppaystr;
        // In fixed-width mode the key field is brought to 15 characters with spaces; TLV mode
        // leaves field lengths to the TLV encoder.
        if (!isUseTLVMode) {
            oppayData = StringUtil.stringToCustomLengthWithChar(oppayData, 15, 1, ' ');
        }
        return oppayData;
    }

    /**
     * @return null 返回空时，安全模块未获取到sn或者未获取到来自服务器的付款信息
     */
    public static String selectPayData(PosInfo posInfo, DefaultPayInfo defaultPayInfo, Context activity) {
        String res = null;
        // A selectAidMode of 0 delegates to the TLV builder; every other value builds the plain
        // concatenated string below.
        if (CardService.selectAidMode == 0) {
            return selectTLVPayData(posInfo, defaultPayInfo, activity);
        } else {
            String qtype = "1";

            String sSn = null;
            String oppayData = "";
            int stateOfPOSPassportView = DataStorage.getPOSPassportViewStateValue(activity);

            //使用默认sn进行付款
            sSn = DisplayViewPayActivity.mSn;
            // The stored sn is used only when the passport view state is exactly 19; otherwise the
            // key path needs all five fields to be non-empty.
            if (!Common.isNullOrEmpty(sSn) && stateOfPOSPassportView == 19) {
                oppayData = "00" + sSn;
                oppayData = StringUtil.stringToCustomLengthWithChar(oppayData, 15, 1, ' ');

                // Result is qtype "1" followed by the 15-character sn field.
                res = qtype + oppayData;
            } else if (!Common.isNullOrEmpty(defaultPayInfo.seed) && !Common.isNullOrEmpty(posInfo.securityModuleNum) && !Common.isNullOrEmpty(posInfo.posVersionNum) && !Common.isNullOrEmpty(defaultPayInfo.usrsysid) && !Common.isNullOrEmpty(defaultPayInfo.obfuscatedId)) {
                //将Key字段转成二维码串
                oppayData = toOppayDaya(activity, posInfo, defaultPayInfo, X, false);
                // Set to an empty string here, so in debug mode a type outside 0 to 2 yields ""
                // rather than the null that means missing data.
                res = "";
                if (isDebug) {
                    if (type == 0) {
                        res = qtype + oppayData + "000020009601y18E";
                    } else if (type == 1) {
                        res = qtype + oppayData + "000070001422QSs+";
                    } else if (type == 2) {
                        res = qtype + oppayData + "000070001422IXsg";
                    }
                } else {
                    res = qtype + oppayData + defaultPayInfo.usrsysid + defaultPayInfo.obfuscatedId;
                }
            }
        }
        // Null when neither branch matched, meaning no sn and incomplete key data.
        return res;
    }

    public static String selectTLVPayData(PosInfo posInfo, DefaultPayInfo defaultPayInfo, Context activity) {
        String res = null;
        String qtype = "1";

        String sSn = null;
        String payQrData = "";
        int stateOfPOSPassportView = DataStorage.getPOSPassportViewStateValue(activity);

        //使用默认sn进行付款
        sSn = DisplayViewPayActivity.mSn;
        if (!Common.isNullOrEmpty(sSn) && stateOfPOSPassportView == 19) {
            payQrData = "00" + sSn;
            res = TPOSCommand.createTLVPayData(qtype, payQrData, true, "", "");
        } else if (!Common.isNullOrEmpty(defaultPayInfo.seed) && !Common.isNullOrEmpty(posInfo.securityModuleNum) && !Common.isNullOrEmpty(posInfo.posVersionNum) && !Common.isNullOrEmpty(defaultPayInfo.usrsysid) && !Common.isNullOrEmpty(defaultPayInfo.obfuscatedId)) {
            //将Key字段转成二维码串
            payQrData = toOppayDaya(activity, posInfo, defaultPayInfo, X, true);
            res = TPOSCommand.createTLVPayData(qtype, payQrData, false, defaultPayInfo.usrsysid, defaultPayInfo.obfuscatedId);
        }
        return res;
    }

    /**
     * mkdir creates only the last path element; a failed creation or an exception is silently
     * ignored.
     */
    public static void makeRootDirectory(String filePath) {
        File file;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the message bytes in the platform default charset to an app-private file, replacing
     * any earlier content; on failure it still attempts to close the stream.
     */
    public void writeFileData(Context activity, String fileName, String message) {
        FileOutputStream fout = null;
        try {
            fout = activity.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Reads into a buffer sized by available() and decodes it with EncodingUtils; any exception
     * returns an empty string after closing the stream.
     */
    public String readFileData(Context activity, String fileName) {
        String res = "";
        FileInputStream fin = null;
        try {
            fin = activity.openFileInput(fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UFT-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
            res = "";
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception ignored) {
                }
            }
        }
        return res;
    }

}
