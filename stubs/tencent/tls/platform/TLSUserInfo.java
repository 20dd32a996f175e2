// Stand-in for the Tencent TLS login SDK (not served; remote sign-in service): the signed-in account.
package tencent.tls.platform;

public class TLSUserInfo {
    public String identifier = "";
    public int accountType;
}
