package com.garnorio.ccpay.bean;

/**
 * The one-tap phone login kept on this device.
 */
public class ShanyanLoginBean {
    /**
     * No constructor sets these; each starts null, or 0 for type.
     */
    public int type;
    public String phone;
    public String token;
    public String protocolName;
    public String phoneOperator;
    public String protocolUrl;
    public String protocolDesc;
}
