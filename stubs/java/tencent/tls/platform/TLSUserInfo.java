// Stand-in for Tencent TLS (tencent.tls.platform.TLSUserInfo): a signed-in account.
package tencent.tls.platform;

public class TLSUserInfo {
    public String identifier;
    public int accountType;
}
