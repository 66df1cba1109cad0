/*
 * Checks and decrypts a server reply. It first parses the fixed header, which updates the session
 * id and throws when the result code is not success. Then it reads the encrypted body, recomputes
 * its MAC with keys chosen the same way as RequestEncoder chose them, and compares the first 8
 * bytes with the received MAC before decrypting.
 */
package com.chinaums.pppay.net;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.R;
import com.chinaums.pppay.app.MyApplication;
import com.chinaums.pppay.app.SecurityManager;
import com.chinaums.pppay.app.SessionManager;
import com.chinaums.pppay.util.ByteUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class ResponseDecoder {

	private static final String COMMON_SUCCEED = "00000000";
	private static final String NO_SESSION = "11000001";
	private static final String ENCODING_UTF_8 = "UTF-8";

	/**
	 * Before login, the keys are regenerated from seed instead of read back, so this needs the
	 * same seed that was passed to RequestEncoder.encode.
	 */
	public static byte[] decode(byte[] response, String seed) throws Exception {
		byte[] workingKey, macKey;
		if (SessionManager.hasLogin()) {
			workingKey = SecurityManager.getWorkingKey();
			macKey = SecurityManager.getMacKey();
		} else {
			workingKey = MposLib.genWKey(seed);
			macKey = MposLib.genMKey(seed);
		}

		ByteBuffer dataBody = removeDataHeader(response);
		byte[] dataReportEncrypt = ByteUtil.getDataWithLength(dataBody);
		//mac
		byte[] signedEncryptData = new byte[1024];
		// With an empty body no MAC is computed, and the fresh 8-byte array is compared as it is.
		byte[] macCalData = new byte[8];
		if (dataReportEncrypt.length > 1024) {
			ByteBuffer bufferEncryptData = ByteBuffer.wrap(dataReportEncrypt);
			bufferEncryptData.get(signedEncryptData);
			macCalData = MposLib.mac(signedEncryptData, macKey);
		} else if (dataReportEncrypt.length != 0) {
			macCalData = MposLib.mac(dataReportEncrypt, macKey);
		}

		byte[] macData = new byte[8];
		dataBody.get(macData);

		// A mismatch in any of the 8 bytes aborts with a localized check-failure message before
		// any decryption.
		for (int i = 0; i < 8; i++) {
			if (macCalData[i] != macData[i]) {
				throw new Exception(MyApplication.getAppContext().getResources().getString(R.string.check_response_error));
			}
		}

		return dataReportEncrypt.length > 0 ? MposLib.decrypt(dataReportEncrypt, workingKey) : new byte[0];
	}

	/**
	 * Reads version (4), function (8), session id (32), result code (8) and a 4-byte length
	 * followed by that many bytes of result text, leaving the buffer at the body.
	 */
	private static ByteBuffer removeDataHeader(byte[] response) throws Exception {
		byte[] dataVersion = new byte[4];
		byte[] dataFunction = new byte[8];
		byte[] dataSessionID = new byte[32];
		byte[] dataResult = new byte[8];
		byte[] lengthDataResultInfo = new byte[4];

		//应用层报文处理
		ByteBuffer buffer = ByteBuffer.wrap(response);
		//协议版本号
		buffer.get(dataVersion);
		String versionApp = new String(dataVersion, ENCODING_UTF_8).trim();

		//service id
		buffer.get(dataFunction);
		String functionId = new String(dataFunction, ENCODING_UTF_8).trim();

		//get session id
		buffer.get(dataSessionID);
		String sessionId = new String(dataSessionID, ENCODING_UTF_8).trim();
		// The session id is stored before the result code is checked, so it is updated even for
		// failed replies.
		SessionManager.updateSessionId(sessionId);

		//get result
		buffer.get(dataResult);
		String tagResult = new String(dataResult, ENCODING_UTF_8).trim();

		//get result infomation
		buffer.get(lengthDataResultInfo);
		int lengthTemp = ByteUtil.bytesToInt(lengthDataResultInfo);
		// A negative length or one larger than what is left is rejected before the array is
		// allocated.
		if (lengthTemp < 0 || lengthTemp > buffer.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] dataAvailable = new byte[lengthTemp];
		buffer.get(dataAvailable);
		String tagResultInfo = new String(dataAvailable, ENCODING_UTF_8).trim();

		// NO_SESSION gets its own exception type, and every other code except COMMON_SUCCEED
		// becomes a SystemException carrying both code and text.
		if (tagResult.equals(NO_SESSION)) {
			throw new NoSessionException(tagResultInfo);
		} else if (!tagResult.equals(COMMON_SUCCEED)) {
			throw new SystemException(tagResult, tagResultInfo);
		}
		return buffer;
	}
}
