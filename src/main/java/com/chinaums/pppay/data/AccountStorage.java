/*
 * Persists account-related values in the app's default SharedPreferences: an account number, an
 * account info string, a pay info string and a single-read count. Every getter and setter holds
 * the same lock, and each setter writes with commit, so the disk write finishes before the lock is
 * released. Only the account number is also cached in memory. After the first read or any write,
 * getAccount returns the cached value without touching preferences.
 */
package com.chinaums.pppay.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AccountStorage {
    private static final String TAG = "AccountStorage";
    private static final String PREF_ACCOUNT_INFO = "account_info";
    private static final String DEFAULT_ACCOUNT_INFO = "null";
    private static final String PREF_ACCOUNT_NUMBER = "account_number";
    private static final String DEFAULT_ACCOUNT_NUMBER = "00000000";
    private static final String PREF_PAY_INFO = "pay_info";
    private static final String DEFAULT_PAY_INFO = "";
    private static final String PREF_SINGLE_READ_NUM = "single_read_num";
    private static final int DEFAULT_SINGLE_READ_NUM = 8;

    /**
     * Null means not yet loaded; setAccount and the first getAccount fill it.
     */
    private static String sAccount = null;
    private static final Object sAccountLock = new Object();

    public static void setAccount(Context context, String accounts) {
        synchronized (sAccountLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putString(PREF_ACCOUNT_NUMBER, accounts)
                    .commit();
            // Updating the cache only after the commit keeps it in step with what was written,
            // since both happen under the lock.
            sAccount = accounts;
        }
    }

    public static String getAccount(Context context) {
        synchronized (sAccountLock) {
            if (sAccount == null) {
                SharedPreferences sp =
                        PreferenceManager.getDefaultSharedPreferences(context);
                // When nothing was ever stored, the default eight-zero number is cached and
                // returned, and later calls keep returning it until setAccount runs.
                sAccount = sp.getString(PREF_ACCOUNT_NUMBER, DEFAULT_ACCOUNT_NUMBER);
            }
            return sAccount;
        }
    }

    public static void setAccountInfo(Context context, String accountInfo) {
        synchronized (sAccountLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putString(PREF_ACCOUNT_INFO, accountInfo)
                    .commit();
        }
    }

    public static String getAccountInfo(Context context) {
        synchronized (sAccountLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Unlike the account number, this is re-read on every call; the default is the
            // four-character string "null", not a null reference.
            String result = sp.getString(PREF_ACCOUNT_INFO, DEFAULT_ACCOUNT_INFO);
            return result;
        }
    }

    public static void setPayInfo(Context context, String payInfo) {
        synchronized (sAccountLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putString(PREF_PAY_INFO, payInfo)
                    .commit();
        }
    }

    public static String getPayInfo(Context context) {
        synchronized (sAccountLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String result = sp.getString(PREF_PAY_INFO, DEFAULT_PAY_INFO);
            return result;
        }
    }

    public static void setSingleReadNum(Context context, int singleReadNum) {
        synchronized (sAccountLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putInt(PREF_SINGLE_READ_NUM, singleReadNum)
                    .commit();
        }
    }

    public static int getSingleReadNum(Context context) {
        synchronized (sAccountLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to 8 when no count was saved.
            int result = sp.getInt(PREF_SINGLE_READ_NUM, DEFAULT_SINGLE_READ_NUM);
            return result;
        }
    }

}
