package com.chinaums.pppay.util;

/**
 * Base64编码，与加密包的编码相同
 */
public class Base64Encoder extends com.chinaums.pppay.encrypt.Base64Encoder {
}
