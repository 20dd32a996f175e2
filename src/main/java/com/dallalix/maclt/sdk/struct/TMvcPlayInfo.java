/*
 * Holds eleven ints with getters and setters, and an instance is passed to MacSdk.CsGetPlyInfo
 * together with a window byte. isChanged and copy both use only nPiPlyStat, nPiRcvDat and
 * nPiLseDat. A kept instance can therefore be compared with a new reading and then updated from
 * it. Both methods ignore the other eight fields.
 */
package com.dallalix.maclt.sdk.struct;

public class TMvcPlayInfo
{
    int nPiPlyStat;
    int nPiRcvDat;
    int nPiLseDat;
    int nPiFrmRate;
    int nPiBitRate;
    int nPiVidWid;
    int nPiVidHei;
	
    int nPiCtxt;
    int nPiSesn;
	int nPiRetn;
    int nPiRsvd;
	
    /**
     * Returns true as soon as one of the three fields differs; for example, with equal nPiPlyStat
     * but nPiRcvDat 10 against 12, the second test gives true. A change only in frame rate, bit
     * rate or video size returns false. tNewPlayInfo must not be null.
     */
    public boolean isChanged(TMvcPlayInfo tNewPlayInfo)
    {
        boolean bRet = false;
        if (nPiPlyStat != tNewPlayInfo.nPiPlyStat)
        {
            bRet = true;
        }
        else if (nPiRcvDat != tNewPlayInfo.nPiRcvDat)
        {
            bRet = true;
        }
        else if (nPiLseDat != tNewPlayInfo.nPiLseDat)
        {
            bRet = true;
        }
        return bRet;
    }
    
    /**
     * Copies only the three fields that isChanged compares, so after copy(x), isChanged(x) returns
     * false while frame rate, bit rate, video size and the rest keep their old values.
     */
    public void copy(TMvcPlayInfo tNewPlayInfo)
    {
        this.nPiPlyStat = tNewPlayInfo.nPiPlyStat;
        this.nPiRcvDat  = tNewPlayInfo.nPiRcvDat;
        this.nPiLseDat  = tNewPlayInfo.nPiLseDat;
    }

	public int getnPiPlyStat() {
		return nPiPlyStat;
	}

	public void setnPiPlyStat(int nPiPlyStat) {
		this.nPiPlyStat = nPiPlyStat;
	}

	public int getnPiRcvDat() {
		return nPiRcvDat;
	}

	public void setnPiRcvDat(int nPiRcvDat) {
		this.nPiRcvDat = nPiRcvDat;
	}

	public int getnPiLseDat() {
		return nPiLseDat;
	}

	public void setnPiLseDat(int nPiLseDat) {
		this.nPiLseDat = nPiLseDat;
	}

	public int getnPiFrmRate() {
		return nPiFrmRate;
	}

	public void setnPiFrmRate(int nPiFrmRate) {
		this.nPiFrmRate = nPiFrmRate;
	}

	public int getnPiBitRate() {
		return nPiBitRate;
	}

	public void setnPiBitRate(int nPiBitRate) {
		this.nPiBitRate = nPiBitRate;
	}

	public int getnPiVidWid() {
		return nPiVidWid;
	}

	public void setnPiVidWid(int nPiVidWid) {
		this.nPiVidWid = nPiVidWid;
	}

	public int getnPiVidHei() {
		return nPiVidHei;
	}

	public void setnPiVidHei(int nPiVidHei) {
		this.nPiVidHei = nPiVidHei;
	}

	public int getnPiCtxt() {
		return nPiCtxt;
	}

	public void setnPiCtxt(int nPiCtxt) {
		this.nPiCtxt = nPiCtxt;
	}

	public int getnPiSesn() {
		return nPiSesn;
	}

	public void setnPiSesn(int nPiSesn) {
		this.nPiSesn = nPiSesn;
	}

	public int getnPiRetn() {
		return nPiRetn;
	}

	public void setnPiRetn(int nPiRetn) {
		this.nPiRetn = nPiRetn;
	}

	public int getnPiRsvd() {
		return nPiRsvd;
	}

	public void setnPiRsvd(int nPiRsvd) {
		this.nPiRsvd = nPiRsvd;
	}
        
}
