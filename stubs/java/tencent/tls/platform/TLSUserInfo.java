// Stand-in for Tencent TLS (tencent.tls.platform.TLSUserInfo): a signed-in account.
package tencent.tls.platform;

public class TLSUserInfo {
}
