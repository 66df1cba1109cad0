/*
 * Holds an access key id, key secret and security token alongside a bucket, endpoint, directory
 * and cnName, each a plain string filled through setters.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class StsSignBean {
    private String accessKeyId;
    /**
     * Key id, secret and token form one set; take all three from the same answer rather than
     * mixing fields from two.
     */
    private String accessKeySecret;
    private String bucket;
    private String cnName;
    /**
     * directory and bucket are used as given; nothing here adds or checks a trailing slash.
     */
    private String directory;
    private String ossEndpoint;
    private String securityToken;

    public String getAccessKeyId() { return accessKeyId; }
    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }
    public String getBucket() { return bucket; }
    public void setBucket(String bucket) { this.bucket = bucket; }
    public String getCnName() { return cnName; }
    public void setCnName(String cnName) { this.cnName = cnName; }
    public String getDirectory() { return directory; }
    public void setDirectory(String directory) { this.directory = directory; }
    public String getOssEndpoint() { return ossEndpoint; }
    public void setOssEndpoint(String ossEndpoint) { this.ossEndpoint = ossEndpoint; }
    public String getSecurityToken() { return securityToken; }
    public void setSecurityToken(String securityToken) { this.securityToken = securityToken; }
}
