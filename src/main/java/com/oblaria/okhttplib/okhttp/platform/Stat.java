/*
 * A plain holder that fastjson fills through its setters when a stat object is read.
 */
package com.oblaria.okhttplib.okhttp.platform;

/**
 * Error status of a gateway answer ({"stat":{"code":...,"codename":...}}); present only when the
 * call failed.
 */
public class Stat {

    private String code;
    private String codename;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Text of the status, shown to the user.
     */
    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    @Override
    public String toString() {
        // The code or empty text, so StringUtils.isEmpty(Object) counts a Stat without a code as
        // empty, whatever its codename.
        return code == null ? "" : code;
    }
}
