// Stand-in for the Tencent TLS login SDK (not served; remote sign-in service): a sign-in error.
package tencent.tls.platform;

public class TLSErrInfo {
    public int ErrCode;
    public String Title = "";
    public String Msg = "";
}
