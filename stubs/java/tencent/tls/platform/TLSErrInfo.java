// Stand-in for Tencent TLS (tencent.tls.platform.TLSErrInfo): an error report.
package tencent.tls.platform;

public class TLSErrInfo {
}
