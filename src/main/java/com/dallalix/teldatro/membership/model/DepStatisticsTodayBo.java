/*
 * Carries one day's store counts and sales totals, filled by either of two constructors or by
 * setters. The six member and customer counts read through getters that turn null into 0 and store
 * it. The sales count, the per-capita value and the two sales amounts are returned as stored.
 */
package com.dallalix.teldatro.membership.model;

public class DepStatisticsTodayBo{
    private Integer totalSalesCountToday;//到店人次
    private Integer perCapitaSalesToday;
    private Integer totalMember;//总共顾客数
    private Integer attendMemberToday;//到店会员数
    private Integer consumedMemberToday;//消费会员数
    private Integer newMemberToday;//新增会员数
    private Integer attendCustomerToday;//到店非会员数
    private Integer consumedCustomerToday;//消费非会员数
    /**
     * Both sales amounts are primitive doubles, so they read 0.0 until assigned rather than null.
     */
    private double memberSalesToday;//会员消费金额
    private double totalSalesToday;//总共消费金额

    public DepStatisticsTodayBo() {
    }

    /**
     * Sets the sales count, the per-capita value, both attendance counts and both amounts;
     * totalMember, consumedMemberToday, newMemberToday and consumedCustomerToday stay null and
     * later read as 0.
     */
    public DepStatisticsTodayBo(Integer totalSalesCountToday, Integer perCapitaSalesToday, Integer attendMemberToday, Integer attendCustomerToday, double memberSalesToday, double totalSalesToday) {
        this.totalSalesCountToday = totalSalesCountToday;
        this.perCapitaSalesToday = perCapitaSalesToday;
        this.attendMemberToday = attendMemberToday;
        this.attendCustomerToday = attendCustomerToday;
        this.memberSalesToday = memberSalesToday;
        this.totalSalesToday = totalSalesToday;
    }
    
	/**
	 * Sets every count except totalSalesCountToday and perCapitaSalesToday, which stay null and
	 * are returned as null. The float amounts widen to double with only float precision, so 0.1f
	 * is stored as 0.10000000149011612, not 0.1.
	 */
	public DepStatisticsTodayBo(Integer totalMember, Integer attendMemberToday, Integer consumedMemberToday,
			Integer newMemberToday, Integer attendCustomerToday, Integer consumedCustomerToday, float memberSales,
			float totalSales) {
		super();
		this.totalMember = totalMember;
		this.attendMemberToday = attendMemberToday;
		this.consumedMemberToday = consumedMemberToday;
		this.newMemberToday = newMemberToday;
		this.attendCustomerToday = attendCustomerToday;
		this.consumedCustomerToday = consumedCustomerToday;
		this.memberSalesToday = memberSales;
		this.totalSalesToday = totalSales;
	}

	/**
	 * Unlike the member and customer count getters, this one has no null guard, so unboxing its
	 * result can throw NullPointerException.
	 */
	public Integer getTotalSalesCountToday() {
        return totalSalesCountToday;
    }

    public void setTotalSalesCountToday(Integer totalSalesCountToday) {
        this.totalSalesCountToday = totalSalesCountToday;
    }

    public Integer getPerCapitaSalesToday() {
        return perCapitaSalesToday;
    }

    public void setPerCapitaSalesToday(Integer perCapitaSalesToday) {
        this.perCapitaSalesToday = perCapitaSalesToday;
    }

	public Integer getTotalMember() {
		// Writing the 0 back into the field means a getter call changes the object; setting null
		// again makes the next call reset it to 0.
		if(this.totalMember == null) {
			this.totalMember = 0;
		}
		return totalMember;
	}

	public void setTotalMember(Integer totalMember) {
		this.totalMember = totalMember;
	}

	public Integer getAttendMemberToday() {
		if(this.attendMemberToday == null) {
			this.attendMemberToday = 0;
		}
		return attendMemberToday;
	}

	public void setAttendMemberToday(Integer attendMemberToday) {
		this.attendMemberToday = attendMemberToday;
	}

	public Integer getConsumedMemberToday() {
		if(this.consumedMemberToday == null) {
			this.consumedMemberToday = 0;
		}
		return consumedMemberToday;
	}

	public void setConsumedMemberToday(Integer consumedMemberToday) {
		this.consumedMemberToday = consumedMemberToday;
	}

	public Integer getNewMemberToday() {
		if(this.newMemberToday == null) {
			this.newMemberToday = 0;
		}
		return newMemberToday;
	}

	public void setNewMemberToday(Integer newMemberToday) {
		this.newMemberToday = newMemberToday;
	}

	public Integer getAttendCustomerToday() {
		if(this.attendCustomerToday == null) {
			this.attendCustomerToday = 0;
		}
		return attendCustomerToday;
	}

	public void setAttendCustomerToday(Integer attendCustomerToday) {
		this.attendCustomerToday = attendCustomerToday;
	}

	public Integer getConsumedCustomerToday() {
		if(this.consumedCustomerToday == null) {
			this.consumedCustomerToday = 0;
		}
		return consumedCustomerToday;
	}

	public void setConsumedCustomerToday(Integer consumedCustomerToday) {
		this.consumedCustomerToday = consumedCustomerToday;
	}

	public double getMemberSalesToday() {
		return memberSalesToday;
	}

	public void setMemberSalesToday(double memberSalesToday) {
		this.memberSalesToday = memberSalesToday;
	}

	public double getTotalSalesToday() {
		return totalSalesToday;
	}

	public void setTotalSalesToday(double totalSalesToday) {
		this.totalSalesToday = totalSalesToday;
	}



}
